/*
 * Builds the main screen's two sliding drawers and fills them. onCreate registers a
 * permission-guarded receiver, then sets up the left drawer, whose content comes from
 * MainApplication.leftMenu, and the right drawer, whose entries only get click listeners. When
 * that data is absent, loadLeftMenu asks the server for the contact list once, guarded by
 * contactsRequested. bindLeftMenu rebuilds the header and four short sections of at most two rows
 * each, tagging rows with their models for the listener classes. The change-team dialog and the
 * scaling transforms reuse the drawers and the organizations list held here.
 */
package com.quamefen.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.adapter.ChangeTeamAdapter;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

@SuppressLint("InflateParams")
public class MainMenuActivity extends BaseActivity {
	public MenuDrawer leftMenu;
	public MenuDrawer rightMenu;
	// 头像
	private ImageView shopImage;
	Dialog changeTeamDialog;
	ChangeTeamAdapter teamAdapter;
	/**
	 * Collects star rows shown with the offline icon and every contact row; the shown code only
	 * appends to it.
	 */
	List<View> statusViews = new ArrayList<View>();
	/**
	 * When true, loadLeftMenu skips binding and falls through to the contact request check.
	 */
	boolean menuDataLoaded = false;
    /**
     * Set just before the contact list request, so the request goes out at most once while it
     * stays true.
     */
    boolean contactsRequested = false;

	/**
	 * Fills the header inside the given drawer view from MainApplication.userInfo and the stored
	 * sign, wires the change-team button and loads the avatar; bindLeftMenu calls it on every
	 * rebind.
	 */
	void bindHeader(View view) {
		TextView userNameView = (TextView) view.findViewById(R.id.tvTitle);
		// The short name wins; a blank one falls back to the full cname.
		String userName= MainApplication.userInfo.getShortCname();
		if (EmptyUtils.isNotBlank(userName)) {
			userNameView.setText(userName);
		} else {
			userNameView.setText(MainApplication.userInfo.getCname());
		}
		TextView positionView = (TextView) view.findViewById(R.id.tvState);
		positionView.setText(MainApplication.userInfo
				.getCurrentOrganization().getCname());


		TextView signText = (TextView) view.findViewById(R.id.textview_sign);
		String sign = MainApplication.loadUserInfo().getSign();

		TextPaint TP = new TextPaint();
		TP.setTextSize(signText.getTextSize());
		// A null sign measures as 0 wide, so the truncation below is skipped and the placeholder
		// is shown instead.
		int sign_text_width = sign == null ? 0 : (int) TP.measureText(sign);

		// Truncates only once the view has been measured and the text is wider than it. Example: a
		// 10-character sign 200 px wide gives 20 px per character; in a 150 px view len is 150/20
		// - 1 = 6, so the first 6 characters plus "..." are shown.
		if(signText.getMeasuredWidth()>0&&signText.getMeasuredWidth()<sign_text_width){
			int i = sign_text_width / sign.length();
			int len = (signText.getMeasuredWidth() / i) - 1;
			String text = sign.substring(0, len);
			sign=text+"...";
		}

		// The sign is wrapped in quotes; a blank sign shows a fixed prompt, also quoted.
		if (EmptyUtils.isNotBlank(sign)) {
			signText.setText("\"" + sign + "\"");
		} else {
			signText.setText("\"" + "您不想说点什么吗？" + "\"");
		}

		//更换团队
		ImageView image_changeteam = (ImageView) findViewById(R.id.image_change);
		// This button is looked up in the activity's view tree, not in the passed view.
		image_changeteam.setOnClickListener(new ActionClickListener(this));

		shopImage = (ImageView) view.findViewById(R.id.ivShopImage);

		// shopImage is assigned first because loadShopImage reads that field; the avatar loads
		// only when stored user info exists.
		if (MainApplication.loadUserInfo() != null) {
			loadShopImage();
		}
	}

