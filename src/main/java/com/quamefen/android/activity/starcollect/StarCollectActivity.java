/*
 * Shows the signed-in user's starred messages in a list fetched from the server, and lets a
 * long-press open a popup menu whose actions depend on the message's content type: forward,
 * download, share and cancel star. The list, the adapter, the selected row, the anchor view and
 * the touch offset are package-visible fields, because the listeners, callbacks and handler built
 * here each receive this activity. loadData must run before initListView, since the adapter is
 * built on whatever list starCollects refers to at that moment. Results from the forward picker
 * and the details screen come back through onActivityResult or through flags checked in onRestart.
 */
package com.quamefen.android.activity.starcollect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.documentlibrary.DocumentShareActivity;
import com.quamefen.android.adapter2.StarCollectAdapter;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.widget.HeadTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 星标收藏记录
 * 
 */
public class StarCollectActivity extends SwipeBackActivity {
	private ListView listView;
	StarCollectAdapter adapter;
	List<StarCollect> starCollects;
	private UserInfoDao dbManager;
	StarCollectActivity activity;

	/**
	 * The popup's screen position is read from this view, so it must be set before showPopupMenu
	 * runs.
	 */
	View anchorView; // 锚点View
	/**
	 * Used only when the first row is selected; it is then added to the anchor's screen y.
	 */
	int touchY;
	PopupWindow popupWindow; // 气泡窗口
	/**
	 * Index into starCollects that every menu action (forward, delete, share, removal after
	 * details) reads.
	 */
	int selectedPosition;
	/**
	 * When true, onRestart reloads the list once and clears the flag.
	 */
	boolean needRefresh = false;
	Dialog progressDialog;

	private TextView forwardView; // 转发
	private TextView shareView; // 分享
	private TextView cancelStarView; // 取消星标
	private TextView downloadView; // 下载文件

	AdapterView.OnItemLongClickListener itemLongClickListener = new StarCollectItemLongClickListener(
			this);

	/**
	 * 列表点击监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new StarCollectItemClickListener(
			this);

	/**
	 * 异步处理类
	 */
	Handler handler = new StarCollectMessageHandler(this);

	/**
	 * 字符串的切割，返回切割完后的字符串数组
	 * 
	 * @param strSrc
	 *            源字符串
	 * @param delimiter
	 *            标记字符串
	 * @return 切割完后的字符串数组
	 */
	String[] splitString(String strSrc, String delimiter) {
		// Returns null, not an empty array, when either argument is blank.
		if (EmptyUtils.isBlank(strSrc) || EmptyUtils.isBlank(delimiter))
			return null;
		int position = -1;
		List<String> list = new ArrayList<String>();
		// Each pass cuts off one piece and keeps the rest; for "a,b,,c" with "," this yields "a",
		// "b", "" and then "c" from the remainder, so inner empty pieces are kept.
		while ((position = strSrc.indexOf(delimiter)) != -1) {
			list.add(strSrc.substring(0, position));
			strSrc = strSrc.substring(position + delimiter.length());
		}
		if (EmptyUtils.isNotBlank(strSrc)) {
			list.add(strSrc);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 加载列表
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.listview_starcollect);
		// The adapter keeps the list reference it is given here, so a later loadData that swaps
		// the list needs initListView to run again, as the reload paths do.
		adapter = new StarCollectAdapter(activity, starCollects, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		HeadTitleView headTitleView = (HeadTitleView) findViewById(R.id.starcollect_title);
		headTitleView.setOnHeadClickListener(new StarCollectTopBarListener(this));
	}

	private View createDivider() {
		// Builds a vertical separator half a dip wide and as tall as the menu row, placed after
		// each shown option except the last.
		View view = new View(this);
		view.setBackgroundColor(getResources().getColor(R.color.text_white));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.dipToPx(this, 0.5f),
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		return view;
	}

	private void loadData() {
		// Replaces the list with a new empty one before the request starts, so old entries are
		// dropped even if the request fails.
		starCollects = new ArrayList<StarCollect>();
		RequestParams params = new RequestParams();
		HttpUtils.request(activity, "msg/MessageStar!findMessageStar.action",
				"正在获取数据，请稍等...", params, new StarCollectLoadCallback(this));
	}

	protected void showPopupMenu(int msgType) {
		LinearLayout pwmView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.main_item_long_pop_window, null);

		forwardView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.main_item_long_pop_textview, null);
		// The ids are shared with the main list's popup layout; the tag carries the message type
		// for the click listeners.
		forwardView.setId(R.id.main_long_item_delete_conversation);
		forwardView.setTag(msgType);
		forwardView.setText("转发");
		// Forward is offered for types 1, 2 and 6, download only for type 2, and share for 5, 7
		// and 998; cancel star is always added last, so it needs no divider.
		if ((msgType == 1 || msgType == 2 || msgType == 6) == true) {
			pwmView.addView(forwardView);
			pwmView.addView(createDivider());
		}

