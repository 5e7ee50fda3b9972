package com.quamefen.android.views;

import android.view.View;

/**
 * Contract for adapters whose section header stays pinned and is shifted by an offset as items
 * move.
 */
public interface PinnedHeaderAdapter {  
	  
    /** 
     * 移动当前的SectionHeader 
     * 
     * @param header SectionHeader
     * @param position 新的Header的位置 
     * @param offset  SectionHeader的偏移量 
     */  
    public void configurePinnedHeader(View header, int position, int offset);  
    
    /** 
     * 获取SectionHeader的偏移量 
     * 
     * @param position 指定的位置 
     */  
    public int getPinnedHeaderState(int position);  
}
