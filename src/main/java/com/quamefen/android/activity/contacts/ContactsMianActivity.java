/*
 * Hosts three contact pages in a view pager, driven by three tab labels, a tab strip and a title
 * bar. initViews builds the pager and can pre-select a page from the "flag" intent extra. The
 * show*Tab methods keep the pager position, title text, label colours and the add/setting buttons
 * consistent for each page. onClick routes tab labels to these methods and moves the strip. It
 * also opens name-input dialogs for new channels and groups, stores them in dialog and
 * dialogEditText for the listeners, and forwards every activity result to the friends fragment.
 */
package com.quamefen.android.activity.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.IM.OnlineUsers;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.views.TabStripView;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsMianActivity extends SwipeBackActivity implements
    View.OnClickListener {
  /**
   * Shared by the dialog-opening methods; each call replaces it, so only the most recently opened
   * dialog is reachable here.
   */
  Dialog dialog;
  EditText dialogEditText;

  private TextView teamContactsTab;
  private TextView groupTab;
  private TextView friendTab;

  private ImageView addButton;
  private ImageView settingButton;

  private TextView titleText;
  private MyViewPager viewPager;
  Fragment currentFragment;

  private FriendsFragment friendFragment;
  private TeamContactsFragment teamFragment;
  GroupsFragment channelFragment;

  TabStripView tabStrip;

  HeadTitleView titleView;

  /**
   * The order here sets page indexes: team contacts at 0, friends at 1, groups at 2.
   */
  List<BaseFragment> fragments;

  private List<String> tabTitles;

  /**
   * Set to this in onCreate before initViews; the dialogs below are built with it.
   */
  Context context;
  public static String tagPrimary = "";
  public static String tagSecondary = "";

  public ChatMsgEntity chatMessage;

  ConfirmCallback newChannelCallback = new CreateGroupConfirmListener(this);

  ConfirmCallback newGroupCallback = new CreateChatConfirmListener(this);

  final int maxNameLength = 16;
  InputFilter nameFilter = new NameLengthInputFilter(this);

  /**
   * Removes every character that is not an ASCII letter, a digit or a CJK ideograph in
   * U+4E00–U+9FA5, then trims. For example, "a_b 中!" becomes "ab中".
   */
  public static String stripSpecialCharacters(String str) {
    String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(str);
    return m.replaceAll("").trim();
  }

  private void initViews() {

    settingButton = (ImageView) findViewById(R.id.image_setting);

    // The setting button is shown only to managers; showTeamTab shows it again for managers, and
    // the other tabs hide it.
    if (MainApplication.loadUserInfo().isManager()) {
      settingButton.setVisibility(View.VISIBLE);
    } else {
      settingButton.setVisibility(View.GONE);
    }

    addButton = (ImageView) findViewById(R.id.image_new_team_or_group);

    titleView = (HeadTitleView) findViewById(R.id.title);
    titleText = (TextView) titleView.findViewById(R.id.head_title);
    titleView.setOnHeadClickListener(new SearchOpenListener(this));

    teamContactsTab = (TextView) findViewById(R.id.textview_team_contacts);
    teamContactsTab.setOnClickListener(this);
    groupTab = (TextView) findViewById(R.id.textview_group);
    groupTab.setOnClickListener(this);
    friendTab = (TextView) findViewById(R.id.textview_friend);
    friendTab.setOnClickListener(this);

    tabStrip = (TabStripView) findViewById(R.id.teb_strip_view);
    tabStrip.setTabNum(3);

    viewPager = (MyViewPager) findViewById(R.id.viewpager);
    ContactsPageChangeListener contactChangeListener = new ContactsPageChangeListener(this);
    viewPager.setOnPageChangeListener(contactChangeListener);

    teamFragment = new TeamContactsFragment();
    channelFragment = new GroupsFragment();
    friendFragment = new FriendsFragment();

    fragments = new ArrayList<BaseFragment>();
    fragments.add(teamFragment);
    fragments.add(friendFragment);
    fragments.add(channelFragment);

    tabTitles = new ArrayList<String>();
    tabTitles.add("通讯录");
    tabTitles.add("好友");
    tabTitles.add("频组");

    // The adapter is set after fragments and tabTitles exist, and the flag handling below runs
    // after it, so setCurrentItem has pages to move to.
    ContactsPagerAdapter contactsPagerAdapter = new ContactsPagerAdapter(this, getSupportFragmentManager());
    viewPager.setAdapter(contactsPagerAdapter);
    // "leftMenuGroup" triggers the textview_friend handler, which selects page 2. "leftMenuFriend"
    // triggers the textview_group handler, which selects page 1.
    if ("leftMenuGroup".equals(getIntent().getStringExtra("flag"))) {
      View view = findViewById(R.id.textview_friend);
      onClick(view);
    } else if ("leftMenuFriend".equals(getIntent().getStringExtra("flag"))) {
      View view = findViewById(R.id.textview_group);
      onClick(view);
    }
  }

  /**
   * Page 0 is the only state with the search button explicitly set and the add button hidden.
   * Managers also get the setting button back.
   */
  final void showTeamTab() {
    titleView.setRightBtnVisible(true);
    titleView.setRightBtn(R.drawable.selector_button_title_search);
    viewPager.setCurrentItem(0);
    titleText.setText(tabTitles.get(0));
    teamContactsTab.setTextColor(getResources().getColor(R.color.text_bule));
    groupTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    friendTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    if (addButton.isShown()) {
      addButton.setVisibility(View.GONE);
    }
    if (MainApplication.loadUserInfo().isManager()) {
      settingButton.setVisibility(View.VISIBLE);
    }
  }

  final void showGroupTab() {
    viewPager.setCurrentItem(1);
    titleText.setText(tabTitles.get(1));
    titleView.setRightBtnVisible(true);
    teamContactsTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    groupTab.setTextColor(getResources().getColor(R.color.text_bule));
    friendTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    if (addButton.isShown()) {
      addButton.setVisibility(View.GONE);
    }
    settingButton.setVisibility(View.GONE);
  }

  /**
   * Page 2 is the only page on which the add button is made visible.
   */
  final void showFriendTab() {
    titleView.setRightBtnVisible(true);
    titleText.setText(tabTitles.get(2));
    viewPager.setCurrentItem(2);
    teamContactsTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    groupTab.setTextColor(getResources().getColor(R.color.text_black_bg));
    friendTab.setTextColor(getResources().getColor(R.color.text_bule));
    if (!addButton.isShown()) {
      addButton.setVisibility(View.VISIBLE);
    }
    settingButton.setVisibility(View.GONE);
  }

  public void doContactEdit(View v) {
    Intent intent = new Intent(this, ContactUserUpdateActivity.class);
    this.startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    friendFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.textview_team_contacts:
        showTeamTab();
        tabStrip.setCurrentNum(0);
        break;
      case R.id.textview_group:
        showGroupTab();
        tabStrip.setCurrentNum(1);
        break;
      case R.id.textview_friend:
        showFriendTab();
        tabStrip.setCurrentNum(2);
        break;
    }
  }

  /**
   * Uses nameFilter, while the group dialog below uses a 16-character length filter. Each dialog
   * gets its own text watcher.
   */
  protected void showNewChannelDialog() {
    dialog =
        DialogHelper.showInputDialog(context, "请输入频道名称：", "频道名称", "", "", newChannelCallback);
    dialogEditText = (EditText) dialog.findViewById(R.id.base_dialog_edit);
    dialogEditText.setFilters(new InputFilter[] {nameFilter});
    dialogEditText.addTextChangedListener(new NameInputTextWatcher(this));
  }

  public void showNewGroupDialog() {
    dialog = DialogHelper.showInputDialog(context, "请输入群组名称：", "群组名称", "", "", newGroupCallback);
    dialogEditText = (EditText) dialog.findViewById(R.id.base_dialog_edit);
    dialogEditText.setFilters(new InputFilter[] {AppUtils.createLengthFilter(16, false)});
    dialogEditText.addTextChangedListener(new GroupNameTextWatcher(this));
  }

  public void newTeamOrGroupClick(View v) {
    // Both option buttons receive this activity through their listeners and act on the dialog
    // field assigned here.
    dialog = new Dialog(context, R.style.Rounddialog);
    dialog.setContentView(R.layout.dialog_addressbook_select_team_or_group);
    dialog.setCanceledOnTouchOutside(true);
    TextView newTeamButton = (TextView) dialog.findViewById(R.id.create_team_select_textview);
    newTeamButton.setOnClickListener(new DialogCancelListener(this));
    TextView newChannelButton = (TextView) dialog.findViewById(R.id.create_group_select_textview);
    newChannelButton.setOnClickListener(new DialogDismissRefreshListener(this));
    dialog.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contacts_main);

    context = this;

    // Both online-user requests are started before the views exist, so their callbacks must not
    // assume initViews has finished.
    OnlineUsers.getInstance(context).getOnlineUserSids("", new UserIdUpdateCallback(this));
    OnlineUsers.getInstance(context).getOnlineUsers("", new UserNameUpdateCallback(this));
    initViews();

    if (getIntent().hasExtra("ChatMsgEntity")) {
      this.chatMessage = (ChatMsgEntity) getIntent().getSerializableExtra(
          "ChatMsgEntity");
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void swipeBack() {
    if (viewPager != null
            && viewPager.getCurrentItem() == 0) {
      onBackPressed();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
  }
}
