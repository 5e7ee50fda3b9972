/*
 * Inflates a fixed title-bar layout into itself, looks up its parts once, and wires each clickable
 * part to a listener object that is given this view, which holds the callback field. Layout
 * attributes then decide which buttons show and which images they use. Buttons are only ever made
 * visible here, never hidden. Later setters change the title and the right button, and they keep
 * the right button's image form and text form from showing together.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.StyleableIds;

/**
 * 标题栏：返回键、左键、标题、搜索键、右键（图片或文字），由布局属性决定显示哪些。
 * 标题点击为第一键，搜索为第二键，右键为第三键，左键为第四键，都交给 HeadTitleCallback。
 */
public class HeadTitleView extends RelativeLayout {
	Context context;
	HeadTitleCallback callback;

	private ImageView backButton;
	private ImageView leftButton;
	private TextView titleText;
	private ViewGroup middleLayout;
	private LinearLayout rightLayout;
	private ImageView searchButton;
	private ImageView rightButton;
	private TextView rightTitleText;

	/**
	 * 旧式的标题栏监听：右侧图片键与左键
	 */
	public interface OnHeadClickListener {
		public void onRightImgClickListener(View view, int id);
		public void onLeftImgClickListener(View view);
	}

	public HeadTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.head_title_view, this);
		backButton = (ImageView) findViewById(R.id.head_btn_back);
		leftButton = (ImageView) findViewById(R.id.head_btn_left);
		titleText = (TextView) findViewById(R.id.head_title);
		middleLayout = (ViewGroup) findViewById(R.id.head_middle_layout);
		rightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
		searchButton = (ImageView) findViewById(R.id.head_btn_search);
		rightButton = (ImageView) findViewById(R.id.head_btn_right);
		rightTitleText = (TextView) findViewById(R.id.head_btn_right_title);

		backButton.setOnClickListener(new BackClickListener(this));
		titleText.setOnClickListener(new FirstButtonClickListener(this));
		searchButton.setOnClickListener(new SecondButtonClickListener(this));
		rightButton.setOnClickListener(new ThirdButtonClickListener(this));
		rightTitleText.setOnClickListener(new ThirdButtonAltClickListener(this));
		leftButton.setOnClickListener(new FourthButtonClickListener(this));

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HeadTitleView);
		titleText.setText(a.getString(StyleableIds.HeadTitleView_title));
		// This must follow the listener wiring above, because setOnClickListener makes a view
		// clickable; with the attribute absent, this turns title taps off again.
		setTitleSelectable(a.getBoolean(StyleableIds.HeadTitleView_titleClickable, false));

		if (a.getBoolean(StyleableIds.HeadTitleView_showBtnBack, false)) {
			backButton.setImageResource(R.drawable.selector_button_title_back);
			backButton.setVisibility(View.VISIBLE);
		}
		if (a.getBoolean(StyleableIds.HeadTitleView_showBtnLeft, false)) {
			leftButton.setImageResource(a.getResourceId(StyleableIds.HeadTitleView_btnLeftDrawable, 0));
			leftButton.setVisibility(View.VISIBLE);
		}
		if (a.getBoolean(StyleableIds.HeadTitleView_showBtnSearch, false)) {
			// Falls back to the standard search selector when no drawable is given.
			searchButton.setImageResource(a.getResourceId(StyleableIds.HeadTitleView_btnSearchDrawable,
					R.drawable.selector_button_title_search));
			searchButton.setVisibility(View.VISIBLE);
		}
		if (a.getBoolean(StyleableIds.HeadTitleView_showBtnRight, false)) {
			int rightDrawable = a.getResourceId(StyleableIds.HeadTitleView_btnRightDrawable, 0);
			String rightTitle = a.getString(StyleableIds.HeadTitleView_btnRightTitle);
			// Both may be set; the text call comes second and hides the image, so the text form
			// wins.
			if (rightDrawable != 0) {
				setRightBtn(rightDrawable);
			}
			if (rightTitle != null) {
				setRightBtn(rightTitle);
			}
		}
		int rightInclude = a.getResourceId(StyleableIds.HeadTitleView_rinclude, 0);
		if (rightInclude != 0) {
			// Custom views are added inside the right area next to the standard right buttons, not
			// in place of them.
			inflater.inflate(rightInclude, rightLayout);
		}
		// 中间自定义布局代替标题文字
		int middleInclude = a.getResourceId(StyleableIds.HeadTitleView_middleinclude, 0);
		if (middleInclude != 0) {
			inflater.inflate(middleInclude, middleLayout);
			middleLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		}
		// Recycled only after the last attribute read; the TypedArray must not be used after this.
		a.recycle();
	}

	public void setOnHeadClickListener(HeadTitleCallback callback) {
		this.callback = callback;
	}

	/**
	 * 右侧图片键报 onRightImgClickListener，左键报 onLeftImgClickListener
	 */
	public void setOnHeadClickListener(final OnHeadClickListener listener) {
		// Adapts the older two-method listener to the four-button callback: title and search
		// clicks are dropped, and it replaces any callback set before.
		setOnHeadClickListener(new HeadTitleCallback() {
			@Override
			public void onFirstButtonClick(View v) {
			}

			@Override
			public void onSecondButtonClick(View v) {
			}

			@Override
			public void onThirdButtonClick(View v) {
				listener.onRightImgClickListener(v, v.getId());
			}

			@Override
			public void onFourthButtonClick(View v) {
				listener.onLeftImgClickListener(v);
			}
		});
	}

	public void setHeadTitle(String title) {
		titleText.setText(title);
	}

	public String getHeadTitle() {
		return titleText.getText().toString();
	}

	/**
	 * 标题可否点击（点击报第一键）
	 */
	public void setTitleSelectable(boolean selectable) {
		titleText.setClickable(selectable);
	}

	/**
	 * 右键显示为图片；0 隐藏右侧图片键
	 */
	public void setRightBtn(int resId) {
		// Zero hides only the image; any right text keeps its current visibility.
		if (resId == 0) {
			rightButton.setVisibility(View.GONE);
			return;
		}
		rightButton.setImageResource(resId);
		rightButton.setVisibility(View.VISIBLE);
		// Showing the image hides the text form, so only one right button is visible.
		rightTitleText.setVisibility(View.GONE);
	}

	/**
	 * 右键显示为文字
	 */
	public void setRightBtn(CharSequence text) {
		rightTitleText.setText(text);
		rightTitleText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
	}

	public void setRightBtnVisible(boolean visible) {
		// Touches only the image button; a right button shown as text is not affected.
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 菜单键即右侧图片键
	 */
	public void setMenuButtonVisible(boolean visible) {
		setRightBtnVisible(visible);
	}

	/**
	 * 右侧键区的右边距，单位 dp
	 */
	public void setRightBtnPaddingRight(int paddingRight) {
		// Converts dp to pixels with the screen density, e.g. 10 at density 2 gives 20px; the
		// other three paddings are kept.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight,
				getResources().getDisplayMetrics());
		rightLayout.setPadding(rightLayout.getPaddingLeft(), rightLayout.getPaddingTop(), px,
				rightLayout.getPaddingBottom());
	}
}
