/*
 * Long-pressing a starred item in StarCollectActivity records its position, row view and row
 * height on the activity. It then opens a popup menu whose code depends on the item's template
 * type and content type.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;
import android.widget.AdapterView;

/**
 * 星标收藏长按项目监听
 *
 */

class StarCollectItemLongClickListener implements AdapterView.OnItemLongClickListener {
	// 星标收藏主页界面
	final StarCollectActivity activity;

	/**
	 * 星标收藏长按项目监听
	 */
	StarCollectItemLongClickListener(StarCollectActivity starCollectActivity) {
		this.activity = starCollectActivity;
	}

	/**
	 * 得到ListView的长按项目事件
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 被选择的位置
		activity.selectedPosition = position;
		// 弹出菜单
		activity.anchorView = view;
		// 类型
		int templateType = activity.starCollects.get(position)
				.getTemplateType();
		// 高度
		activity.touchY = view.getHeight();
		// Template 1 maps to menu 998 and template 2 to 999. Template 3 passes content types 1, 2,
		// 3, 5, 6 and 7 through unchanged. Any other value opens no menu.
		switch (templateType) {
		case 1:
			activity.showPopupMenu(998);
			break;
		case 2:
			activity.showPopupMenu(999);
			break;
		case 3:
			// 按内容类型弹出菜单
			switch (activity.starCollects.get(position).getContentType()) {
			case 1:
				activity.showPopupMenu(1);
				break;
			case 2:
				activity.showPopupMenu(2);
				break;
			case 3:
				activity.showPopupMenu(3);
				break;
			case 5:
				activity.showPopupMenu(5);
				break;
			case 6:
				activity.showPopupMenu(6);
				break;
			case 7:
				activity.showPopupMenu(7);
				break;
			}
			break;
		}
		// The press is reported as handled even when no menu opened.
		return true;
	}
}
