/*
 * An ImageView that draws its drawable through one Matrix it owns, so the image can be
 * pinch-zoomed, double-tap-zoomed and dragged. On the first global layout with a drawable it
 * centers and fits the image and derives the zoom limits from that fit. Touches go first to a
 * GestureDetector with ZoomGestureListener, then to a ScaleGestureDetector whose onScale keeps the
 * zoom between fitScale and maxScale, then to a drag handler that pans the image while keeping its
 * edges against the view. ZoomAnimator shares imageMatrix and the animating flag, and each gesture
 * step pushes the matrix with setImageMatrix.
 */
package com.quamefen.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.quamefen.android.utils.EmptyUtils;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener{

	/**
	 * Each view's own limits: onGlobalLayout sets them to 4x and 2x its fitScale.
	 */
	public float maxScale = 4;
	float midScale = 2;
	/**
	 * This is the lower zoom bound and the double-tap reset target; it stays 1 until
	 * onGlobalLayout computes the fit.
	 */
	float fitScale = 1f;
	/**
	 * Makes the fit in onGlobalLayout run once, so later layouts leave the user's zoom alone.
	 */
	private boolean needsInitialFit = true;
	/**
	 * Scratch buffer reused by getScale so reading the scale allocates nothing.
	 */
	private final float[] matrixValues = new float[9];
	boolean animating;
	private ScaleGestureDetector scaleDetector = null;
	final Matrix imageMatrix =  new Matrix();
	/**
	 * Both flags are set on each drag move, and keepInBounds only clamps the axes marked true.
	 */
	private boolean scrollVertical = true;
	private boolean scrollHorizontal = true;
	private GestureDetector gestureDetector;
	private float lastFocusX;
	private float lastFocusY;
	private boolean dragging;
	private int touchSlop;
	private int lastPointerCount;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, this);
		this.setOnTouchListener(this);
	}
	
	/**
	 * Compares the straight-line drag length with touchSlop; for example, dx 3 and dy 4 give 5.
	 */
	private boolean isBeyondTouchSlop(float dx, float dy) {
		return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
	}

	/**
	 * On each axis where the image is at least as large as the view, this removes any gap at an
	 * edge; on each axis where it is smaller, it centers the image. It only posts a translation,
	 * so callers must call setImageMatrix afterwards.
	 */
	final void centerImage() {
		float deltaY = 0f;
		float deltaX = 0f;

		RectF rect = getMatrixRectF();
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		if (rect.width() >= viewWidth) {
			if (rect.left > 0) {
				deltaX = -rect.left;
			}
			if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		if (rect.height() >= viewHeight) {
			if (rect.top > 0) {
				deltaY = -rect.top;
			}
			if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}

		if (rect.width() < viewWidth) {
			// Moves the rect's center to the view's center. For example, view width 1000 and rect
			// 200..600 give 500 - 600 + 200 = 100, so the rect becomes 300..700.
			deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
		}
		if (rect.height() < viewHeight) {
			deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
		}
		imageMatrix.postTranslate(deltaX, deltaY);
	}
	
	/**
	 * Pulls the image back so no gap shows at an edge, but only on the axes the current drag
	 * marked scrollable, and without centering.
	 */
	private void keepInBounds()
	{		
		RectF rect = getMatrixRectF();
		float deltaX = 0, deltaY = 0;
		final float viewWidth = getWidth();
		final float viewHeight = getHeight();
		if (rect.top > 0 && scrollVertical)
			deltaY = -rect.top;
		if (rect.bottom < viewHeight && scrollVertical)
			deltaY = viewHeight - rect.bottom;
		if (rect.left > 0 && scrollHorizontal)
			deltaX = -rect.left;
		if (rect.right < viewWidth && scrollHorizontal)
			deltaX = viewWidth - rect.right;
		imageMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Maps the drawable's intrinsic bounds through imageMatrix to get the on-screen image rect.
	 * With no drawable the rect stays empty at the origin, so callers' size checks see width and
	 * height 0.
	 */
	private RectF getMatrixRectF(){
		Matrix matrix = imageMatrix;
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (null != d) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * The code here only ever scales uniformly, so the X scale entry is the zoom level.
	 */
	public final float getScale() {
		imageMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Layout callbacks let the initial fit wait until the view has a size; the listener is
		// removed on detach.
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout()
	{
		if (needsInitialFit && !EmptyUtils.isNull(getDrawable()))
		{
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int drawableWidth = getDrawable().getIntrinsicWidth();
			int drawableHeight = getDrawable().getIntrinsicHeight();
			
			float initialFit = 1.0f;
			
			// A drawable taller than the view is fitted to the height, and shrunk further if its
			// width still overflows; otherwise it is scaled to fill the width. For example, in a
			// 1000x800 view a 400x1600 image gets 0.5 and a 500x300 image gets 2.0.
			if(drawableHeight > viewHeight){
				initialFit = ((float) viewHeight) / ((float) drawableHeight);
				if(drawableWidth * initialFit > viewWidth){
					initialFit = ((float)viewWidth) / ((float)drawableWidth);
				}
			}else if(drawableWidth != viewWidth){
				initialFit = ((float)viewWidth) / ((float)drawableWidth);
			}
			fitScale = initialFit;
			midScale = fitScale * 2;
			maxScale = fitScale * 4;
			
			// The unscaled drawable is centered first and then scaled about the view center, so it
			// stays centered after scaling.
			imageMatrix.postTranslate((viewWidth - drawableWidth) / 2,
					(viewHeight - drawableHeight) / 2);
			imageMatrix.postScale(initialFit, initialFit, viewWidth / 2, viewHeight / 2);
			this.setImageMatrix(imageMatrix);
			needsInitialFit = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float currentScale = getScale();
        float scaleFactor = detector.getScaleFactor();
		// The gesture is ignored when there is no drawable, when it zooms in at or above maxScale,
		// or when it zooms out at or below fitScale.
		if (getDrawable() == null
				|| !((currentScale < maxScale && scaleFactor > 1)
				|| (currentScale > fitScale && scaleFactor < 1))) {
			return true;
		}
		
		// Clamps the factor so the result lands exactly on a limit. For example, current 3.5, max
		// 4 and factor 1.2 would give 4.2, so the factor becomes 4/3.5, about 1.143.
		if (scaleFactor * currentScale < fitScale) {

			scaleFactor = fitScale / currentScale;
		}
		if (scaleFactor * currentScale > maxScale) {
			scaleFactor = maxScale / currentScale;
		}
		
		 imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
		 centerImage();
		 setImageMatrix(imageMatrix);
		 return true;
	}
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
	/**
	 * When the GestureDetector reports an event handled, such as a double tap, scaling and
	 * dragging skip that event. Otherwise the scale detector sees it, and the drag logic runs on
	 * the average position of all pointers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean consumed = false;
		
		//判断是否是双击或者放大
		if (!gestureDetector.onTouchEvent(event)) 
		{
			scaleDetector.onTouchEvent(event);
			// 获取指针的数量（触摸点的数量）
	        final int pointerCount = event.getPointerCount();
	        float x = 0, y = 0;
	        for (int i = 0; i < pointerCount; i++) {
	            // x,y是所有触摸点的中心位置
	            x += event.getX(i);
	            y += event.getY(i);
	        }
	        x = x / pointerCount;
	        y = y / pointerCount;
			// When a finger is added or lifted the averaged point jumps, so the drag origin is
			// reset and dragging must restart.
			if (pointerCount != lastPointerCount) {
				dragging = false;
				lastFocusX = x;
				lastFocusY = y;
			}
			lastPointerCount = pointerCount;
			RectF rect = getMatrixRectF();
			switch (event.getAction()) {
			//手指按住屏幕
			case MotionEvent.ACTION_DOWN:
				// While the image overflows the view, the parent is told not to intercept, so
				// moves pan the image.
				if (rect.width() > getWidth() || rect.height() > getHeight()) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				consumed = true;
				break;
			case MotionEvent.ACTION_CANCEL:
			// Resetting lastPointerCount makes the next gesture re-anchor its focus point on its
			// first event.
			case MotionEvent.ACTION_UP:
				consumed = true;
				//初始化
				lastPointerCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (rect.width() > getWidth() || rect.height() > getHeight()) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				final float dx = x - lastFocusX, dy = y - lastFocusY;
				if (!dragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					dragging = isBeyondTouchSlop(dx, dy);
				}
				if (dragging && getDrawable() != null) {
					scrollVertical = true;
					scrollHorizontal = true;
					float diffX = dx, diffY = dy;
					// An axis where the image is smaller than the view is not panned, and
					// keepInBounds skips it.
					if (rect.width() < getWidth()) {
						diffX = 0;
						scrollHorizontal = false;
					}
					if (rect.height() < getHeight()) {
						diffY = 0;
						scrollVertical = false;
					}
					imageMatrix.postTranslate(diffX, diffY);
					keepInBounds();				
					this.setImageMatrix(imageMatrix);
				}
				// The focus is stored after every move, so dx and dy are per-event steps.
				lastFocusX = x;
				lastFocusY = y;
				consumed = true;
				break;
			default:
				consumed = true;
				break;
			}
			return consumed;
		}
		return true;
	}
}
