/*
 * Lists map places, each a map with "name" and "address" values, and marks one row as selected
 * with a check image. The selection is only an index stored in the adapter. getView compares each
 * position with it, so after setSelectedPosition the mark moves when the list is next redrawn.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;

import java.util.HashMap;
import java.util.List;

/**
 * 地图自定义列表信息
 *
 */
public class MapListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HashMap<String, String>> items;
	/**
	 * Starts at 0, so the first row is marked before any selection is made. A value outside the
	 * list marks no row.
	 */
	private int selectedPosition = 0;
	private Context context;

	/**
	 * 初始化
	 * @param context			上下文
	 * @param items				列表
	 */
	public MapListAdapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置选择的位置
	 * @param position			位置
	 */
	public void setSelectedPosition(int position) {
		// This does not refresh the list. Call notifyDataSetChanged afterwards to move the mark.
		selectedPosition = position;
	}

	/**
	 * 获得列表条目
	 * @param index			列表位置
	 */
	public HashMap<String, String> getItemMap(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapListViewHolder holder = null;
		if (convertView == null) {
			
			holder = new MapListViewHolder(this);
			
			convertView = inflater.inflate(R.layout.activity_map_list_item, null);
			holder.nicknameText = (TextView)convertView.findViewById(R.id.details_list_nickname);			
			holder.commentText = (TextView)convertView.findViewById(R.id.details_list_comment);
			holder.selectedImage = (ImageView)convertView.findViewById(R.id.iv_selected);
			
			convertView.setTag(holder);
		} else {
			holder = (MapListViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = items.get(position);
		holder.nicknameText.setText(item.get("name"));
		holder.commentText.setText(item.get("address"));
		// The image is set both ways on each bind because a recycled row may carry the mark from
		// another position.
		if(selectedPosition == position) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		}else {
			holder.selectedImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	

}
