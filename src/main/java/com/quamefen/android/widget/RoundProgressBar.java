/*
 * Draws a round progress indicator: a track ring, a centred number, and either an arc from the top
 * or a filled wedge inside the ring. The constructor reads its attributes by index from
 * StyleableIds.RoundProgressBar. setProgress clamps its input and posts a redraw, so it can be
 * called off the UI thread. The other setters only store their value, so the change appears at the
 * next draw. Progress, max, percent and type are guarded by the view's monitor.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quamefen.android.StyleableIds;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.Logger;

/**
 * 自定义圆环加载动画
 */
public class RoundProgressBar extends View {
	/**
	 * 画笔对象
	 */
	private Paint paint = new Paint();

	// 圆环的颜色
	private int cricleColor;
	// 圆环进度的颜色
	private int cricleProgressColor;
	// 中间进度百分比的字符串的颜色
	private int textColor;
	// 中间进度百分比的字符串的字体
	private float textSize;
	// 圆环的宽度
	private float roundWidth;
	// 最大进度
	private int max;
	// 当前进度
	private int progress;
	// 进度显示类型
	private String progressType;
	// 进度百分比
	private int progressPercent;
	// 是否显示中间的进度
	private boolean showText;
	// 圆环的样式 （实心或者空心）
	private int progressStyle;

	public int getCricleColor() {

		return cricleColor;
	}

	public int getCricleProgressColor() {

		return cricleProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The indices follow the styleable array: 0 ring colour (white), 1 progress colour
		// (green), 2 ring width (5), 3 text colour (green), 4 text size (15), 5 max (100), 6 show
		// text (true), 7 style (0 for an arc, 1 for a filled wedge).
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				StyleableIds.RoundProgressBar);

		// 获取自定义属性和默认值
		cricleColor = mTypedArray.getColor(0, Color.WHITE);
		cricleProgressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, true);
		progressStyle = mTypedArray.getInt(7, 0);

		// A TypedArray must be recycled once its values are read.
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The radius is inset by half the stroke so the ring stays inside the view: width 100 with
		// roundWidth 10 gives centre 50 and radius 45. The centre uses getWidth() for both x and
		// y.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(cricleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		Log.e("log", String.valueOf(centre));
		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		// 设置字体加粗
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Measured from the number alone; both text branches below centre using this width.
		float textWidth = paint.measureText(progressPercent + "");
		// Text is drawn only for style 0 with a non-zero percent. progressType "1" appends a
		// percent sign, and the baseline sits half a text size below the centre.
		if (showText && progressPercent != 0&&progressStyle == 0) {
			if(EmptyUtils.isNotBlank(progressType)&&progressType.equals("1")){
				String progressStr=progressPercent+"%";
				Logger.logError(progressStr+"--进度");
				canvas.drawText(progressStr, centre - textWidth / 2, centre +textSize / 2, paint); // 画出进度百分比
			}else{
				canvas.drawText(progressPercent + "", centre - textWidth / 2, centre
						+ textSize / 2, paint); // 画出进度百分比
			}
			
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(cricleProgressColor); // 设置进度的颜色

		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		// Inset 18 pixels on every side of the track bounds, so the filled wedge of style 1 sits
		// inside the ring.
		RectF ovals = new RectF(centre - radius + 18, centre - radius + 18, centre
				+ radius - 18, centre + radius - 18); // 用于定义的圆弧的形状和大小的界限

		switch (progressStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// 270 degrees is the top of the circle, and the sweep uses integer arithmetic:
			// progress 25 of max 100 gives 90 degrees. Checking max avoids division by zero.
			if (max != 0)
				canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The wedge starts at 0 degrees, the right-hand side, and useCenter true closes it
			// through the centre; nothing is drawn at zero progress.
			if (progress != 0 && max != 0)
				canvas.drawArc(ovals, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}

	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Zero is allowed, and onDraw then skips the arc; the current progress is not re-clamped
		// and no redraw is posted.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Negative values throw; larger values are clamped, e.g. 150 with max 100 stores 100
		// before the redraw is posted.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}
	/**
	 * This is the number shown in the middle, kept separately from progress; it shows at the next
	 * draw.
	 */
	public synchronized void setProgressPercent(int progressPercent) {
		this.progressPercent=progressPercent;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Only the value "1" adds the percent sign in onDraw.
	 */
	public  synchronized void setProgressType(String progressType) {
		this.progressType = progressType;
	}

}