		downloadView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.main_item_long_pop_textview, null);
		downloadView.setId(R.id.main_long_item_call);
		downloadView.setTag(msgType);
		downloadView.setText("下载到本机");
		if ((msgType == 2) == true) {
			pwmView.addView(downloadView);
			pwmView.addView(createDivider());
		}

		shareView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.main_item_long_pop_textview, null);
		shareView.setId(R.id.main_long_item_card);
		shareView.setTag(msgType);
		shareView.setText("分享");
		if ((msgType == 5 || msgType == 7 || msgType == 998) == true) {
			pwmView.addView(shareView);
			pwmView.addView(createDivider());
		}

		cancelStarView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.main_item_long_pop_textview, null);

		cancelStarView.setText("取消星标");
		cancelStarView.setId(R.id.main_long_item_help);
		cancelStarView.setTag(msgType);
		pwmView.addView(cancelStarView);

		pwmView.setGravity(Gravity.CENTER);
		// Measured while unattached so its width and height are known before the popup is shown
		// and can be used to centre it.
		pwmView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		int viewWidth = pwmView.getMeasuredWidth();
		int viewHeight = pwmView.getMeasuredHeight();

		final int location[] = new int[2];
		anchorView.getLocationOnScreen(location);
		popupWindow = new PopupWindow(pwmView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// A non-null background is what lets an outside touch close a PopupWindow on older
		// platform versions, so the transparent one keeps that behaviour.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		popupWindow.setOnDismissListener(new StarCollectPopupDismissListener(
				this));

		// Horizontally centred on the screen: a 1080px screen and a 400px menu give x = 340. The
		// first row puts the menu around the touch point with a down arrow; other rows centre it
		// on the anchor's top edge, so an anchor at y 600 with a 200px menu gives y 500.
		if (selectedPosition == 0) {
			pwmView.setBackgroundResource(R.drawable.bg_select_talk_content_convert);// 设置背景(下箭头)
			popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
					(AppUtils.getScreenWidth(this) - viewWidth) / 2,
					touchY - viewHeight / 2 + location[1]);
		} else {
			pwmView.setBackgroundResource(R.drawable.bg_select_talk_content);// 设置背景(上箭头)
			popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
					(AppUtils.getScreenWidth(this) - viewWidth) / 2, location[1]
							- viewHeight / 2);
		}
		if (forwardView != null)
			forwardView
					.setOnClickListener(new StarCollectFirstOptionClickListener(
							this));// 转发监听
		if (shareView != null)
			shareView
					.setOnClickListener(new StarCollectSecondOptionClickListener(
							this));// 分享监听
		if (downloadView != null)
			downloadView
					.setOnClickListener(new StarCollectDownloadClickListener(
							this));// 下载监听
		if (cancelStarView != null) {
			// Unlike the other options, the cancel listener also receives the type, so it can act
			// on it.
			cancelStarView
					.setOnClickListener(new StarCollectCancelClickListener(
							this, msgType));// 删除监听
		}
	}

	protected void forwardItem() {
		// The sender counts as "me" when the item's user-or-group sid, as a string, equals the
		// signed-in user's sid.
		boolean isMe = MainApplication.userInfo.getSid().equals(
				starCollects.get(selectedPosition).getUserOrGroupSid() + "");
		ChatMsgEntity entity = new ChatMsgEntity(starCollects
				.get(selectedPosition).getCname(), starCollects.get(
				selectedPosition).getCreatedDt(), starCollects.get(
				selectedPosition).getContent(), isMe);
		// Types 5 and 2 with content first start a file task for the entity. Type 2 launches no
		// picker below, so that task is its only path.
		if (EmptyUtils
				.isNotBlank(starCollects.get(selectedPosition).getContent())
				&& (starCollects.get(selectedPosition).getContentType()
						.equals(5) || starCollects.get(selectedPosition)
						.getContentType().equals(2))) {
			new StarCollectFileOpenTask(this, activity, "文件下载中，请稍等....", entity)
					.execute();
		}

		// Type 6 is forwarded as type "1"; other types keep their number as a string.
		if (starCollects.get(selectedPosition).getContentType().equals(6)) {
			entity.setType("1");
		} else {
			entity.setType(starCollects.get(selectedPosition).getContentType()
					+ "");
		}
		if (!starCollects.get(selectedPosition).getContentType().equals(2)) {

			Intent intent = new Intent(this, ChatCardMianActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ChatMsgEntity", entity);
			intent.putExtra("data", bundle);
			intent.putExtra("isDisplayTeamUser", true);
			intent.putExtra("isDisplayFirend", true);
			intent.putExtra("isDisplayGroup", true);
			intent.putExtra("isMutiCheck", false);
			intent.putExtra("isNearest", true);
			// Request code 567 is matched in onActivityResult, which builds and sends the
			// forwarded message.
			startActivityForResult(intent, 567);
		}
	}

	protected void deleteItem() {
		RequestParams params = new RequestParams();
		// Type 3 together with the item's sid tells the server which star to delete; the callback
		// handles the list update.
		params.put("entity.type", 3);
		params.put("entity.sid", starCollects.get(selectedPosition).getSid());
		HttpUtils.request(activity, "sys/Star!deleteStar.action", "", params,
				new StarCollectListDeleteCallback(this));
	}

	protected void shareItem() {
		StarCollect star = starCollects.get(selectedPosition);
		Intent intent = new Intent(activity, DocumentShareActivity.class);

		// Template type 1 holds a user card as JSON in the content; its sid is replaced with the
		// item's user-or-group sid before sharing. Any other template is shared as a document.
		if (star.getTemplateType() == 1) {
			UserCard user = JsonUtils.fromJson(star.getContent(),
					UserCard.class);
			user.setSid(star.getUserOrGroupSid() + "");
			intent.putExtra("userInfo", user);
			intent.putExtra("isUserInfo", true);
		} else {
			intent.putExtra("targetGroupSid", (star.getUserOrGroupSid() + ""));
			intent.putExtra("docSid", (star.getDocSid() + ""));
			intent.putExtra("isShare", true);
		}
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 reloads the whole list only when the returned isStar is false.
		if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			boolean isStar = bundle.getBoolean("isStar");
			if (!isStar) {
				loadData();
				initListView();
			}
		} else if (requestCode == 567 && resultCode == RESULT_OK
				&& data != null) {
			// Stays 0 if the picked target is neither a user nor a group, and is sent that way.
			int conversationType = 0;
			Serializable object = data.getSerializableExtra("userData");
			Bundle data1 = data.getBundleExtra("data");
			// The picker returns the same bundle it was given, so the text, type and file fields
			// come from the entity built in forwardItem.
			ChatMsgEntity entitys = (ChatMsgEntity) data1
					.getSerializable("ChatMsgEntity");
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.setSendUserId(MainApplication.loadUserInfo().getSid());
			entity.setSendUserName(MainApplication.loadUserInfo().getCname());
			entity.setDate(DateUtils.format2(new Date(),
					DateUtils.DATE_TIME_PATTERN));
			entity.setText(entitys.getText());
			entity.setType(entitys.getType());
			entity.setFileAlias(entitys.getFileAlias());
			entity.setFileName(entitys.getFileName());
			entity.setIsRead(0);
			if (object instanceof UserInfo) {
				entity.setRecId(((UserInfo) object).getSid());
				entity.setRecName(((UserInfo) object).getCname());
				conversationType = 1;
			} else if (object instanceof IMGroup) {
				entity.setTeamId(((IMGroup) object).getSid());
				entity.setTeamName(((IMGroup) object).getCname());

				entity.setRecId(((IMGroup) object).getSid());
				entity.setRecName(((IMGroup) object).getCname());
				conversationType = 2;
				// Only groups of type 1 also carry their organisation sid on the message.
				if (Integer.valueOf(((IMGroup) object).getType()) == 1) {
					entity.setSysOrganizationSid(((IMGroup) object)
							.getOrganizationSid());
				}
			}
			// Each forwarded message gets a fresh UUID.
			entity.setUuid(UuidGenerator.randomUuid());
			entity.setConversationType(conversationType + "");
			Intent intent = new Intent(this, MsgChatActivity.class);
			intent.putExtra("IsForward", "1");
			intent.putExtra("IsType", entity.getType());
			intent.putExtra("content", entity.getText());
			intent.putExtra("receName", entity.getRecName());
			intent.putExtra("receID", entity.getRecId());
			intent.putExtra("conversationType", conversationType);
			startActivity(intent);
			// The list closes after the chat opens, so back does not return here.
			finish();
		} else if (requestCode == 233 && resultCode == RESULT_OK
				&& data != null) {
			// Defaults to true, so a missing extra keeps the row; false removes only the selected
			// row locally, with no server reload.
			boolean starStatus = data.getBooleanExtra("starStatus", true);
			if (!starStatus) {
				starCollects.remove(selectedPosition);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_starcollect_main);
		dbManager = new UserInfoDao(this);
		// Must be set before loadData and initListView, which pass this field to the request and
		// the adapter.
		activity = this;
		loadData();
		initListView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The two checks are independent; if both flags are set, the list is loaded twice in a
		// row.
		if (needRefresh) {
			loadData();
			initListView();
			needRefresh = false;
		}
		if (StarCollectDetailsActivity.isDeleted) {
			loadData();
			initListView();
			// The details screen's static flag is reset here once it has been acted on.
			StarCollectDetailsActivity.isDeleted = false;
		}
	}

}
