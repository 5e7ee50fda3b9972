/*
 * Drives the document library screens under Robolectric against the stub server, which is reset
 * before every test, while signed in as one of two seeded accounts. The helpers write files of a
 * given size into the app's cache and open the library once its list has loaded. They also walk
 * the upload path from the upload button through the picker's answer to the rename dialog. Tests
 * then read the activity's document lists, or post straight to the server, to check what the
 * upload, filter, details, share, delete and search screens did. The static login, post and
 * newChannel helpers come from another test class, and screen, open and waitFor come from AppFlow.
 */
package com.quamefen.android.activity.documentlibrary;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.newChannel;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.post;
import static com.quamefen.android.activity.login.AppFlow.waitFor;
import static com.quamefen.android.activity.login.AppFlow.open;
import static com.quamefen.android.activity.login.AppFlow.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The document library, a document's details, searching documents. */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryJobsTest {
	/**
	 * These are the seeded account names that tests sign in as through login; the share test also
	 * asks the stub server for the second account's user sid.
	 */
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		// The server is started once for the class, and reset below clears its data before each
		// test, so a library holds only what that test uploads.
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	/**
	 * Writes size zero bytes into the cache directory and replaces any file of that name, so a
	 * second call recreates a deleted file. A size of 0 gives an empty file that a caller may then
	 * lengthen.
	 */
	static File file(String name, int size) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** The library as the drawer opens it (or a channel's, with companyid), once its list has loaded. */
	static DocumentLibraryActivity library(String companyId) throws Exception {
		// The extra is added only for a channel's library; with null the intent carries no
		// companyid at all.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentLibraryActivity.class);
		if (companyId != null)
			intent.putExtra("companyid", companyId);
		DocumentLibraryActivity lib = screen(DocumentLibraryActivity.class, intent);
		// The adapter is set once the first list answer has been handled; returning before that
		// would hand tests an empty allDocuments.
		waitFor(() -> lib.allFragment.adapter != null);
		return lib;
	}

	static DocumentDetail doc(DocumentLibraryActivity lib, String cname) {
		// Searches the full, unfiltered list by display name, and the first match wins. Null means
		// the document is not listed yet, which is what waitFor polls on.
		for (DocumentDetail d : lib.allDocuments)
			if (cname.equals(d.getCname()))
				return d;
		return null;
	}

	/** Upload button, the menu entry, the picker's answer, then the rename dialog's send button. */
	static void upload(DocumentLibraryActivity lib, int entry, Intent picked, String name) throws Exception {
		// Each step reads the dialog that the step before it opened, so the order is fixed: the
		// upload menu, then the chooser it started, then the rename dialog that the picked result
		// opens. The name is typed without an extension, and the tests expect the source file's
		// extension to be added, so 计划 with plan.txt is listed as 计划.txt.
		lib.findViewById(R.id.relativeLayout_documentlibrary_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		Intent chooser = shadowOf(lib).getNextStartedActivity();
		shadowOf(lib).receiveResult(chooser, Activity.RESULT_OK, picked);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.edt_documentlibrary_edt)).setText(name);
		rename.findViewById(R.id.btn_documentlibrary_sendtrue).performClick();
	}

	@Test
	public void uploadFileAndPhoto_filterByCategoryAndOwner() throws Exception {
		login(LI);
		DocumentLibraryActivity li = library(null);
		upload(li, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file("plan.txt", 100))), "计划");
		waitFor(() -> doc(li, "计划.txt") != null);

		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		// The second account's library already lists the first account's upload, so it holds one
		// document before its own upload.
		assertEquals(1, lib.allDocuments.size());
		upload(lib, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file("report.pdf", 3000))), "周报");
		waitFor(() -> doc(lib, "周报.pdf") != null);
		// The test expects upload state 4 after a finished upload; the failure test below waits
		// for 0 instead.
		assertEquals(4, lib.uploadState);

		// Inserts a gallery row and reads back the DATA path that the content resolver gives it.
		// It then creates that file with 2000 bytes so the album upload has content to send. The
		// picker's answer carries the content URI, not a file URI.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		Uri media = lib.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor c = lib.getContentResolver().query(media, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		File png = new File(c.getString(0));
		png.getParentFile().mkdirs();
		new FileOutputStream(png).write(new byte[2000]);
		upload(lib, R.id.layout_documentlibrary_abulm, new Intent().setData(media), "合影");
		waitFor(() -> doc(lib, "合影.png") != null);

		// The kmplayer category holds only the image, while the office category holds the text and
		// PDF uploads in the order asserted.
		category(lib, R.id.text_documentlibrary_kmplayer_document);
		assertEquals(Arrays.asList("合影.png"), names());
		category(lib, R.id.text_documentlibrary_office_document);
		assertEquals(Arrays.asList("周报.pdf", "计划.txt"), names());

		// owner filter: the people dialog lists me first, then the other uploaders
		lib.findViewById(R.id.linearlayout_select_people).performClick();
		// The dialog's list fills asynchronously, so the test waits for both entries before
		// clicking.
		waitFor(() -> lib.filteredContacts.size() == 2);
		((ListView) lib.lookDialog.findViewById(R.id.listview_documentlibrary)).performItemClick(null, 1, 0);
		// Row 1 is the other uploader. Choosing it puts that name in the header and narrows the
		// list to that account's single file.
		assertEquals("李四", lib.nameTextView.getText().toString());
		assertEquals(Arrays.asList("计划.txt"), names());
	}

	/** The background variant: UploadfileService uploads, and its broadcast adds the document to the open library. */
	@Test
	public void serviceUpload_refreshesOpenLibrary() throws Exception {
		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		// The service takes the file path and the alias as extras, and the alias gets the file's
		// extension, just as a name typed in the rename dialog does.
		Intent start = new Intent().putExtra("file", file("bg.txt", 10).getPath()).putExtra("docAlias", "后台");
		Robolectric.buildService(UploadfileService.class, start).create().startCommand(0, 1);
		waitFor(() -> doc(lib, "后台.txt") != null);
		// displayedDocuments is static, so it can be read without going through the activity; the
		// broadcast puts the new document at its head.
		assertEquals("后台.txt", DocumentLibraryActivity.displayedDocuments.get(0).getCname());
	}

	static void category(DocumentLibraryActivity lib, int id) {
		// The header title opens filterPopup, and the category ids are looked up in its content
		// view.
		lib.findViewById(R.id.head_title).performClick();
		lib.filterPopup.getContentView().findViewById(id).performClick();
	}

	static List<String> names() {
		// Reads the static list that the screen currently shows after category or owner filtering,
		// not allDocuments.
		List<String> l = new ArrayList<>();
		for (DocumentDetail d : DocumentLibraryActivity.displayedDocuments)
			l.add(d.getCname());
		return l;
	}

	/** Uploads a file and opens it from the library list, as a tap on it does. */
	static DocumentDetailsActivity details(DocumentLibraryActivity lib, String name) throws Exception {
		// The alias is the name up to its first dot, so notes.doc gives notes, which is listed as
		// notes.doc again. Position 0 is taken to be the new upload because the reset server
		// leaves no other document in this library.
		upload(lib, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file(name, 5000))), name.substring(0, name.indexOf('.')));
		waitFor(() -> doc(lib, name) != null);
		lib.allFragment.listView.performItemClick(null, 0, 0);
		DocumentDetailsActivity d = open(DocumentDetailsActivity.class);
		// The details screen loads the document asynchronously, and its fields stay null until
		// then.
		waitFor(() -> d.documentDetail != null);
		return d;
	}

	static void confirm() {
		// Clicks the sure button of whichever dialog opened last, so callers must make sure that
		// is the dialog they mean.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
	}

	@Test
	public void downloadOpenStarShareDelete() throws Exception {
		login(ZHANG);
		// Creates a channel with the second account as a member; the int sid is turned into a
		// string by the + "".
		String channel = newChannel("项目组", StubServer.userSid(LI) + "");
		DocumentLibraryActivity lib = library(null);
		DocumentDetailsActivity d = details(lib, "notes.doc");
		assertEquals("notes.doc", ((TextView) d.findViewById(R.id.details_docname)).getText().toString());

		d.findViewById(R.id.dl_download_icon_imageView).performClick();
		waitFor(() -> d.downloadFinished);
		// The downloaded copy has the 5000 bytes that details wrote. Confirming the finish dialog
		// opens it with ACTION_VIEW on its file URI.
		assertEquals(5000, d.localFile.length());
		confirm();
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(d.localFile), open.getData());

		d.findViewById(R.id.dl_star_icon_imageView).performClick();
		waitFor(() -> d.isStar);
		assertEquals("取消星标", d.starTextView.getText().toString());

		d.findViewById(R.id.dl_share_icon_imageView).performClick();
		DocumentShareActivity s = open(DocumentShareActivity.class);
		waitFor(() -> s.contacts.size() == 2);
		// Entry 1 is the channel made above. Clicking it and then the sure button shares the
		// document there, and the screen finishes.
		assertEquals("项目组", s.contacts.get(1).getCname());
		((ListView) s.findViewById(R.id.listview_sharepeople)).performItemClick(null, 1, 0);
		s.findViewById(R.id.button_sure).performClick();
		waitFor(s::isFinishing);
		// Signs in as the channel's member so the test can query that channel's documents straight
		// from the server.
		login(LI);
		assertTrue(post("doc/Library!findByParams.action", "entity.groupSid", channel).contains("notes.doc"));

		login(ZHANG);
		d.findViewById(R.id.dl_delete_icon_imageView).performClick();
		// The confirm dialog may appear only after a server answer, so the test waits until it is
		// showing before clicking sure.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		confirm();
		waitFor(d::isFinishing);
		// After the delete, the open library no longer lists the document, and the server's
		// unfiltered query no longer returns it.
		assertEquals(null, doc(lib, "notes.doc"));
		assertTrue(!post("doc/Library!findByParams.action").contains("notes.doc"));
	}

	@Test
	public void searchByName() throws Exception {
		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		upload(lib, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file("a.pdf", 10))), "月度总结");
		waitFor(() -> doc(lib, "月度总结.pdf") != null);
		upload(lib, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file("b.pdf", 10))), "会议纪要");
		waitFor(() -> doc(lib, "会议纪要.pdf") != null);

		lib.findViewById(R.id.head_btn_search).performClick();
		SearchFileActivity s = open(SearchFileActivity.class);
		((EditText) s.findViewById(R.id.et_Search)).setText("总结");
		// Filtering runs as the text changes, so the result is asserted without a wait; only the
		// name containing the term matches.
		assertEquals(1, s.filteredDocuments.size());
		assertEquals("月度总结.pdf", s.filteredDocuments.get(0).getCname());
		String hit = s.filteredDocuments.get(0).getSid();
		((ListView) s.findViewById(R.id.listview_search_file)).performItemClick(null, 0, 0);
		// The tapped row opens its document by sid.
		assertEquals(hit, shadowOf(s).getNextStartedActivity().getStringExtra("docSid"));
		s.findViewById(R.id.img_search_delet).performClick();
		// Clearing the search brings back both uploads.
		assertEquals(2, s.filteredDocuments.size());
	}

	@Test
	public void uploadRules_tooLargeRefused_failedUploadOffersRetry() throws Exception {
		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		File big = file("big.zip", 0);
		try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
			// The length is one byte more than 1024 * 1000 * 50 = 51,200,000; setLength sets it
			// without writing any content.
			f.setLength(1024 * 1000 * 50 + 1);
		}
		lib.findViewById(R.id.relativeLayout_documentlibrary_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_documentlibrary_file).performClick();
		// No rename dialog is involved here, because the test expects the refusal toast right
		// after the picker's answer.
		shadowOf(lib).receiveResult(shadowOf(lib).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
		assertEquals("文件太大,请重新选择", ShadowToast.getTextOfLatestToast());

		// the picked file is gone when the request is built: the server refuses, the app offers a retry
		File gone = file("gone.txt", 10);
		lib.findViewById(R.id.relativeLayout_documentlibrary_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_documentlibrary_file).performClick();
		shadowOf(lib).receiveResult(shadowOf(lib).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
		// The file is deleted after the pick and before the send, so the request is built for a
		// file that no longer exists.
		gone.delete();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_documentlibrary_sendtrue).performClick();
		// The test treats state 0 with the state icon visible as a failed upload.
		waitFor(() -> lib.uploadState == 0);
		assertEquals(View.VISIBLE, lib.stateImageView.getVisibility());
		// Recreating the file before confirming lets the offered retry succeed. No name was typed,
		// so the document is expected under the file's own name.
		file("gone.txt", 10);
		confirm();
		waitFor(() -> doc(lib, "gone.txt") != null);
	}

	@Test
	public void detailRules_starToggles_ownerOnlyDelete_deletedElsewhereCloses() throws Exception {
		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		DocumentDetailsActivity d = details(lib, "plan.doc");
		d.findViewById(R.id.dl_star_icon_imageView).performClick();
		// Two clicks turn the star on and then off, and each waits for the server's answer; the
		// label goes back to the unstarred text.
		waitFor(() -> d.isStar);
		d.findViewById(R.id.dl_star_icon_imageView).performClick();
		waitFor(() -> !d.isStar);
		assertEquals("星标", d.starTextView.getText().toString());

		login(LI);
		// The second account opens the same document by sid, as a tap from its own screens would.
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), DocumentDetailsActivity.class).putExtra("docSid", d.documentDetail.getSid());
		DocumentDetailsActivity other = screen(DocumentDetailsActivity.class, tap);
		waitFor(() -> other.documentDetail != null);
		// For anyone but the owner, the row holding the delete icon is hidden.
		assertEquals(View.GONE, ((View) other.findViewById(R.id.dl_delete_icon_imageView).getParent()).getVisibility());

		login(ZHANG);
		// Deletes the document on the server behind the open details screen. The next download
		// attempt shows the deleted-file dialog, and confirming it finishes the screen.
		post("doc/Library!deleteDoc.action", "sid", d.documentDetail.getSid());
		d.findViewById(R.id.dl_download_icon_imageView).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_textview) != null);
		assertEquals("该文件已被删除！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_textview)).getText().toString());
		confirm();
		assertTrue(d.isFinishing());
	}
}
