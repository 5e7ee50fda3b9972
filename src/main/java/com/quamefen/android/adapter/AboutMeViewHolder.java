/*
 * Caches the seven views of one about-me row and is stored as the row's tag, so getView looks them
 * up once per inflated view.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AboutMeViewHolder {
    public TextView timeView;
    public TextView nameView;
    public TextView contentView;
    public RelativeLayout deleteView;
    public ImageView iconView;
    public TextView departmentView;
    public ImageView starIcon;
    final AboutMeAdapter adapter;

    AboutMeViewHolder(AboutMeAdapter aboutMeAdapter) {
        adapter = aboutMeAdapter;
    }
}
