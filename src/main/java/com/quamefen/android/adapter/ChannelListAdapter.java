/*
 * Lists IM groups in titled sections, drawing a header on the first row of each title and feeding
 * a pinned header as the list scrolls. Section boundaries come from comparing each group's title
 * with its neighbours, so groups with equal titles must sit next to each other. In select mode,
 * rows show a checkbox instead of an arrow, and its state is asked from the hosting
 * ChatCardMianActivity. onScroll passes the first visible index to a PinnedHeaderListView; the
 * header's text and state come from configurePinnedHeader and getPinnedHeaderState.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.views.PinnedHeaderAdapter;
import com.quamefen.android.views.PinnedHeaderListView;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderAdapter {
	private Context context;
	private List<IMGroup> groups;
	private LayoutInflater inflater;

	private boolean selectMode;

	public ChannelListAdapter(Context context, List<IMGroup> groups,
			boolean selectMode) {
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(this.context);
		this.selectMode = selectMode;
	}

	/**
	 * True at position 0 and wherever the title differs from the previous row's; e.g. titles A, A,
	 * B start sections at 0 and 2. A null title on either side counts as no boundary.
	 */
	private boolean isSectionStart(int position) {
		boolean sectionStart = false;
		if (position == 0) {
			sectionStart = true;
		} else if (position < 0)
			sectionStart = false;
		else {
			IMGroup item = (IMGroup) getItem(position);
			IMGroup preItem = (IMGroup) getItem(position - 1);
			if (item != null && preItem != null) {
				String section = item.getTitle();
				String preSection = preItem.getTitle();
				if (section != null && preSection != null
						&& !section.equals(preSection)) {
					sectionStart = true;
				}
			}
		}

		return sectionStart;
	}

	/**
	 * True when the next row's title differs. At the last row, getItem(position + 1) returns null,
	 * so the last row reports false.
	 */
	private boolean isSectionEnd(int position) {
		boolean sectionEnd = false;
		IMGroup item = (IMGroup) getItem(position);
		IMGroup preItem = (IMGroup) getItem(position + 1);
		if (item != null && preItem != null) {
			String section = item.getTitle();
			String preSection = preItem.getTitle();
			if (section != null && preSection != null
					&& !section.equals(preSection)) {
				sectionEnd = true;
			}
		}

		return sectionEnd;
	}

	/**
	 * Returns 0 for an empty list or a negative position, 2 when a section ends at this row, and
	 * otherwise 1. With titles A, A, B the states are 1, 2, 1.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		if (isSectionEnd(position)) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		// There is no bounds check, so position must be a valid index. A blank title leaves the
		// header's previous text unchanged.
		IMGroup constobject = groups.get(position);
		String title = constobject.getTitle();
		if (!TextUtils.isEmpty(title)) {
			TextView headerTextView = (TextView) headerView
					.findViewById(R.id.textview_listviewhead);
			headerTextView.setText(title);
		}
	}

	/**
	 * 获取数据数量
	 */
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return groups != null ? groups.size() : 0;
	}

	/**
	 * 根据位置索引获取数据对象
	 */
	@Override
	public Object getItem(int position) {
		// Returns null past the end, which isSectionEnd relies on for the last row; negative
		// positions must not be passed.
		return groups != null && position < getCount() ? groups.get(position)
				: null;
	}

	/**
	 * 根据位置索引获取数据对象索引
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * 获取对应位置的视图对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_addressbook_channel_listitem, null);
			holder = new ChannelViewHolder(this);
			holder.headView = (TextView) convertView
					.findViewById(R.id.textview_head);
			holder.channelName = (TextView) convertView
					.findViewById(R.id.textview_channelname);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_channelicon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_select_item);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.img_jt);
			holder.lineView = (TextView) convertView.findViewById(R.id.myline);
			holder.titleBottomLine = convertView
					.findViewById(R.id.title_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		IMGroup group = groups.get(position);
		if (EmptyUtils.isNotBlank(group.getPersonNum())) {
			holder.channelName.setText(group.getCname() + "  ("
					+ group.getPersonNum() + ")");
		} else {
			holder.channelName.setText(group.getCname());
		}
		// The team icon is used only when the first row's sid is "0001".
		if (position == 0 && group.getSid().equals("0001")) {
			holder.icon.setImageResource(R.drawable.icon_team_default);
		} else {
			holder.icon.setImageResource(R.drawable.icon_main_group);
		}
		if (isSectionStart(position)) {
			holder.headView.setVisibility(View.VISIBLE);
			holder.headView.setText(group.getTitle());
			holder.titleBottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.headView.setVisibility(View.GONE);
			holder.titleBottomLine.setVisibility(View.GONE);
		}
		if (selectMode) {
			holder.arrowIcon.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);

			// In select mode the context must be a ChatCardMianActivity, or this cast throws
			// ClassCastException.
			ChatCardMianActivity chatCardMianActivity = (ChatCardMianActivity) context;
			// Both branches set the checked state, so a recycled checkbox never keeps another
			// group's selection.
			if (chatCardMianActivity.isSelected(group)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}

		// Only the last row shows the bottom line.
		if (position == (getCount() - 1)) {
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is updated; other list views ignore the scroll.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configurePinnedHeader(firstVisibleItem);
		}
	}

}
