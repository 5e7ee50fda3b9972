/*
 * Main conversation screen: it loads the current user's conversations for the current organization
 * into a list, offers a long-press popup and an avatar popup whose buttons route through
 * doItemLongClick, and drives a five-item satellite menu with a blurred backdrop. onCreate
 * registers a broadcast receiver, creates the two data services and then builds the views, ending
 * in initLeftMenu. onResume refreshes highlight data over HTTP and checks for an app update when
 * the stored update date is not today. Back closes open drawers first, then needs a second press
 * within two seconds to go home. A scanned QR result arrives through onActivityResult and opens a
 * user detail page when it has seven fields.
 */
package com.quamefen.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.adapter.ConversationListAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.SatelliteMenuItem;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUpdater;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.BitmapBlur;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.StringCodec;
import com.quamefen.android.widget.HeadTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我的消息
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MainActivity extends MainMenuActivity {

	/** 是否启用卫星菜单模糊效果 */
	public static Boolean blurTouchEnabled = Boolean.TRUE;
	
	public boolean enabled = true;

	/** 主页面布局 */
	private FrameLayout mainLayout;
	/** 卫星菜单布局 */
	RelativeLayout hiddenLayout;
	/** 卫星菜单卫星按钮 */
	ImageView satelliteMain;
	// Background view behind the main satellite button; initViews gives it the
	// SatelliteMenuToggleListener click handler.
	private RelativeLayout satelliteBackground;
	/** 卫星菜单模糊背景层 */
	private LinearLayout blurLayout;
	// Self reference set in onCreate and used as the Context for toasts, view lookups and the chat
	// Intent, so it is null until onCreate reaches that assignment.
	MainActivity activity;
	ListView conversationListView;
	private ConversationListAdapter conversationAdapter;
	// Handed to conversationAdapter in initViews; initLeftMenu and doItemLongClick change this
	// same instance in place and then call notifyDataSetChanged, and it is never reassigned.
	List<ConversationList> conversations = new ArrayList<ConversationList>();
	// Time in milliseconds of the last Back press that showed the exit toast; starting at 0 means
	// the first press always falls outside the two-second window.
	private long lastBackPressTime = 0; // 返回键双击
	/* 卫星菜单定义 Start */
	private int satelliteAngle = 100; // 角度
	// Starts at one space_130 step in initViews and grows by one step per satellite item, so item
	// k sits at radius k+1 steps.
	private int satelliteRadius; // 半径
	// At most one of each popup is kept: a new one replaces the field, and doItemLongClick
	// dismisses both after any button.
	private PopupWindow longPressPopup;
	private PopupWindow headPopup;
	Animation rotateLeftAnimation;
	Animation rotateRightAnimation;
	// Filled in initViews in the order of the drawables array; this one list instance is passed to
	// every SatelliteMenuAnimationListener.
	List<SatelliteMenuItem> satelliteItems = new ArrayList<SatelliteMenuItem>();
	/* 业务 */
	private MainActivityReceiver changeReceiver;
	ChatMsgService conversationService;
	private ContactSyncManager contactService;
	ImageView aboutMeButton;
	ImageView aboutMeUnreadIcon;
	
	// 更新检测
	AppUpdater updateChecker;

	/**
	 * 计算偏移量
	 * @param paramFloat 角度
	 * @param paramInt 半径
	 * @return
	 */
	public static int calcOffsetY(float paramFloat, int paramInt) {
		// Vertical offset of a point at paramFloat degrees on a circle of radius paramInt, negated
		// so upward is negative on screen; intValue truncates toward zero. Example: angle 100 and
		// radius 390 give 390 × 0.9848 = 384.07, returned as -384.
		return Double.valueOf(-1 * paramInt * Math.sin(Math.toRadians(paramFloat))).intValue();
	}

	/**
	 * View截取截图
	 * @param paramView 视图
	 * @param Boolean 未使用
	 * @return
	 */
	public static Bitmap captureView(View paramView, boolean Boolean) {
		// A null view yields null; a view with zero width or height would make createBitmap throw,
		// so the view must already be laid out.
		if (paramView == null) {
			return null;
		}
		Bitmap localObject = Bitmap.createBitmap(paramView.getWidth(), paramView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localObject);
		// Shifting by the scroll offset makes the bitmap show the visible part of a scrolled view
		// rather than its top-left corner.
		localCanvas.translate(-paramView.getScrollX(), -paramView.getScrollY());
		paramView.draw(localCanvas);
		return localObject;
	}

	/**
	 * 展现长按菜单
	 * @param conversationList 对话列表数据
	 * @param anchor 当前View
	 */
	final void showLongPressPopup(final ConversationList conversationList, View anchor) {
		if ((longPressPopup != null) && (longPressPopup.isShowing())) {
			longPressPopup.dismiss(); // 关闭
		}

		LinearLayout main = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_window, null);
		LinearLayout.LayoutParams menuParam = new LinearLayout.LayoutParams(AppUtils.dipToPx(this, 70f), LinearLayout.LayoutParams.WRAP_CONTENT); //设置弹出布局参数

		// Delete is always added first with no divider before it; each later item gets a
		// loadDivider line in front. Every button carries the conversation, or for groups the
		// IMGroup, as its tag, which doItemLongClick casts back.
		TextView deleteBtn = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
		deleteBtn.setId(R.id.main_long_item_delete_conversation);
		deleteBtn.setTag(conversationList);
		deleteBtn.setText("删除会话");
		main.addView(deleteBtn);

		TextView card = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
		card.setId(R.id.main_long_item_card);
		card.setTag(conversationList);
		card.setText("查看名片");
		//个人可以查看名片
		if (conversationList.getType() == 1) {
			main.addView(loadDivider());
			main.addView(card);
		}

		TextView call = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
		call.setId(R.id.main_long_item_call);
		call.setTag(conversationList);
		call.setText("拨打电话");
		//个人和非小助手能直接拨打电话
		if (conversationList.getType() == 1 && !conversationList.getReceID().equals("1")) { // 个人并且非小助手会话
			main.addView(loadDivider());
			main.addView(call);
		}

		TextView pushTV = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
		// For groups the button's id follows the stored flag: 1 gives main_long_item_pushmessage,
		// which doItemLongClick sets to 0, any other value gives
		// main_long_item_cancle_pushmessage, which sets it to 1. If the group is not found the
		// button is still added but has no id or tag, so doItemLongClick matches no case for it.
		if (conversationList.getType() == 2) { // 群组
			IMGroup temps =  contactService.getGroup(conversationList.getReceID());
			if(temps != null){
				pushTV.setTag(temps);
				if(temps.getIsPushMessage() == 1){ // 允许接受推送
					pushTV.setId(R.id.main_long_item_pushmessage);
					pushTV.setText("允许消息推送");
				}else{
					pushTV.setId(R.id.main_long_item_cancle_pushmessage);
					pushTV.setText("消息免打扰");
				}
			}
			main.addView(loadDivider());
			main.addView(pushTV);
		}

		TextView help = (TextView) LayoutInflater.from(this).inflate(R.layout.main_item_long_pop_textview, null);
		help.setText("帮助&反馈");
		help.setId(R.id.main_long_item_help);
		help.setTag(conversationList);
		//根据状态显示帮助按钮
		if (conversationList.getType() == 1 && conversationList.getReceID().equals("1")) {
			main.addView(loadDivider());
			main.addView(help);
		}
		
		//设置居中显示
		main.setGravity(Gravity.CENTER);
		// Passing 0 for both specs measures with UNSPECIFIED, so the menu reports its natural size
		// before it is shown, which the position math below needs.
		main.measure(0,0);
		//获取高度和宽度
		int menuWidth = main.getMeasuredWidth();
		int menuHeight = main.getMeasuredHeight();
		
		// An anchor whose top is under 200 px opens the menu below itself with a flipped
		// background, otherwise above. With screen width 1080 and menu width 300 the x is 390;
		// anchor y 600 and menu height 120 give y 600 - 100 = 500; anchor y 150 with height 100
		// gives 150 + 100 - 20 = 230.
		int[] location = new int[2];
		//获取当前view的定位
		anchor.getLocationOnScreen(location);
		//如果高度小于200
		if(location[1]<200){
			//修改选择弹出图片背景
			main.setBackgroundResource(R.drawable.bg_select_talk_content_convert);
		}
		//设置长按菜单
		longPressPopup = new PopupWindow(main,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//设置点击外部关闭
		longPressPopup.setOutsideTouchable(true);
		//设置获取焦点
		longPressPopup.setFocusable(true);
		//一定要设置背景尺寸才能撑开PopupWindow,否则PopupWindow会收缩成原布局的大小。
		longPressPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		//设置dismiss监听器
		longPressPopup.setOnDismissListener(new MenuDismissListener(this));
		//设置弹出的位置,需要根据屏幕和view的位置计算
		longPressPopup.showAtLocation(anchor,Gravity.NO_GRAVITY,(AppUtils.getScreenWidth(this)-menuWidth)/2,location[1]-(location[1]<200?-anchor.getHeight()+menuHeight/6:menuHeight*5/6));
	}

	/**
	 * 设置卫星菜单模糊背景
	 * @param show 是否显示模糊背景
	 */
	void applyBlurBackground(boolean show) {
		// Captures mainLayout, draws it shrunk into a small bitmap, blurs that and sets it as
		// blurLayout's background; the capture and blur also run when show is false, where the
		// background is just cleared.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Bitmap screenshot = captureView(mainLayout, true);
		// 缩放比例
		float scale = 5.0F;
		// Displays up to 1080 px tall shrink by 3, taller ones by 5, keeping the bitmap that gets
		// blurred small.
		if (metrics.heightPixels <= 1080) {
			scale = 3.0F;
		}
		Bitmap overlay;
		// Uses blurLayout's measured size once laid out, otherwise the display size. Example: a
		// 1080 × 1920 layout at scale 5 gives a 216 × 384 bitmap.
		if (blurLayout.getWidth() > 0 && blurLayout.getHeight() > 0) {
			overlay = Bitmap.createBitmap((int) (blurLayout.getMeasuredWidth() / scale), (int) (blurLayout.getMeasuredHeight() / scale), Bitmap.Config.ARGB_8888);
		} else {
			overlay = Bitmap.createBitmap((int) (metrics.widthPixels / scale), (int) (metrics.heightPixels / scale), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(overlay);
		// Translate then scale maps a screenshot point p to (p - left) / scale, so blurLayout's
		// top-left lands at the bitmap origin.
		canvas.translate(-blurLayout.getLeft() / scale, -blurLayout.getTop() / scale);
		canvas.scale(1.0F / scale, 1.0F / scale);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		paint.setColor(getResources().getColor(R.color.text_white_bg));
		canvas.drawBitmap(screenshot, 0.0F, 0.0F, paint);
		// Radius 10 works on the shrunk bitmap, so once the drawable is stretched over the layout
		// the blur spans roughly 10 × scale pixels.
		Bitmap blurred = BitmapBlur.blur(overlay, (int) 10.0F, true);
		if (show) {
			blurLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), blurred));
		} else {
			blurLayout.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * 长按菜单及头像菜单点击处理
	 * @param view
	 */
	public void doItemLongClick(View view) {
		// Click handler for buttons of both popups, chosen by view id; each branch reads its data
		// from the tag set when the popup was built, and both popups are dismissed whatever the
		// id.
		switch (view.getId()) {
			case R.id.main_long_item_delete_conversation: // 删除会话
				ConversationList con = (ConversationList) view.getTag();
				// Deletes the conversation row by id, removes the same object from the in-memory
				// list and refreshes the adapter so the row disappears.
				conversationService.deleteConversation(con.getId());
				conversations.remove(con);
				conversationAdapter.notifyDataSetChanged();
				break;
			case R.id.main_long_item_card: // 查看名片
				ConversationList tag = (ConversationList) view.getTag();
				if (EmptyUtils.isNotBlank(tag.getReceID())) {
					Intent intent = new Intent(this, UserDetailActivity.class);
					intent.putExtra("sid", tag.getReceID());
					// IsTeam is 1 for receiver "1" or when a stored card belongs to an
					// organization other than the current one, and 0 otherwise, including when no
					// card is found. A blank receiver id starts nothing.
					if ("1".equals(tag.getReceID())) { // 小助手
						intent.putExtra("IsTeam", 1);
					} else {
						// 名片不属于当前组织
						UserCard card = contactService.getUserCard(tag.getReceID());
						if(card != null && (!MainApplication.loadUserInfo().getCurrentOrganization().getSid().equals(card.getOrganizationSid()))) {
							intent.putExtra("IsTeam", 1);
						} else {
							intent.putExtra("IsTeam", 0);
						}
					}
					startActivity(intent);
				}
				break;
			case R.id.main_long_item_pushmessage: // 允许接受推送
				IMGroup imGroup = (IMGroup) view.getTag();
				// The flag is flipped opposite to the value that chose this id in
				// showLongPressPopup, then the group is saved before the list is redrawn.
				imGroup.setIsPushMessage(0); // 改变状态
				contactService.updateGroup(imGroup);
				conversationAdapter.notifyDataSetChanged(); // 刷新
				break;
			case R.id.main_long_item_cancle_pushmessage: // 禁止接收推送
				IMGroup temps = (IMGroup) view.getTag();
				temps.setIsPushMessage(1); //改变状态
				contactService.updateGroup(temps);
				conversationAdapter.notifyDataSetChanged(); // 刷新
				break;
			case R.id.item_head_call: // 头像上 拨打电话
			case R.id.main_long_item_call: // 拨打电话
				ConversationList cname = (ConversationList) view.getTag();
				// Dials the found user's account with ACTION_CALL, which places the call directly
				// and needs the CALL_PHONE permission; an unknown user does nothing.
				UserInfo mobile = contactService.getActiveUser(cname.getReceID());
				if (mobile != null) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + mobile.getAccount()));
					startActivity(callIntent);
				}
				break;
			case R.id.item_head_trouble_free: // 头像上 免打扰
				IMGroup free = (IMGroup) view.getTag();
				free.setIsPushMessage(1);
				contactService.updateGroup(free);
				break;
		}
		
		//关闭窗口
		if ((headPopup != null) && (headPopup.isShowing()))
			headPopup.dismiss(); // 关闭
		if ((longPressPopup != null) && (longPressPopup.isShowing()))
			longPressPopup.dismiss(); // 关闭
	}

	/**
	 * 加载会话列表
	 */
	public void initLeftMenu() {
		// Replaces the list contents with the current user's conversations in the current
		// organization, each with its last message. teamKey marks per organization that
		// conversations were seen or history was requested.
		List<ConversationList> list = conversationService.getConversationsWithLastMessage(MainApplication.loadUserInfo().getSid(), MainApplication.loadUserInfo().getCurrentOrganization().getSid());
		conversations.clear();
		String teamKey = "messageTeam" + MainApplication.loadUserInfo().getCurrentOrganization().getSid();
		if (EmptyUtils.isCollectionNotEmpty(list)) {
			conversations.addAll(list);
			conversationAdapter.notifyDataSetChanged();
			// A non-empty load records the organization key, so a later empty load will not fetch
			// history for this organization.
			if (!preferences.contains(teamKey)) {	
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(teamKey, teamKey);
				editor.commit();
			}
		}
		else {
			// Both branches notify the adapter so the list cleared above is redrawn even when
			// nothing was loaded.
			conversations.addAll(new ArrayList<ConversationList>());
			conversationAdapter.notifyDataSetChanged();
			// 用户首次进入到该组织
			if (preferences.contains("messageUserSid") && preferences.getString("messageUserSid", "").equals(MainApplication.loadUserInfo().getSid())) {
				// History is fetched only when the stored messageUserSid equals the current user
				// and the key is absent; the key is committed before the request, so it is
				// requested at most once per organization key even if it fails.
				if(!preferences.contains(teamKey)){
					// 组织信息
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(teamKey, teamKey);
					editor.commit();
					// 获取300条记录
					fetchHistoryMessages();
				}
			}
		}
	}

	/**
	 * 向左旋转动画
	 * @param paramContext
	 * @return
	 */
	public static Animation createRotateLeftAnimation(Context paramContext) {
		return AnimationUtils.loadAnimation(paramContext, R.anim.sat_main_rotate_left);
	}

	/**
	 * 向右旋转动画
	 * @param paramContext
	 * @return
	 */
	public static Animation createRotateRightAnimation(Context paramContext) {
		return AnimationUtils.loadAnimation(paramContext, R.anim.sat_main_rotate_right);
	}

	/**
	 * Click动画
	 * @param paramContext
	 * @return
	 */
	public static Animation createClickAnimation(Context paramContext) {
		return AnimationUtils.loadAnimation(paramContext, R.anim.sat_item_anim_click);
	}
	
	/**
	 * 创建卫星菜单展开动画
	 * @param paramContext
	 * @param paramInt1
	 * @param paramLong1
	 * @param paramInt2
	 * @param paramInt3
	 * @return
	 */
	public static Animation createSatelliteOutAnimation(Context paramContext, int paramInt1, long paramLong1, int paramInt2, int paramInt3) {
		// Fly-out: a fade-in plus a move from the layout position to (paramInt2, paramInt3) over
		// paramLong1 ms with an overshoot interpolator. The fade lasts 60 ms, or a quarter of
		// paramLong1 when that is under 60; with 200 ms it is 60 ms.
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		localAlphaAnimation.setDuration(paramLong1 < 60L ? paramLong1 / 4L : 60L);
		localAlphaAnimation.setStartOffset(0L);
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, paramInt2, 0.0F, paramInt3);
		localTranslateAnimation.setStartOffset(0L);
		localTranslateAnimation.setDuration(paramLong1);
		localTranslateAnimation.setInterpolator(paramContext, R.anim.sat_item_overshoot_interpolator);

		if (paramLong1 <= 150L) {
			long l3 = paramLong1 / 3L;
		}
		// false lets each child keep its own interpolator; fill-before with fill-after off shows
		// the start state while waiting and leaves the view at its layout position when done.
		AnimationSet localAnimationSet = new AnimationSet(false);
		localAnimationSet.setFillAfter(false);
		localAnimationSet.setFillBefore(true);
		localAnimationSet.setFillEnabled(true);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.addAnimation(localTranslateAnimation);

		// Staggers items by 30 ms per index; initViews passes 0, so every item starts together.
		localAnimationSet.setStartOffset(paramInt1 * 30);
		return localAnimationSet;
	}

	/**
	 * 创建卫星菜单收回动画
	 * @param paramContext
	 * @param paramInt1
	 * @param paramLong1
	 * @param paramInt2
	 * @param paramInt3
	 * @return
	 */
	public static Animation createSatelliteInAnimation(Context paramContext, int paramInt1, long paramLong1, int paramInt2, int paramInt3) {
		// Fly-back: a move from (paramInt2, paramInt3) to the layout position in a fixed 500 ms
		// with an anticipate interpolator. The fade-out lasts 10 ms, or paramLong1 / 10 when
		// paramLong1 is under 10, and starts at 500 minus that so it ends with the move; with 200
		// ms it runs from 490 to 500 ms.
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(paramInt2, 0.0F, paramInt3, 0.0F);
		localTranslateAnimation.setDuration(500L);
		localTranslateAnimation.setStartOffset(0L);
		localTranslateAnimation.setInterpolator(paramContext, R.anim.sat_item_anticipate_interpolator);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		long l2 = 10L;
		if (paramLong1 < 10L) {
			l2 = paramLong1 / 10L;
		}
		localAlphaAnimation.setDuration(l2);
		localAlphaAnimation.setStartOffset(0L + 500L - l2);
		AnimationSet localAnimationSet = new AnimationSet(false);
		localAnimationSet.setFillAfter(false);
		localAnimationSet.setFillBefore(true);
		localAnimationSet.setFillEnabled(true);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.addAnimation(localTranslateAnimation);

		localAnimationSet.setStartOffset(paramInt1 * 30);
		localAnimationSet.start();
		localAnimationSet.startNow();
		return localAnimationSet;
	}

	/**
	 * 展现用户头像信息
	 * @param item 对话列表
	 * @param anchor 当前view
	 */
	public void showHeadPopup(final ConversationList item, View anchor) {
		// The anchor's parent must be a RelativeLayout with at least two children; its second
		// child is hidden on every call, before any type check.
		final RelativeLayout layout = (RelativeLayout) anchor.getParent();
		layout.getChildAt(1).setVisibility(View.GONE);
		//关闭弹出框
		if ((headPopup != null) && (headPopup.isShowing()))
			headPopup.dismiss(); // 关闭
		//对话列表是个人或者是群组
		if ((item.getType() == 1) || (item.getType() == 2)) {
			// Only single-user (1) and group (2) conversations get a popup, and the single-user
			// conversation with receiver "1" gets none.
			if ((item.getType() == 1) && (item.getReceID().equals("1"))) { // 小助手头像不做弹出处理

			} else {
				LinearLayout head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_item_head_pop_window, null);
				ImageView tips = (ImageView) head.findViewById(R.id.item_head_call); // 获取拨打电话控件
				tips.setTag(item); // 设置Tag
				// The call button shows only for single users; its tag is the conversation, which
				// doItemLongClick reads for the item_head_call id.
				if (item.getType() == 1) { // 个人
					tips.setVisibility(View.VISIBLE);
				} else if (item.getType() == 2) { // 群组
					IMGroup temps = contactService.getGroup(item.getReceID());
					// A found group whose flag is 0 opens its chat screen directly; the popup
					// below is still built and shown after that.
					if(temps != null && temps.getIsPushMessage() == 0){ // 接收推送消息
						Intent intent = new Intent(activity, MsgChatActivity.class);
						intent.putExtra("receID", item.getReceID());
						intent.putExtra("receName", item.getReceName());
						intent.putExtra("conversationType", item.getType());
						if (item.getType() == 99) {
							// 群发消息
							try {
								// For type 99 the receiver id is Base64 JSON: a list of maps whose
								// type field picks an IMGroup, TeamContacts or UserInfo built from
								// cname and sid, with other types skipped. Any failure shows a
								// toast and returns before the chat or popup opens.
								String names2 = new String(Base64.decode(item.getReceID(), Base64.DEFAULT));
								MessageListTypeToken typeToken = new MessageListTypeToken(this);
								List<Map<String, Object>> list = JsonUtils.fromJson(names2, typeToken);
								List<Object> names = new ArrayList<Object>();
								for (Map<String, Object> map : list) {
									if ("group".equals(map.get("type"))) {
										IMGroup imGroup = new IMGroup();
										imGroup.setCname((String) map.get("cname"));
										imGroup.setSid((String) map.get("sid"));
										imGroup.setType((String) map.get("groupType"));
										names.add(imGroup);
									} else if ("teamContact".equals(map.get("type"))) {
										TeamContacts teamContacts = new TeamContacts();
										teamContacts.setCname((String) map.get("cname"));
										teamContacts.setSid((String) map.get("sid"));
										names.add(teamContacts);
									} else if ("userInfo".equals(map.get("type"))) {
										UserInfo userInfo = new UserInfo();
										userInfo.setCname((String) map.get("cname"));
										userInfo.setSid((String) map.get("sid"));
										names.add(userInfo);
									}
								}
								intent.putExtra("datalist", (Serializable) names);
								intent.putExtra("receName", "群发消息");
							} catch (Exception e) {
								AppUtils.showToast(this, "数据格式出错");
								return;
							}
						}
						startActivity(intent);
					}
				}

				// Measured like the long-press menu, then shown 60 dp from the left at the
				// anchor's top edge.
				head.measure(0,0);
				int[] location = new int[2];
				anchor.getLocationOnScreen(location);
				headPopup = new PopupWindow(head, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				//设置点击外部消失
				headPopup.setOutsideTouchable(true);
				//设置获取焦点
				headPopup.setFocusable(true);
				//一定要设置背景尺寸才能撑开PopupWindow,否则PopupWindow会收缩成原布局的大小。
				headPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
				//设置OnDismissListener监听器
				headPopup.setOnDismissListener(new PopupDismissListener(this));
				//设置当前显示的位置
				headPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, AppUtils.dipToPx(this 
						, 60f), location[1]);
			}
		}
	}

	/**
	 * 判断事件是否在该View之外
	 * @param paramView
	 * @param paramMotionEvent
	 * @return
	 */
	public boolean isOutsideView(View paramView, MotionEvent paramMotionEvent) {
		// Only RelativeLayout views are tested; null or any other view counts as inside.
		if ((paramView == null) || (!(paramView instanceof RelativeLayout))) {
			return false;
		}

		int[] arrayOfInt = new int[2];
		paramView.getLocationInWindow(arrayOfInt);
		int i = arrayOfInt[0];
		int j = arrayOfInt[1];
		int k = paramView.getHeight() + j;
		int m = paramView.getWidth() + i;

		// Edges count as outside. Example: a view at (0, 100) sized 200 × 50 is inside only for 0
		// < x < 200 and 100 < y < 150.
		return ((paramMotionEvent.getX() <= i) || (paramMotionEvent.getX() >= m) || (paramMotionEvent.getY() <= j) || (paramMotionEvent
					.getY() >= k));
	}

	private void fetchHistoryMessages() {
		// Posts empty parameters to the history endpoint with a progress message;
		// HistoryMessageCallback handles the reply.
		HttpUtils.request(this, "msg/Message!findHistory300Message.action", "正在获取历史消息", new com.loopj.android.http.RequestParams(), new HistoryMessageCallback(this));
	}

	/**
	 * 搜索框
	 */
	View.OnClickListener searchClickListener = new SearchClickListener(this);
	
	/**
	 * 关于我
	 */
	View.OnClickListener aboutMeClickListener = new AboutMeClickListener(this);
	
	/**
	 * 头部菜单单击事件
	 */
	public View.OnClickListener headClickListener = new SlidingPanelClickListener(this);
	
	/**
	 * 右边菜单点击事件
	 */
	View.OnClickListener rightTitleClickListener = new SecondaryPanelClickListener(this);
	
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// A null Intent is ignored; request and result codes are not checked, so any returned
		// result carrying data goes through this parsing.
		if (paramIntent == null)// 为空则不进行二维码扫描处理
			return;
		try {
			// 处理二维码扫描结果
			String resultCode = paramIntent.getStringExtra("result");
			// Any exception while decoding or splitting the text falls to the catch below and
			// shows the same unrecognised-code toast.
			resultCode = StringCodec.decompressFromBase64(resultCode);
			// 二维码内容不为空
			if (EmptyUtils.isNotBlank(resultCode)) {
				// 扫描名片,数据以逗号分隔,第一项为sid
				String sid = resultCode;
				// A card needs a comma after a non-empty first field, and split with limit -1
				// keeps trailing empty fields so the count is exact: "abc,1,2,3,4,5,6" and
				// "abc,,,,,," both give 7 fields and sid abc, while six or eight fields are
				// rejected.
				if (resultCode.indexOf(",") > 0) {
					String[] codeTemp = resultCode.split(",", -1);
					// 判断为扫名片
					if (codeTemp.length == 7) {
						sid = codeTemp[0];
						// 跳转到用户详细信息页面
						Intent Intent;
						Intent = new Intent(this, UserDetailActivity.class);
						Intent.putExtra("sid", sid);
						startActivity(Intent);
					} else {
						// 提示未识别二维码
						AppUtils.showToast(this.activity, "未识别的二维码");
					}
				} else {
					// 提示未识别二维码
					AppUtils.showToast(this.activity, "未识别的二维码");
				}
			} else {
				// 提示未识别二维码
				AppUtils.showToast(this.activity, "未识别的二维码");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 提示未识别二维码
			AppUtils.showToast(this.activity, "未识别的二维码");
		}
	}

	/**
	 * 展现下线通知
	 * @param intent
	 */
	void showOfflineDialog(Intent intent) {
		// The login button's listener receives the Intent that carried the session flag.
		DialogHelper.showTwoButtonDialog(this, "下线通知", "你的帐号已在另一台手机上登录，若非本人操作，请登录后修改密码", "退出", "重新登录", new DialogDismissClickListener(this), new LoginClickListener(this, intent));
	}
	
	/**
	 * 页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// onDestroy unregisters this receiver; its null check covers a failure before this
		// assignment.
		changeReceiver = new MainActivityReceiver(this);
		// 动作过滤器
		IntentFilter filter = new IntentFilter();
		// 应用自己发出的广播：只收持有本应用签名权限的发送者
		filter.addAction("com.quamefen.im.conversation.change");
		filter.addAction("com.quamefen.im.team.exit");
		filter.addAction("com.quamefen.syncdata.finish");
		filter.addAction("com.quamefen.exchange.team");
		filter.addAction("com.quamefen.im.offline");
		registerReceiver(changeReceiver, filter, ChangeReceiverHub.PERMISSION_BROADCAST, null);
		// This must be assigned before initViews, which looks up views and shows toasts
		// through it.
		activity = this;
		// 创建数据服务
		conversationService = new ChatMsgService(this);
		contactService = new ContactSyncManager(this);
		/* 创建会话列表 Start */
		initViews();
		// 页面获取消息
		if (getIntent().getBooleanExtra("session", false)) {
			// A session extra of true on the launching Intent shows the offline dialog over the
			// freshly built screen.
			showOfflineDialog(getIntent());
		}
	}

	/**
	 * 初始化页面视图
	 */
	private void initViews() {
		HeadTitleView head = (HeadTitleView) this.findViewById(R.id.title);
		head.setOnHeadClickListener(new TitleClickListener(this));
		
		mainLayout = (FrameLayout) findViewById(R.id.layout_main);
		hiddenLayout = (RelativeLayout) activity.findViewById(R.id.layout_hide);
		ImageView organizationButton = (ImageView) activity.findViewById(R.id.btnTitleRight);
		// The listener fields were built during field initialisation, before onCreate, so they are
		// ready to attach here.
		organizationButton.setOnClickListener(rightTitleClickListener);

		aboutMeButton = (ImageView) activity.findViewById(R.id.btnTitleAboutme);
		aboutMeUnreadIcon = (ImageView) activity.findViewById(R.id.imageview_aboutmeunread);
		aboutMeButton.setOnClickListener(aboutMeClickListener);

		ImageView searchButton = (ImageView) activity.findViewById(R.id.btnTitleSearch);
		searchButton.setOnClickListener(searchClickListener);
		/* 创建会话列表 Start */

		conversationAdapter = new ConversationListAdapter(this, conversations);
		// 会话列表
		conversationListView = (ListView) findViewById(R.id.lv_list);
		conversationListView.setAdapter(conversationAdapter);
		conversationListView.setOnItemClickListener(new ConversationItemClickListener(this));
		conversationListView.setOnItemLongClickListener(new ConversationLongClickListener(this));
		
		/* 卫星菜单 Start */
		blurLayout = (LinearLayout) findViewById(R.id.layout_blur); // 模糊背景层
		satelliteMain = (ImageView) findViewById(R.id.sat_main); // 卫星按钮
		satelliteBackground = (RelativeLayout) findViewById(R.id.sat_main_background); // 卫星按钮背景

		rotateLeftAnimation = createRotateLeftAnimation(this); // 向左旋转
		rotateRightAnimation = createRotateRightAnimation(this); // 向右旋转
		satelliteRadius = getResources().getDimensionPixelSize(R.dimen.space_130); // 半径
		// finalX stays 0 for every item, so items move only vertically, at a fixed 100 degrees and
		// a radius that grows per item.
		int finalY = calcOffsetY(satelliteAngle, satelliteRadius);
		int finalX = 0;
		// drawables, ids and contentdescription are parallel arrays indexed by finalTemp and must
		// keep the same length and order.
		int[] drawables = new int[] { R.drawable.selector_main_menu_call, R.drawable.selector_main_menu_message, R.drawable.selector_main_menu_calendar, R.drawable.selector_main_menu_people, R.drawable.selector_main_menu_sao };// 卫星图片
		int[][] ids = new int[][] {
				{ R.id.sat_item, R.id.clone_item }, // 卫星ID，背景ID
				{ R.id.sat_item1, R.id.clone_item1 }, // 卫星ID，背景ID
				{ R.id.sat_item2, R.id.clone_item2 }, // 卫星ID，背景ID
				{ R.id.sat_item3, R.id.clone_item3 }, // 卫星ID，背景ID
				{ R.id.sat_item4, R.id.clone_item4 } }; // 卫星ID，背景ID

		String[] contentdescription = new String[] { "拨打电话", "发起即时消息", "创建新的事项", "上传新的文档", "扫描名片" };
		int finalTemp = 0;
		for (int i : drawables) {
			// A fresh click animation per item, because each one gets its own
			// ClickAnimationListener bound to that item.
			Animation Animation = createClickAnimation(this); // 点击事情
			TextView item = (TextView) findViewById(ids[finalTemp][0]);
			TextView clone_item = (TextView) findViewById(ids[finalTemp][1]);
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) clone_item.getLayoutParams();
			// The clone view is placed at the item's final offset through margins; absolute values
			// are used because the offsets are negative.
			localLayoutParams.bottomMargin = Math.abs(finalY);
			localLayoutParams.leftMargin = Math.abs(finalX);
			clone_item.setLayoutParams(localLayoutParams);
			SatelliteMenuItem menuItem = new SatelliteMenuItem(finalTemp, i);
			Animation Animation1 = createSatelliteOutAnimation(this, 0, 200L, finalX, finalY);
			Animation Animation2 = createSatelliteInAnimation(this, 0, 200L, finalX, finalY);
			menuItem.setView(item);
			menuItem.setInAnimation(Animation2);
			menuItem.setOutAnimation(Animation1);
			menuItem.setCloneView(clone_item);
			menuItem.setClickAnimation(Animation);
			menuItem.setFinalX(finalX);
			menuItem.setFinalY(finalY);
			menuItem.setCloneViewText(contentdescription[finalTemp]);
			Drawable drawable = getResources().getDrawable(i);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			item.setCompoundDrawables(null, null, drawable, null);
			satelliteItems.add(menuItem);
			// Each item's out and in animations get listeners for its view, flagged false and
			// true, all sharing satelliteItems.
			Animation1.setAnimationListener(new SatelliteMenuAnimationListener(this, item, false, satelliteItems));
			Animation2.setAnimationListener(new SatelliteMenuAnimationListener(this, item, true, satelliteItems));
			Animation.setAnimationListener(new ClickAnimationListener(this, menuItem));
			// The tag holds the item index for SatelliteMenuClickListener.
			clone_item.setTag(finalTemp);
			clone_item.setOnClickListener(new SatelliteMenuClickListener(this)); // 设置背景OnClick
			// 重新计算下一个卫星的位置
			satelliteRadius += getResources().getDimensionPixelSize(R.dimen.space_130);
			finalY = calcOffsetY(satelliteAngle, satelliteRadius);
			finalTemp++;
		}
		// 设置主按钮背景监听
		satelliteBackground.setOnClickListener(new SatelliteMenuToggleListener(this));

		// 是否启用模糊背景
		if (blurTouchEnabled) {
			// The flag is read only here, so changing it after the views are built does not add or
			// remove this listener.
			blurLayout.setOnTouchListener(new MenuTouchListener(this));
		}
		/* 创建会话列表 End */
		initLeftMenu();
	}

	// 加载菜单项之间的分隔线
	private View loadDivider() {
		// A 0.5 dp wide line filling the parent's height, placed before every popup item but the
		// first.
		View view = new View(this);
		view.setBackgroundColor(getResources().getColor(R.color.main_pop_window_line));
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(AppUtils.dipToPx(this, 0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(localLayoutParams);
		return view;
	}

	/**
	 * 获取高亮信息
	 */
	final void initRightMenu() {
		// Requests highlight data with no progress text; HighlightCallback handles the reply. Runs
		// on every onResume.
		HttpUtils.request(this, "msg/Message!getHl.action", null, new com.loopj.android.http.RequestParams(), new HighlightCallback(this));
	}

	@Override
	public void onDestroy() {
		if (changeReceiver != null)
			unregisterReceiver(changeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		switch (paramInt) {
		case KeyEvent.KEYCODE_BACK:
			// Drawer state 8 on either menu makes Back close both menus instead of counting toward
			// exit.
			if ((leftMenu != null && leftMenu.getDrawerState() == 8) || rightMenu != null && rightMenu.getDrawerState() == 8) {
				if (leftMenu != null) {
					leftMenu.closeMenu();
				}
				if (rightMenu != null) {
					rightMenu.closeMenu();
				}
			} else {
				long temps = System.currentTimeMillis();
				// A press more than 2000 ms after the last counted one only shows the toast and
				// records its time; a second within 2000 ms opens the home screen and leaves this
				// activity running. Example: presses at 10000 and 11500 go home; at 10000 and
				// 12500 the second only shows the toast again.
				if (temps - lastBackPressTime > 2000) {
					lastBackPressTime = temps;
					AppUtils.showToast(activity, "再按一次退出程序");
					return true;
				}
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			break;
		}

		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 取消通知
		AppUtils.cancelNotification(this);
		/* 更新高亮 */
		initRightMenu();
		// The update check runs only when the stored APP_UPDATE_TIME differs from today's date
		// formatted with DATE_PATTERN; this class only reads that setting.
		String lastUpdateTime = AppSettings.getStringValue(this, "APP_UPDATE_TIME");
		if (!DateUtils.format2(new Date(), DateUtils.DATE_PATTERN).equals(lastUpdateTime)) {
			// 创建更新器
			updateChecker = new AppUpdater(this);
			updateChecker.checkVersion(new ServerCheckListener(this));
		}
	}
}
