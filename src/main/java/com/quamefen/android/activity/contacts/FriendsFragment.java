/*
 * Shows the current user's friends as a pinyin-sorted list with a letter side bar and a search
 * box. onCreate builds the views and listeners once and keeps rootView for reuse. onResume and
 * friend-change broadcasts call loadFriends, which reads the local database and asks the server
 * only when the database has no rows. Both paths end in showFriends, which sets sort letters,
 * pulls starred users into a ☆ section and hands the sorted list to the adapter.
 */
package com.quamefen.android.activity.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.adapter.contacts.FriendListAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.widget.sortlistview.FriendPinyinComparator;
import com.quamefen.android.utils.PinyinUtils;
import com.quamefen.android.widget.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FriendsFragment extends BaseFragment {

    private View rootView;
    private SideBar sideBar;
    private TextView letterHint;
    ListView friendList;
    private LinearLayout addFriendsLayout;
    Context context;
    EditText searchEdit;
    ImageView clearSearchButton;
    public FriendListAdapter friendAdapter;
    /**
     * Holds what the adapter shows. showFriends may replace it with the very list it was given and
     * then adds starred users into that list.
     */
    public List<UserInfo> friends;
    /**
     * Rebuilt empty by loadFriends and filled only by showFriends. showFriends therefore needs a
     * prior loadFriends call, or this list is still null.
     */
    public List<UserInfo> starredFriends;
    private FriendPinyinComparator pinyinComparator;
    private ChangeReceiverHub friendChangeReceiver;

    private ContactSyncManager friendDbService;

    private void initViews() {
        this.friendList = ((ListView) this.rootView.findViewById(R.id.country_lvcountry));
        // The header takes list position 0, which is why FriendItemClickListener subtracts one
        // from clicked positions.
        View header = getActivity().getLayoutInflater().inflate(R.layout.activity_contacts_friend_header, null);
        this.friendList.addHeaderView(header);
        this.searchEdit = ((EditText) this.rootView.findViewById(R.id.filter_edit));
        this.searchEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(32, false)});
        this.clearSearchButton = ((ImageView) this.rootView.findViewById(R.id.btn_clear_search_text));
        this.addFriendsLayout = ((LinearLayout) this.rootView.findViewById(R.id.linearLayout_add_friends));

        this.letterHint = ((TextView) this.rootView.findViewById(R.id.dialog));
        this.sideBar = ((SideBar) this.rootView.findViewById(R.id.sidrbar));
        this.sideBar.setTextView(this.letterHint);

        this.pinyinComparator = new FriendPinyinComparator();

        // Checkboxes depend on ChatCardMianActivity's isMultiCheck, a boolean passed by value
        // here. Later changes to the flag do not reach the adapter.
        this.friendAdapter = new FriendListAdapter(getActivity(), this.friends, (getActivity() instanceof ChatCardMianActivity)
                ? ((ChatCardMianActivity) getActivity()).isMultiCheck : false);
        this.friendList.setAdapter(this.friendAdapter);


        // The add-friends row shows in ContactsMianActivity only when chatMessage is null. It is
        // hidden in ChatCardMianActivity and shown in any other host.
        boolean needShowAddFriends = true;
        if (getActivity() instanceof ContactsMianActivity) {
            if (EmptyUtils.isNotNull(((ContactsMianActivity) getActivity()).chatMessage))
                needShowAddFriends = false;
        } else if (getActivity() instanceof ChatCardMianActivity)
            needShowAddFriends = false;

        if (needShowAddFriends)
            this.addFriendsLayout.setVisibility(View.VISIBLE);
        else
            this.addFriendsLayout.setVisibility(View.GONE);


        this.addFriendsLayout.setOnClickListener(new AddFriendClickListener(this));
        this.sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        this.friendList
                .setOnItemClickListener(new FriendItemClickListener(this));
        this.clearSearchButton
                .setOnClickListener(new ClearFilterClickListener(this));
        this.searchEdit.addTextChangedListener(new FilterTextWatcher(this));


    }

    @SuppressLint("DefaultLocale")
    final void showFriends(List<UserInfo> friendList) {
        // A null list becomes an empty one, so the loops and isEmpty check below work on it.
        if (EmptyUtils.isNull(friendList))
            friendList = new ArrayList();
        //sort letter from the first pinyin letter
        for (UserInfo userInfo : friendList) {
            // The sort letter is the first pinyin character in upper case; for example, "wangwu"
            // gives "W". Users with blank pinyin keep their current letter.
            if (EmptyUtils.isNotBlank(userInfo.getFullPY())) {
                String s = userInfo.getFullPY().substring(0, 1)
                        .toUpperCase();
                userInfo.setSortLetters(s);
            }
        }
        //get starred friends
        List<UserInfo> removedUsers = new ArrayList();
        // Users with isStar > 0 get the ☆ letter and move to starredFriends. They are collected
        // first and removed afterwards because removing inside the for-each would throw
        // ConcurrentModificationException.
        if (EmptyUtils.isCollectionNotEmpty(friendList)) {
            for (UserInfo chatUser : friendList) {
                if (EmptyUtils.isNotNull(chatUser) && EmptyUtils.isNotNull(chatUser.getIsStar())
                        && chatUser.getIsStar() > 0) {
                    removedUsers.add(chatUser);
                    chatUser.setSortLetters("☆");
                    this.starredFriends.add(chatUser);
                }
            }
            for (UserInfo userInfo : removedUsers) {
                friendList.remove(userInfo);
            }
        }


        // In ContactsMianActivity a fixed entry with sid "1" is put first among the starred users
        // on each call.
        if (getActivity() instanceof ContactsMianActivity) {
            UserInfo aida = new UserInfo();
            aida.setShortCname("阿达");
            aida.setSid("1");
            aida.setSortLetters("☆");
            this.starredFriends.add(0, aida);
        }

        // Only the first user's pinyin is checked to decide whether PinyinUtils.fillPinyin runs.
        // An empty list clears friends instead of replacing it.
        if (!friendList.isEmpty()) {
            if (EmptyUtils.isBlank(friendList.get(0).getFullPY())) {
                this.friends = PinyinUtils.fillPinyin(friendList, null);
            } else {
                this.friends = friendList;
            }
        } else {
            this.friends.clear();
        }

        // Starred users are put back and the whole list is sorted by FriendPinyinComparator, so
        // where the ☆ entries end up depends on that comparator.
        this.friends.addAll(0, this.starredFriends);

        Collections.sort(this.friends, this.pinyinComparator);
        this.friendAdapter.setUsers(this.friends);
    }

    /**
     * Loads friends from the local database, falling back to the server.
     */
    final void loadFriends() {
        // Reset before either load path, because showFriends only appends to it; without the
        // reset, each reload would repeat the starred users.
        this.starredFriends = new ArrayList<UserInfo>();
        List<UserInfo> friendList = friendDbService.getFriends(MainApplication.loadUserInfo()
                .getCurrentOrganization().getSid(), MainApplication.loadUserInfo().getSid());
        // The server is asked only when the database returns no friends, and its response reaches
        // showFriends through FriendsLoadCallback.
        if (EmptyUtils.isCollectionNotEmpty(friendList))
            showFriends(friendList);
        else
            HttpUtils.request(this.context,
                    "sys/User!findUserFriends.action", null, null,
                    new FriendsLoadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK and data is handled; that is the code
        // FriendItemClickListener starts details with.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            UserInfo user = (UserInfo) data.getExtras().getSerializable("usercard");
            boolean isUpdate = data.getBooleanExtra("update", false);
            boolean isDelete = data.getBooleanExtra("delete", false);
            // A friend is deleted whenever "delete" is set, whatever "update" says. An update
            // without delete writes nothing but still triggers the reload below.
            if (isUpdate) {
                if (isDelete)
                    this.friendDbService.deleteFriend(user, MainApplication.loadUserInfo()
                            .getSid());
            } else if (isDelete)
                this.friendDbService.deleteFriend(user, MainApplication.loadUserInfo()
                        .getSid());
            if ((isUpdate) || (isDelete))
                loadFriends();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.friendDbService = new ContactSyncManager(getActivity());
        // Inflated once per fragment instance. The pager supplies layout params but the view is
        // not attached, so onCreateView can return this same view every time.
        this.rootView = getActivity().getLayoutInflater().inflate(
                R.layout.activity_contacts_friend,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        this.context = getActivity();
        this.friends = new ArrayList<UserInfo>();
        // Reloads friends whenever the "com.quamefen.im.friend.change" broadcast arrives; unregistered
        // in onDestroy.
        this.friendChangeReceiver = new FriendChangeReceiver(this, getActivity(), new IntentFilter(
                "com.quamefen.im.friend.change"));
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so the retained rootView's old container is emptied
        // before the view is returned again.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (this.friendChangeReceiver != null)
            this.friendChangeReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current after returning from the detail or
        // add-friend screens.
        loadFriends();
    }
}
