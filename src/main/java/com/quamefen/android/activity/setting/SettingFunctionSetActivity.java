/*
 * Editor for the function-set text. The title bar's back button uses FunctionSetBackListener. The
 * edit box shows the stored function-set text, seeded from the functionset_text string resource
 * whenever the stored value is empty.
 */
package com.quamefen.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.views.TitleView;

public class SettingFunctionSetActivity extends SwipeBackActivity {

	EditText functionEdit;

	View.OnClickListener backListener = new FunctionSetBackListener(this);

	private void initViews() {
		TitleView title = (TitleView) findViewById(R.id.title);
		title.setTitleAndLeft("功能设定", "", backListener, R.drawable.selector_button_title_back);
		functionEdit = (EditText) findViewById(R.id.function_edit);
		// Stored text that is empty is replaced by the resource default before being read back
		// into the box.
		if (AppSettings.getFunctionSet(this).equals("")) {
			AppSettings.setFunctionSet(SettingFunctionSetActivity.this,
					getResources().getString(R.string.functionset_text));
		}
		String msg = AppSettings.getFunctionSet(SettingFunctionSetActivity.this);
		functionEdit.setText(msg);
		// The watcher is added after setText, so the initial fill does not reach it.
		functionEdit.addTextChangedListener(new FunctionTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_function_set);
		initViews();
	}

}
