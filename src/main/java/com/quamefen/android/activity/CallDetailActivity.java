/*
 * Shows a contact's name and phone number from the launching intent and makes a button send an SMS
 * invitation through AppUtils.createSmsListener. The "name" extra fills both the name view and the
 * invitation tip, and the "phone" extra fills the number label; when an extra is absent, its views
 * keep the layout's text.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;

public class CallDetailActivity extends SwipeBackActivity {

	private TextView nameView, phoneView;
	private TextView inviteButton, inviteTipView;
	private CallDetailActivity activity;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_call_detail);
		activity = this;
		nameView = (TextView) findViewById(R.id.phone_name);
		phoneView = (TextView) findViewById(R.id.phone_num);
		inviteTipView = (TextView) findViewById(R.id.tv_yqnr);

		// The name is written twice: once on its own, and once inside the invitation sentence.
		if (getIntent().hasExtra("name")) {
			nameView.setText(getIntent().getStringExtra("name"));
			inviteTipView.setText("您和" + getIntent().getStringExtra("name") + "还不是MIUX好友,赶快邀请对方为Miux好友吧");
		}
		if (getIntent().hasExtra("phone")) {
			phoneView.setText("电话：" + getIntent().getStringExtra("phone"));
		}

		inviteButton = (TextView) findViewById(R.id.tv_yq);
		// The SMS target is taken from the "phone" extra when present, without the "电话：" label
		// prefix; otherwise it is read back from the label.
		inviteButton.setOnClickListener(AppUtils.createSmsListener(activity, false, getResources().getString(R.string.sms_content),
				getIntent().hasExtra("phone") ? getIntent().getStringExtra("phone") : phoneView.getText().toString()));
	}

}
