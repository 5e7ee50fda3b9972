/*
 * Shows the registration help screen; its back image closes the page through
 * HelpPageCloseListener.
 */
package com.quamefen.android.activity.register;

import android.os.Bundle;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;

/**
 *注册帮助页面
 *
 */
public class RegisterHelpPage extends BaseActivity{

	/** 界面控件初始化, 监听其事件 */
	private void initViews(){
		ImageView backHelpImageView = (ImageView) findViewById(R.id.textview_help_back);

		backHelpImageView.setOnClickListener(new HelpPageCloseListener(this));//关闭帮助事件监听
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_help);
		// initViews must follow setContentView because it looks up the back image in the inflated
		// layout.
		initViews();
	}


}
