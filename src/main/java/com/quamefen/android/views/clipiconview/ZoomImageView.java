/*
 * Shows an image through its matrix and lets the user pan, pinch and double-tap zoom it behind a
 * crop frame. The first layout with a drawable scales the frame drawable to the view width, sets
 * minScale so the image covers the frame, and centres it. Each later matrix change goes through
 * clampTranslation to keep the image edges from entering the view width or frame band. onTouch
 * passes events to the double-tap detector, then the scale detector, then the drag code. The
 * capture methods render the view and crop from it.
 */
package com.quamefen.android.views.clipiconview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.quamefen.android.R;

public class ZoomImageView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	/** * 动态取值时要用到的临时存储数组 */
	private final float[] matrixValues = new float[9];

	private GestureDetector gestureDetector;

	private int touchSlop;
	private float lastX;
	private float lastY;
	private int lastPointerCount;
	private boolean dragging;

	/** * 首次布局时进行初始化的标志位 */
	private boolean needsLayout = true;

	/**
	 * The frame drawable scaled to this view's width. Its height is the crop band height used by
	 * clampTranslation and the capture methods, so they need onGlobalLayout to have run.
	 */
	private Bitmap frameBitmap;

	private ScaleGestureDetector scaleDetector = null;
	/** * 图片的变换矩阵 */
	final Matrix matrix = new Matrix();

	private int padding = 2;

	/**
	 * Static, like maxScale, so all instances share it and each onGlobalLayout overwrites it.
	 */
	static float midScale = 2;

	float minScale = 1;

	public static float maxScale = 4;

	/**
	 * Set by DoubleTapListener when it posts a ZoomAnimator, and cleared when the animation ends.
	 */
	boolean animating;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init scaletype
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context,
				new DoubleTapListener(this));
		scaleDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	/**
	 * Euclidean drag distance. With touchSlop at its default of 0, any move counts, even one of
	 * zero distance.
	 */
	private boolean isDragBeyondSlop(float dx, float dy) {
		double distance = Math.sqrt(dx * dx + dy * dy);
		return distance >= touchSlop;
	}

	/**
	 * 在缩放时，进行图片显示范围的控制
	 */
	final void clampTranslation() {
		// Horizontally, when the image is at least as wide as the view (with 0.01 tolerance), a
		// gap at either edge is closed. Vertically, when it is at least as tall as the frame, its
		// top may not sit below the centred band and its bottom may not sit above it. Example:
		// with a 1920 view and a 1080 frame, the band is 420 to 1500, and a top at 500 gives
		// deltaY of -80.
		RectF rect = getMatrixRectF();

		float deltaX = 0, deltaY = 0;

		int width = getWidth();
		int height = getHeight();
		// 如果宽度小于屏幕宽度，则禁止左右移动
		if (rect.width() + 0.01 >= width) {
			if (rect.left > 0) {
				deltaX = -rect.left;
			}
			if (rect.right < width) {
				deltaX = width - rect.right;
			}
		}
		// 如果高度小于屏幕高度，则禁止上下移动
		if (rect.height() + 0.01 >= frameBitmap.getHeight()) {
			if (rect.top > (height - frameBitmap.getHeight()) / 2) {
				deltaY = (height - frameBitmap.getHeight()) / 2 - rect.top;
			}
			if (rect.bottom < (frameBitmap.getHeight() + height) / 2) {
				deltaY = (frameBitmap.getHeight() + height) / 2 - rect.bottom;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 获得当前的缩放比例
	 * 
	 * @return
	 */
	public final float getScale() {
		matrix.getValues(matrixValues);
		// Reads only the x scale. Every postScale here uses equal x and y factors.
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * 获得图片放大或缩小后的宽高，左，上，右，下
	 * 
	 * @return
	 */
	private RectF getMatrixRectF() {
		Matrix matrix = this.matrix;
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered while attached so onGlobalLayout can run the setup. It is removed on detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// The flag is cleared only once a drawable is present, so layouts before an image is set
		// retry the setup.
		if (needsLayout) {

			// 遮罩图片
			frameBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_clip_model);
			int maskBitmapWidth = frameBitmap.getWidth();
			int maskBitmapHeight = frameBitmap.getHeight();
			float scaleWidth = (float) (getWidth()) / maskBitmapWidth;
			float scaleHeight = scaleWidth;
			Matrix m = new Matrix();
			m.postScale(scaleWidth, scaleHeight);
			frameBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, maskBitmapWidth, maskBitmapHeight, m, true);

			Drawable d = getDrawable();
			if (null != d) {
				// 得到控件和图片的宽高
				int width = getWidth();
				int height = getHeight();
				int dw = d.getIntrinsicWidth();
				int dh = d.getIntrinsicHeight();

				// ==计算缩放比例
				float scale = frameBitmap.getHeight() * 1.0f / dh;
				/* 宽度不足时按宽度计算缩放比例 */
				if (dw * scale < frameBitmap.getWidth()) {
					scale = frameBitmap.getWidth() * 1.0f / dw;
				}
				// The scale fits the image height to the frame, or the width instead if the image
				// would be narrower than the frame. With a 1080 square frame, 800x600 gives 1.8,
				// and 400x1000 gives 2.7. Mid and max are two and four times this cover scale.
				minScale = scale;
				midScale = minScale * 2;
				maxScale = minScale * 4;

				// ==计算偏移量==
				int dx = (width - dw) / 2;
				int dy = (height - dh) / 2;
				// Centres the image in the view, then scales about the view centre so it stays
				// centred.
				matrix.postTranslate(dx, dy);
				matrix.postScale(scale, scale, width / 2, height / 2);

				setImageMatrix(matrix);
				needsLayout = false;
			}

		}

	}

	/**
	 * 返回截取的图形
	 * 
	 * @return
	 */
	public Bitmap captureRect() {
		// Renders the whole view, then cuts a strip one frame-height tall across the full width,
		// starting one row below the band top.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));

		int height = frameBitmap.getHeight();
		int y = (getHeight() - frameBitmap.getHeight()) / 2;
		return Bitmap.createBitmap(bitmap, 0, y + 1, getWidth(), height);
	}

	/**
	 * Crops a square, centred for a wide bitmap and from the top for a tall one. It paints a
	 * circle and draws the bitmap with SRC_IN, so the corners are transparent. Example: 300x200
	 * takes columns 50 to 250 into a 200x200 output with radius 100.
	 */
	public Bitmap makeCircular(Bitmap bitmap) {
		Bitmap output;
		float cx, cy, r, left, top, right, bottom;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w <= h) { // 高度大于等于宽度
			cx = w / 2;
			cy = w / 2;
			r = w / 2;
			left = 0;
			top = 0;
			right = w;
			bottom = w;
			h = w;
			output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		} else { // 宽度大于高度
			cx = h / 2;
			cy = h / 2;
			r = h / 2;
			left = ((w - h) / 2);
			top = 0;
			right = w - left;
			bottom = h;
			w = h;
			output = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect(0, 0, w, h);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * 返回截取的圆形
	 * 
	 * @return
	 */
	public Bitmap captureCircle() {
		Bitmap bitmap = captureSquare();

		return makeCircular(bitmap);
	}

	/**
	 * 返回截取的正方形
	 * 
	 * @return
	 */
	public Bitmap captureSquare() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));

		// The square's side is the frame height, centred on both axes and shrunk by padding on
		// each side. Example: a 1080x1920 view with frame height 1080 gives a 1076 px square
		// starting at (2, 422).
		int x = (getWidth() - frameBitmap.getHeight()) / 2;
		int y = (getHeight() - frameBitmap.getHeight()) / 2;
		int width = frameBitmap.getHeight() - 2 * padding;
		int height = frameBitmap.getHeight() - 2 * padding;
		return Bitmap.createBitmap(bitmap, x + padding, y + padding, width,
				height);
	}

	/**
	 * 处理缩放手势
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Zooms only when there is room in that direction, then trims the factor to stay within
		// minScale and maxScale. Example: at scale 2 with a max of 4, a factor of 2.5 is cut to 2.
		float scale = getScale();// 获得缩放比例
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null)
			return true; // 不进行缩放与位移
		/** * 缩放的范围控制 */
		if ((scale < maxScale && scaleFactor > 1.0f)
				|| (scale > minScale && scaleFactor < 1.0f)) {
			/** * 最小值最大值判断 */
			if (scaleFactor * scale < minScale) {
				scaleFactor = minScale / scale;
			}
			if (scaleFactor * scale > maxScale) {
				scaleFactor = maxScale / scale;
			}
			/** * 设置缩放比例 */
			matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
					detector.getFocusY());
			clampTranslation();
			setImageMatrix(matrix);
		}
		return true;
	}

	/** * 返回true表示要处理下次一的缩放手势 */
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A consumed double tap stops here, so that event reaches neither the scale detector nor
		// the drag code.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);
		// 计算所有触摸点的中心
		float x = 0.0f, y = 0.0f;
		final int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i); // 获得多个触摸点的x,y
			y += event.getY(i);
		}
		x = x / pointerCount; // 得到中心点
		y = y / pointerCount;

		/** * 每当触摸点数量发生变化时，重置lastX、lastY */
		if (pointerCount != lastPointerCount) {
			// Re-anchoring when fingers are added or lifted keeps the centroid shift from moving
			// the image.
			dragging = false;
			lastX = x;
			lastY = y;
		}
		lastPointerCount = pointerCount;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dx = x - lastX, dy = y - lastY;
			if (!dragging) {
				dragging = isDragBeyondSlop(dx, dy);
			}
			if (dragging && getDrawable() != null) {
				matrix.postTranslate(dx, dy);
				clampTranslation();
				setImageMatrix(matrix);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Zero forces the next gesture to re-anchor lastX and lastY.
			lastPointerCount = 0;
			break;

		default:
			break;
		}
		return true;
	}

}
