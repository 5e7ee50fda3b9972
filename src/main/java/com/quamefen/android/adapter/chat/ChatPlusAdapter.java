/*
 * Supplies the cells of the chat plus menu from parallel icon and label arrays. The constructor
 * flag picks either the full set of five, which ends with the @Ta item, or the basic four without
 * it. getCount and getView read the same flag, so positions stay inside the chosen arrays. Cells
 * are reused through PlusItemHolder.
 */
package com.quamefen.android.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;

public class ChatPlusAdapter extends BaseAdapter {

    /**
     * Icons and labels are matched by index, so an entry added to one array must be added at the
     * same index in the other. The count comes from the label array's length.
     */
    private int[] fullIcons = new int[]{R.drawable.chat_plus_file_selector, R.drawable.chat_plus_picture_selector,
            R.drawable.chat_plus_place_selector, R.drawable.chat_plus_people_selector, R.drawable.chat_plus_he_selector};

    private String[] fullLabels = new String[]{"发送文档", "发送图片", "分享位置", "分享名片", "@Ta"};

    private int[] basicIcons = new int[]{R.drawable.chat_plus_file_selector, R.drawable.chat_plus_picture_selector,
            R.drawable.chat_plus_place_selector, R.drawable.chat_plus_people_selector};

    private String[] basicLabels = new String[]{"发送文档", "发送图片", "分享位置", "分享名片"};

    private LayoutInflater inflater;

    private boolean showFullList = false;

    public ChatPlusAdapter(Context context, boolean showFullList) {
        inflater = LayoutInflater.from(context);

        this.showFullList = showFullList;
    }

    @Override
    public int getCount() {
        return this.showFullList ? this.fullLabels.length : this.basicLabels.length;
    }

    @Override
    public Object getItem(int arg0) {
        // The item is just its position, so click handlers tell entries apart by index; in full
        // mode, position 4 is @Ta.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup parent) {
        PlusItemHolder ph;
        if (view == null) {

            // Passing the parent with false applies the grid's layout params without attaching the
            // view, since the grid adds it itself.
            view = inflater.inflate(R.layout.activity_chat_plus_list_item, parent, false);

            ph = new PlusItemHolder(this);
            ph.icon = (ImageView) view.findViewById(R.id.PlusItemImage);
            ph.label = (TextView) view.findViewById(R.id.PlusItemText);
            view.setTag(ph);
        } else {
            ph = (PlusItemHolder) view.getTag();
        }

        if (this.showFullList) {
            ph.icon.setImageResource(fullIcons[postion]);
            ph.label.setText(fullLabels[postion]);
        } else {
            ph.icon.setImageResource(basicIcons[postion]);
            ph.label.setText(basicLabels[postion]);
        }

        return view;
    }
}
