/*
 * Turns each touch on the list into one of four outcomes: a tap (refreshReady set on release), a
 * long press reported after the system long-press timeout, a horizontal swipe that drags one row's
 * scroll container and reports a direction, or a downward pull that lowers the header. ACTION_DOWN
 * resets every per-touch flag and fixes the row position, so each later branch refers to the row
 * first touched. Once the finger passes the touch slop, the long press is cancelled for that touch
 * and the move is classed by its larger axis.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quamefen.android.R;

/**
 * 待办事项列表：点击行报 IndexCallback，长按行报 ValueCallback，行左右滑动报 DirectionCallback，
 * 行位置从 1 起（0 是列表头）。顶部下拉露出列表头，松手后收回。
 * 行布局中 scroller_layout（左提示|内容|右提示，各一屏宽）所在的横向滚动容器随手指滑动。
 */
public class DoingAffairListView extends ListView {
	// 列表头，平时以负的上边距藏起
	View headerView;
	/**
	 * Header content height in pixels, 60dp converted with the screen density; the header is
	 * hidden by a top padding of minus this value.
	 */
	int headerHeight;
	int headerPadding;
	boolean atTop;
	boolean flinging;
	// 手指抬起且没有移动，即一次点击
	boolean refreshReady;
	boolean loadingMore;
	// 本次触摸已成为滑动，不再算长按
	boolean loadMoreDisabled;
	// 手指按下处的行位置
	int firstVisibleItem;
	Handler handler = new ListMessageHandler(this);
	IndexCallback refreshListener;
	ValueCallback loadMoreListener;
	private DirectionCallback removeListener;

	private int touchSlop;
	private float downX;
	private float downY;
	private boolean longPressed;
	private boolean pulling;
	private View swipeRow;
	/**
	 * Runs after the long-press timeout unless a move or cancel has already set loadMoreDisabled;
	 * setting longPressed stops the coming ACTION_UP from also counting as a tap.
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			if (loadMoreDisabled) {
				return;
			}
			longPressed = true;
			Message m = new Message();
			m.arg1 = firstVisibleItem;
			// 2 为长按，由 ListMessageHandler 交给 loadMoreListener
			m.arg2 = 2;
			handler.sendMessage(m);
		}
	};

	public DoingAffairListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		LinearLayout header = new LinearLayout(context);
		header.addView(new View(context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		headerView = header;
		hideHeader();
		// It is hidden before it is added and is not selectable, and it takes list position 0, so
		// rows start at 1.
		addHeaderView(headerView, null, false);
		setOnScrollListener(new PullRefreshScrollListener(this, context));
	}

	public void setItemClickListener(IndexCallback listener) {
		refreshListener = listener;
	}

	public void setItemLongClickListener(ValueCallback listener) {
		loadMoreListener = listener;
	}

	public void setRemoveListener(DirectionCallback listener) {
		removeListener = listener;
	}

	/**
	 * 编辑结束后恢复：允许再次长按，收起列表头
	 */
	public void reset() {
		loadingMore = false;
		hideHeader();
	}

	void hideHeader() {
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	/**
	 * 从给定的上边距开始把列表头逐步收回
	 */
	void startRefresh(int paddingTop) {
		headerPadding = paddingTop;
		new Thread(new ScrollBackRunnable(this)).start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// This is INVALID_POSITION (-1) when the press misses every row; findSwipeRow then
			// rejects it because it is below the header count.
			firstVisibleItem = pointToPosition((int) downX, (int) downY);
			refreshReady = false;
			loadMoreDisabled = false;
			longPressed = false;
			pulling = false;
			swipeRow = null;
			new ScrollWaitThread(this).start();
			postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE: {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (swipeRow != null) {
				// The row rests at scrollX equal to its width, which shows the middle panel; e.g.
				// a width of 1080 and a 200px drag to the right give scrollX 880, exposing 200px
				// of the left hint.
				swipeRow.scrollTo(swipeRow.getWidth() - (int) dx, 0);
				return true;
			}
			if (!loadMoreDisabled && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
				loadMoreDisabled = true;
				removeCallbacks(longPressRunnable);
				if (Math.abs(dx) > Math.abs(dy)) {
					swipeRow = findSwipeRow();
					if (swipeRow != null) {
						// 列表本身不再处理这次触摸
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						return true;
					}
				} else if (dy > 0 && atTop) {
					pulling = true;
				}
			}
			if (pulling) {
				// The header follows at half the finger speed: with a 180px header and dy 200 the
				// padding is -80.
				headerView.setPadding(0, -headerHeight + (int) (dy / 2), 0, 0);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressRunnable);
			if (swipeRow != null) {
				float dx = ev.getX() - downX;
				swipeRow.scrollTo(swipeRow.getWidth(), 0);
				swipeRow = null;
				// 滑过三分之一行宽才算
				if (Math.abs(dx) > getWidth() / 3 && removeListener != null) {
					// With a 1080px list the drag must pass 360px; a dx of -400 reports LEFT for
					// the row first pressed.
					removeListener.onDirectionChanged(dx > 0 ? SlideDirection.RIGHT : SlideDirection.LEFT,
							firstVisibleItem);
				}
				return true;
			}
			if (!loadMoreDisabled && !longPressed) {
				refreshReady = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressRunnable);
			// Marks the touch as moved so that neither a pending long press nor a tap is reported.
			loadMoreDisabled = true;
			if (swipeRow != null) {
				swipeRow.scrollTo(swipeRow.getWidth(), 0);
				swipeRow = null;
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 按下处的行里 scroller_layout 的横向滚动容器；列表头或空白处没有
	 */
	private View findSwipeRow() {
		if (firstVisibleItem < getHeaderViewsCount()) {
			return null;
		}
		View row = getChildAt(firstVisibleItem - getFirstVisiblePosition());
		if (row == null) {
			return null;
		}
		View scroller = row.findViewById(R.id.scroller_layout);
		// If scroller_layout is the row's root, its parent would be the list itself, so that row
		// cannot swipe.
		if (scroller == null || scroller == row) {
			return null;
		}
		return (View) scroller.getParent();
	}
}
