/*
 * Lets a manager edit the current organization's member list as rows of editable name, phone and
 * job fields, then submit the changes in one request. onCreate loads members from
 * ContactSyncManager and inflates one row per member, tagging each row with its UserInfo. Rows can
 * also come from the local-contact picker (doAddContact, then onActivityResult) or be added blank
 * (doNewItemUser). Every path that reads the users list first calls saveEditedUsers, which copies
 * the row widgets back into their tagged UserInfo objects. doSubmit then turns the selected rows
 * into add or update maps.
 */
package com.quamefen.android.activity.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.register.SelectLocalContactActivity;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Organization member editing activity.
 */

public class ContactUserUpdateActivity extends SwipeBackActivity {
  /**
   * Bound in onCreate; no other shown code in this class reads it.
   */
  TextView submitButton;

  ImageView selectAllButton;
  ImageView deleteButton;

  LinearLayout userLayout;

  /**
   * Replaced in onCreate by the organization's stored members; later rows are appended so that the
   * list and the children of userLayout stay in the same order.
   */
  List<UserInfo> users = new ArrayList<UserInfo>();
  ContactSyncManager contactService;

  /**
   * Opens the local-contact picker; request code 1234 is the one onActivityResult checks for
   * before merging picked contacts.
   */
  public void doAddContact(View view) {
    Intent intent = new Intent(this,SelectLocalContactActivity.class);
    startActivityForResult(intent, 1234);
  }


  /**
   * Only asks for confirmation here; what is deleted, and how, is up to
   * DeleteMembersConfirmListener.
   */
  public void doDeleteUser(View view) {
    DialogHelper.showConfirmDialog(this,"操作提示","确定要进行删除操作吗？删除后成员将无法访问团队，直到您将他们再次录入为止",
        new DeleteMembersConfirmListener(this));
  }

  /**
   * A blank row has no sid, so its account field is editable, and doSubmit sends it as an "add"
   * once it is selected and filled in.
   */
  public void doNewItemUser(View view) {
    UserInfo newUser = new UserInfo();
    users.add(newUser);
    addItemView(newUser);
  }

