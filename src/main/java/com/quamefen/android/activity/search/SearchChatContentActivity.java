/*
 * Shows the conversation around one chosen search result and pages through it as the user scrolls.
 * initData calls ChatMsgService.loadPage with currentMsg, page -1 and size 0, records the returned
 * page number as the first, current and last loaded page, and binds the adapter. Scrolling to the
 * top while idle loads the page before currentPage and inserts it at the front. Touch-scrolling at
 * the bottom loads the page after lastPage and appends it, with those later requests asking for
 * ten messages each.
 */
package com.quamefen.android.activity.search;

import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.SearchChatContentAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Page;
import com.quamefen.android.widget.HeadTitleView;

import java.util.ArrayList;
import java.util.List;

public class SearchChatContentActivity extends SwipeBackActivity {

    SearchChatContentActivity activity;
    ListView listView;
    List<ChatMsgEntity> chatMsgs = new ArrayList<ChatMsgEntity>();
    private SearchChatContentAdapter adapter;

    /**
     * Filled only for group conversations (type 2), from the message's team id.
     */
    public IMGroup group;//群组

    /**
     * -1 means no page has been loaded yet. The first initData replaces firstPage, currentPage and
     * lastPage with the page number its load returns. From then on, currentPage marks the earliest
     * loaded page and lastPage the latest.
     */
    private int firstPage = -1;//第一次加载页
    int currentPage = -1;//当前页
    int lastPage = -1;//最后加载的页
    int totalPage = 0;//总页数
    private int pageIndex = 0;//第几页
    int totalCount = 0;//消息总条数

    private ChatMsgEntity currentMsg = null;//搜索结果消息

    private ChatMsgService chatService;
    private ContactSyncManager searchService;

    /**
     * Stays false until initData has built the adapter, so scroll events before then are ignored;
     * loadPage needs the adapter.
     */
    boolean loaded = false;

    /**
     * Loads one page of ten around currentMsg and refreshes totalPage and totalCount. When top is
     * true the page is appended at the end, as used for pages after lastPage. When it is false the
     * page is inserted at the front, as used for pages before currentPage.
     */
    void loadPage(int pageNo, boolean top) {

        Page<ChatMsgEntity> page = chatService.loadPage(currentMsg, pageNo, 10);
        totalPage = page.getTotalPage();
        totalCount = page.getTotalCount();
        if (top) {
            chatMsgs.addAll(page.getData());
        } else {
            chatMsgs.addAll(0, page.getData());
        }
        adapter.notifyDataSetChanged();

    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with a first page of 4 and 6 pages in total, upward scrolls load 3, 2 and
            // 1, downward scrolls load 5 and 6, and after that both directions stop requesting.
            if (loaded) {
                //滚动到首部
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getFirstVisiblePosition() == 0) {
                    // currentPage is the earliest page loaded, so each scroll requests the page
                    // before it, down to page 1.
                    if (currentPage > 1) {
                        currentPage -= 1;
                        loadPage(currentPage, false);
                    }
                }
                //滚动到尾部
                else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && listView.getLastVisiblePosition() == chatMsgs.size()
                        - 1) {
                    // lastPage is the latest page loaded, so each scroll requests the page after
                    // it, up to totalPage.
                    if (totalPage > lastPage) {
                        lastPage += 1;
                        loadPage(lastPage, true);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    private void initData() {

        // Group messages, conversation type 2, also load their group record by team id.
        if (Integer.valueOf(currentMsg.getConversationType()) == 2) {//群聊消息
            this.group = searchService.getGroup(currentMsg.getTeamId());
        }

        chatMsgs.clear();
        listView = (ListView) findViewById(R.id.listview);

        // The first load passes firstPage, still -1, with a size of 0. The page number of the
        // result becomes the starting point for paging.
        Page<ChatMsgEntity> page = chatService.loadPage(currentMsg, firstPage, 0);

        // The page markers are seeded only while firstPage is -1, so a repeated initData would
        // reload the same page without moving them.
        if (firstPage == -1) {
            firstPage = page.getPageNo();
            currentPage = page.getPageNo();
            lastPage = page.getPageNo();
        }
        totalPage = page.getTotalPage();
        totalCount = page.getTotalCount();
        chatMsgs.addAll(page.getData());
        adapter = new SearchChatContentAdapter(activity, chatMsgs);

        listView.setAdapter(adapter);
        // The scroll listener and the loaded flag are set only after the adapter exists.
        listView.setOnScrollListener(this.scrollListener);
        loaded = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_chat_content);

        activity = this;
        chatService = new ChatMsgService(activity);
        searchService = new ContactSyncManager(activity);

        // Resets the paging state to its starting values so initData takes the first-load branch.
        this.firstPage = -1;
        this.currentPage = -1;
        this.lastPage = -1;
        this.totalPage = 0;
        this.pageIndex = 0;
        this.totalCount = 0;

        // Without this extra initData never runs, and the list stays unbound.
        if (getIntent().hasExtra("chatmsgentity")) {
            currentMsg = (ChatMsgEntity) getIntent().getSerializableExtra(
                    "chatmsgentity");
            initData();
        }

        HeadTitleView titleView = (HeadTitleView) findViewById(R.id.title);
        titleView.setHeadTitle(currentMsg.getRecName());

    }

}
