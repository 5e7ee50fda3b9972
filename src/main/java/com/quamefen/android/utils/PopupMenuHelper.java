/*
 * Builds and shows a drop-down menu under an anchor view from a list of item maps, inflating one
 * row per map into the popup's content container. Each row carries its 1-based position as its tag
 * and shares the one click listener, so the listener tells items apart by the tag. The PopupWindow
 * is returned so the caller can dismiss it, e.g. from that listener.
 */
package com.quamefen.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.R;

import java.util.List;
import java.util.Map;

public class PopupMenuHelper {
    @SuppressLint("NewApi")
    public static PopupWindow showPopupMenu(Context context, List<Map<String, Object>> items, View anchor, View.OnClickListener itemClickListener) {
       
        // LayoutInflater 用来找res/layout/ 下的xml布局文件，并且实例化
        LinearLayout window_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_setting_document_details_popupwindow, null);
        // 菜单项的容器
        LinearLayout content_layout = (LinearLayout)window_layout.findViewById(R.id.content) ;
        final PopupWindow view = new PopupWindow(window_layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可触
        view.setFocusable(true);
        // Focusable and outside-touchable together with the background drawable set below let a
        // tap outside the menu close it.
        view.setOutsideTouchable(true);
        // 设置透明背景
        view.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        
        for (int i = 0; i < items.size(); i++) {
            View layout1 = LayoutInflater.from(context).inflate(R.layout.popwindow_item, null);
            // The tag is i + 1, so the first row has tag 1.
            layout1.setTag(i + 1);
            Map<String,Object> map = items.get(i);
            TextView tv = (TextView) layout1.findViewById(R.id.pop_window_item);
            // Each map needs a non-null "text"; "icon" is optional and read as a drawable resource
            // id from its toString(). A blank text hides the row's text and divider and leaves the
            // row without the listener.
            String value = map.get("text").toString();
            if(EmptyUtils.isBlank(value)) {
                tv.setVisibility(View.GONE);
                layout1.findViewById(R.id.pop_window_item_line).setVisibility(View.GONE);
            } else {
                
                tv.setText(value);
                // 设置了icon则显示在左侧，否则清除图标
                if(map.get("icon")!=null){
                	tv.setCompoundDrawablesWithIntrinsicBounds(Integer.valueOf(map.get("icon").toString()),0, 0, 0);
                }else{
                	tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                
                layout1.setOnClickListener(itemClickListener);
            }
            // The last row hides its divider and takes the last-item background, whether or not
            // its text is blank.
            if (i == items.size() - 1) {
                layout1.findViewById(R.id.pop_window_item_line).setVisibility(View.GONE);
                layout1.setBackgroundResource(R.drawable.selector_popupwindow_last_item);
            }
            content_layout.addView(layout1);
        }
        view.showAsDropDown(anchor);
        return view;
    }
}