	/**
	 * Rebinds the left drawer view: the header always, then, only when MainApplication.leftMenu
	 * exists, the star, group, contact and affair sections plus the section title listeners. Each
	 * section clears its layout first, so repeated calls replace rows instead of stacking them.
	 */
	@SuppressLint("CutPasteId")
	void bindLeftMenu(View leftView) {
		bindHeader(leftView);
		if (MainApplication.leftMenu != null) {
			// 人脉星标
			LinearLayout star_layout = (LinearLayout) leftView
					.findViewById(R.id.layout_star);
			star_layout.removeAllViews();
			if (EmptyUtils.isNotNull(MainApplication.leftMenu.getStarData())
					&& EmptyUtils.isCollectionNotEmpty(MainApplication.leftMenu
							.getStarData().getList())) {
				List<UserInfo> userInfos = MainApplication.leftMenu.getStarData()
						.getList();
				int showNum = 0;
				for (UserInfo userInfo : userInfos) {
					TextView starView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.left_menu_star_item, null);
					// Non-managers lose every compound drawable here; managers get an online icon
					// on the right when sid is "1", otherwise the offline one.
					if (userInfo.getIsManager() != 1) {
						starView.setCompoundDrawables(null, null, null, null);
					} else {
						Drawable statusDrawable = getResources().getDrawable(
								userInfo.getSid().equals("1") ? R.drawable.online
										: R.drawable.offline);
						statusDrawable.setBounds(0, 0,
								statusDrawable.getMinimumWidth(),
								statusDrawable.getMinimumHeight());
						// setCompoundDrawables sets all four sides, so the isManager branch below
						// carries this status icon over on the right side.
						starView.setCompoundDrawables(null, null, statusDrawable,
								null);
						// Only offline manager rows go into statusViews.
						if (!userInfo.getSid().equals("1")) {
							statusViews.add(starView);
						}
					}

					starView.setText(userInfo.getCname());
					// 专属客服
					if (userInfo.getIsManager() == 1) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.at);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						starView.setCompoundDrawablePadding(10);
						starView.setCompoundDrawables(drawable, null,
								starView.getCompoundDrawables()[2], null);
					} else if (userInfo.getIsManager() == 2) {
						Drawable drawable2 = getResources().getDrawable(
								R.drawable.jinghao);
						drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
								drawable2.getMinimumHeight());
						starView.setCompoundDrawablePadding(10);
						starView.setCompoundDrawables(drawable2, null, null, null);
					} else {
						Drawable drawable3 = getResources().getDrawable(
								R.drawable.mihao);
						drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
								drawable3.getMinimumHeight());
						starView.setCompoundDrawablePadding(10);
						starView.setCompoundDrawables(drawable3, null, null, null);
					}
					// Anti-aliasing is switched on this row's own paint, so it affects only this
					// row's text.
					TextPaint paint = starView.getPaint();
					paint.setAntiAlias(true);
					starView.setTag(userInfo);
					starView.setOnClickListener(new UserChatClickListener(this));
					star_layout.addView(starView);
					showNum++;
					// showNum counts added rows and the loop exits after the second, so at most
					// two stars appear however long the list is; the group, contact and affair
					// loops below use the same cap.
					if (showNum >= 2) {
						break;
					}
				}
			}
			// 群聊显示
			LinearLayout group_layout = (LinearLayout) leftView.findViewById(R.id.layout_group);
			group_layout.removeAllViews();
			if (EmptyUtils.isNotNull(MainApplication.leftMenu.getGroupData())
					&& EmptyUtils.isCollectionNotEmpty(MainApplication.leftMenu
							.getGroupData().getList())) {
				List<IMGroup> IMGroups = MainApplication.leftMenu.getGroupData()
						.getList();

				int showNum = 0;
				for (IMGroup IMGroup : IMGroups) {
					TextView groupView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.left_menu_star_item, null);

					groupView.setCompoundDrawables(null, null, null, null);
					// Type "2" groups get the mihao icon, any other type jinghao; getType() must
					// be non-null since equals is called on it.
					if (IMGroup.getType().equals("2")) {
						groupView.setText(IMGroup.getCname());
						Drawable drawable3 = getResources().getDrawable(
								R.drawable.mihao);
						drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
								drawable3.getMinimumHeight());
						groupView.setCompoundDrawablePadding(10);
						groupView.setCompoundDrawables(drawable3, null, null, null);
					} else {
						groupView.setText(IMGroup.getCname());
						Drawable drawable2 = getResources().getDrawable(
								R.drawable.jinghao);
						drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
								drawable2.getMinimumHeight());
						groupView.setCompoundDrawablePadding(10);
						groupView.setCompoundDrawables(drawable2, null, null, null);
					}
					TextPaint paint = groupView.getPaint();
					paint.setAntiAlias(true);
					groupView.setTag(IMGroup);
					groupView.setOnClickListener(new GroupChatClickListener(this));
					group_layout.addView(groupView);
					showNum++;
					if (showNum >= 2) {
						break;
					}
				}
			}
			// 联系人显示
			LinearLayout contact_layout = (LinearLayout) leftView
					.findViewById(R.id.layout_contact);
			contact_layout.removeAllViews();
			if (EmptyUtils.isNotNull(MainApplication.leftMenu.getContactData())
					&& EmptyUtils.isCollectionNotEmpty(MainApplication.leftMenu
							.getContactData().getList())) {
				List<UserInfo> IMContacts = MainApplication.leftMenu
						.getContactData().getList();
				int showNum = 0;
				for (UserInfo IMContact : IMContacts) {
					TextView contactView = (TextView) LayoutInflater.from(this)
							.inflate(R.layout.left_menu_star_item, null);
					// The at icon is only applied together with the offline icon, for non-manager
					// contacts.
					Drawable drawable = getResources()
							.getDrawable(R.drawable.at);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					contactView.setCompoundDrawablePadding(10);
					// Manager contacts get no compound drawables set here, so they keep whatever
					// the inflated layout defines.
					if (IMContact.getIsManager() != 1) {
						Drawable statusDrawable = getResources().getDrawable(
								R.drawable.offline);
						statusDrawable.setBounds(0, 0,
								statusDrawable.getMinimumWidth(),
								statusDrawable.getMinimumHeight());
						contactView.setCompoundDrawables(drawable, null,
								statusDrawable, null);
					}
					// Unlike stars, every contact row goes into statusViews, whatever its manager
					// value.
					statusViews.add(contactView);
					contactView.setText(IMContact.getCname());
					TextPaint paint = contactView.getPaint();
					paint.setAntiAlias(true);
					contactView.setTag(IMContact);
					contactView.setOnClickListener(new ContactChatClickListener(
							this));
					contact_layout.addView(contactView);
					showNum++;
					if (showNum >= 2) {
						break;
					}
				}
			}

			TextView taskTextView = (TextView) leftView
					.findViewById(R.id.left_task_textview);
			// Reset to the plain title first, so a later bind with an empty affair list drops a
			// stale count.
			taskTextView.setText("事项列表");
			// 事项列表显示
			LinearLayout doing_affair_layout = (LinearLayout) leftView
					.findViewById(R.id.layout_task);
			doing_affair_layout.removeAllViews();
			if (EmptyUtils.isNotNull(MainApplication.leftMenu.getWorkMap())
					&& EmptyUtils.isCollectionNotEmpty(MainApplication.leftMenu
							.getWorkMap().getList())) {
				// The count comes from getSize(), not from the rows drawn: a size of 5 reads (5)
				// while only two rows appear.
				taskTextView.setText("事项列表("
						+ MainApplication.leftMenu.getWorkMap().getSize() + ")");
				List<DoingAffairModel> doingAffairs = MainApplication.leftMenu
						.getWorkMap().getList();
				int showNum = 0;
				for (DoingAffairModel doingAffair : doingAffairs) {
					LinearLayout affair_layout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.left_menu_work_item,
									null);
					((TextView) affair_layout.findViewById(R.id.item_title))
							.setText(doingAffair.getTitle());
					((TextView) affair_layout.findViewById(R.id.item_createby))
							.setText(doingAffair.getCreatedCname());
					ImageView imageView = (ImageView) affair_layout
							.findViewById(R.id.item_remind);

					// The bell shows when either a remind string or a remind date is present;
					// INVISIBLE rather than GONE keeps the icon's space in the row.
					if (EmptyUtils.isNotBlank(doingAffair.getRemindDateString())
							|| EmptyUtils
									.isNotNull(doingAffair.getRemindDate())) {
						imageView.setVisibility(View.VISIBLE);
					} else {
						imageView.setVisibility(View.INVISIBLE);
					}
					// The row is tagged with its model, which DoingAffairItemClickListener casts
					// back in onClick.
					affair_layout.setClickable(true);
					affair_layout.setTag(doingAffair);
					affair_layout
							.setOnClickListener(new DoingAffairItemClickListener(
									this));
					doing_affair_layout.addView(affair_layout);
					showNum++;
					if (showNum >= 2) {
						break;
					}
				}
			}

			// 个人信息
			RelativeLayout personLayout = (RelativeLayout) leftView
					.findViewById(R.id.relativeid);
			// These title listeners are replaced with new instances on every rebind.
			personLayout.setOnClickListener(new PersonalInfoClickListener(this));
			// 联系人
			TextView pz = (TextView) leftView.findViewById(R.id.pz);
			pz.setOnClickListener(new ContactsGroupClickListener(this));
			// 星标人
			View star = leftView
					.findViewById(R.id.left_star_textview);
			star.setOnClickListener(new StarCollectClickListener(this));
			// 朋友圈
			View cricle = leftView
					.findViewById(R.id.left_friend_textview);
			cricle.setOnClickListener(new ContactsFriendClickListener(this));
			// 事务列表
			View task = leftView
					.findViewById(R.id.left_task_textview);
			task.setOnClickListener(new DoingAffairClickListener(this));
		}
	}

	/**
	 * Attaches a click listener to each right-drawer entry; no data is bound, and initRightMenu
	 * calls it once.
	 */
	private void bindRightMenu(View rightView) {
		LinearLayout wBook = (LinearLayout) rightView.findViewById(R.id.wdk);
		wBook.setOnClickListener(new DocumentLibraryClickListener(this));

		// 进入事务界面
		((LinearLayout) rightView
				.findViewById(R.id.linearLayout_doing_affair))
				.setOnClickListener(new RightMenuDoingAffairClickListener(this));
		((LinearLayout) rightView
				.findViewById(R.id.linearLayout_mark_favorites))
				.setOnClickListener(new RightMenuStarCollectClickListener(this));
		((LinearLayout) rightView.findViewById(R.id.txl))
				.setOnClickListener(new ContactsClickListener(this));
		((LinearLayout) rightView.findViewById(R.id.main_right_setting))
				.setOnClickListener(new SettingClickListener(this));
	}

	/**
	 * Messages to this handler change rightMenu's touch mode, so they rely on initRightMenu having
	 * run.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DrawerTouchHandler(this);

	/**
	 * Attaches the left overlay drawer at four fifths of the screen width, e.g. 864 px on a 1080
	 * px display. loadLeftMenu runs last because it binds leftMenu.getMenuView(), which is the
	 * inflated view only after setMenuView.
	 */
	private void initLeftMenu() {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);

		View leftView = LayoutInflater.from(this).inflate(
				R.layout.activity_main_dialog_left, null);
		leftMenu = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY,
				Position.LEFT, 1);
		leftMenu.setDropShadow(R.drawable.line);
		leftMenu.setDropShadowSize(1);
		leftMenu.setMenuSize(displaysMetrics.widthPixels * 4 / 5);
		leftMenu.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		leftMenu.setTouchMode(2);
		leftMenu.setMenuView(leftView);
		leftMenu.setOnDrawerStateChangeListener(new MenuDrawerListener(this));
		loadLeftMenu();
	}

	/**
	 * Builds a fresh dialog on every call and starts the team lookup through TeamApi with a
	 * callback holding the dialog's empty-state text and list. The adapter is built over the
	 * organizations field after the lookup starts, and notifyDataSetChanged redraws it with
	 * whatever that list holds at that moment.
	 */
	void showChangeTeamDialog() {
		changeTeamDialog = new Dialog(MainMenuActivity.this, R.style.Rounddialog);
		changeTeamDialog.setCanceledOnTouchOutside(true);
		changeTeamDialog.setContentView(R.layout.activity_main_changeteam);
		ListView listView = (ListView) changeTeamDialog
				.findViewById(R.id.listview_main_change);
		TextView openTeam = (TextView) changeTeamDialog
				.findViewById(R.id.text_creatteam);
		TextView textView = (TextView) changeTeamDialog
				.findViewById(R.id.textview_noteam);
		changeTeamDialog.show();
		// 开通新团队
		openTeam.setOnClickListener(new CreateTeamClickListener(this));
		// 获取团队情况
		new TeamApi().checkAccount(MainMenuActivity.this,
				"团队数据获取中，请稍等......", new OrganizationLoadCallback(this,
						textView, listView));

		teamAdapter = new ChangeTeamAdapter(this, organizations);
		listView.setAdapter(teamAdapter);
		teamAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new OrganizationItemClickListener(this));
	}

	/**
	 * Backs the change-team adapter; as an instance field it is set at construction, so its place
	 * after the method does not matter.
	 */
	List<Organization> organizations = new ArrayList<Organization>();

	/**
	 * Binds from cached data when present and not marked loaded; otherwise sends the contact list
	 * request, only once. Trace: a first call with no data sets contactsRequested and requests; a
	 * second call while data is still missing does nothing. Data present with menuDataLoaded true
	 * also reaches the request branch.
	 */
	void loadLeftMenu() {
		if (MainApplication.leftMenu != null && !menuDataLoaded) {
			bindLeftMenu(leftMenu.getMenuView());
		} else if (!contactsRequested) {
            contactsRequested = true;
			// 获取联系人
			HttpUtils.request(this, "sys/User!findUserContactList.action", null,
					new com.loopj.android.http.RequestParams(), new LeftMenuResponseHandler(this));
		}
	}

	/**
	 * Same setup as the left drawer but two thirds wide, e.g. 720 px of 1080; binding before
	 * attaching touches only the inflated view.
	 */
	private void initRightMenu() {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);

		View rightView = LayoutInflater.from(this).inflate(
				R.layout.activity_main_dialog_right, null);
		bindRightMenu(rightView);
		rightMenu = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY,
				Position.RIGHT, 1);
		rightMenu.setDropShadow(R.drawable.line);
		rightMenu.setDropShadowSize(1);
		rightMenu.setMenuSize(displaysMetrics.widthPixels * 2 / 3);
		rightMenu.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		rightMenu.setTouchMode(2);
		rightMenu.setMenuView(rightView);
		rightMenu.setOnDrawerStateChangeListener(new MenuOffsetListener(this));
	}

	/**
	 * 左菜单内容区变换处理
	 */
	public void applyLeftMenuTransform(float percent) {
		View content = leftMenu.getContentContainer();
		// The X pivot lies one width past the right edge, so scaling also shifts content right.
		// Example: width 1000 and percent 0.9 put the left edge at 2000 - 2000*0.9 = 200 and the
		// right edge at 2000 - 1000*0.9 = 1100; both axes scale about the vertical middle.
		com.nineoldandroids.view.ViewHelper.setPivotX(content, content.getWidth() * 2);
		com.nineoldandroids.view.ViewHelper.setPivotY(content, content.getHeight() / 2);

		com.nineoldandroids.view.ViewHelper.setScaleX(content, percent);
		com.nineoldandroids.view.ViewHelper.setScaleY(content, percent);
	}

	/**
	 * 右菜单内容区变换处理
	 */
	public void applyRightMenuTransform(float percent) {
		View content = rightMenu.getContentContainer();
		// A pivot at the left edge keeps that edge fixed: width 1000 and percent 0.9 give a span
		// of 0 to 900.
		com.nineoldandroids.view.ViewHelper.setPivotX(content, 0.f);
		com.nineoldandroids.view.ViewHelper.setPivotY(content, content.getHeight() / 2);

		com.nineoldandroids.view.ViewHelper.setScaleX(content, percent);
		com.nineoldandroids.view.ViewHelper.setScaleY(content, percent);
	}

	/*
	 * 加载头像
	 */
	public void loadShopImage() {
		AppUtils.loadSelfHead(shopImage);
	}

	/**
	 * Kept so onDestroy can unregister the same instance.
	 */
	private StatusChangeReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new StatusChangeReceiver(this);
		// Three actions are watched; the permission argument limits delivery to senders holding
		// ChangeReceiverHub.PERMISSION_BROADCAST.
		IntentFilter filter = new IntentFilter("com.quamefen.im.online");
		filter.addAction("com.quamefen.userinfo.change");
		filter.addAction("com.quamefen.im.leftmenu.update");
		registerReceiver(receiver, filter, ChangeReceiverHub.PERMISSION_BROADCAST, null);

		initLeftMenu();
		initRightMenu();
	}

	@Override
	protected void onDestroy() {
		// The null check covers a destroy reached without the receiver having been created.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
