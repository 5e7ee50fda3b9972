/*
 * Draws the crop overlay: the icon_clip_model frame scaled to the screen width and centred
 * vertically, with translucent dark bands above and below it. ZoomImageView scales the same
 * drawable to its own width and uses that height as its crop band. The two therefore match when
 * the view is as wide as the screen.
 */
package com.quamefen.android.views.clipiconview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.quamefen.android.R;

/**
 * 截图遮罩层
 */
public class MaskView extends View {
	/**
	 * 画笔
	 */
	private Paint maskPaint;
	
	private Paint bitmapPaint;
	
	/**
	 * 遮罩图片
	 */
	private Bitmap maskBitmap;
	
	/**
	 * 遮罩背景色
	 */
	private int maskColor = Color.parseColor("#99000000");
	
	private int drawCount = 0;
	
	private WindowManager windowManager;
	
	private Matrix scaleMatrix;
	
	private int screenWidth;

	public MaskView(Context context) {
		this(context, null);
	}

	public MaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);// 抗锯齿
		maskPaint.setColor(maskColor);
		maskPaint.setStyle(Paint.Style.FILL);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setColor(Color.BLACK);
		// 得到遮罩图片
		maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_clip_model);
		int maskBitmapWidth = maskBitmap.getWidth();
		int maskBitmapHeight = maskBitmap.getHeight();
		
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// A uniform scale taken from the screen width. A 540 px wide frame on a 1080 px screen
		// gets 2.0 on both axes.
		float scaleWidth = (float) (screenWidth) / maskBitmapWidth;
		float scaleHeight = scaleWidth;
		scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleWidth, scaleHeight);
		// In the layout editor the unscaled frame is drawn.
		if(!isInEditMode()){
			maskBitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmapWidth, maskBitmapHeight, scaleMatrix, true);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Only the first seven onDraw calls paint the overlay. Later ones draw only what
		// super.onDraw draws.
		super.onDraw(canvas);
		// 只绘制前7次
		if(drawCount < 7){
			canvas.save();
			// With a height of 1920 and a frame height of 1080, the top band covers 0 to 420. The
			// frame sits at 420, and the bottom band runs from 1500 to 1920.
			canvas.drawRect(0, 0, screenWidth, (getHeight() - maskBitmap.getHeight()) / 2, maskPaint);
			canvas.drawBitmap(maskBitmap, 0, (getHeight() - maskBitmap.getHeight()) / 2, bitmapPaint);
			canvas.drawRect(0, (getHeight() + maskBitmap.getHeight()) / 2, screenWidth, getHeight(), maskPaint);
			canvas.restore();
			drawCount++;
		}
		
	}

}
