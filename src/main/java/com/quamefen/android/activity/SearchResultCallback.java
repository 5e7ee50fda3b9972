/*
 * Receives search results for AboutMeSearchActivity and appends them to its messages. It then
 * switches between the result panel and a no-result message that names the query.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.MsgList;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class SearchResultCallback extends
		JsonHttpHandler<JsonResult<List<MsgList>>> {

	final AboutMeSearchActivity activity;

	private final String query;

	SearchResultCallback(AboutMeSearchActivity activity) {
		this.activity = activity;
		// The query is captured at construction, so the callback must be created while the input
		// still holds the text being searched.
		this.query = activity.searchInput.getText().toString();
	}

	@Override
	public void handleResult(JsonResult<List<MsgList>> data) {
		// Replies for text that has changed since the request are discarded without touching the
		// adapter.
		if (!query.equals(activity.searchInput.getText().toString())) {
			return;
		}
		if(data!=null && data.isSuccess()){
			activity.messages.addAll(data.getResult());
			if (activity.messages.size() == 0) {

				activity.noResultText.setText("对不起，未搜索到\""
						+ activity.searchInput.getText().toString() + "\"关键字相关信息");
				activity.noResultLayout.setVisibility(View.VISIBLE);
				activity.resultLayout.setVisibility(View.GONE);
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
				activity.noResultLayout.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
			}
		}
		// The adapter is refreshed even when the reply failed.
		activity.resultAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String msg) {
		
	}

}