  /**
   * Pulls the on-screen edits into the UserInfo objects first, so every check below sees what the
   * user typed, not the values loaded in onCreate.
   */
  public void doSubmit(View view) {
    saveEditedUsers();
    RequestParams params = new RequestParams();
    params.put("isAllUser", "0");
    boolean isInvalidPhoneNumber = false;
    List<Map<String, String>> updates = new ArrayList<Map<String, String>>();
    List<String> mobileNumbers = new ArrayList<String>();
    List<String> repeatentMobileNumbers = new ArrayList<String>();
    // Each non-blank account is recorded, but an account counts as repeated only when a selected
    // row reuses one already seen in an earlier row. For example, an unselected row followed by a
    // selected row, both with the same number, flags that number.
    for (UserInfo userInfo : users) {
      if (EmptyUtils.isNotBlank(userInfo.getAccount())) {
        if(userInfo.isSelected()) {
          if(mobileNumbers.contains(userInfo.getAccount())) {
            if(!repeatentMobileNumbers.contains(userInfo.getAccount())) {
              repeatentMobileNumbers.add(userInfo.getAccount());
            }
          }
        }
        mobileNumbers.add(userInfo.getAccount());
      }
      // Unselected rows are skipped, and so are rows whose sid, account and name are all blank, so
      // an untouched blank row never blocks a submit.
      if (!userInfo.isSelected()
          || (EmptyUtils.isBlank(userInfo.getSid()) && EmptyUtils.isBlank(userInfo.getAccount()) && EmptyUtils
              .isBlank(userInfo.getCname()))) {
        continue;
      }

      // Only new members (no sid) need a valid phone, because existing members' accounts cannot be
      // edited. The break stops the loop, so later rows are neither validated nor collected.
      if (EmptyUtils.isBlank(userInfo.getSid()) && !AppUtils.isValidPhone(userInfo.getAccount())) {
        isInvalidPhoneNumber = true;
        break;
      }

      if (EmptyUtils.isBlank(userInfo.getCname())) {
        AppUtils.showToast(ContactUserUpdateActivity.this, "团队成员姓名不能为空");
        return;
      }

      // A name that equals the literal text "null" is rejected with its own toast.
      if (userInfo.getCname().toString().equals("null")) {
        AppUtils.showToast(ContactUserUpdateActivity.this, "特殊字符，请重新输入");
        return;
      }

      Map<String, String> updatedUserInfo = new HashMap<String, String>();

      // For existing members, only the fields that differ from the snapshot taken in onCreate are
      // sent. If neither the name nor the job changed, the row adds nothing.
      if (EmptyUtils.isNotBlank(userInfo.getSid())) {
        updatedUserInfo.put("dataType", "update");
        updatedUserInfo.put("userSid", userInfo.getSid());
        if (!userInfo.getCname().equals(userInfo.getOriginalCname())) {
          updatedUserInfo.put("cname", userInfo.getCname());
        }
        if (!userInfo.getJobPosition().equals(userInfo.getOriginalJob())) {
          updatedUserInfo.put("jobPosition", userInfo.getJobPosition());
        }

        if (updatedUserInfo.containsKey("cname") || updatedUserInfo.containsKey("jobPosition")) {
        } else {
          continue;
        }

      } else {
        updatedUserInfo.put("dataType", "add");
        updatedUserInfo.put("account", userInfo.getAccount());
        updatedUserInfo.put("jobPosition", userInfo.getJobPosition());
        updatedUserInfo.put("cname", userInfo.getCname());
      }

      updates.add(updatedUserInfo);
    }

    // The empty-updates message is checked first, so it also shows when the loop stopped early on
    // an invalid phone before anything was collected. Otherwise the order is invalid phone, then
    // duplicate numbers, then the network post.
    if (EmptyUtils.isCollectionEmpty(updates)) {
      AppUtils.showToast(ContactUserUpdateActivity.this, "暂无数据修改，请编辑后重试");
    } else {
      params.put("userJson", JsonUtils.toJson(updates));
      if (isInvalidPhoneNumber) {
        AppUtils.showToast(ContactUserUpdateActivity.this, "请输入正确的手机号格式");
      } else {
        if(!repeatentMobileNumbers.isEmpty()) {
          AppUtils.showToast(ContactUserUpdateActivity.this, repeatentMobileNumbers.toString()+"手机号录入重复");
          return;
        }
        HttpUtils.post(ContactUserUpdateActivity.this,
            "sys/UserOrganization!saveOrgUserForMobie.action", "团队成员信息提交中，请稍等.....", params,
            new UpdateMembersCallback(this));
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
      if (data.hasExtra("data")) {
        @SuppressWarnings("unchecked")
        List<TeamContacts> selectedContacts = (List<TeamContacts>) data
            .getSerializableExtra("data");
        if (selectedContacts != null) {
          // Syncs the typed accounts first, so numbers entered in new rows are counted as
          // existing. For example, if a new row holds 138… and the same 138… is picked, no row is
          // added and the number is reported.
          saveEditedUsers();

          List<String> mobileNumbers = new ArrayList<String>();
          for (UserInfo userInfo : users) {
            mobileNumbers.add(userInfo.getAccount());
          }
          List<String> repeatentMobileNumbers = new ArrayList<String>();
          for (TeamContacts contact : selectedContacts) {
            if (mobileNumbers.contains(contact.getTelephone())) {
              repeatentMobileNumbers.add(contact.getTelephone());
            } else {
              UserInfo newUser = new UserInfo();
              newUser.setAccount(contact.getTelephone());
              newUser.setCname(contact.getCname());
              users.add(newUser);
              addItemView(newUser);
              // Adding the number as it is accepted makes duplicates inside the picked batch
              // itself get caught as well.
              mobileNumbers.add(contact.getTelephone());
            }
          }
          if(!repeatentMobileNumbers.isEmpty()) {
            AppUtils.showToast(ContactUserUpdateActivity.this, repeatentMobileNumbers.toString()+"手机号录入重复");
          }
        }
      }
    }
  }

  @SuppressLint("InflateParams")
  private void addItemView(UserInfo userInfo) {
    View itemLayout = LayoutInflater.from(ContactUserUpdateActivity.this)
        .inflate(R.layout.contact_user_item, null);

    itemLayout.setTag(userInfo);

    EditText usernameEdit = (EditText) itemLayout.findViewById(R.id.user_cname);
    // Name and job are both limited with createLengthFilter(16, false); the account field gets no
    // filter here.
    usernameEdit.setFilters(new InputFilter[] {AppUtils.createLengthFilter(16, false)});
    usernameEdit.setText(userInfo.getCname());
    EditText accountEdit = (EditText) itemLayout.findViewById(R.id.user_account);
    accountEdit.setText(userInfo.getAccount());
    // An existing member (one with a sid) has a fixed account, so the field is disabled, and
    // saveEditedUsers never reads it back for such rows.
    if (EmptyUtils.isNotBlank(userInfo.getSid())) {
      accountEdit.setEnabled(false);
    } else {
      accountEdit.setEnabled(true);
    }

    EditText jobPositionEdit = (EditText) itemLayout.findViewById(R.id.user_job);
    jobPositionEdit.setFilters(new InputFilter[] {AppUtils.createLengthFilter(16, false)});

    jobPositionEdit.setText(userInfo.getJobPosition());

    ImageView checkButton = (ImageView) itemLayout.findViewById(R.id.check);
    checkButton.setClickable(true);
    // The check icon's selected state holds the row's selection until saveEditedUsers copies it
    // into UserInfo.setSelected.
    checkButton.setSelected(userInfo.isSelected());

    checkButton.setOnClickListener(new ItemCheckClickListener(this));
    userLayout.addView(itemLayout);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contact_user_setting);

    contactService = new ContactSyncManager(this);

    submitButton = (TextView) findViewById(R.id.btn_submit);
    selectAllButton = (ImageView) findViewById(R.id.btn_all_check);
    selectAllButton.setOnClickListener(new SelectAllClickListener(this));

    deleteButton = (ImageView) findViewById(R.id.btn_delete);
    userLayout = (LinearLayout) findViewById(R.id.user_layout);

    users = contactService.getOrganizationUsers(MainApplication.loadUserInfo()
        .getCurrentOrganization().getSid());
    if (EmptyUtils.isCollectionNotEmpty(users)) {
      for (UserInfo user : users) {
        user.setSelected(false);
        user.setOriginalCname(user.getCname());
        user.setOriginalJob(user.getJobPosition());
        addItemView(user);
      }
    }
  }

  /**
   * save edited users into users list
   */
  final void saveEditedUsers() {
    // Relies on every child of userLayout being a LinearLayout row inflated by addItemView with
    // its UserInfo tag. Because the UserInfo objects are shared with users, writing to them
    // updates that list in place.
    if (userLayout != null) {
      for (int i = 0; i < userLayout.getChildCount(); i++) {
        LinearLayout itemLayout = (LinearLayout) userLayout.getChildAt(i);
        UserInfo userInfo = (UserInfo) itemLayout.getTag();
        EditText cnameEdit = (EditText) itemLayout.findViewById(R.id.user_cname);
        userInfo.setCname(cnameEdit.getText().toString());

        EditText jobEdit = (EditText) itemLayout.findViewById(R.id.user_job);
        userInfo.setJobPosition(jobEdit.getText().toString());

        if (EmptyUtils.isBlank(userInfo.getSid())) {
          EditText accountEdit = (EditText) itemLayout.findViewById(R.id.user_account);
          userInfo.setAccount(accountEdit.getText().toString());
        }
        ImageView checkButton = (ImageView) itemLayout.findViewById(R.id.check);
        userInfo.setSelected(checkButton.isSelected());
      }
    }
  }

}
