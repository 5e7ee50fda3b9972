/*
 * Shows the server's list of messages for the current user together with an editable set of
 * keyword highlights. initViews binds AboutMeAdapter to the shared messages and highLights lists,
 * then requestWithMeMessages sends the load request, whose reply goes to AboutMeLoadCallback.
 * showHighLights redraws the keyword grid three to a row, in view or edit mode, and
 * updateHighLight posts the whole keyword list back to the server. Forward, delete, star and
 * createDividerView all read messages.get(selectedIndex), so selectedIndex must point at a valid
 * message first. forwardMessage opens a target picker, and onActivityResult turns the picker's
 * result into a forwarded chat.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.adapter.AboutMeAdapter;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.HighLight;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.MsgList;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.widget.HeadTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutMeActivity extends SwipeBackActivity {
	Dialog actionDialog;
	PopupWindow popupWindow;
	AboutMeActivity self;
	ListView infoListView;
	AboutMeAdapter infoAdapter;
	ArrayList<MsgList> messages = new ArrayList<MsgList>();
	ArrayList<HighLight> highLights = new ArrayList<HighLight>();
	private static HeadTitleView headTitleView;
	TextView saveButton;
	TextView deleteButton;
	boolean inputFocused = false;
	boolean keyboardShown = false;
	boolean changed = false;
	/**
	 * Position in messages of the message the user acted on; it must be within the list before any
	 * per-message method runs.
	 */
	int selectedIndex;

	private LinearLayout wordLayout;

	/**
	 * Static so the static setHintVisibility can reach it; it stays null until initViews runs, so
	 * setHintVisibility must not be called earlier.
	 */
	private static LinearLayout hintLayout;
	private TextView hintText;
	final int maxHighLights = 10;
	/**
	 * These listeners are built during field initialisation with this activity, before onCreate
	 * has found any views.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AboutMeItemClickListener(
			this);
	AdapterView.OnItemLongClickListener itemLongClickListener = new ConversationPopupListener(
			this);
	View.OnClickListener buttonClickListener = new AboutMeMenuClickListener(this);
	EditText inputEdit;
	/**
	 * Applied only to the add-keyword input box built in showHighLights.
	 */
	InputFilter lengthFilter = new LengthLimitInputFilter(this);

	/**
	 * Hides the soft keyboard for v's window, but only when the input method reports itself
	 * active.
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Any value other than VISIBLE collapses the hint with GONE, so INVISIBLE also removes it from
	 * the layout.
	 */
	public static void setHintVisibility(int visible) {
		if (visible != View.VISIBLE) {
			hintLayout.setVisibility(View.GONE);
		} else {
			hintLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Joins every current keyword except deleteHigh (compared with equals), then appends high if
	 * it is non-null, each one followed by ';'. For example, highLights [a, b, c] with deleteHigh
	 * b and high d gives 'a;c;d;', and removing the only keyword with high null sends an empty
	 * string. The local lists are not changed here; high and deleteHigh are passed on to
	 * HighLightUpdateCallback.
	 */
	void updateHighLight(HighLight high, final HighLight deleteHigh) {
		String highLightStrings = "";
		for (HighLight highLight : highLights) {
			if (!highLight.equals(deleteHigh)) {
				if (EmptyUtils.isBlank(highLightStrings)) {
					highLightStrings = highLight.getHighLight() + ";";
				} else {
					highLightStrings += highLight.getHighLight() + ";";
				}
			}
		}
		if (high != null) {
			if (EmptyUtils.isBlank(highLightStrings)) {
				highLightStrings = high.getHighLight() + ";";
			} else {
				highLightStrings += high.getHighLight() + ";";
			}
		}
		RequestParams params = new RequestParams();
		params.put("highLight", highLightStrings);
		HttpUtils.request(self, "sys/User!setMyselfHighLight.action", "",
				params, new HighLightUpdateCallback(this, high, deleteHigh));

	}

	/**
	 * Rebuilds the keyword area from scratch: rows of three tags, then an add box while there are
	 * fewer than six tags. isAdd selects edit mode, which shows delete marks, makes tags
	 * clickable, and switches the button label and isEdit.
	 */
	void showHighLights(List<HighLight> highlights, boolean isAdd) {
		wordLayout.removeAllViews();
		if (highlights.size() == 0) {
			hintText.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.GONE);
		}
		LinearLayout linear = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = AppUtils.dipToPx(this, 7);
		params.rightMargin = AppUtils.dipToPx(this, 6);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Tag width is the screen width minus six 8dp gaps, split three ways: if dipToPx(8) is 24
		// px on a 1080-px screen, each tag is (1080 - 144) / 3 = 312 px.
		int desityWidth = dm.widthPixels;
		// three tags share one row
		int singlewidth = (desityWidth - AppUtils.dipToPx(this, 8) * 6) / 3;

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				singlewidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = AppUtils.dipToPx(this, 7);
		param.rightMargin = AppUtils.dipToPx(this, 6);

		for (int i = 0; i < highlights.size(); i++) {
			HighLight high = highlights.get(i);
			// A new row starts at index 0, 3, 6 and so on, so linear always holds the last row.
			if (i % 3 == 0) {
				linear = new LinearLayout(this);
				linear.setLayoutParams(params);
				wordLayout.addView(linear);
			}
			View view = LayoutInflater.from(this).inflate(
					R.layout.about_with_me_hight,
					null);
			// This local shadows the inputEdit field; each tag here is display-only text.
			TextView inputEdit = (TextView) view
					.findViewById(R.id.edittext_gridview_item);
			inputEdit.setText(high.getHighLight());
			ImageView imgDeletImageView = (ImageView) view
					.findViewById(R.id.img_delete_markView);
			if (isAdd) {
				imgDeletImageView.setVisibility(View.VISIBLE);
				// The HighLight is stored as the view's tag so HighLightDeleteClickListener can
				// tell which keyword was tapped.
				view.setTag(high);
				view.setClickable(true);
				view.setOnClickListener(new HighLightDeleteClickListener(this));
			} else {
				imgDeletImageView.setVisibility(View.GONE);
			}
			view.setLayoutParams(param);
			linear.addView(view);
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.about_with_me_add_hight,
				null);

		// Row choice for the add box: with no tags a first row is made; with 3 tags the last row
		// is full, so a new one is made; with 1, 2, 4 or 5 tags the box joins the last row. For 4
		// tags that gives rows [3] and [1 + box].
		if (highlights.size() < 6) {
			if (linear == null) {
				linear = new LinearLayout(this);
				linear.setLayoutParams(params);
				wordLayout.addView(linear);
			} else if (highlights.size() % 3 == 0) {
				linear = new LinearLayout(this);
				linear.setLayoutParams(params);
				wordLayout.addView(linear);
			}
			// Assigns the inputEdit field, and both action buttons carry this box as their tag, so
			// their click handling reaches the newest add box.
			inputEdit = (EditText) view.findViewById(R.id.edittext_gridview_item);
			ImageView imgDeletImageView = (ImageView) view
					.findViewById(R.id.img_delete_markView);
			if (isAdd) {
				imgDeletImageView.setVisibility(View.VISIBLE);
			} else {
				imgDeletImageView.setVisibility(View.GONE);
			}
			inputEdit.setFilters(new InputFilter[] { lengthFilter });
			deleteButton.setTag(inputEdit);
			saveButton.setTag(inputEdit);
			if (isAdd) {
				inputEdit.requestFocus();
				// toggleSoftInput flips the keyboard state, so it is called only when
				// keyboardShown says the keyboard is hidden.
				if (!keyboardShown) {
					InputMethodManager imm = (InputMethodManager) self
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			// The watcher goes onto a freshly inflated box on each redraw, so listeners do not
			// pile up on one view.
			inputEdit.addTextChangedListener(new AboutMeSearchWatcher(this));
			view.setLayoutParams(param);
		}
		// The add box is attached only in edit mode; in view mode it is prepared but never shown.
		if (isAdd) {
			hintText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			if (highlights.size() < 6) {
				linear.addView(view);
			}
			saveButton.setText("完成");
			isEdit = true;
		} else {
			deleteButton.setVisibility(View.GONE);
			isEdit = false;
			saveButton.setText("设置");
		}
	}

	public static String stripSpecialChars(String src) {
		String regEx = "[^a-zA-Z0-9\u4e00-\u9fa5]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(src);
		return matcher.replaceAll("").trim();
	}

	/**
	 * Mirrors the mode last drawn by showHighLights: true after an edit-mode redraw, false after a
	 * view-mode one.
	 */
	boolean isEdit = false;

	/**
	 * Views must be found before the adapter and listeners are attached, and the load request
	 * comes last so that every view exists when its reply is handled.
	 */
	private void initViews() {
		headTitleView = (HeadTitleView) findViewById(R.id.title);
		headTitleView.setOnHeadClickListener(new AboutMeSearchListener(this));
		hintText = (TextView) findViewById(R.id.hint_word_info);
		hintLayout = (LinearLayout) findViewById(R.id.aboutme_info_hint);
		infoListView = (ListView) this.findViewById(R.id.myInfoListView);
		// The adapter holds the same messages and highLights lists, so filling them and notifying
		// the adapter updates the screen.
		infoAdapter = new AboutMeAdapter(self, messages, highLights, false);
		infoListView.setAdapter(infoAdapter);
		infoListView.setOnItemClickListener(itemClickListener);
		infoListView.setOnItemLongClickListener(itemLongClickListener);
		saveButton = (TextView) findViewById(R.id.textview_aboutme_true);
		deleteButton = (TextView) findViewById(R.id.textview_aboutme_delete);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(buttonClickListener);
		saveButton.setText("设置");
		deleteButton.setOnClickListener(buttonClickListener);
		wordLayout = (LinearLayout) findViewById(R.id.word_layout);
		requestWithMeMessages();
	}

	/**
	 * Builds a 0.5dp-wide vertical line; it is hidden when the selected message's content type is
	 * '10' or '11', and shown otherwise, including for a blank type.
	 */
	final View createDividerView() {
		View view = new View(this);
		view.setBackgroundColor(getResources().getColor(R.color.main_pop_window_line));
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				AppUtils.dipToPx(this, 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutparams);
		if (EmptyUtils.isNotBlank(messages.get(selectedIndex).getContentType())
				&& (messages.get(selectedIndex).getContentType().equals("10") || messages
						.get(selectedIndex).getContentType()
						.equals("11"))) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private void requestWithMeMessages() {
		RequestParams params = new RequestParams();
		HttpUtils.request(self,
				"msg/Message!getWithMeMsgMobile.action",
				"数据加载中，请稍等......", params, new AboutMeLoadCallback(this));
	}

	/**
	 * Copies the selected message's sender name, time and content, with <pi> and </pi> removed,
	 * into a ChatMsgEntity. A blank type or type '6' becomes '1'; any other type is kept. The
	 * picker is started with request code 567, which onActivityResult matches, and actionDialog,
	 * which must already exist, is then dismissed.
	 */
	protected void forwardMessage() {
		ChatMsgEntity entity = new ChatMsgEntity(
				messages.get(selectedIndex).getSenderCname(),
				messages.get(selectedIndex).getSendTime(),
				messages.get(selectedIndex).getContent()
						.replace("<pi>", "")
						.replace("</pi>", ""), true);
		if (EmptyUtils.isBlank(messages.get(selectedIndex)
				.getContentType())) {
			entity.setType("1");
		} else if (messages.get(selectedIndex).getContentType()
				.equals("6")) {
			entity.setType("1");
		} else {
			entity.setType(messages.get(selectedIndex)
					.getContentType());
		}
		Intent intent = new Intent(self, ChatCardMianActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChatMsgEntity", entity);
		intent.putExtra("data", bundle);
		intent.putExtra("isDisplayTeamUser", true);
		intent.putExtra("isDisplayFirend", true);
		intent.putExtra("isDisplayGroup", true);
		intent.putExtra("isMutiCheck", false);
		intent.putExtra("isNearest", true);
		startActivityForResult(intent, 567);
		actionDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_with_me_layout);
		// self is set before initViews because the adapter and every request use it.
		self = this;
		initViews();
	}

	/**
	 * Sends the selected message's sid with entity.ifHlFlag set to '1'; DeleteResultCallback
	 * handles the reply.
	 */
	public void deleteMessage() {
		RequestParams params = new RequestParams();
		params.put("entity.ifHlFlag", "1");
		params.put("sid", messages.get(selectedIndex).getSid());
		HttpUtils.request(self,
				"msg/Message!delWithMeMsg.action", "",
				params, new DeleteResultCallback(this));
	}

	/**
	 * Posts the selected message's sid as entity.msgSid with a null loading text; StarCallback
	 * handles the reply.
	 */
	protected void starMessage() {
		RequestParams params = new RequestParams();
		params.add("entity.msgSid", messages.get(selectedIndex).getSid());
		HttpUtils.request(self,
				"msg/MessageStar!add.action", null, params,
				new StarCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int conversationType = 0;
		// result of the forward target picker started in forwardMessage()
		if (requestCode == 567 && resultCode == Activity.RESULT_OK
				&& data != null) {
			// obj is the target chosen in the picker. A UserInfo sets conversationType 1 and a
			// user receiver; an IMGroup sets 2 and uses the group as both team and receiver;
			// anything else leaves 0.
			Serializable obj = data.getSerializableExtra("userData");
			Bundle bundle = data.getBundleExtra("data");
			// Expects the picker to return the bundle that forwardMessage sent, holding the
			// original ChatMsgEntity.
			ChatMsgEntity entity_org = (ChatMsgEntity) bundle
					.getSerializable("ChatMsgEntity");
			ChatMsgEntity entity = new ChatMsgEntity();
			// The sender is the logged-in user and the time is now; the content fields come from
			// the original entity.
			entity.setSendUserId(MainApplication.loadUserInfo().getSid());
			entity.setSendUserName(MainApplication.loadUserInfo().getCname());
			entity.setDate(DateUtils.format2(new Date(),
					DateUtils.DATE_TIME_PATTERN));
			entity.setText(entity_org.getText());
			entity.setType(entity_org.getType());
			entity.setFileAlias(entity_org.getFileAlias());
			entity.setFileName(entity_org.getFileName());
			entity.setIsRead(0);
			if (obj instanceof UserInfo) {
				entity.setRecId(((UserInfo) obj).getSid());
				entity.setRecName(((UserInfo) obj).getCname());
				conversationType = 1;
			}
			if (obj instanceof IMGroup) {
				entity.setTeamId(((IMGroup) obj).getSid());
				entity.setTeamName(((IMGroup) obj).getCname());
				entity.setRecId(((IMGroup) obj).getSid());
				entity.setRecName(((IMGroup) obj).getCname());
				conversationType = 2;
			}
			// Each forward gets a fresh uuid.
			entity.setUuid(UuidGenerator.generate());
			entity.setConversationType(conversationType + "");
			// Opens the chat screen in forward mode and finishes this screen, so going back skips
			// it.
			Intent intent = new Intent(self, MsgChatActivity.class);
			intent.putExtra("IsForward", "1");
			intent.putExtra("IsType", entity.getType());
			intent.putExtra("content", entity.getText());
			intent.putExtra("receName", entity.getRecName());
			intent.putExtra("receID", entity.getRecId());
			intent.putExtra("conversationType", conversationType);
			startActivity(intent);
			self.finish();
		}
	};
}
