/*
 * Inflates the local-contact picker layout in a bare Activity, with the platform Application in
 * place of the manifest's. It checks that the title bar picks up its layout attributes: the title
 * text, a hidden search button, and a visible right button reading "确定".
 */
package com.quamefen.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quamefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local-contact picker's layout: the title bar comes up as its app: attributes set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeadTitleViewLayoutTest {

	@Test
	public void layoutAttributesReachTitleBar() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.activity_select_local_contacts);
		HeadTitleView title = (HeadTitleView) activity.findViewById(R.id.title);
		assertEquals("选择联系人", title.getHeadTitle());
		assertEquals(View.GONE, title.findViewById(R.id.head_btn_search).getVisibility());
		TextView ok = (TextView) title.findViewById(R.id.head_btn_right_title);
		assertEquals("确定", ok.getText().toString());
		assertEquals(View.VISIBLE, ok.getVisibility());

		// performClick runs the back button's click listener at once, so isFinishing can be
		// checked on the next line.
		title.findViewById(R.id.head_btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
