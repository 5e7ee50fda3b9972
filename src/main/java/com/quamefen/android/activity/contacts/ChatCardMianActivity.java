/*
 * Lets the user pick team contacts, friends and groups from tabs in a pager, or from a "nearest"
 * list, and collects the picks in selectedItems. onCreate reads intent extras that decide which
 * tabs exist, whether several picks are allowed and what confirming does; only then does initViews
 * build the fragment list and tab bar from those flags. addSelected, removeSelected and isSelected
 * all match entries by type plus sid, and in multi-select mode redraw up to four chips plus the
 * popup grid. confirmSelection either opens MsgChatActivity (flag 1) or returns the picks as the
 * activity result.
 */
package com.quamefen.android.activity.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.ContactSelectAdapter;
import com.quamefen.android.adapter.select.GridAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.views.TabStripView;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.MyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatCardMianActivity extends SwipeBackActivity implements View.OnClickListener {
	private ContactSyncManager syncManager;
	/**
	 * Set false in onCreate and back to true in onBackPressed; static, so it holds one value for
	 * every instance.
	 */
	public static boolean isActive = true;
	/**
	 * Filled from intent extras in onCreate and left false when an extra is absent; they decide
	 * which fragments exist and hence each tab's pager index.
	 */
	public boolean isDisplayTeamUser, isDisplayGroup, isDisplayFriend, isMultiCheck;
	private ImageButton handButton, popupHandButton;
	private LinearLayout topLayout, singleLayout, groupLayout, teamUserLayout, addFriendsLayout;
	private ListView nearestListView;
	private MyViewPager viewPager;
	private Bundle dataBundle;
	/**
	 * Static views reassigned by every initViews call, so they point at the most recently created
	 * instance's layout.
	 */
	static LinearLayout selectLayout, selectAddLayout, testLayout;
	/**
	 * From the "flag" extra; 1 makes confirmSelection start MsgChatActivity, any other value
	 * returns the picks via setResult.
	 */
	private int flag;
	private View teamContactsView, groupView, friendView, popupView;
	private TextView teamContactsSelect, groupSelect, friendSelect;
	/**
	 * Created only in multi-select mode; removeSelected dismisses it once the last pick is gone.
	 */
	static PopupWindow popupWindow;
	private GroupsFragment groupsFragment = null;
	private FriendsFragment friendsFragment = null;
	private TeamContactsFragment teamContactsFragment;
	private GridView popupGrid;
	/**
	 * Gates only the pager part of refreshAdapters; the nearest list is refreshed regardless.
	 */
	private boolean needsRefresh = false;
	GridAdapter gridAdapter;
	TabStripView tabStrip;
	List<BaseFragment> fragments;
	static Button sureButton;
	ChatCardMianActivity context;
	HeadTitleView titleView;
	TextView headTitle;
	ContactSelectAdapter nearestAdapter;
	/**
	 * Mixes UserInfo, IMGroup and TeamContacts entries, newest first because addSelected inserts
	 * at index 0; the popup GridAdapter is built on this same list.
	 */
	public List<Object> selectedItems = new ArrayList<>();
	List<Object> nearestItems = new ArrayList<>();
	/**
	 * Stays null until loadFriends runs; addSelectedView loops over it, so it must be set before
	 * any chip is drawn.
	 */
	public List<UserInfo> friendUsers = null;
	boolean isNearest;
	public View.OnClickListener clickListener = new ItemToggleClickListener(this);

	/**
	 * 取得好友退
	 */
	private void loadFriends() {
		// Reads the cached friends of the current user in the current organization; when that
		// yields nothing, friendUsers stays empty here and the server reply goes to
		// UserListCallback.
		syncManager = new ContactSyncManager(this);
		friendUsers = new ArrayList<UserInfo>();
		List<UserInfo> users = syncManager.getFriends(MainApplication.loadUserInfo().getCurrentOrganization().getSid(), MainApplication.loadUserInfo().getSid());
		if (EmptyUtils.isCollectionNotEmpty(users)) {
			friendUsers.addAll(users);
		} else {
			// 取得好友列表
			HttpUtils.request(context, "sys/User!findUserFriends.action", null, null, new UserListCallback(this));
		}
	}

	/**
	 * 圈定人物添加
	 * 
	 */
	private void addSelectedView(int i) {
		// Only indices 0 to 3 get a chip; callers loop over every pick, so with six picks the four
		// newest are shown.
		if (i < 4) { // 最多显示4个
			Object object = selectedItems.get(i);
			View popview = LayoutInflater.from(context).inflate(R.layout.select_contact_girdview_item, null);
			ImageView imNamePopwindow = (ImageView) popview.findViewById(R.id.imageview_girdview_itemicon);
			LinearLayout ll_del = (LinearLayout) popview.findViewById(R.id.layout_del);
			// Each entry type gets its own remove listener and icon; the entry itself is stored as
			// the delete view's tag for that listener.
			if (object instanceof IMGroup) {
				TextView tvNamePopwindow = (TextView) popview.findViewById(R.id.textview_girdview_itemname);
				tvNamePopwindow.setText(((IMGroup) object).getCname());
				// 实现删除功能
				ll_del.setTag(object);
				ll_del.setOnClickListener(new ItemRemoveClickListener(this));
				imNamePopwindow.setImageResource(R.drawable.icon_main_group);
			} else if (object instanceof TeamContacts) {
				TextView tvNamePopwindow = (TextView) popview.findViewById(R.id.textview_girdview_itemname);
				tvNamePopwindow.setText(((TeamContacts) object).getCname());
				// 实现删除功能
				ll_del.setTag(object);
				ll_del.setOnClickListener(new ItemDeleteClickListener(this));
				AppUtils.loadUserPhoto(((TeamContacts) object).getSid(), imNamePopwindow, ((TeamContacts) object).getApp());
			} else if (object instanceof UserInfo) {
				TextView tvNamePopwindow = (TextView) popview.findViewById(R.id.textview_girdview_itemname);
				// Sets type 1 on a picked user whose sid matches any friend.
				for (int j = 0; j < friendUsers.size(); j++) {
					if (((UserInfo) object).getSid().equals(friendUsers.get(j).getSid())) {
						((UserInfo) object).setType(1);
					}
				}
				// The short name is used only while the pager shows item 2 and the short name is
				// not blank; otherwise the full name.
				if (EmptyUtils.isNotBlank(((UserInfo) object).getShortCname()) && viewPager.getCurrentItem() == 2) {
					tvNamePopwindow.setText(((UserInfo) object).getShortCname());
				} else {
					tvNamePopwindow.setText(((UserInfo) object).getCname());
				}
				// 实现删除功能
				ll_del.setTag(object);
				ll_del.setOnClickListener(new ItemActionClickListener(this));
				AppUtils.loadUserPhoto(((UserInfo) object).getSid(), imNamePopwindow, ((UserInfo) object).getApp());
			}
			selectLayout.addView(popview);
		}
	}

	/**
	 * 初始化列表
	 */
	private void initNearestList() {
		nearestAdapter = new ContactSelectAdapter(context, nearestItems);
		nearestListView = (ListView) findViewById(R.id.nearest_listview);
		nearestListView.setAdapter(nearestAdapter);
		nearestListView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	private void initViews() {
		teamContactsSelect = (TextView) findViewById(R.id.textview_team_contacts_select);
		teamContactsSelect.setOnClickListener(this);

		groupSelect = (TextView) findViewById(R.id.textview_group_select);
		groupSelect.setOnClickListener(this);

		friendSelect = (TextView) findViewById(R.id.textview_friend_select);
		friendSelect.setOnClickListener(this);

		teamContactsView = findViewById(R.id.view_team_contacts);
		groupView = findViewById(R.id.view_group);
		friendView = findViewById(R.id.view_friend);
		groupView.setVisibility(View.GONE);
		friendView.setVisibility(View.GONE);
		teamContactsView.setVisibility(View.GONE);

		singleLayout = (LinearLayout) findViewById(R.id.layout_single);
		topLayout = (LinearLayout) findViewById(R.id.layout_top);

		teamUserLayout = (LinearLayout) findViewById(R.id.layout_teamuser);
		groupLayout = (LinearLayout) findViewById(R.id.layout_group);

		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		tabStrip = (TabStripView) findViewById(R.id.tep_strip_select_view);
		// Fragments go in a fixed order, team, friends, groups, skipping disabled ones, so a tab's
		// index depends on the flags; with friends and groups only, friends is 0 and groups 1.
		fragments = new ArrayList<>();
		if (isDisplayTeamUser) {
			teamContactsFragment = new TeamContactsFragment();
			fragments.add(teamContactsFragment);
		}
		if (isDisplayFriend) {
			friendsFragment = new FriendsFragment();
			fragments.add(friendsFragment);
		}
		if (isDisplayGroup) {
			groupsFragment = new GroupsFragment();
			fragments.add(groupsFragment);
		}
		tabStrip.setTabNum(fragments.size());

		selectLayout = (LinearLayout) findViewById(R.id.layout_select);
		selectAddLayout = (LinearLayout) findViewById(R.id.layout_select_add);
		testLayout = (LinearLayout) findViewById(R.id.linearLayout_test);

		viewPager.setCurrentItem(0);

		// ContactPagerAdapter supplies the pager's fragments.
		viewPager.setAdapter(new ContactPagerAdapter(this, getSupportFragmentManager()));
		// confirm button
		sureButton = (Button) findViewById(R.id.button_sure);
		handButton = (ImageButton) findViewById(R.id.imagebutton_hand);
		// 判断一下是否为多选
		if (isMultiCheck) {
			// Multi-select mode adds the delete-all chip and the popup grid of picks.
			initDeleteAll();

			// The selection bar and confirm button stay hidden until addSelected or preselected
			// data makes the list non-empty.
			testLayout.setVisibility(View.GONE);
			sureButton.setVisibility(View.GONE);

			sureButton.setOnClickListener(new ShowPopupClickListener(this));
			handButton.setOnClickListener(new DismissPopupClickListener(this));
			// Popup height is two thirds of the display height with integer division first, e.g.
			// 1000 gives 1000 / 3 * 2 = 666.
			int height = getWindowManager().getDefaultDisplay().getHeight();
			popupView = getLayoutInflater().inflate(R.layout.activity_select_contacts_popwindow, null);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height / 3 * 2);
			popupWindow.setOutsideTouchable(false);

			popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
			popupGrid = (GridView) popupView.findViewById(R.id.gridview_select_main);

			popupHandButton = (ImageButton) popupView.findViewById(R.id.imagebutton_hand);

			popupHandButton.setOnClickListener(new FilterClickListener(this));

			gridAdapter = new GridAdapter(context, selectedItems, 0);
			popupGrid.setAdapter(gridAdapter);
			popupGrid.setOnItemClickListener(new SelectedItemClickListener(this));
		}
		// 设置tab的显示
		if (isDisplayTeamUser) {
			teamUserLayout.setVisibility(View.VISIBLE);
		} else {
			teamUserLayout.setVisibility(View.GONE);
		}
		if (isDisplayGroup) {
			groupLayout.setVisibility(View.VISIBLE);
		} else {
			groupLayout.setVisibility(View.GONE);
		}
		if (isDisplayFriend) {
			singleLayout.setVisibility(View.VISIBLE);
		} else {
			singleLayout.setVisibility(View.GONE);
		}
		// The tab bar shows when at least two tabs are enabled; with only friends enabled it still
		// shows, the pager is set to item 2 and the friends label is highlighted.
		if ((isDisplayTeamUser && isDisplayGroup) || (isDisplayTeamUser && isDisplayFriend) || (isDisplayGroup && isDisplayFriend)) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			if (isDisplayFriend) {
				topLayout.setVisibility(View.VISIBLE);

				viewPager.setCurrentItem(2);

				teamContactsSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
				groupSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
				friendSelect.setTextColor(getResources().getColor(R.color.text_bule));
			} else {
				topLayout.setVisibility(View.GONE);
			}

		}
		viewPager.setOnPageChangeListener(new ContactPageChangeListener(this));
	}

	/**
	 * 选择圈定人
	 */
	final void selectTeamContacts() {

		// Uses index 0 and teamContactsFragment, which exists only when isDisplayTeamUser is set.
		viewPager.setCurrentItem(0);
		tabStrip.setCurrentNum(0);

		teamContactsSelect.setTextColor(getResources().getColor(R.color.text_bule));
		groupSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
		friendSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
		teamContactsFragment.adapter.notifyDataSetChanged();
	}

	/**
	 * 选择好友
	 */
	final void selectFriends() {
		// Friends sits at index 1 when the team tab precedes it, else at 0.
		if (isDisplayTeamUser) {
			viewPager.setCurrentItem(1);
			tabStrip.setCurrentNum(1);
		} else {
			viewPager.setCurrentItem(0);
			tabStrip.setCurrentNum(0);
		}
		teamContactsSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
		groupSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
		friendSelect.setTextColor(getResources().getColor(R.color.text_bule));
		friendsFragment.friendAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择群组
	 */
	final void selectGroups() {
		// The groups index equals how many enabled tabs precede it: 2, 1 or 0.
		if (isDisplayTeamUser && isDisplayFriend) {
			viewPager.setCurrentItem(2);
			tabStrip.setCurrentNum(2);
		} else if (isDisplayTeamUser || isDisplayFriend) {
			viewPager.setCurrentItem(1);
			tabStrip.setCurrentNum(1);
		} else if (!isDisplayTeamUser && !isDisplayFriend) {
			viewPager.setCurrentItem(0);
			tabStrip.setCurrentNum(0);
		}

		teamContactsSelect.setTextColor(getResources().getColor(R.color.text_black_bg));
		groupSelect.setTextColor(getResources().getColor(R.color.text_bule));
		friendSelect.setTextColor(getResources().getColor(R.color.text_black_bg));

		groupsFragment.groupAdapter.notifyDataSetChanged();

		// 如果是删除群组，要显示删除的界面
		if (this.getIntent().hasExtra("needdelID")) {
			groupsFragment.removeGroup(this.getIntent().getStringExtra("needdelID"));
		}
	}

	/**
	 * 刷新视图
	 * 
	 */
	final void refreshAdapters() {
		// Maps the current pager index back to the fragment at that position for the current
		// flags, as built in initViews.
		if (needsRefresh) {
			switch (viewPager.getCurrentItem()) {
			case 0:
				if (isDisplayTeamUser) {
					teamContactsFragment.adapter.notifyDataSetChanged();
				} else if (!isDisplayTeamUser && isDisplayFriend) {
					friendsFragment.friendAdapter.notifyDataSetChanged();
				} else if (!isDisplayTeamUser && !isDisplayFriend) {
					groupsFragment.groupAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				if (isDisplayTeamUser && isDisplayFriend) {
					friendsFragment.friendAdapter.notifyDataSetChanged();
				} else if (isDisplayTeamUser && isDisplayFriend) {

				} else {
					groupsFragment.groupAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				friendsFragment.friendAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
		if (isNearest) {
			nearestAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除全部
	 */
	private void initDeleteAll() {
		// popwiondown delete all button
		selectAddLayout.removeAllViews();
		// A single synthetic entry with sid "-2"; that sid is what hides its label below.
		List<TeamContacts> list = new ArrayList<>();
		TeamContacts teamContacts = new TeamContacts();
		teamContacts.setCname("删除全部");
		teamContacts.setSid("-2");
		list.add(teamContacts);
		for (int i = 0; i < list.size(); i++) {
			TeamContacts imGroup = list.get(i);
			View popview = LayoutInflater.from(context).inflate(R.layout.select_contact_girdview_item, null);
			ImageView imNamePopwindow = (ImageView) popview.findViewById(R.id.imageview_girdview_itemicon);
			imNamePopwindow.setImageDrawable(getResources().getDrawable(R.drawable.select_delete));
			ImageView markView = (ImageView) popview.findViewById(R.id.img_delete_markView);
			markView.setVisibility(View.GONE);
			TextView tvNamePopwindow = (TextView) popview.findViewById(R.id.textview_girdview_itemname);
			tvNamePopwindow.setText(imGroup.getCname());
			if ("-2".equals(imGroup.getSid())) {
				tvNamePopwindow.setVisibility(View.INVISIBLE);
			}
			// Tapping the icon is handled by ClearSelectionClickListener.
			imNamePopwindow.setOnClickListener(new ClearSelectionClickListener(this));
			selectAddLayout.addView(popview);

		}
	}

	/**
	 * 取得未读消息的朋友.
	 */
	private void loadNewMessages() {
		// The reply to this request goes to ServerMessageCallback.
		HttpUtils.request(context, "msg/Message!getNewMsg.action", "", null, new ServerMessageCallback(this));
	}

	/**
	 * 刷新选择列表
	 * 
	 * @param object
	 */
	public void addSelected(Object object) {
		// Scans for an entry of the same type with an equal sid; only when none is found is the
		// object inserted at the front.
		boolean isExisted = false;
		for (Object o : selectedItems) {// 检查是否已选中
			// Identity is the sid within the same type. Items of any other type never match
			// here, so they can be added twice and cannot be removed.
			if ((o instanceof UserInfo && object instanceof UserInfo && ((UserInfo) o).getSid().equals(((UserInfo) object).getSid()))
					|| (o instanceof IMGroup && object instanceof IMGroup && ((IMGroup) o).getSid().equals(((IMGroup) object).getSid()))
					|| (o instanceof TeamContacts && object instanceof TeamContacts && ((TeamContacts) o).getSid().equals(((TeamContacts) object).getSid()))) {
				isExisted = true;
				break;
			}
		}
		if (!isExisted) {
			selectedItems.add(0, object);
		}
		// In multi-select mode every chip is removed and rebuilt, so after adding a fifth pick the
		// chips show the new one plus the three before it.
		if (isMultiCheck) {
			if (selectedItems.size() > 0) {
				testLayout.setVisibility(View.VISIBLE);
				sureButton.setVisibility(View.VISIBLE);
			}
			// 先移除之前加的View
			selectLayout.removeAllViews();
			gridAdapter.notifyDataSetChanged();
			for (int i = 0; i < selectedItems.size(); i++) {
				addSelectedView(i);
			}
		}
	}

	/**
	 * 取消选择
	 * 
	 * @param object
	 */
	public void removeSelected(Object object) {
		// Removes at most the first matching entry; matching uses the same type-plus-sid rule as
		// addSelected.
		Iterator<Object> iterator = selectedItems.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if ((o instanceof UserInfo && object instanceof UserInfo && ((UserInfo) o).getSid().equals(((UserInfo) object).getSid()))
					|| (o instanceof IMGroup && object instanceof IMGroup && ((IMGroup) o).getSid().equals(((IMGroup) object).getSid()))
					|| (o instanceof TeamContacts && object instanceof TeamContacts && ((TeamContacts) o).getSid().equals(((TeamContacts) object).getSid()))) {
				iterator.remove();
				break;
			}
		}
		if (isMultiCheck) {
			// When the last pick is removed the bar and confirm button are hidden and the popup,
			// which exists in this mode, is dismissed.
			if (selectedItems.size() == 0) {
				testLayout.setVisibility(View.GONE);
				sureButton.setVisibility(View.GONE);
				popupWindow.dismiss();
			}
			// 先移除之前加的View
			selectLayout.removeAllViews();
			for (int i = 0; i < selectedItems.size(); i++) {
				addSelectedView(i);
			}
		}
	}

	/**
	 * 检查是否选中
	 */
	public boolean isSelected(Object object) {
		// Returns true on the first entry of the same type with an equal sid; an empty list gives
		// false.
		if (!EmptyUtils.isCollectionEmpty(selectedItems)) {
			Iterator<Object> iterator = selectedItems.iterator();
			while (iterator.hasNext()) {
				Object o = iterator.next();
				if ((o instanceof UserInfo && object instanceof UserInfo && ((UserInfo) o).getSid().equals(((UserInfo) object).getSid()))
						|| (o instanceof IMGroup && object instanceof IMGroup && ((IMGroup) o).getSid().equals(((IMGroup) object).getSid()))
						|| (o instanceof TeamContacts && object instanceof TeamContacts && ((TeamContacts) o).getSid().equals(((TeamContacts) object).getSid()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 确认选择
	 * 
	 */
	public void confirmSelection() {
		// Needs at least one pick, otherwise only a toast is shown; multi-select sends the whole
		// list as "datalist", single mode sends the newest pick as "userData".
		if (selectedItems.size() > 0) {
			Intent intent = new Intent();
			if (isMultiCheck) {
				intent.putExtra("datalist", (Serializable) selectedItems);
			} else {
				intent.putExtra("userData", (Serializable) selectedItems.get(0));
			}
			if (dataBundle != null) {
				intent.putExtra("data", dataBundle);
			}

			// conversationType is 1 for a single UserInfo, 2 for a single IMGroup and 99 for
			// several picks; a single TeamContacts gets no conversationType.
			if (flag == 1) {// 发起单聊或群聊
				intent.setClass(this, MsgChatActivity.class);
				if (selectedItems.size() == 1) {
					Object object = selectedItems.get(0);
					if (object instanceof UserInfo) {
						intent.putExtra("conversationType", 1);
					} else if (object instanceof IMGroup) {
						intent.putExtra("conversationType", 2);
					}
				} else {
					intent.putExtra("conversationType", 99);
				}
				startActivity(intent);
			} else {
				setResult(Activity.RESULT_OK, intent);
			}
			// Both paths close this activity after handing off the intent.
			finish();
		} else {
			AppUtils.showToast(context, "请选联系人");
		}
	}

	@Override
	public void onBackPressed() {
		// Restores the static flag that onCreate cleared.
		isActive = true;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Routes the three tab labels to the method that moves the pager and recolors the labels.
		switch (v.getId()) {
		case R.id.textview_team_contacts_select: {
			selectTeamContacts();
			break;
		}
		case R.id.textview_friend_select: {
			selectFriends();
			break;
		}
		case R.id.textview_group_select: {
			selectGroups();
			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_card);
		// context must be set before loadFriends, which passes it to HttpUtils.request.
		context = this;
		isActive = false;
		titleView = (HeadTitleView) findViewById(R.id.title);
		headTitle = (TextView) titleView.findViewById(R.id.head_title);
		// friendUsers is null on a new instance, so loadFriends always runs here, before any
		// extras are read.
		if (friendUsers == null)
			loadFriends();
		// Extra keys are read exactly as "isMutiCheck" and "isDisplayFirend"; these reads must
		// precede initViews, which builds tabs from the flags.
		if (getIntent().hasExtra("isMutiCheck")) {
			isMultiCheck = getIntent().getBooleanExtra("isMutiCheck", false);
		}
		if (getIntent().hasExtra("flag")) {
			flag = getIntent().getIntExtra("flag", 0);
		}
		if (getIntent().hasExtra("isNearest")) {
			isNearest = getIntent().getBooleanExtra("isNearest", false);
		}
		if (getIntent().hasExtra("isDisplayTeamUser")) {
			isDisplayTeamUser = getIntent().getBooleanExtra("isDisplayTeamUser", false);
		}
		if (getIntent().hasExtra("isDisplayGroup")) {
			isDisplayGroup = getIntent().getBooleanExtra("isDisplayGroup", false);
		}
		if (getIntent().hasExtra("isDisplayFirend")) {
			isDisplayFriend = getIntent().getBooleanExtra("isDisplayFirend", false);
		}
		if (getIntent().hasExtra("data")) {
			dataBundle = getIntent().getBundleExtra("data");
		}
		// Nearest mode shows the nearest layout, still builds the contact views, then sets up the
		// nearest list and requests new messages.
		if (isNearest) {
			findViewById(R.id.nearest_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.contact_layout).setVisibility(View.GONE);
			initViews();
			initNearestList();
			loadNewMessages();

			((TextView) findViewById(R.id.textview_add)).setText("选择其他联系人");
			headTitle.setText("选择联系人");
		} else {
			findViewById(R.id.nearest_layout).setVisibility(View.GONE);
			findViewById(R.id.contact_layout).setVisibility(View.VISIBLE);
			initViews();
		}
		addFriendsLayout = (LinearLayout) findViewById(R.id.linearLayout_add_friends);
		addFriendsLayout.setOnClickListener(new NearestTabClickListener(this));
		titleView.setOnHeadClickListener(new TitleBarClickListener(this));
		// Preselected "selectData" entries are appended as given without the duplicate check of
		// addSelected; chips are drawn only in multi-select mode, where gridAdapter exists.
		if (getIntent().hasExtra("selectData")) {
			List<Object> list = (List<Object>) getIntent().getSerializableExtra("selectData");
			if (EmptyUtils.isCollectionNotEmpty(list)) {
				selectedItems.addAll(list);
				if (isMultiCheck) {
					if (selectedItems.size() > 0) {
						testLayout.setVisibility(View.VISIBLE);
						sureButton.setVisibility(View.VISIBLE);
					}
					// 先移除之前加的View
					selectLayout.removeAllViews();
					gridAdapter.notifyDataSetChanged();
					for (int i = 0; i < selectedItems.size(); i++) {
						addSelectedView(i);
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
