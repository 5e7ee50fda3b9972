/*
 * A single test checks that a card QR code, drawn by the app's own dialog, opens the right user
 * when scanned. It decodes the dialog's bitmap with ZXing, then passes the decoded text to the
 * add-friends screen as a scan result with code 300. It expects UserDetailActivity for the card's
 * sid. Native graphics mode gives the bitmap real pixels to decode.
 */
package com.quamefen.android.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A card's QR code, as the card dialog draws it, scanned in "add friends" opens that user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCardScanTest {

	@Test
	public void scannedCardOpensItsUser() throws Exception {
		UserInfo me = new UserInfo();
		me.setSid("u1");
		// The signed-in user is set on the static field before the activity is created.
		MainApplication.userInfo = me;
		AddFriendsActivity activity = Robolectric.setupActivity(AddFriendsActivity.class);
		UserCard card = new UserCard();
		card.setSid("u2");
		card.setAccount("13800000002");
		card.setCname("李四");
		card.setJobPosition("经理");
		card.setOrgCname("市场部");
		card.setPersonalMail("li@example.com");
		card.setTelephone("010-1234");

		Dialog dialog = AppUtils.showQrCodeDialog(activity, card, "1");
		Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
		int w = qr.getWidth(), h = qr.getHeight();
		int[] pixels = new int[w * h];
		// Pixels are read row by row into ARGB ints with a stride of w, the layout
		// RGBLuminanceSource expects.
		qr.getPixels(pixels, 0, w, 0, 0, w, h);
		// If no code is found in the image, ZXing throws and the test fails here.
		String scanned = new QRCodeReader().decode(
				new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();

		// The decoded text goes in the "result" extra with code 300, the same shape of reply the
		// scanner returns in ContactsJobsTest.
		activity.onActivityResult(1, 300, new Intent().putExtra("result", scanned));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u2", next.getStringExtra("sid"));
	}
}
