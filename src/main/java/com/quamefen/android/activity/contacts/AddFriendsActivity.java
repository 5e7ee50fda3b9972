/*
 * Screen for adding friends: a ListView of friend applications under a header row that shows a
 * phone-number search result, plus entries that open the phone address book or a QR scanner.
 * onCreate finds the views, then binds listeners, then creates the lists and adapter and starts
 * the data request, so every view exists before anything touches it. searchByPhone queries the
 * server only for a full 11-digit number, and a scanned QR code comes back through
 * onActivityResult, which opens the matching user's detail screen.
 */
package com.quamefen.android.activity.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.adapter.contacts.FriendApplyAdapter;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.StringCodec;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsActivity extends SwipeBackActivity implements View.OnClickListener {

    private ListView friendsList;
    private View header;
    LinearLayout phoneContactsLayout;
    ImageView icon;
    TextView nameText;
    Button addButton;
    View divider4;
    ImageView clearButton;
    UserCard userCard;
    private LinearLayout barcodeLayout = null;
    private LinearLayout queryResultLayout = null;
    Context context = null;
    EditText searchEdit;
    Dialog dialog;
    FriendApplyAdapter friendsAdapter = null;
    List<FriendApply> friendApplies;
    List<FriendApply> pendingApplies;

    View divider2;
    View divider3;

    /**
     * Initialised as a field, so it exists before onCreate runs.
     */
    ConfirmCallback callback = new AddFriendRequestListener(AddFriendsActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_contacts_add_friends);
	context = this;
	initViews();
	bindListeners();
	initData();

    }

    /**
     * 根据手机号查询用户
     *
     * @param filterString
     */
    public void searchByPhone(String filterString) { // 按手机号搜索
	// searchEdit is capped at 11 digits, so only a complete number triggers a server search; a
	// partial entry such as "12345" hides the result row instead.
	if (filterString.length() == 11) {
	    ImSender.getInstance(context).searchUser("", filterString, new UserCardCallback(this, filterString));
	} else {
	    // Shorter input hides the search result row and shows dividers 2 and 3 in place of divider
	    // 4.
	    this.phoneContactsLayout.setVisibility(View.GONE);
	    divider2.setVisibility(View.VISIBLE);
	    divider3.setVisibility(View.VISIBLE);
	    divider4.setVisibility(View.GONE);
	}
    }

    public void initData() {
	this.friendApplies = new ArrayList<FriendApply>();
	this.pendingApplies = new ArrayList<FriendApply>();
	friendsAdapter = new FriendApplyAdapter(context, friendApplies);
	friendsList.setAdapter(friendsAdapter);
	// The answer is handed to FriendApplyListCallback, which is bound to this activity.
	ImSender.getInstance(context).sendSimple("数据加载中...", new FriendApplyListCallback(this));
    }

    public void initViews() {
	this.header = getLayoutInflater().inflate(R.layout.activity_contacts_add_friends_header, null);
	friendsList = (ListView) findViewById(R.id.listView_add_friends);
	// The header is added before initData calls setAdapter, which is the order older ListView
	// versions require for header views.
	friendsList.addHeaderView(this.header);

	clearButton = (ImageView) findViewById(R.id.btn_clear_search_text);

	this.phoneContactsLayout = (LinearLayout) this.header.findViewById(R.id.linearlayout_queryresult);

	icon = (ImageView) this.header.findViewById(R.id.imageview_icon);
	nameText = (TextView) this.header.findViewById(R.id.textview_name);
	addButton = (Button) this.header.findViewById(R.id.button_add_contacts);
	divider2 = findViewById(R.id.view_line2);
	divider3 = findViewById(R.id.view_line3);
	divider4 = findViewById(R.id.view_line4);

	searchEdit = (EditText) findViewById(R.id.filter_edit);
	searchEdit.setHint("搜索手机号码");
	// Limited to 11 numeric characters, matching the length check in searchByPhone.
	searchEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
	searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

	// onClick dispatches on view IDs, so barcodeLayout opens the phone contacts screen and
	// queryResultLayout opens the QR scanner.
	barcodeLayout = (LinearLayout) findViewById(R.id.relativeLayout_from_phone_address_book);
	queryResultLayout = (LinearLayout) findViewById(R.id.relativeLayout_from_barcode);

    }

    public void bindListeners() {
	barcodeLayout.setOnClickListener(this);
	queryResultLayout.setOnClickListener(this);
	clearButton.setOnClickListener(new ClearInputClickListener(this));
	searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	addButton.setOnClickListener(new AddSearchedUserClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Any returned Intent is parsed, whatever its request or result code. The "result" extra is
	// decompressed from Base64 into comma-separated text. It is accepted only if a comma follows
	// the first character and the text has exactly seven fields; for example, "u1,a,b,c,d,e,f"
	// opens UserDetailActivity for sid "u1".
	if (data != null) {
	    try {
		String sid = data.getStringExtra("result");
		String new_sid = StringCodec.decompressFromBase64(sid);
		if (EmptyUtils.isNotBlank(new_sid)) {
		    if (new_sid.indexOf(",") > 0) {
			// -1 keeps trailing empty fields: a card without mail or telephone ends in ",,".
			String[] arr = new_sid.split(",", -1);
			if (arr.length == 7) {
			    sid = arr[0];
			    Intent dtlIntent = new Intent(AddFriendsActivity.this, UserDetailActivity.class);
			    dtlIntent.putExtra("sid", sid);
			    startActivity(dtlIntent);
			} else {
			    AppUtils.showToast(context, "未识别的二维码");
			}
		    } else {
			AppUtils.showToast(context, "未识别的二维码");
		    }
		} else {
		    AppUtils.showToast(context, "未识别的二维码");
		}
	    } catch (Exception e) {
		// Any exception from decoding or splitting ends in the same unrecognised-code toast as a
		// malformed payload.
		e.printStackTrace();
		AppUtils.showToast(context, "未识别的二维码");
	    }

	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.relativeLayout_from_phone_address_book:
	    startActivity(new Intent(this, MobilephoneContacts.class));
	    break;

	case R.id.relativeLayout_from_barcode: {
	    // The scanner's answer returns through onActivityResult.
	    startActivityForResult(new Intent(AddFriendsActivity.this, ScanQRcodeActivity.class), 100);
	    break;
	}
	}

    }
}
