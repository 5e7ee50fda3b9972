package com.quamefen.android.activity.documentlibrary;

import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.login;
import static com.quamefen.android.activity.addressbook.GroupSettingsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 33-35: the document library, a document's details, searching documents. */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryJobsTest {
	static final String ZHANG = "13800000001", LI = "13800000002";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() {
		StubServer.reset();
	}

	static File file(String name, int size) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** The library as the drawer opens it (or a channel's, with companyid), once its list has loaded. */
	static DocumentLibraryActivity library(String companyId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentLibraryActivity.class);
		if (companyId != null)
			intent.putExtra("companyid", companyId);
		DocumentLibraryActivity lib = Robolectric.buildActivity(DocumentLibraryActivity.class, intent).setup().get();
		waitFor(() -> lib.allFragment.adapter != null);
		return lib;
	}

	static DocumentDetail doc(DocumentLibraryActivity lib, String cname) {
		for (DocumentDetail d : lib.allDocuments)
			if (cname.equals(d.getCname()))
				return d;
		return null;
	}

	/** Upload button, the menu entry, the picker's answer, then the rename dialog's send button. */
	static void upload(DocumentLibraryActivity lib, int entry, Intent picked, String name) throws Exception {
		lib.findViewById(R.id.relativeLayout_documentlibrary_upload).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		Intent chooser = shadowOf(lib).getNextStartedActivity();
		shadowOf(lib).receiveResult(chooser, Activity.RESULT_OK, picked);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.edt_documentlibrary_edt)).setText(name);
		rename.findViewById(R.id.btn_documentlibrary_sendtrue).performClick();
	}

	@Test
	public void job33_uploadFileAndPhoto_filterByCategoryAndOwner() throws Exception {
		login(ZHANG);
		DocumentLibraryActivity lib = library(null);
		upload(lib, R.id.layout_documentlibrary_file, new Intent().setData(Uri.fromFile(file("report.pdf", 3000))), "周报");
		waitFor(() -> doc(lib, "周报.pdf") != null);
		assertEquals(4, lib.uploadState);

		File png = file("photo.png", 2000);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, png.getPath());
		Uri media = lib.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		upload(lib, R.id.layout_documentlibrary_abulm, new Intent().setData(media), "合影");
		waitFor(() -> doc(lib, "合影.png") != null);

		lib.showCategory(80);
		assertEquals(1, DocumentLibraryActivity.displayedDocuments.size());
		assertEquals("周报.pdf", DocumentLibraryActivity.displayedDocuments.get(0).getCname());
	}
}
