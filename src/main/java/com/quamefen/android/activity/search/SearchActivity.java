/*
 * Searches as the user types. Each non-blank edit clears the chat and contact lists, refills them
 * from a ContactSyncManager query, and sets each section's visibility. It also sends the same text
 * to the server, with a SearchResultCallback built from this activity and the text. A blank edit
 * clears all four result lists and returns to the home layout. The lists are the instances the
 * adapters were built on in initViews, and the code here only clears and fills them in place. Item
 * taps open detail or chat screens, and each section footer opens a category search screen
 * carrying the current text.
 */
package com.quamefen.android.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.contacts.ContactsSearchActivity;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;
import com.quamefen.android.activity.documentlibrary.SearchFileActivity;
import com.quamefen.android.activity.starcollect.StarCollectDetailsActivity;
import com.quamefen.android.activity.starcollect.StarCollectSearchActivity;
import com.quamefen.android.adapter.SearchMessageAdapter;
import com.quamefen.android.adapter.DocumentAdapter;
import com.quamefen.android.adapter.TeamContactsAdapter;
import com.quamefen.android.adapter2.StarCollectAdapter;
import com.quamefen.android.db.dao.ConversationListDao;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.views.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends SwipeBackActivity {

    /**
     * The item click listeners read these lists by the tapped row's position, so a row's position
     * must match its index in the list behind that section's adapter.
     */
    List<TeamContacts> contacts = new ArrayList<TeamContacts>();
    List<ChatMsgEntity> chatMsgs = new ArrayList<ChatMsgEntity>();
    List<DocumentDetail> documents = new ArrayList<DocumentDetail>();
    List<StarCollect> starCollects = new ArrayList<StarCollect>();

    /**
     * These are created once in initViews over the lists above. docAdapter and starAdapter are
     * refreshed through setData and update, and the other two through notifyDataSetChanged.
     */
    TeamContactsAdapter contactsAdapter;
    SearchMessageAdapter msgAdapter;
    DocumentAdapter docAdapter;
    StarCollectAdapter starAdapter;

    private ImageView backButton;
    ImageView clearButton;
    EditText searchEdit;
    RelativeLayout homeLayout;//首页布局
    RelativeLayout msgResultLayout;//查询结果界面布局
    private LinearLayout userLayout;//联系人结果布局
    private NoScrollListView userListView;
    private TextView userFootView;
    private LinearLayout msgLayout;//消息结果布局
    private NoScrollListView msgListView;
    private TextView msgFootView;
    LinearLayout docLayout;//文档结果布局
    private NoScrollListView docListView;
    TextView docFootView;
    LinearLayout collectLayout;//收藏结果布局
    private NoScrollListView starListView;
    TextView starFootView;
    TextView noResultView;
    RelativeLayout noResultLayout;

    /**
     * Set to this in onCreate before initViews, which passes it as the context to every adapter;
     * the listeners also use it for their Intents.
     */
    SearchActivity activity;
    /**
     * Created in onCreate after initViews. Only the message item listener reads it, and that runs
     * on a tap after onCreate has finished.
     */
    ConversationListDao conversationDao;

    // 按某个字符串分割字符串
    private String[] splitText(String sourceString, String splitFlag) {

        // Returns null when either argument is blank, so a caller that indexes the result depends
        // on non-blank input. The separator is matched literally with indexOf, not as a regular
        // expression.
        if (EmptyUtils.isBlank(sourceString) || EmptyUtils.isBlank(splitFlag)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        // Cuts off the piece before each separator and continues with the text after it. Empty
        // pieces between adjacent separators are kept, and a leading separator yields an empty
        // first element. For "a,,b," with "," the loop adds "a", then "", then "b", and leaves an
        // empty remainder.
        int splitIndex = sourceString.indexOf(splitFlag);
        while (splitIndex != -1) {
            list.add(sourceString.substring(0, splitIndex));
            sourceString = sourceString.substring(splitIndex
                    + splitFlag.length());
            splitIndex = sourceString.indexOf(splitFlag);
        }
        // The text after the last separator is added only when EmptyUtils does not count it as
        // blank, so a trailing separator adds nothing. "a,,b," ends as ["a", "", "b"], and "x.png"
        // with no comma ends as ["x.png"].
        if (EmptyUtils.isNotBlank(sourceString)) {
            list.add(sourceString);
        }
        return list.toArray(new String[0]);
    }

    /**
     * 查询聊天信息,联系人
     *
     * @param text 搜索内容
     */
    final void searchContacts(String text) {

        // The query is scoped to the signed-in user's current organization sid and user sid. The
        // returned map carries the message list under "chat" and the contact list under "contact".
        ContactSyncManager searchService = new ContactSyncManager(
                SearchActivity.this);
        Map<String, Object> searchContactsContent = searchService
                .getContactsAndChat(MainApplication.loadUserInfo()
                        .getCurrentOrganization().getSid(), MainApplication
                        .loadUserInfo().getSid(), text);

        // Appends rather than replaces. The text watcher clears chatMsgs and contacts just before
        // calling this, so each search starts from empty lists.
        chatMsgs
                .addAll((List<ChatMsgEntity>) searchContactsContent.get("chat"));
        // A section is hidden when it has no rows and shown otherwise.
        if (chatMsgs.size() == 0) {
            msgLayout.setVisibility(View.GONE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
        }
        // The footer that opens the full message search appears only past five results: six
        // matches show it, exactly five do not.
        if (chatMsgs.size() > 5) {
            msgFootView.setVisibility(View.VISIBLE);
        } else {
            msgFootView.setVisibility(View.GONE);
        }

        // Contacts follow the same rules as messages: the section is hidden when empty, and the
        // footer shows only above five matches.
        contacts.addAll((List<TeamContacts>) searchContactsContent
                .get("contact"));
        if (contacts.size() == 0) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }
        if (contacts.size() > 5) {
            userFootView.setVisibility(View.VISIBLE);
        } else {
            userFootView.setVisibility(View.GONE);
        }

        // The text goes to the server as "searchCname". The request shows the loading text
        // "搜索中..." and hands its response to SearchResultCallback, which is constructed with this
        // activity and the search text.
        RequestParams params = new RequestParams();
        params.put("searchCname", text);

        HttpUtils.request(activity,
                "sys/User!searchMainMobile.action", "搜索中...",
                params, new SearchResultCallback(this, text));
    }

    /**
     * Looks up every view, binds each adapter to its result list and wires the listeners. The text
     * watcher is attached only after every view it touches, including noResultLayout, has been
     * found.
     */
    private void initViews() {

        backButton = (ImageView) findViewById(R.id.img_search_back);
        clearButton = (ImageView) findViewById(R.id.img_search_delet);
        searchEdit = (EditText) findViewById(R.id.et_Search);
        // Applies AppUtils.createLengthFilter with a limit of 32 to the query box.
        // SearchChatActivity applies the same call to its own box.
        searchEdit.setFilters(
                new InputFilter[]{AppUtils.createLengthFilter(32, false)});
        homeLayout = (RelativeLayout) findViewById(R.id.relative_search_homepage);
        msgResultLayout = (RelativeLayout) findViewById(R.id.relative_search_msglist);

        userLayout = (LinearLayout) findViewById(R.id.layout_userlayout);
        userListView = (NoScrollListView) findViewById(R.id.listview_search_userList);
        userFootView = (TextView) findViewById(R.id.textview_search_userfootview);

        msgLayout = (LinearLayout) findViewById(R.id.layout_msglayout);
        msgListView = (NoScrollListView) findViewById(R.id.listview_search_msgList);
        msgFootView = (TextView) findViewById(R.id.textview_search_msgfootview);

        docLayout = (LinearLayout) findViewById(R.id.layout_doclayout);
        docListView = (NoScrollListView) findViewById(R.id.listview_search_docList);
        docFootView = (TextView) findViewById(R.id.textview_search_docfootview);

        collectLayout = (LinearLayout) findViewById(R.id.layout_collectlayout);
        starListView = (NoScrollListView) findViewById(R.id.listview_search_msgStarList);
        starFootView = (TextView) findViewById(R.id.textview_search_starfootview);

        // Each adapter wraps the field list itself, so later clear and addAll calls on those lists
        // are what the adapters show once refreshed.
        contactsAdapter = new TeamContactsAdapter(activity, contacts);
        userListView.setAdapter(contactsAdapter);
        msgAdapter = new SearchMessageAdapter(activity, chatMsgs);
        msgListView.setAdapter(msgAdapter);
        docAdapter = new DocumentAdapter(activity, documents);
        docListView.setAdapter(docAdapter);
        starAdapter = new StarCollectAdapter(activity, starCollects, true);
        starListView.setAdapter(starAdapter);

        // The four footers, and the back and clear buttons below, share clickListener, which
        // dispatches on the clicked view's id.
        userFootView.setOnClickListener(clickListener);
        msgFootView.setOnClickListener(clickListener);
        docFootView.setOnClickListener(clickListener);
        starFootView.setOnClickListener(clickListener);

        userListView.setOnItemClickListener(userItemListener);
        msgListView.setOnItemClickListener(msgItemListener);
        docListView.setOnItemClickListener(docItemListener);
        starListView.setOnItemClickListener(starItemListener);

        noResultLayout = (RelativeLayout) findViewById(R.id.relative_search_nomsg);
        noResultView = (TextView) findViewById(R.id.textview_search_no);

        searchEdit.addTextChangedListener(textWatcher);
        backButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

    }

    AdapterView.OnItemClickListener userItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int position, long arg3) {

            Intent intent = new Intent(activity, UserDetailActivity.class);
            // Opens the contact's detail screen with the sid of the contact at the tapped
            // position.
            intent.putExtra("sid", contacts.get(position).getSid());
            startActivity(intent);

        }
    };

    AdapterView.OnItemClickListener msgItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            ChatMsgEntity msg = chatMsgs.get(position);

            // The message's parent id is parsed as an integer and used to look up its conversation
            // row. Nothing opens when no row is found or when the conversation type is 3.
            ConversationList roomById = (ConversationList) conversationDao.findById(Integer.valueOf(msg
                    .getParentID()));

            if (roomById == null) {
                return;
            }
            if (roomById.getType() == 3) {
                return;
            }

            // The chat screen gets the found message under "searchData", the search flag, and the
            // conversation's receiver id, name and type.
            Intent intent = new Intent(activity, MsgChatActivity.class);
            intent.putExtra("searchData", msg);
            intent.putExtra("search", true);
            intent.putExtra("receID", roomById.getReceID());
            intent.putExtra("receName", roomById.getReceName());
            intent.putExtra("conversationType", roomById.getType());
            if (roomById.getType() == 99) {// 群发
                try {
                    // For type 99 the receiver id is Base64 text holding JSON: a list of maps,
                    // each with a "type" plus "cname" and "sid", and "groupType" for groups.
                    // Entries of type "group", "teamContact" and "userInfo" become the matching
                    // entity; entries of any other type are skipped.
                    String json = new String(Base64.decode(roomById.getReceID(), Base64.DEFAULT));
                    List<Map<String, String>> mapList = JsonUtils.fromJson(json,
                            new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() {
                            }); // 获取群发接收人员列表
                    List<Object> datalist = new ArrayList<Object>();
                    for (Map<String, String> map : mapList) {
                        if ("group".equals(map.get("type"))) {
                            IMGroup group = new IMGroup();
                            group.setCname(map.get("cname"));
                            group.setSid(map.get("sid"));
                            group.setType(map.get("groupType"));
                            datalist.add(group);
                        } else if ("teamContact".equals(map.get("type"))) {
                            TeamContacts users = new TeamContacts();
                            users.setCname(map.get("cname"));
                            users.setSid(map.get("sid"));
                            datalist.add(users);
                        } else if ("userInfo".equals(map.get("type"))) {
                            UserInfo users = new UserInfo();
                            users.setCname(map.get("cname"));
                            users.setSid(map.get("sid"));
                            datalist.add(users);
                        }
                    }
                    // The recipient list is added, and a fixed display name replaces the receiver
                    // name put above.
                    intent.putExtra("datalist", (Serializable) datalist);
                    intent.putExtra("receName", "群发消息");
                } catch (Exception e) {
                    AppUtils.showToast(SearchActivity.this, "数据格式出错");
                    return;
                }

            }
            startActivity(intent);

        }
    };

    AdapterView.OnItemClickListener docItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int position, long arg3) {

            Intent intent = new Intent(activity,
                    DocumentDetailsActivity.class);
            // Opens the document detail screen with the sid of the tapped document.
            intent.putExtra("docSid", documents.get(position).getSid());
            startActivity(intent);

        }
    };

    AdapterView.OnItemClickListener starItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                                int position, long arg3) {

            // Dispatches on template type. Type 1 opens a user's detail, type 2 opens a chat with
            // conversation type 2, and type 3 opens a collected message by its content type. Any
            // other template type does nothing.
            switch (starCollects.get(position).getTemplateType()) {
                case 1:
                    Intent intent = new Intent(activity, UserDetailActivity.class);
                    // Concatenating with an empty string turns the sid into text, so a null sid
                    // arrives as the text "null".
                    intent.putExtra("sid", "" + starCollects.get(position).getUserOrGroupSid());
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent2 = new Intent(activity,
                            MsgChatActivity.class);
                    intent2.putExtra("receName", starCollects.get(position)
                            .getCname());
                    intent2.putExtra("receID", "" + starCollects.get(position).getUserOrGroupSid());
                    intent2.putExtra("conversationType", 2);
                    startActivity(intent2);
                    break;
                case 3:
                    // Content types 1 and 6 open as text, 2 and 4 as a picture, and 3 as sound,
                    // each launch marking its source as "search". Type 5 opens a document, type 7
                    // opens a user card, and any other content type opens nothing.
                    int msgType = starCollects.get(position).getContentType();

                    Intent intent3 = new Intent(activity,
                            StarCollectDetailsActivity.class);
                    switch (msgType) {
                        case 1:// 文字
                            intent3.putExtra("come", "search");
                            intent3.putExtra("detailsType", "text");
                            intent3.putExtra("sid", ""
                                    + starCollects.get(position).getUserOrGroupSid());
                            // Appending "" makes a null name arrive as "null". The picture cases
                            // pass the name unchanged, so there it stays null.
                            intent3.putExtra("name", starCollects
                                    .get(position).getCname() + "");
                            intent3.putExtra("text",
                                    starCollects.get(position).getContent());
                            intent3.putExtra("time",
                                    starCollects.get(position).getFromToday());
                            intent3.putExtra("msgsid",
                                    starCollects.get(position).getSid());
                            startActivity(intent3);
                            break;

                        case 2:// 图片
                            intent3.putExtra("come", "search");
                            intent3.putExtra("detailsType", "pic");
                            intent3.putExtra("sid", ""
                                    + starCollects.get(position).getUserOrGroupSid());
                            intent3.putExtra("name",
                                    starCollects.get(position).getCname());
                            intent3.putExtra("path", starCollects
                                    .get(position).getContent());
                            intent3.putExtra("time",
                                    starCollects.get(position).getFromToday());
                            intent3.putExtra("msgsid",
                                    starCollects.get(position).getSid());
                            startActivity(intent3);
                            break;

                        case 3:// 语音
                            intent3.putExtra("come", "search");
                            intent3.putExtra("detailsType", "sound");
                            intent3.putExtra("sid", ""
                                    + starCollects.get(position).getUserOrGroupSid());
                            intent3.putExtra("name", starCollects
                                    .get(position).getCname() + "");
                            intent3.putExtra("path", starCollects
                                    .get(position).getContent());
                            intent3.putExtra("time",
                                    starCollects.get(position).getFromToday());
                            intent3.putExtra("msgsid",
                                    starCollects.get(position).getSid());
                            startActivity(intent3);
                            break;

                        case 4:// 取逗号分隔的第一张图片
                            intent3.putExtra("come", "search");
                            intent3.putExtra("detailsType", "pic");
                            intent3.putExtra("sid", ""
                                    + starCollects.get(position).getUserOrGroupSid());
                            intent3.putExtra("name",
                                    starCollects.get(position).getCname());

                            String picstr = starCollects.get(position)
                                    .getContent();

                            // The content holds comma-separated picture paths, and only the first
                            // is passed on. For "p1.jpg,p2.jpg" the path sent is "p1.jpg".
                            String[] picstrArr = splitText(picstr, ",");
                            String stringtemp = picstrArr[0];

                            intent3.putExtra("path", stringtemp);
                            intent3.putExtra("time",
                                    starCollects.get(position).getFromToday());
                            intent3.putExtra("msgsid",
                                    starCollects.get(position).getSid());
                            startActivity(intent3);
                            break;

                        case 5:// 文档
                            // The document opens only when the collection item carries a non-blank
                            // docSid; otherwise the tap does nothing.
                            if (EmptyUtils
                                    .isNotBlank(starCollects.get(position)
                                            .getDocSid())) {
                                Intent docintent = new Intent(activity,
                                        DocumentDetailsActivity.class);
                                docintent.putExtra("docSid", starCollects.get(position)
                                        .getDocSid());
                                startActivity(docintent);
                            }
                            break;

                        // Content type 6 is handled exactly like type 1 and opens as text.
                        case 6:
                            intent3.putExtra("come", "search");
                            intent3.putExtra("detailsType", "text");
                            intent3.putExtra("sid", ""
                                    + starCollects.get(position).getUserOrGroupSid());
                            intent3.putExtra("name", starCollects
                                    .get(position).getCname() + "");
                            intent3.putExtra("text",
                                    starCollects.get(position).getContent());
                            intent3.putExtra("time",
                                    starCollects.get(position).getFromToday());
                            intent3.putExtra("msgsid",
                                    starCollects.get(position).getSid());
                            startActivity(intent3);
                            break;
                        case 7:// 名片
                            // A card opens the user detail screen for the collected user or group
                            // sid.
                            Intent intent4 = new Intent(activity, UserDetailActivity.class);
                            intent4.putExtra("sid", "" + starCollects.get(position)
                                    .getUserOrGroupSid());
                            startActivity(intent4);
                            break;
                        default:
                            break;
                    }
                    break;
            }

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            // Ids not listed below are ignored.
            switch (view.getId()) {
                case R.id.img_search_back:
                    finish();
                    break;

                case R.id.img_search_delet:
                    // Setting empty text fires textWatcher, whose blank path clears every list and
                    // returns to the home layout.
                    searchEdit.setText("");
                    break;

                case R.id.textview_search_userfootview:
                    intent = new Intent(activity,
                            ContactsSearchActivity.class);
                    // Each footer opens its category's full search screen with the current query
                    // under "searchtext". SearchChatActivity reads that key to prefill its box and
                    // run its search.
                    intent.putExtra("searchtext", searchEdit.getText()
                            .toString());
                    startActivity(intent);
                    break;

                case R.id.textview_search_msgfootview:
                    intent = new Intent(activity,
                            SearchChatActivity.class);
                    intent.putExtra("searchtext", searchEdit.getText()
                            .toString());
                    startActivity(intent);
                    break;

                case R.id.textview_search_docfootview:
                    intent = new Intent(activity,
                            SearchFileActivity.class);
                    intent.putExtra("searchtext", searchEdit.getText()
                            .toString());
                    startActivity(intent);
                    break;

                case R.id.textview_search_starfootview:
                    intent = new Intent(activity,
                            StarCollectSearchActivity.class);
                    intent.putExtra("searchtext", searchEdit.getText()
                            .toString());
                    startActivity(intent);
                    break;

            }

        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the one made by the clear button's setText.
            String msg = s.toString();
            // Blank text restores the home layout and hides any no-result panel. It also empties
            // all four lists and refreshes every adapter, so no rows from the last search remain.
            if (EmptyUtils.isBlank(msg)) {
                clearButton.setVisibility(View.GONE);
                homeLayout.setVisibility(View.VISIBLE);
                msgResultLayout.setVisibility(View.GONE);
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }

                clearButton.setVisibility(View.GONE);
                homeLayout.setVisibility(View.VISIBLE);
                msgResultLayout.setVisibility(View.GONE);

                chatMsgs.clear();
                contacts.clear();
                documents.clear();
                starCollects.clear();

                contactsAdapter.notifyDataSetChanged();
                msgAdapter.notifyDataSetChanged();
                docAdapter.setData(documents);
                starAdapter.update(starCollects);

            } else {
                // Any non-blank text shows the results panel and reruns the search. Each keystroke
                // therefore runs a new ContactSyncManager query and sends a new server request.
                clearButton.setVisibility(View.VISIBLE);
                homeLayout.setVisibility(View.GONE);
                msgResultLayout.setVisibility(View.VISIBLE);
                // Chat and contact lists are emptied first because searchContacts appends to them.
                chatMsgs.clear();
                contacts.clear();
                searchContacts(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the no-title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // activity must be set before initViews, since every adapter is built with it as its
        // context.
        activity = this;
        initViews();
        conversationDao = new ConversationListDao(this);
    }
}
