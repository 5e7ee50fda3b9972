/*
 * Robolectric tests of SearchActivity against the stub server, with an account signed in before
 * each test. One query has to fill three result lists (contacts, chat messages and documents) from
 * a stored message, synced members and an uploaded file. Clicking an entry in each list must start
 * the matching detail screen with that entry's id. A query that matches nothing shows the
 * no-result layout with the query quoted, and the clear button goes back to the home layout.
 */
package com.quamefen.android.activity.search;

import static com.quamefen.android.activity.login.AppFlow.app;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static com.quamefen.android.activity.login.AppFlow.started;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.activity.AboutMeJobsTest;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;
import com.quamefen.android.activity.login.AppFlow;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global search over people, messages, documents and stars. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@BeforeClass
	public static void server() {
		// Started once for the class; the per-test reset gives the isolation.
		StubServer.start();
	}

	@Before
	public void signedIn() {
		// The reset comes before sign-in, so the session is opened on fresh stub state.
		StubServer.reset();
		AboutMeJobsTest.signIn();
	}

	/**
	 * Clicks the row at position in the given result list and returns the activity that click
	 * starts.
	 */
	static Intent open(SearchActivity s, int list, int position) {
		shadowOf((ListView) s.findViewById(list)).performItemClick(position);
		return started();
	}

	@Test
	public void oneSearchFindsAPersonAMessageAndADocumentThatEachOpen() throws Exception {
		// the poller has stored 李四's message and the sign-in sync the team's members
		AboutMeJobsTest.stored("请王五确认报价");
		AppFlow.sync();
		// 张三 has put a file into the team's library
		File f = new File(app().getCacheDir(), "王五周报.txt");
		Files.write(f.toPath(), "周报".getBytes("UTF-8"));
		RequestParams p = new RequestParams();
		p.put("file", f);
		String[] doc = new String[1];
		// The upload goes through the app's own HttpUtils and JsonHttpHandler path. The
		// one-element array lets the anonymous callback pass the new document sid out, because a
		// captured local must be effectively final.
		HttpUtils.request(app(), "doc/Library!uploadDoc.action", "", p, new JsonHttpHandler<JsonResult<DocumentDetail>>() {
			public void handleResult(JsonResult<DocumentDetail> r) { doc[0] = r.getResult().getSid(); }
			public void onError(String e) {}
		});
		waitFor(() -> doc[0] != null);

		SearchActivity s = screen(SearchActivity.class, new Intent());
		s.searchEdit.setText("王五");
		// The search runs when the text changes. The test waits until the uploaded file appears in
		// documents and then reads the other lists.
		waitFor(() -> s.documents.size() == 1);
		// Contact order is not fixed, so the row is found by name. If no row matched, wang would
		// stay -1 and the get below would throw.
		int wang = -1;
		for (int i = 0; i < s.contacts.size(); i++)
			if ("王五".equals(s.contacts.get(i).getCname()))
				wang = i;
		TeamContacts person = s.contacts.get(wang);
		assertEquals(1, s.chatMsgs.size());
		assertEquals("王五周报.txt", s.documents.get(0).getCname());

		Intent card = open(s, R.id.listview_search_userList, wang);
		assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(person.getSid(), card.getStringExtra("sid"));
		Intent chat = open(s, R.id.listview_search_msgList, 0);
		assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("receID"));
		Intent details = open(s, R.id.listview_search_docList, 0);
		assertEquals(DocumentDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The document row opens its details keyed by the sid that the upload returned.
		assertEquals(doc[0], details.getStringExtra("docSid"));

		// a second query's answer replaces the first one's documents: nothing matches this one
		s.searchEdit.setText("无此内容");
		// An empty answer must also clear the documents kept from the earlier query.
		waitFor(() -> s.noResultLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, s.documents.size());
	}

	@Test
	public void nothingFoundIsSaidAndClearingGoesBackHome() {
		SearchActivity s = screen(SearchActivity.class, new Intent());
		s.searchEdit.setText("无此内容");
		waitFor(() -> s.noResultLayout.getVisibility() == View.VISIBLE);
		assertEquals("对不起，未搜索到\"无此内容\"关键字相关信息", s.noResultView.getText().toString());
		s.clearButton.performClick();
		assertEquals(View.VISIBLE, s.homeLayout.getVisibility());
		assertEquals(View.GONE, s.noResultLayout.getVisibility());
	}
}
