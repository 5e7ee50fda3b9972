/*
 * Binds a list of document records to rows of a file-library list. Row views are reused through a
 * holder kept in each row's tag. Each row shows an icon and a type label worked out from the file
 * name, the name without its extension, and a time string. It also shows an owner or share line,
 * which depends on whether the logged-in user created or received the document.
 */
package com.quamefen.android.adapter.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;

import java.util.List;

/**
 * 文件库数据适配器
 */
public class DocumentAdapter extends BaseAdapter {

	private List<DocumentDetail> documents;
	private Context context;
	private LayoutInflater inflater;
	
	public DocumentAdapter(List<DocumentDetail> documents,
			Context context) {
		super();
		this.context = context;
		this.documents = documents;
		this.inflater = LayoutInflater.from(context);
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
		DocumentViewHolder holder;
		DocumentDetail document = documents.get(position);
		// A fresh row is inflated and its views are cached in a holder. A recycled row gets its
		// holder back from the tag, so every field below must be set again on each bind.
		if (convertView == null) {
			holder = new DocumentViewHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_documentlibrary_listitem, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_documentlibrary_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textview_documentlibrary_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.textview_documentlibrary_uploadaddress);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.textview_documentlibrary_uploadtime);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.textview_documentlibrary_type);

			convertView.setTag(holder);
		} else {
			holder = (DocumentViewHolder) convertView.getTag();
		}
		int resId = FileUtils.getFileIcon(document.getCname());

		holder.iconView.setBackgroundResource(resId);
		String cname = document.getCname();
		if (EmptyUtils.isNotBlank(cname)) {
			// For "report.pdf", index is 6 and the name shown is "report". If the label is the
			// generic "其他", the text after the last dot ("pdf") is shown instead. With no dot,
			// index is -1 and the whole name becomes the type text.
			int index = cname.lastIndexOf(".");
			if (FileUtils.getFileTypeLabel(cname).equals("其他")) {
				holder.typeView.setText(cname.substring(index + 1, cname.length()));
			} else {				
				holder.typeView.setText(FileUtils.getFileTypeLabel(cname));
			}
			// Requiring index > 0 keeps a name whose only dot is its first character, such as
			// ".env", whole instead of emptying it.
			if (index > 0) {
				cname = cname.substring(0, index);
			}
		} else {
			cname = "未命名";
		}		
		holder.nameView.setText(cname);
		String mySid = MainApplication.loadUserInfo().getSid();
		String convert = "";
		// The logged-in user is the creator, so the label is "我". The lock drawable appears only
		// for a private document with no share target. Each branch sets the drawable explicitly,
		// because a recycled row keeps its previous one.
		if (document.getCreatedBy().equals(mySid)) {
			convert = "我";

			if (document.getPrivateFlag() == 1
					&& EmptyUtils.isBlank(document.getShareSid())) {
				holder.addressView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.secrete, 0);
			} else {
				holder.addressView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
			}
		} else {
			holder.addressView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			convert = document.getCreatedCname();
		}

		// An unshared document shows its creator, replaced by "私密文档" when it is private (for
		// non-creators too). A shared document shows its share target instead, as "我" when that is
		// the current user.
		if (EmptyUtils.isBlank(document.getShareSid())) {
			holder.addressView.setText(convert);
			if (document.getPrivateFlag() == 1) {
				holder.addressView.setText("私密文档");
			}
		} else {
			convert = document.getShareSid().equals(mySid) ? "我" : document
					.getShareCname();
			holder.addressView.setText(convert);
		}
		holder.timeView.setText(document.getFromToday());
		return convertView;
	}

}
