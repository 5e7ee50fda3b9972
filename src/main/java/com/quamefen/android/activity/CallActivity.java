/*
 * Dial pad that builds a phone number from keypad taps and lists either matching team contacts or,
 * when the number is empty, recent call log entries. Each keypad tap appends a digit to
 * dialedNumber, plays a DTMF tone, copies the number into the input and calls filterContacts,
 * which refills searchResults, the list that CallListAdapter displays. The call log comes back
 * asynchronously through ContactQueryHandler. The ToneGenerator is created in onCreate and
 * released in onDestroy, with toneLock guarding each use. blurBackground draws a downscaled,
 * blurred snapshot of the call list as a background.
 */
package com.quamefen.android.activity;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.adapter.CallKeypadAdapter;
import com.quamefen.android.adapter.CallListAdapter;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.BitmapBlur;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item click listener of the nine-key grid.
 */
public class CallActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener {
	CallActivity self;
	FrameLayout inputLayout;
	EditText numberInput;
	GridView keyboardGrid;
	LinearLayout keyboardLayout;
	LinearLayout openKeyboardLayout;
	private Button keyboardSwitchButton, deleteButton;
	private LinearLayout zeroLayout;
	private ImageView callButton, keyboardSwitchImage;
	private List<Map<String, String>> keyboardItems;
	private CallKeypadAdapter keyboardAdapter;
	ListView callList;
	private ToneGenerator toneGenerator;
	/**
	 * Digits tapped so far; the numberInput text is overwritten from it on each keypad tap.
	 */
	String dialedNumber = "";
	private long lastClickTime = 0L;
	CallListAdapter callAdapter;
	List<TeamContacts> teamContacts;
	List<TeamContacts> searchResults;
	private TeamContactsDao contactDao;
	private ContactSyncManager messageService;
	private String[] logColumns = { CallLog.Calls.DATE, CallLog.Calls.NUMBER,
			CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
			CallLog.Calls._ID, CallLog.Calls.DURATION };
	private AsyncQueryHandler callLogQuery;
	private Object toneLock = new Object();
	private View.OnClickListener clickListener = new CallKeypadClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new CallListScrollListener(this);

