/*
 * Shows up to five chat messages as search results, each in a row whose layout block depends on
 * the message's numeric type. getItemViewType turns the type string into a view type, falling back
 * to the nearest earlier item with a non-blank type. getView then inflates a fresh row laid out
 * for that type and fills in rows of types 1 and 6 from the holder in the row's tag. The last
 * holder made of each kind is also kept in a field.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.List;

public class SearchMessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference; only its first five entries are shown.
	 */
	private List<ChatMsgEntity> items;
	/**
	 * Type parsed for the nearest item at or before the queried row whose type was not blank; rows
	 * with a blank type reuse it.
	 */
	int lastViewType;

	/**
	 * The most recent holder of each kind, replaced whenever getView inflates that type; binding
	 * reads the row's own holder from its tag instead.
	 */
	LocationHolder locationHolder = null;
	VoiceHolder voiceHolder = null;
	PictureHolder pictureHolder = null;
	SearchCardHolder searchCardHolder = null;
	FileHolder fileHolder = null;

	public SearchMessageAdapter(Context context, List<ChatMsgEntity> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = list;
	}

	public ChatMsgEntity getEntity(int position) {
		return items.get(position);
	}

	public int getCount() {
		// Caps the list at five rows: a list of eight entries shows positions 0 to 4.
		if (items.size() > 5) {
			return 5;
		} else {
			return items.size();
		}
	}

	public Object getItem(int position) {
		return getEntity(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// a blank type keeps the type parsed for the previous item
		int typedPosition = position;
		while (typedPosition > 0
				&& !EmptyUtils.isNotBlank(items.get(typedPosition).getType())) {
			typedPosition--;
		}
		// If even item 0 has a blank type the value is 0, which maps to 100 below; a non-numeric
		// type makes Integer.valueOf throw NumberFormatException.
		lastViewType = EmptyUtils.isNotBlank(items.get(typedPosition).getType())
				? Integer.valueOf(items.get(typedPosition).getType()) : 0;
		// Types 1 to 7 and 10 pass through unchanged; any other value, including 0, 8 and 9,
		// becomes 100, which getView has no layout for.
		if (lastViewType == 1) {
			return 1;
		} else if (lastViewType == 2) {
			return 2;
		} else if (lastViewType == 3) {
			return 3;
		} else if (lastViewType == 4) {
			return 4;
		} else if (lastViewType == 5) {
			return 5;
		} else if (lastViewType == 6) {
			return 6;
		} else if (lastViewType == 7) {
			return 7;
		} else if (lastViewType == 10) {
			return 10;
		}
		return 100;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every view type to be below this count; the types returned here, at most
		// 100, stay under 200.
		return 200;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// For each known type a new row is inflated on every call, whatever convertView holds;
		// convertView is returned only for type 100, or an empty View when it is null.
		int type = getItemViewType(position);
		switch (type) {
		case 1:
			// Each case inflates the message row layout, finds its views and makes the block for
			// its kind visible.
			locationHolder = new LocationHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			locationHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			locationHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			locationHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_wz);
			locationHolder.layout.setVisibility(View.VISIBLE);
			locationHolder.positionText = (TextView) view
					.findViewById(R.id.textview_starcollect_wz);
			locationHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(locationHolder);
			break;
		case 2:
			pictureHolder = new PictureHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			pictureHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			pictureHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			pictureHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_pic);
			pictureHolder.layout.setVisibility(View.VISIBLE);
			pictureHolder.picIcon = (ImageView) view
					.findViewById(R.id.img_starcollect_pic);
			pictureHolder.picText = (TextView) view
					.findViewById(R.id.textview_starcollect_pic);
			pictureHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(pictureHolder);
			break;
		case 3:
			voiceHolder = new VoiceHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			voiceHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			voiceHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			voiceHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_yy);
			voiceHolder.layout.setVisibility(View.VISIBLE);
			voiceHolder.yyText = (TextView) view
					.findViewById(R.id.textview_starcollect_yy);
			voiceHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(voiceHolder);
			break;
		case 4:
			pictureHolder = new PictureHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			pictureHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			pictureHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			pictureHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_pic);
			pictureHolder.layout.setVisibility(View.VISIBLE);
			pictureHolder.picIcon = (ImageView) view
					.findViewById(R.id.img_starcollect_pic);
			pictureHolder.picText = (TextView) view
					.findViewById(R.id.textview_starcollect_pic);
			// Type 4 matches type 2 except that the picture caption is also made visible.
			pictureHolder.picText.setVisibility(View.VISIBLE);

			pictureHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(pictureHolder);
			break;
		case 5:
			fileHolder = new FileHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			fileHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			fileHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			fileHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_file);
			fileHolder.layout.setVisibility(View.VISIBLE);
			fileHolder.fileText = (TextView) view
					.findViewById(R.id.textview_starcollect_file);
			fileHolder.fileIcon = (ImageView) view
					.findViewById(R.id.img_starcollect_file);
			fileHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(locationHolder);
			break;
		case 6:
		case 10:
			locationHolder = new LocationHolder(this);
			view = inflater.inflate(
					R.layout.activity_starcollect_listitemmessage, null);
			locationHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			locationHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			locationHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_wz);
			locationHolder.layout.setVisibility(View.VISIBLE);
			locationHolder.positionText = (TextView) view
					.findViewById(R.id.textview_starcollect_wz);
			locationHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(locationHolder);
			break;
		case 7:
			searchCardHolder = new SearchCardHolder(this);
			// Type 7 uses the card layout, which looks up the same icon, name and time ids as the
			// message layout.
			view = inflater.inflate(
					R.layout.activity_search_homepagesearchcard, null);
			searchCardHolder.icon = (ImageView) view
					.findViewById(R.id.img_starcollect_icon);
			searchCardHolder.nameText = (TextView) view
					.findViewById(R.id.textview_starcollect_name);
			searchCardHolder.layout = (RelativeLayout) view
					.findViewById(R.id.layout_starcollect_mp);
			searchCardHolder.mpIcon = (ImageView) view
					.findViewById(R.id.image_mp_icon);
			searchCardHolder.mpNameText = (TextView) view
					.findViewById(R.id.textview_mp_name);
			searchCardHolder.gsText = (TextView) view
					.findViewById(R.id.textview_starcollect_gs);
			searchCardHolder.dhText = (TextView) view
					.findViewById(R.id.textview_starcollect_dh);
			searchCardHolder.timeText = (TextView) view
					.findViewById(R.id.textview_starcollect_time);
			view.setTag(searchCardHolder);
			break;
		default:
			break;
		}

		switch (type) {
		case 1:
		case 6:
			// Only types 1 and 6 are bound here, reading the LocationHolder the first switch put
			// in the tag; other types keep their layout's contents.
			final LocationHolder locationHolderFromTag = (LocationHolder) view
					.getTag();
			ChatMsgEntity entity = getEntity(position);
			// The photo loads under the sender id turned into a string, together with the
			// logged-in user's app value from MainApplication.
			AppUtils.loadUserPhoto(entity.getSendUserId() + "",
					locationHolderFromTag.icon, MainApplication.userInfo.getApp());
			// The sender name is parsed as HTML, so markup in it is rendered rather than shown as
			// text.
			locationHolderFromTag.nameText
					.setText(Html.fromHtml(entity.getSendUserName()));
			locationHolderFromTag.timeText.setText(DateUtils
					.formatFriendlyTime(entity.getDate()));
			int width = locationHolderFromTag.positionText.getWidth();
			if (width == 0) {
				width = AppUtils.getScreenWidth(context);
				width = width - AppUtils.dipToPx(context, 50);
			}
			String text = entity.getText();
			SpannableString spannableString = new SpannableString(text);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			// The red span covers the match from getStart to getEnd; offsets outside the text make
			// setSpan throw IndexOutOfBoundsException, and a null text throws when the
			// SpannableString is built.
			spannableString.setSpan(colorSpan, entity.getStart(),
					entity.getEnd(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextFormatter.format(context, spannableString);
			locationHolderFromTag.positionText.setText(spannableString);
			break;
		default:
			break;
		}
		// Only the default case can leave view null, when no convertView was passed; an empty View
		// keeps getView from returning null.
		if (view == null) {
			view = new View(context);
		}
		return view;
	}
}
