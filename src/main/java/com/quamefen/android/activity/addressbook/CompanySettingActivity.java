/*
 * Shows and edits the settings of one chat group whose id, name and type arrive as intent extras.
 * The screen has a header with icon, name, notice and switches, an expandable member list, and a
 * footer with exit and delete buttons. onCreate builds the DAO and contact manager before
 * initViews, which reads the extras, looks up the stored group, fills the header and requests the
 * member list through ImSender. Clicks, checkbox changes and server replies go to separate
 * listener and callback classes that receive this activity and work on its package-visible fields
 * such as members, selectedPosition, memberName and managerCount. onActivityResult routes each
 * request code to adding members, changing the notice or name, or cropping and uploading a group
 * photo.
 */
package com.quamefen.android.activity.addressbook;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.IM.MessageSender;
import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.adapter.CompanyMemberAdapter;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.text.TextFormatter;
import com.quamefen.android.widget.HeadTitleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 群组设置
 */
public class CompanySettingActivity extends SwipeBackActivity {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook_companychannel);
        // groupDao, contactService and activity must all be set before initViews runs, because it
        // calls groupDao.findBySid and inflates views with activity.
        groupDao = new IMGroupDao(this);
        contactService = new ContactSyncManager(this);
        activity = this;
        initViews();
    }
    
  	public static void HideKeyboard(View v) {
  		InputMethodManager imm = (InputMethodManager) v.getContext()
  				.getSystemService(Context.INPUT_METHOD_SERVICE);
  		// The keyboard is hidden only when the input method manager reports itself active. The
  		// window token comes from the given view.
  		if (imm.isActive()) {
  			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
  		}
  	}
  	
  	/**
  	 * 选择照片
  	 */
  	Dialog photoDialog;

    /**
     * Static, so the last picked or captured source path is shared by all instances and outlives
     * this activity. handlePhotoResult writes it.
     */
    public static String photoPath;

    /**
     * Destination of the crop. handlePhotoResult creates it, and request code 223 in
     * onActivityResult later displays and uploads it.
     */
    private File photoFile = null;
  	
    @Override
  	public void onBackPressed() {
  		// When noticeEntity has been set, it goes back to the caller as a Serializable extra under
  		// "noticeEntity" with RESULT_OK. Otherwise the back press passes through with no result.
  		if (noticeEntity != null) {
  			Intent intent = new Intent();
  			Bundle bundle = new Bundle();
  			bundle.putSerializable("noticeEntity", noticeEntity);
  			intent.putExtras(bundle);
  			setResult(RESULT_OK, intent);
  			super.onBackPressed();
  		} else {
  			super.onBackPressed();
  		}
  	}
      /**
       * Static, so its value is shared by all instances. imageButtonClick reads it to allow
       * promoting, demoting or removing members; without it those actions only show a toast.
       */
      public static boolean canManage = false;

      private LinearLayout memberListLayout;
      private TextView noticeLabel;
      private TextView typeView;
      Button exitButton, deleteButton;
      private TextView privacyView;
      private TextView groupMsgView;
      CheckBox disturbingCheckBox;
      ExpandableListView memberList;
      private TextView recordView;
      private TextView extraTextView;
      private TextView explainView;
      TextView memberNumberView, noticeMsgView;
      ImageView groupButton, iconView;
      CompanySettingActivity activity;
      private LinearLayout disturbingLayout;
      private TextView photoButton;
      private TextView albumButton;
      private TextView cancelButton;
      /**
       * 团队频道名称布局
       */
      private RelativeLayout changeNameLayout;
      TextView companyNameView;

      /**
       * 团队频道Member数据结构
       */
      ArrayList<UserCard> members = new ArrayList<UserCard>();
      /**
       * The same list object is handed to CompanyMemberAdapter in initViews. selectedPosition
       * indexes into it.
       */
      ArrayList<UserCard> otherMembers = new ArrayList<UserCard>();
      /** 好友数据库操作类 */
      ContactSyncManager contactService;
      CompanyMemberAdapter memberAdapter;
      /** 显示点击的位置 */
      int selectedPosition;

      /** 分享record实体 */
      ChatMsgEntity noticeEntity;
  
  	/**
  	 * The dialog is shown first and its window attributes changed after, placing it at the bottom
  	 * at full screen width. The three option views can only be found once setContentView has run.
  	 */
  	Dialog showPhotoMenu(final Context context) {
  		photoDialog = new Dialog(activity, R.style.CustomBaseDialog);

  		photoDialog.setCanceledOnTouchOutside(true);
  		photoDialog.setContentView(R.layout.select_photo_way_menudialog);
  		photoDialog.show();

  		Display display = getWindowManager().getDefaultDisplay(); //得到当前Windows的选项
  		Window dialogWindow = photoDialog.getWindow();
  		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();

  		attributes.gravity = Gravity.BOTTOM;//设置对话框底部显示
  		attributes.width = display.getWidth(); //宽度填满
  		photoDialog.getWindow().setAttributes(attributes);
  		photoButton = (TextView) photoDialog.findViewById(R.id.tv_photograph);
  		albumButton = (TextView) photoDialog.findViewById(R.id.tv_dialog_from_the_album);
  		cancelButton = (TextView) photoDialog.findViewById(R.id.tv_dialog_cancel);

  		photoButton.setOnClickListener(new CameraOptionClickListener(this));
  		albumButton.setOnClickListener(new AlbumOptionClickListener(this));
  		cancelButton.setOnClickListener(new CancelDialogClickListener(this));
  		return photoDialog;
  	}
  	
  	/**
  	 * imageButtonClick compares this with 2. Below 2, a non-manager is promoted at once. At 2 or
  	 * more, only demotion of an existing manager is offered.
  	 */
  	int managerCount = 0;
  	
  	/**
  	 * 调用照片相册
  	 */
  	private void handlePhotoResult(int requestCodes, Intent data) {
  		Cursor cursor;
  		// Request code 120 carries a content URI in data, resolved to a file path through the
  		// MediaStore DATA column. Every other code reaching here (112 from onActivityResult) uses
  		// the fixed camera.png in the app cache.
  		if (requestCodes == 120) {
  			if (data == null) {
  				return;
  			}
  			Uri originalUri = data.getData();
  			if (originalUri == null) {
  				AppUtils.showToast(activity, "选择图片文件出错");
  				return;
  			}
  			String[] proj = { MediaStore.Images.Media.DATA };
  			cursor = activity.getContentResolver().query(originalUri, proj, null, null, null);
  			// A null cursor leaves photoPath unchanged. Because the field is static, it may still
  			// hold a path from an earlier pick.
  			if (cursor != null) {
  				int column_index = cursor.getColumnIndexOrThrow(proj[0]);
  				cursor.moveToFirst();
  				photoPath = cursor.getString(column_index);
  				cursor.close();
  			}
  		} else {
  			photoPath = AppUtils.getAppCachePath(this) + "/camera.png";
  		}
  		if (photoPath != null) {
  			File file = new File(photoPath);
  			// A missing or zero-length source file stops here, so no crop starts and photoFile
  			// keeps its previous value.
  			if (file.exists() && file.length() != 0) {
  				// The crop target is named by the current time in milliseconds, so each crop gets
  				// its own file in the app cache.
  				photoFile = new File(AppUtils.getAppCachePath(this) + "/" + System.currentTimeMillis() + ".png");
  				try {
  					// An IOException is only printed, and the crop still starts with this target
  					// URI.
  					photoFile.createNewFile();
  				} catch (IOException e) {
  					e.printStackTrace();
  				}
  				CameraUtils.cropImage(activity, Uri.parse("file://" + photoPath), Uri.fromFile(photoFile));
  			}
  		}
  	}
  	
  	ConfirmCallback quitConfirmCallback = new QuitChannelConfirmListener(this);

    /** 转发消息 */
    void forwardMessage(ChatMsgEntity personDetail) {
        MessageSender sender = new MessageSender();
        sender.sendMessage(activity, personDetail, null, new ConversationChangeCallback(this));
    }
    
    /**
     * 添加群组成员，已在群中的人员会被跳过
     */
    private void addMembers(List<UserInfo> list) {
        // A null or empty selection shows a toast and sends nothing.
        if (EmptyUtils.isEmpty(list)) {
            AppUtils.showToast(this, "请选择人员");
            return;
        }
        List<String> membersList = new ArrayList<String>();
        // 群成员ID
        for (int i = 0; i < members.size(); i++) {
            membersList.add(members.get(i).getSid());
        }
        String sid;
        // The loop runs backwards so that removing index i does not shift entries not yet visited.
        // For example, in [a, b, c] with b already a member, removing index 1 leaves a at index 0
        // still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            sid = list.get(i).getSid();
            if (membersList.contains(sid))
                list.remove(i);
        }

        // The caller's list is filtered in place. It is sent even when every chosen person was
        // already a member and the list is now empty.
        ImSender.getInstance(activity).sendToList(groupId, list, "添加成员中...", new AddMemberCallback(this));
    }
    
    /**
     * 上传头像
     */
    private void uploadHeadPhoto(String path) {
        // The file is posted as "file" together with groupSid and headType 2. If RequestParams.put
        // throws FileNotFoundException, the exception is printed and no request is made.
        try {
          RequestParams params = new RequestParams();
          params.put("file", new File(path));
          params.put("groupSid", groupId);
          params.put("headType", 2);
          HttpUtils.post(this,
              "sys/Attachment!phoneUploadPhoto.action",
              "头像上传中，请稍等......", params,
              new AvatarUploadCallback(this, path));
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
      }
    
    private View lineView;
    private String groupName;
    /**
     * 群组名称
     */
    String displayName;
    /**
     * 通知内容
     */
    String noticeText;
    int groupType;
    /**群组id*/
    String groupId;
    IMGroup group;
    IMGroupDao groupDao;

    /**
     * 初始化页面
     */
    private void initViews() {
        memberList = (ExpandableListView) findViewById(R.id.expandablelistview_addressbook_member);
        // 群组头部信息
        View headView = LayoutInflater.from(activity).inflate(
                R.layout.activity_addressbook_companychannel_setting_head, null);
        // The header is added before setAdapter at the end of this method, as ListView-based
        // widgets have long required.
        memberList.addHeaderView(headView);

        Intent intent = getIntent();
        // grouptype defaults to 1 when absent. A value of 2 marks a personal group (label, hidden
        // record view, adapter mode); any other value is shown as a team channel.
        groupType = intent.getIntExtra("grouptype", 1);
        groupName = intent.getStringExtra("receName");
        groupId = intent.getStringExtra("receID");
        displayName = groupName;
        // group is null when no local record matches groupId. The photo loader, the notice and the
        // mute checkbox each handle that case.
        group = groupDao.findBySid(groupId);

        iconView = (ImageView) headView
                .findViewById(R.id.image_addressbook_companyicon);
        iconView.setOnClickListener(clickListener);
        AppUtils.loadGroupPhoto(groupId, iconView, group != null ? group.getApp() : null, "2");

        recordView = (TextView) headView.findViewById(R.id.textView_addressbook_record);
        recordView.setOnClickListener(clickListener);
        noticeLabel = (TextView) headView.findViewById(R.id.textView_addressbook_notice);
        noticeMsgView = (TextView) headView.findViewById(R.id.textView_addressbook_noticemsg);
        noticeMsgView.setOnClickListener(clickListener);
        lineView = headView.findViewById(R.id.line_1);
        ContactSyncManager service = new ContactSyncManager(this);
        String notice = "";
        if (group == null) {
            // 不存在
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.GONE);
            notice = group.getNotice();
            if (EmptyUtils.isNotEmpty(notice)) {
                noticeMsgView.setVisibility(View.VISIBLE);
                // Entities are decoded first so that escaped tags become real tags, and the regex
                // then removes them. For example "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and
                // then "Hi".
                notice = notice.replaceAll("&lt;", "<"); //HTML代码转义
                notice = notice.replaceAll("&gt;", ">");
                String regEx = "<[^>]+>"; //定义HTML标签的正则表达式
                Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(notice);
                notice = m.replaceAll("");
                notice = TextFormatter.format(notice);
                noticeMsgView.setText(notice);
            }
        }
        // noticeText holds the cleaned notice, or "" when the group is missing or has no notice.
        noticeText = notice;

        groupMsgView = (TextView) headView.findViewById(R.id.textView_addressbook_groupmsg);

        if (groupType == 2) {
            HeadTitleView headTitle = (HeadTitleView) findViewById(R.id.title);

            recordView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        changeNameLayout = (RelativeLayout) headView.findViewById(R.id.layout_changeteamname);
        companyNameView = (TextView) headView.findViewById(R.id.textView_addressbook_companyname);
        companyNameView.setText(groupName);
        typeView = (TextView) headView.findViewById(R.id.textView_addressbook_companytype);
        if (groupType == 2) {
            typeView.setText("[个人群组]");
        } else {
            typeView.setText("[团队频道]");
        }
        changeNameLayout.setOnClickListener(clickListener);
        extraTextView = (TextView) headView.findViewById(R.id.textView_addressbook_Extra);
        extraTextView.setVisibility(View.GONE);
        explainView = (TextView) headView.findViewById(R.id.textView_addressbook_explain);
        groupButton = (ImageView) headView.findViewById(R.id.btn_addressbook_group);
        groupButton.setClickable(true);
        extraTextView.setOnClickListener(clickListener);
        explainView.setOnClickListener(clickListener);
        groupButton.setOnClickListener(clickListener);

        disturbingLayout = (LinearLayout) headView.findViewById(R.id.layout_disturbing);
        disturbingLayout.setOnClickListener(clickListener);
        disturbingCheckBox = (CheckBox) headView.findViewById(R.id.checkbox_addressbook_disturbing);
        disturbingCheckBox.setOnCheckedChangeListener(new MuteSwitchListener(this));
        // The listener is attached before this, so checking the box calls MuteSwitchListener.
        // Calling setChecked(false) on an unchecked box does not call it.
        if (group != null && group.getIsPushMessage() == 1) {
            disturbingCheckBox.setChecked(true);
        } else {
            disturbingCheckBox.setChecked(false);
        }

        privacyView = (TextView) headView.findViewById(R.id.textView_addressbook_privacy);
        privacyView.setOnClickListener(clickListener);
        memberListLayout = (LinearLayout) headView.findViewById(R.id.layout_showlist);
        memberListLayout.setOnClickListener(clickListener);
        headView.findViewById(R.id.layout_jubao).setOnClickListener(clickListener);
        memberNumberView = (TextView) headView.findViewById(R.id.text_membernumber);
        
        View footView = LayoutInflater.from(activity).inflate(
                R.layout.activity_addressbook_companychannel_setting_footbtn,
                null);
        memberList.addFooterView(footView);
        exitButton = (Button) footView.findViewById(R.id.btn_address_exit);
        deleteButton = (Button) footView.findViewById(R.id.btn_address_detelbtn);
        exitButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);

        // This only starts the request. memberAdapter is built right after over the same members
        // list object.
        loadMembers();

        memberAdapter = new CompanyMemberAdapter(activity, members);
        memberAdapter.setMode(groupType);
        memberList.setAdapter(memberAdapter);

        memberList.setOnGroupExpandListener(groupExpandListener);
        // ExpandableListView calls the group click listener on a group tap, and the expand
        // listener whenever a group expands.
        memberList.setOnGroupClickListener(new GroupClickListener(this));
    }
    
  	/**
  	 * 群成员自动展开
  	 */
  	boolean autoExpand = true;
  	ExpandableListView.OnGroupExpandListener groupExpandListener = new GroupExpandListener(this);

    View.OnClickListener clickListener = new CompanySettingClickListener(this);
    
    final void refreshMembers() {
        // Same request as loadMembers, differing only in an empty progress text.
        // MemberListCallback handles both replies.
        ImSender.getInstance(activity).sendWithSid(groupId, "", new MemberListCallback(this));
    }
    
    int counter;

    CompoundButton.OnCheckedChangeListener checkedListener = new PushSwitchListener(this);

    final void removeMember() {
        // If the selected member's cname is empty, memberName keeps whatever value it held before.
        if (EmptyUtils.isNotEmpty(members.get(selectedPosition).getCname())) {
            memberName = members.get(selectedPosition).getCname();
        }
        ImSender.getInstance(activity).sendRemove(members.get(selectedPosition).getSid(),
				groupId, "", new RemoveMemberCallback(this));
	}

   String memberName;

    /**
     * 加管理员操作
     */
    private void promoteManager() {
		// The selected member's sid and groupId are sent with a progress text. AddManagerCallback
		// handles the reply.
		ImSender.getInstance(activity).sendDelayed(members.get(selectedPosition).getSid(),
				groupId, "正在提升管理员...", new AddManagerCallback(this));
    }

    /**
     * 删除管理员操作
     */
    protected void demoteManager() {
		// Sends the selected member's sid and groupId with no progress text. RemoveManagerCallback
		// handles the reply.
		ImSender.getInstance(activity).sendUpdate(members.get(selectedPosition).getSid(),
				groupId, "", new RemoveManagerCallback(this));
	}
    
    /**
     * 退出群组，结果由 QuitGroupCallback 处理
     */
    final void quitGroup() {
        // The quitting user is always the logged-in user from MainApplication.userInfo, not the
        // selected member.
        new TeamApi().quitUserGroup(activity, MainApplication.userInfo.getSid(), groupId, "", new QuitGroupCallback(this));
    }

    final void loadMembers() {
        ImSender.getInstance(activity).sendWithSid(groupId, "加载中，请稍等...", new MemberListCallback(this));
    }
	
	Dialog exitDialog;
	Dialog removeDialog;
	private Dialog managerDialog;
	
	Dialog menuDialog;
	
	protected void deleteGroup() {
		String url = "sys/Group!delGroup.action";
		RequestParams params = new RequestParams();
		// Only the group sid is posted. DisbandGroupCallback handles the server reply.
		params.put("entity.sid", groupId);
		HttpUtils.post(activity, url, "", params, new DisbandGroupCallback(this));
	}

    public void imageButtonClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imgbtn_addressbook_people:
                // 进入名片
                intent = new Intent(activity, UserDetailActivity.class);
                // Every branch in this switch reads members at selectedPosition, so that index
                // must be valid when a button is tapped.
                intent.putExtra("sid", members.get(selectedPosition).getSid());
                startActivity(intent);
                break;
            case R.id.imgbtn_addressbook_msg:
                // 对其发消息 chat
                UserCard user = contactService.findUserCard(MainApplication.loadUserInfo().getCurrentOrganization().getSid(), MainApplication.userInfo.getSid(), members
                        .get(selectedPosition).getSid());
                if (user != null) {
                    intent = new Intent(activity, MsgChatActivity.class);

                    intent.putExtra("receID", members.get(selectedPosition).getSid());
                    intent.putExtra("receName", members.get(selectedPosition)
                            .getCname());
                    intent.putExtra("conversationType", 1);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(activity, "该用户还不是您的好友，不能发送信息");
                }
                break;
            case R.id.imgbtn_addressbook_people1:
                // 升为管理员或降为成员
                if (canManage) {
                    // With fewer than 2 managers, a manager gets a confirm dialog with
                    // CompanyLoadListener and a non-manager is promoted directly. At 2 or more, a
                    // manager gets a dialog with CompanyReloadListener and a non-manager gets a
                    // toast.
                    if (managerCount < 2) {
                        if (members.get(selectedPosition).isManager()) {
                            managerDialog = DialogHelper.showConfirmDialog(activity, "设置管理员", "该成员已经是管理员，是否取消管理员资格",
                                    new CompanyLoadListener(this));
                        } else {
                            // 加管理员
                            promoteManager();
                        }
                    } else {
                        if (members.get(selectedPosition).isManager()) {
                            managerDialog = DialogHelper.showConfirmDialog(activity, "设置管理员", "该成员已经是管理员，是否取消管理员资格",
                                    new CompanyReloadListener(this));
                        } else {
                            AppUtils.showToast(activity, "最多只存在2名管理员");
                        }
                    }
                } else {
                    AppUtils.showToast(activity, "权限不足");
                }
                break;
            case R.id.imgbtn_addressbook_exit:
                // 退出本群或移除成员
                if (canManage) {
                    // When the selected member is the logged-in user, the dialog offers to quit
                    // the group. Otherwise it offers to remove that member by name.
                    if (members.get(selectedPosition).getSid().equals(MainApplication.userInfo.getSid())) {
                        exitDialog = DialogHelper.showConfirmDialog(activity, "退出群组", "是否退出本群",
                                new QuitGroupListener(this));
                    } else {
                        // If cname is empty, the prompt uses the memberName left from an earlier
                        // selection, or null if none was set.
                        if (EmptyUtils.isNotEmpty(members.get(selectedPosition).getCname()))
                            memberName = members.get(selectedPosition).getCname();
                        exitDialog = DialogHelper.showConfirmDialog(
                                activity,
                                "移除成员",
                                "把" + memberName + "移出本群？",
                                new ExitChannelCallback(this));
                    }
                } else {
                    AppUtils.showToast(activity, "权限不足");
                }
                break;
            default:
                break;
        }
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 10 and 11 both end in addMembers. Code 11 returns a mixed list, so only its
		// UserInfo entries are kept.
		if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			List<UserInfo> datalist = (List<UserInfo>) data.getSerializableExtra("datalist");
			addMembers(datalist);
		} else if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
			List<Object> datalist = (List<Object>) data.getSerializableExtra("datalist");
			List<UserInfo> users = new ArrayList<UserInfo>();
			for (Object obj : datalist) {
				if (obj instanceof UserInfo) {
					users.add((UserInfo) obj);
				}
			}
			addMembers(users);
		} else if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			// Code 21 passes msg to updateGroupNotice only when it is non-empty. Code 22 below
			// passes msg to renameGroup without that check.
			String explain = bundle.getString("msg");
			if (EmptyUtils.isNotEmpty(explain)) {
				updateGroupNotice(explain);
			}
		} else if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			renameGroup(bundle.getString("msg"));
		} else if (requestCode == 120 || requestCode == 112) {
			// Codes 120 and 112 are handled only on RESULT_OK. handlePhotoResult tells them apart
			// by request code.
			if (resultCode == RESULT_OK) {
				handlePhotoResult(requestCode, data);
			}
		} else if (requestCode == 223) {
			if (resultCode == RESULT_OK && data != null) {
				if (photoFile != null) {
					// The preview shows the local crop file before the upload starts. photoDialog,
					// created by showPhotoMenu, is then dismissed.
					ImageLoader.getInstance().displayImage("file://" + photoFile.getPath(), iconView, MainApplication.surfaceOptions());
					photoDialog.cancel();
					uploadHeadPhoto(photoFile.getPath());
				}
			}
		}
	}

	protected void renameGroup(String name) {
		// The new name also goes to ChannelNameUpdateCallback, which receives it along with the
		// server reply.
		ImSender.getInstance(activity).sendBroadcast(groupId, name, "",
				new ChannelNameUpdateCallback(this, name));
	}
    
	protected void updateGroupNotice(String explain) {
		// The notice text also goes to NoticeUpdateCallback, which receives it along with the
		// server reply.
		ImSender.getInstance(activity).sendRequest(activity, groupId, explain, "",
				new NoticeUpdateCallback(this, explain));
	}
}
