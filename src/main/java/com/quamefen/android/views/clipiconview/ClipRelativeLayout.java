/*
 * A crop widget that stacks a ZoomImageView and a MaskView, both filling the layout. The user pans
 * and zooms a picture beneath a fixed frame. The capture methods return what lies inside that
 * frame, as a rectangle or a circle.
 */
package com.quamefen.android.views.clipiconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 截图控件（包括截图区域和半透明图层）
 */
public class ClipRelativeLayout extends RelativeLayout {
	private WindowManager wm;

	/** * 截图控件（包括截图区域和半透明图层）水平方向与屏幕边框的间距，单位：dp */
	private int mHorizontalPadding = 0;

	private ViewGroup.LayoutParams mLayoutParams;

	private ZoomImageView clipImageView;

	private MaskView maskView;

	public ClipRelativeLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		
		clipImageView = new ZoomImageView(context);
		maskView = new MaskView(context);
		mLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.isInEditMode();
		// The image is added before the mask, so the mask draws on top of it.
		this.addView(clipImageView, mLayoutParams);
		this.addView(maskView, mLayoutParams);

		// 计算padding的px
		mHorizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,
				getResources().getDisplayMetrics());

		
	}

	/**
	 * 对外公布设置边距的方法,单位为dp
	 * 
	 * @param mHorizontalPadding
	 */
	public void setHorizontalPadding(int mHorizontalPadding) {
		// Stores the value as given. The dp-to-px conversion runs only in the constructor, where
		// the field is still 0.
		this.mHorizontalPadding = mHorizontalPadding;
	}

	
	/**
	 * Captures render only the ZoomImageView, so the mask overlay does not appear in the result.
	 */
	public Bitmap getRectBitmap(){
		return clipImageView.captureRect();
	}
	
	
	public Bitmap getCircleBitmap(){
		return clipImageView.captureCircle();
	}

	public void setClipImageBitmap(Bitmap bmp) {
		clipImageView.setImageBitmap(bmp);
	}
}
