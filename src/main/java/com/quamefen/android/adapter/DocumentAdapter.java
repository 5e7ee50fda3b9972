/*
 * Shows document search results as list rows made of a file-type icon and a name rendered from
 * HTML. setData swaps the backing list and refreshes the list, and getView reuses inflated rows
 * through DocumentViewHolder. unescapeHtml first turns each name's "&lt" and "&gt" back into angle
 * brackets, then Html.fromHtml renders it. The plain-text result picks the icon and the styled
 * result is displayed.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.FileUtils;

import java.util.List;

public class DocumentAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<DocumentDetail> documents;
	
	public DocumentAdapter(Context context, List<DocumentDetail> documents){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.documents = documents;
	}

	/**
	 * Replaces the list reference rather than copying it, then notifyDataSetChanged redraws the
	 * rows from the new list.
	 */
	public void setData(List<DocumentDetail> documents) {
		this.documents = documents;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces "&lt" and "&gt" without the semicolons. The loop runs once per list item, but after
	 * the first pass the replacements no longer find anything, so an empty list returns the
	 * message unchanged.
	 */
	private String unescapeHtml(String message) {
		String str = message;
		for (int i = 0; i < documents.size(); i++) {
			str = replaceAll("&lt", "<", str); // 将&lt替换成<
			str = replaceAll("&gt", ">", str); // 将&gt替换成>
		}
		return str;
	}
	/**
	 * Returns null if any argument is null. Each pass appends the text before the next match plus
	 * the replacement, then continues after the match, so replaceAll("&lt", "<", "a&ltb&lt")
	 * yields "a<b<". The search is literal, unlike String.replaceAll, which treats its pattern as
	 * a regular expression.
	 */
	public static String replaceAll(String from, String to, String source) {
		if (source == null || from == null || to == null)
			return null;
		StringBuffer bf = new StringBuffer("");
		while (true) {
			int index = source.indexOf(from);
			if (index != -1) {
				bf.append(source.substring(0, index) + to);
				source = source.substring(index + from.length());
				index = -1;
			} else {
				bf.append(source);
				break;
			}
		}
		return bf.toString();
	}
	
	@Override
	public int getCount() {
		return documents.size();
	}

	@Override
	public Object getItem(int position) {
		return documents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocumentViewHolder holder = null;
		// Rows are inflated only when no recycled view is offered. The holder stored as tag lets
		// recycled rows skip findViewById.
		if (convertView == null){
			holder = new DocumentViewHolder(this);
			convertView = this.inflater.inflate(R.layout.activity_search_doc, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.img_addressbook_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.textview_addressbook_name);
			convertView.setTag(holder);
		}else{
			holder = (DocumentViewHolder)convertView.getTag();
		}
		DocumentDetail item = documents.get(position);
		String contentStr = unescapeHtml(item.getCname());
		// Html.fromHtml drops the markup, so the icon lookup sees the plain name while the name
		// view keeps the formatting.
		int icon = FileUtils.getFileIcon(Html.fromHtml(contentStr).toString());
		holder.icon.setBackgroundResource(icon);
		
		holder.nameView.setText(Html.fromHtml(contentStr));
		return convertView;
	}

}