	/**
	 * Skips the tone in silent or vibrate mode, and when the generator is null before onCreate or
	 * after onDestroy. The tone plays for 120 ms; keypad digits 1 to 9 map directly onto
	 * TONE_DTMF_1 to TONE_DTMF_9, whose values are 1 to 9.
	 */
	void playTone(int tone) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
				|| (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
			return;
		}
		synchronized (toneLock) {
			if (toneGenerator == null)
				return;
			toneGenerator.startTone(tone, 120);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Non-blank input is matched by searchContacts against the current organisation's sid, the
	 * user's sid and the number. Blank input starts the asynchronous call log query instead, so
	 * the adapter is notified while searchResults is still empty.
	 */
	final void filterContacts() {
		final String number = numberInput.getText().toString();
		searchResults.clear();
		if (EmptyUtils.isNotBlank(number)) {
			searchResults.addAll(contactDao.searchContacts(MainApplication
					.loadUserInfo().getCurrentOrganization().getSid(),
					MainApplication.loadUserInfo().getSid(), number));
		} else {
			queryCallLog();
		}
		callAdapter.notifyDataSetChanged();
	}

	private void initListView() {
		numberInput = (EditText) findViewById(R.id.edittext_call_input);
		// Hides the system keyboard and sets TYPE_NULL so that digits come only from the on-screen
		// keypad.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		numberInput.setInputType(InputType.TYPE_NULL);
		zeroLayout = (LinearLayout) findViewById(R.id.linearLayout_zero);
		keyboardLayout = (LinearLayout) findViewById(R.id.linearlayout_keyboard_buttom);
		openKeyboardLayout = (LinearLayout) findViewById(R.id.linearlayout_open_keyboard);
		keyboardSwitchImage = (ImageView) findViewById(R.id.btn_keyboardswitch_k);
		keyboardSwitchButton = (Button) findViewById(R.id.btn_keyboardswitch_g);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		callList = (ListView) findViewById(R.id.mListView);
		View footerView = LayoutInflater.from(this).inflate(R.layout.main_call_list_rootview, null);
		footerView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils
				.dipToPx(this, 50)));
		// The 50dp footer is added before setAdapter, and passing false keeps it unselectable.
		callList.addFooterView(footerView, null, false);
		callAdapter = new CallListAdapter(self, searchResults);
		callList.setAdapter(callAdapter);
		callList.setOnScrollListener(scrollListener);
		callList.setOnItemClickListener(new CallContactItemClickListener(this));
		callList.getViewTreeObserver().addOnPreDrawListener(
				new LayoutReadyListener(this));
		initKeyboardGrid();
	}

	private void initKeyboardGrid() {
		keyboardItems = new ArrayList<Map<String, String>>();
		// Letters for keys 1 to 9, with key 1 blank; grid position i holds digit i + 1, and 0 has
		// its own zeroLayout.
		String opt[] = { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV",
				"WXYZ" };
		for (int i = 0; i < 9; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("num", (i + 1) + "");
			item.put("abc", opt[i]);
			keyboardItems.add(item);
		}
		keyboardAdapter = new CallKeypadAdapter(this, keyboardItems);
		keyboardGrid = (GridView) findViewById(R.id.gridview_keyboard);
		keyboardGrid.setAdapter(keyboardAdapter);
	}

	private void bindListeners() {
		openKeyboardLayout.setOnClickListener(clickListener);
		zeroLayout.setOnClickListener(clickListener);
		keyboardSwitchButton.setOnClickListener(clickListener);
		openKeyboardLayout.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		deleteButton.setOnLongClickListener(new ClearInputLongClickListener(this));
		numberInput.setOnClickListener(clickListener);
		keyboardGrid.setOnItemClickListener(this);
	}

	private void queryCallLog() {
		callLogQuery = new ContactQueryHandler(this, getContentResolver());
		// Each call builds a new handler; the sort order string also carries 'limit 0,100' to cap
		// the result at the 100 newest entries.
		callLogQuery.startQuery(0, null, CallLog.Calls.CONTENT_URI, logColumns,
				null, null, "date desc limit 0,100");
	}

	/**
	 * Needs the call list's drawing cache to be available, since that snapshot is drawn onto the
	 * canvas.
	 */
	final void blurBackground() {
		callList.buildDrawingCache();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Bitmap bmp = callList.getDrawingCache();
		// downscale factor applied before blurring
		float f = 3f;
		// Screens up to 1080 px tall shrink by 3 and taller ones by 5; a 1080 x 1920 screen with
		// blur_layout unmeasured gives a 216 x 384 bitmap.
		if (dm.heightPixels <= 1080) {
			f = 3f;
		} else {
			f = 5f;
		}
		LinearLayout bg = (LinearLayout) findViewById(R.id.blur_layout);
		Bitmap bitmap = null;
		// Uses the measured size of blur_layout once it has been laid out, otherwise the full
		// screen size.
		if (bg.getWidth() > 0 && bg.getHeight() > 0) {
			bitmap = Bitmap.createBitmap(
					(int) (bg.getMeasuredWidth() / f),
					(int) (bg.getMeasuredHeight() / f),
					Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap((int) (dm.widthPixels / f),
					(int) (dm.heightPixels / f), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		// Translating by the layout's offset and scaling by 1/f maps the list snapshot into the
		// small bitmap, which is then stack-blurred with radius 10 and set as the layout's
		// background.
		canvas.translate(-bg.getLeft() / f, -bg.getTop() / f);
		canvas.scale(1 / f, 1 / f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		paint.setColor(getResources().getColor(R.color.text_white_bg));
		canvas.drawBitmap(bmp, 0, 0, paint);
		bitmap = BitmapBlur.stackBlur(bitmap, (int) 10f, true);
		@SuppressWarnings("deprecation")
		Drawable dra = new BitmapDrawable(getResources(), bitmap);
		bg.setBackgroundDrawable(dra);
	}

	/**
	 * Shows the open-keypad button only while the input is blank, and always hides the keypad grid
	 * and its bottom bar.
	 */
	final void updateInputVisibility() {
		if (EmptyUtils.isNotBlank(numberInput.getText().toString())) {
			openKeyboardLayout.setVisibility(View.GONE);
		} else {
			openKeyboardLayout.setVisibility(View.VISIBLE);
		}
		keyboardGrid.setVisibility(View.GONE);
		keyboardLayout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Grid positions 0 to 8 append digits 1 to 9 and play the matching tone, so position 4
		// appends '5'; any higher position adds no digit but still refreshes the input and the
		// list.
		int num = position + 1;
		if (position < 9) {
			dialedNumber += num;
			playTone(num);
		}
		numberInput.setText(dialedNumber);
		filterContacts();
		inputLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_keyboard);
		self = this;
		contactDao = new TeamContactsDao(this);
		messageService = new ContactSyncManager(this);
		// The lists are created before initListView hands searchResults to the adapter.
		searchResults = new ArrayList<TeamContacts>();
		teamContacts = new ArrayList<TeamContacts>();
		synchronized (toneLock) {
			if (toneGenerator == null) {
				// Plays DTMF tones at volume 100 on the DTMF stream, and points the volume keys at
				// that stream while this screen is shown.
				toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 100);
				self.setVolumeControlStream(AudioManager.STREAM_DTMF);
			}
		}
		initListView();
		bindListeners();
		queryCallLog();
		inputLayout = (FrameLayout) findViewById(R.id.layout_input);
		inputLayout.setOnClickListener(new CallKeypadShowListener(this));
		callButton = (ImageView) findViewById(R.id.img_call);
		callButton.setOnClickListener(new CallDialClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Released under toneLock and set to null, so a concurrent playTone either finishes first
		// or sees null.
		synchronized (toneLock) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
		super.onDestroy();
	}
}
