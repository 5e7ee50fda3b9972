/*
 * Reports the object named by the groupId intent extra, using one or more ticked reasons. Each of
 * six rows is wired to ReportClickListener. doReport joins the labels of the checked boxes, in
 * fixed order with commas, and posts them with the reporter's sid and report type 5.
 * ReportSubmitCallback receives the server reply.
 */
package com.quamefen.android.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

public class ReportActivity extends SwipeBackActivity {

	LinearLayout sqLayout,qzpqLayout,zzmmLayout,zzLayout,bcsmLayout,xzLayout;

	ReportActivity activity;

	/**
	 * The checkboxes are declared in the same order as the reasons array in doReport, which pairs
	 * them by index.
	 */
	CheckBox sqCheckBox,qzpqCheckBox,zzmmCheckBox,zzCheckBox,bcsmCheckBox,xzCheckBox;

	/**
	 * Tapping a row toggles that row's checkbox.
	 */
	View.OnClickListener clickListener = new ReportClickListener(this);

	/**
	 * 提交举报：勾选的原因作为举报内容，举报对象是 groupId 指定的群组
	 */
	public void doReport(View view) {
		String[] reasons = { "色情低俗", "欺诈骗钱", "政治敏感", "造谣诽谤", "不实信息", "其他" };
		// reasons and checkBoxes are matched by position, so any new reason needs its checkbox at
		// the same index.
		CheckBox[] checkBoxes = { sqCheckBox, qzpqCheckBox, zzmmCheckBox, zzCheckBox, bcsmCheckBox, xzCheckBox };
		String content = "";
		for (int i = 0; i < checkBoxes.length; i++) {
			if (checkBoxes[i].isChecked()) {
				// A comma is added only after the first reason. For example, ticking the first and
				// third boxes gives reasons[0] + "," + reasons[2].
				content += (content.length() > 0 ? "," : "") + reasons[i];
			}
		}
		// With no box ticked, a toast is shown and no request is sent.
		if (content.length() == 0) {
			AppUtils.showToast(activity, "请选择举报原因");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("entity.createdBy", MainApplication.loadUserInfo().getSid());
		params.put("entity.reportObject", getIntent().getStringExtra("groupId"));
		params.put("entity.reportType", "5");
		params.put("entity.content", content);
		HttpUtils.request(activity, "sys/Report!reportOrg.action", "数据提交中，请稍等....", params, new ReportSubmitCallback(this));
	}

	private void initViews() {
		sqLayout = (LinearLayout) this.findViewById(R.id.layout_sq);
		qzpqLayout = (LinearLayout) this.findViewById(R.id.layout_qzpq);
		zzmmLayout = (LinearLayout) this.findViewById(R.id.layout_zzmm);
		zzLayout = (LinearLayout) this.findViewById(R.id.layout_zz);
		bcsmLayout = (LinearLayout) this.findViewById(R.id.layout_bcsm);
		xzLayout = (LinearLayout) this.findViewById(R.id.layout_xz);

		// clickListener is created during construction, so it already exists when these rows get
		// it.
		sqLayout.setOnClickListener(clickListener);
		qzpqLayout.setOnClickListener(clickListener);
		zzmmLayout.setOnClickListener(clickListener);
		zzLayout.setOnClickListener(clickListener);
		bcsmLayout.setOnClickListener(clickListener);
		xzLayout.setOnClickListener(clickListener);

		sqCheckBox = (CheckBox) findViewById(R.id.checkbox_address_sq);
		qzpqCheckBox = (CheckBox) findViewById(R.id.checkbox_address_qzpq);
		zzmmCheckBox = (CheckBox) findViewById(R.id.checkbox_address_zzmm);
		zzCheckBox = (CheckBox) findViewById(R.id.checkbox_address_zz);
		bcsmCheckBox = (CheckBox) findViewById(R.id.checkbox_address_bcsm);
		xzCheckBox = (CheckBox) findViewById(R.id.checkbox_address_xz);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook_report);
		activity =this;
		// initViews must run after setContentView, since its findViewById calls need the inflated
		// layout.
		initViews();
	}
}
