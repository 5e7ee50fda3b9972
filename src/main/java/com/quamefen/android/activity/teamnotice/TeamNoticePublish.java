/*
 * Form for writing a team notice with a title and a body. The header gets a coloured send button
 * and a PublishTitleClickListener. submitNotice needs at least one non-blank field; it packs both
 * fields into a JSON map under the data extra and finishes the screen.
 */
package com.quamefen.android.activity.teamnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.views.ContainsEmojiEditText;
import com.quamefen.android.widget.HeadTitleView;

import java.util.HashMap;
import java.util.Map;

public class TeamNoticePublish extends SwipeBackActivity {

    private ContainsEmojiEditText titleEdit;

    private ContainsEmojiEditText contentEdit;

    private HeadTitleView headTitle;

    private TeamNoticePublish self;

    /**
     * 初始化view
     *
     */
    private void initViews() {
        this.headTitle = (HeadTitleView) findViewById(R.id.title);
        this.headTitle.setRightBtn(Html.fromHtml("<font color=\"#27a8f4\">发送</font>"));
        this.headTitle.setOnHeadClickListener(new PublishTitleClickListener(this));
        this.titleEdit = (ContainsEmojiEditText) findViewById(R.id.edit_teamnotice_title);
        this.contentEdit = (ContainsEmojiEditText) findViewById(R.id.edit_teamnotice_content);
        // The title is capped at 80 and the content at 1536 through AppUtils.createLengthFilter.
        this.titleEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(80, true)});
        this.contentEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(1536, true)});
    }

    /**
     * 提交公告
     *
     */
    protected void submitNotice() {
        String str = this.contentEdit.getText().toString();
        // Rejects the notice only when both fields are blank. A title alone or content alone is
        // enough, and the other field is still sent as its raw text.
        if (EmptyUtils.isBlank(str) && EmptyUtils.isBlank(this.titleEdit.getText().toString())) {
            AppUtils.showToast(this, "请输入标题或内容");
            return;
        }
        Map<String, String> dataMap = new HashMap();
        // The keys title and content make up the JSON that the caller reads from the data extra.
        dataMap.put("title", this.titleEdit.getText().toString());
        dataMap.put("content", str);
        Intent data = new Intent();
        data.putExtra("data", JsonUtils.toJson(dataMap));
        // The notice list checks RESULT_OK before publishing.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamnotice_publish);
        this.self = this;
        initViews();
    }
}
