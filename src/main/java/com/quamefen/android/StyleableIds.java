/*
 * Holds four int arrays of fixed ids, one per view name. Each array has constants giving the
 * position of every named slot in it. A caller picks an entry by indexing the array with the
 * constant, as in HeadTitleView[HeadTitleView_title], its first element.
 */
package com.quamefen.android;

public final class StyleableIds {

	/**
	 * Twelve entries, matched in order by the HeadTitleView_ indices 0 to 11.
	 */
	public static final int[] HeadTitleView = { 2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
			2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016 };

	/**
	 * The indices rise by one with no gaps, so reordering the array means renumbering them.
	 */
	public static final int HeadTitleView_title = 0;

	public static final int HeadTitleView_titleClickable = 1;

	public static final int HeadTitleView_showBtnBack = 2;

	public static final int HeadTitleView_showBtnLeft = 3;

	public static final int HeadTitleView_btnLeftDrawable = 4;

	public static final int HeadTitleView_showBtnSearch = 5;

	public static final int HeadTitleView_btnSearchDrawable = 6;

	public static final int HeadTitleView_showBtnRight = 7;

	public static final int HeadTitleView_btnRightDrawable = 8;

	public static final int HeadTitleView_btnRightTitle = 9;

	public static final int HeadTitleView_rinclude = 10;

	public static final int HeadTitleView_middleinclude = 11;

	/**
	 * Sixteen entries, matched by the MenuDrawer_ indices 0 to 15.
	 */
	public static final int[] MenuDrawer = { 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984 };

	public static final int MenuDrawer_mdContentBackground = 0;

	public static final int MenuDrawer_mdMenuBackground = 1;

	public static final int MenuDrawer_mdMenuSize = 2;

	public static final int MenuDrawer_mdActiveIndicator = 3;

	public static final int MenuDrawer_mdDropShadowEnabled = 4;

	public static final int MenuDrawer_mdDropShadowSize = 5;

	public static final int MenuDrawer_mdDropShadowColor = 6;

	public static final int MenuDrawer_mdDropShadow = 7;

	public static final int MenuDrawer_mdTouchBezelSize = 8;

	public static final int MenuDrawer_mdAllowIndicatorAnimation = 9;

	public static final int MenuDrawer_mdMaxAnimationDuration = 10;

	public static final int MenuDrawer_mdSlideDrawable = 11;

	public static final int MenuDrawer_mdDrawerOpenUpContentDescription = 12;

	public static final int MenuDrawer_mdDrawerClosedUpContentDescription = 13;

	public static final int MenuDrawer_mdDrawOverlay = 14;

	/**
	 * Highest index, 15, one below the sixteen-entry length.
	 */
	public static final int MenuDrawer_mdPosition = 15;

	/**
	 * Eight entries, indexed by the RoundProgressBar_ constants 0 to 7.
	 */
	public static final int[] RoundProgressBar = { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
			2130771990, 2130771991, 2130771992 };

	public static final int RoundProgressBar_roundColor = 0;

	public static final int RoundProgressBar_roundProgressColor = 1;

	public static final int RoundProgressBar_roundWidth = 2;

	public static final int RoundProgressBar_textColor = 3;

	public static final int RoundProgressBar_textSize = 4;

	public static final int RoundProgressBar_max = 5;

	public static final int RoundProgressBar_textIsDisplayable = 6;

	/**
	 * Last index, 7, for the eight-entry array.
	 */
	public static final int RoundProgressBar_style = 7;

	/**
	 * Twelve entries, indexed by the SwipeListView_ constants 0 to 11.
	 */
	public static final int[] SwipeListView = { 2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
			2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004 };

	public static final int SwipeListView_swipeOpenOnLongPress = 0;

	public static final int SwipeListView_swipeAnimationTime = 1;

	public static final int SwipeListView_swipeOffsetLeft = 2;

	public static final int SwipeListView_swipeOffsetRight = 3;

	public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;

	public static final int SwipeListView_swipeFrontView = 5;

	public static final int SwipeListView_swipeBackView = 6;

	public static final int SwipeListView_swipeMode = 7;

	public static final int SwipeListView_swipeActionLeft = 8;

	public static final int SwipeListView_swipeActionRight = 9;

	public static final int SwipeListView_swipeDrawableChecked = 10;

	/**
	 * Highest index, 11; any added array entry needs a new constant with value 12.
	 */
	public static final int SwipeListView_swipeDrawableUnchecked = 11;
}
