package com.quamefen.android.adapter;

import android.view.View;

/**
 * 已解决点击监听类
 *
 */
class ResolveClickListener implements View.OnClickListener {
    final HelpFeedbackAdapter adapter;
	private final int position;

    /**
     * 初始化
     * @param adapter The adapter to access the instance
     * @param position 条目位置
     */
    ResolveClickListener(HelpFeedbackAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
    }

	@Override
	public void onClick(View v) {
		// Marks only the item at the position captured when this listener was made, so it must be
		// rebuilt whenever the list reorders.
		adapter.feedbacks.get(position).setIsresolve("已解决");
		// Refreshes every row so the changed resolve state is drawn.
		adapter.notifyDataSetChanged();
		// The button sits in its own row's choice layout.
		((View) v.getParent()).setVisibility(View.GONE);
	}
}
