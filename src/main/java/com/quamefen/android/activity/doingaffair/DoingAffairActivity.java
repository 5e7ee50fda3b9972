/*
 * Screen that lists the user's affairs and hosts an inline editor for creating or changing one.
 * refreshList empties the missions list and asks ScheduleApi to load the schedule, with a
 * LoadAffairCallback receiving the reply. The list view reports user actions back through the
 * three callback interfaces this class implements. A tap toggles the recorded row, a left slide
 * asks before deleting, a right slide flips the finish status and syncs it, and the value callback
 * fills the editor from an existing item. The static addMode flag tells SaveClickListener whether
 * to create a new affair or update missions[editIndex]. onResume reads the intent extras once per
 * instance to open the editor and prefill a reminder time.
 */
package com.quamefen.android.activity.doingaffair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.IM.ScheduleApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.adapter.DoingAffairAdapter;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.PopupMenuHelper;
import com.quamefen.android.widget.DateFormatUtils;
import com.quamefen.android.widget.DirectionCallback;
import com.quamefen.android.widget.DoingAffairListView;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.IndexCallback;
import com.quamefen.android.widget.SlideDirection;
import com.quamefen.android.widget.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class DoingAffairActivity extends BaseActivity implements
        IndexCallback, ValueCallback, DirectionCallback {
    /**
     * Set to this in onCreate before initViews; the helper classes reach the activity's Context
     * through it.
     */
    DoingAffairActivity activity = null;

    // 头像
    private ImageView myIconView = null;
    // 显示日历的文本
    TextView dateText = null;
    // 发送人的文本
    TextView sendPeopleText = null;
    // 添加事项的添加键
    private TextView addMissionBtn = null;
    /**
     * Cancel control of the editor; bindListeners gives it a ResetClickListener.
     */
    private TextView cancelAddText = null;
    // 新建事项的按钮列表
    public static TextView translucenceView;
    /**
     * These view fields are static so other classes can show or hide the editor; they point at the
     * views of the latest instance that ran initViews.
     */
    public static LinearLayout newAddMissionLayout;
    public static LinearLayout newAddMissionBtnLayout;
    // 事务列表的listView
    DoingAffairListView missionListView = null;
    /**
     * Backing list for the adapter. List callbacks pass positions one higher than the index here,
     * so index 1 is missions.get(0).
     */
    List<DoingAffairModel> missions = null;
    // listView的适配器
    DoingAffairAdapter adapter = null;
    // 附带的人的名字
    String personContent = "";
    // 附带人的sid
    String personSid = "";
    /**
     * Text of the link shown after the chosen names: the add-people string resource when no one is
     * chosen, 继续添加 once someone is.
     */
    public String addPeopleLabel = "";
    SpannableString addPeopleSpan;
    /**
     * Clickable span covering the whole of addPeopleLabel; a new one is built each time the label
     * is redrawn.
     */
    PeopleLinkSpan peopleLinkSpan;
    /**
     * Created anew on each showDatePicker call.
     */
    Dialog dateDialog = null;
    // 删除时间的按钮
    ImageView deleteTimeImage;
    // 删除添加人的按钮
    ImageView deletePeopleImage;
    // 日期控件的view
    DateFormatUtils datePickerView;
    PopupWindow popupWindow;
    /**
     * Rebuilt on every showPopupMenu call; it is created in onCreate so the clear there never
     * meets null.
     */
    private List<Map<String, Object>> popupItems;
    View popupAnchor;
    // 事项临时模型
    DoingAffairModel draftModel;
    HeadTitleView headTitleView;
    // 附带人列表
    int selectedCount = 0;
    /**
     * Latest list returned by the contact picker under the datalist extra; it may mix TeamContacts
     * and UserInfo items.
     */
    public List<Object> selectedContacts = null;
    // 隐藏已完成
    boolean hideCompleted = true;
    /**
     * Position last passed to the adapter's setExpandedItem.
     */
    private int selectedIndex;
    /**
     * One-element holder for the position last tapped in onIndexSelected; -1, set in onCreate,
     * means none.
     */
    private int[] selectedPos = new int[1];
    /**
     * Position in missions of the item being edited. onValueSelected sets it, and
     * SaveClickListener reads it when addMode is false.
     */
    int editIndex;
    /**
     * Makes onResume process the intent extras only once; onDestroy and the finishing back key
     * re-arm it.
     */
    private boolean needsInit = true;
    /**
     * true means the save button creates a new affair, false means it updates missions[editIndex];
     * static so SaveClickListener reads it without the instance.
     */
    public static boolean addMode = true;
    public static void resetAddMode() {
        addMode = true;
    }

    /**
     * Static so ShowKeyboardTask and SaveClickListener reach the title field; it stays null until
     * initViews runs, so both keyboard helpers need initViews first.
     */
    static EditText jobNameEdit = null;
    /**
     * Cached by the keyboard helpers; onPause and the back key hide the keyboard only after it has
     * been set.
     */
    static InputMethodManager inputMethodManager = null;

    /**
     * Intent extra key; a true boolean under it makes onResume open the editor and raise the
     * keyboard.
     */
    public static String openRedactMissionExtra = "openRedactMission";

    /**
     * Focuses the title field with the cursor at the start, then forces the soft keyboard up and
     * keeps the manager for later hiding.
     */
    public static void showKeyboard() {
        jobNameEdit.requestFocus();
        jobNameEdit.setSelection(0);
        inputMethodManager = (InputMethodManager) jobNameEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(jobNameEdit,
                InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard() {
        inputMethodManager = (InputMethodManager) jobNameEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method manager reports it is not active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    jobNameEdit.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Accepts indexes 1..missions.size(). Tapping the recorded row again clears the record to
        // -1 and passes true; any other row is recorded and passes false. For example, tapping
        // index 3 twice first sets selectedPos[0]=2 with false, then -1 with true.
        if (index > 0 && index < missions.size() + 1) {
            if (selectedPos[0] == (index - 1)) {
                selectedPos[0] = -1;
                selectedIndex = index - 1;
                adapter.setExpandedItem(selectedIndex, true);
                adapter.notifyDataSetChanged();

            } else {
                selectedPos[0] = index - 1;
                selectedIndex = index - 1;
                adapter.setExpandedItem(selectedIndex, false);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onDirectionChanged(SlideDirection direction, int index) {
        switch (direction) {
            case LEFT: {
                // An empty list has nothing to delete; otherwise DeleteAffairAction runs only if
                // the user confirms.
                if (missions.size() == 0) {
                    return;
                }
                DoingAffairModel model = missions.get(index - 1);
                DialogHelper.showConfirmDialog(activity, "确认删除事项吗？",
                        model.getTitle(),
                        new DeleteAffairAction(this, model, index));
                break;
            }

            case RIGHT: {
                DoingAffairModel model = missions.get(index - 1);
                // Status 1 becomes 2 locally and is sent to the server as 1; any other status,
                // null included, becomes 1 locally and is sent as 2. The list redraws before the
                // request is made.
                if (model.getFinishStatus() != null && model.getFinishStatus() == 1) {
                    model.setFinishStatus(2);
                    adapter.notifyDataSetChanged();
                    // 远程同步完成状态
                    ScheduleApi.getInstance(activity).updateFinishStatus("",
                            model.getSid(), 1,
                            new FinishAffairCallback(this, model));
                } else {
                    model.setFinishStatus(1);
                    adapter.notifyDataSetChanged();
                    // 远程同步完成状态
                    ScheduleApi.getInstance(activity).updateFinishStatus("",
                            model.getSid(), 2,
                            new RestoreAffairCallback(this, model));
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onValueSelected(int index) {
        // Opens the editor in update mode for missions[index - 1] and fills the title, time and
        // people from that model.
        if (index > 0 && index < missions.size() + 1) {
            editIndex = index - 1;
            DoingAffairModel model = missions.get(editIndex);
            newAddMissionLayout.setVisibility(View.VISIBLE);
            translucenceView.setVisibility(View.VISIBLE);
            newAddMissionBtnLayout.setVisibility(View.VISIBLE);
            addMode = false;
            AppUtils.showToast(activity, "事项修改");

            // 开始初始化数据
            // 设置事项标题
            jobNameEdit.setText(model.getTitle());
            // 设置时间
            String remindDate = model.getRemindDateString();
            // The remind string must hold at least 9 characters. Characters 0–5 go to
            // getRelativeDateName, characters 7–8 go to getHourPeriod, and everything from index 7
            // onward is appended.
            if (EmptyUtils.isNotBlank(remindDate)) {
                dateText.setText(DateFormatUtils.getRelativeDateName(remindDate
                        .substring(0, 6)) + DateFormatUtils.getHourPeriod(remindDate
                        .substring(7, 9)) + remindDate.substring(7));
                deleteTimeImage.setVisibility(View.VISIBLE);
            }
            // 设置发送人
            if (EmptyUtils.isNotBlank(model.getPersonSid())) {
                // A trailing comma is added so these fields keep the comma-terminated form that
                // onActivityResult appends to and SaveClickListener trims.
                personSid = model.getPersonSid() + ",";
                personContent = model.getPersonContent() + ",";
                addPeopleLabel = "继续添加";
                addPeopleSpan = new SpannableString(addPeopleLabel);
                peopleLinkSpan = new PeopleLinkSpan(this, addPeopleLabel,
                        activity);
                addPeopleSpan.setSpan(peopleLinkSpan, 0,
                        addPeopleLabel.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sendPeopleText.setText(model.getPersonContent() + " ");
                sendPeopleText.append(addPeopleSpan);
                sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
                deletePeopleImage.setVisibility(View.VISIBLE);
            }
            // 结束数据的初始化
        }
    }

    /**
     * Finds the views and fills the static view fields. It must run before bindListeners and the
     * keyboard helpers, which all use the views found here.
     */
    public void initViews() {
        headTitleView = (HeadTitleView) findViewById(R.id.headTitle_doingaffair);
        headTitleView.setRightBtnPaddingRight(6);
        // id初始化 名字 输入框 初始话 删除按钮设置不可见
        jobNameEdit = (EditText) findViewById(R.id.editText_job_name);
        // Caps the title at 32 characters through AppUtils.createLengthFilter.
        jobNameEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(32, true)});
        myIconView = (ImageView) findViewById(R.id.my_icon_imageView);
        deleteTimeImage = (ImageView) findViewById(R.id.delete_settime_imageview);
        deletePeopleImage = (ImageView) findViewById(R.id.delete_addPeople_imageview);
        deleteTimeImage.setVisibility(View.GONE);
        deletePeopleImage.setVisibility(View.GONE);
        dateText = (TextView) findViewById(R.id.textView_date);
        sendPeopleText = (TextView) findViewById(R.id.textView_send_people);
        addMissionBtn = (TextView) findViewById(R.id.textView_add_mission_btn);
        cancelAddText = (TextView) findViewById(R.id.textView_cancel_new_add);
        newAddMissionLayout = (LinearLayout) findViewById(R.id.new_add_mission_linearLayout);
        newAddMissionBtnLayout = (LinearLayout) findViewById(R.id.new_add_mission_btn_layout);
        // 这个listView由于类型特殊需要使用派生类的对象定义
        missionListView = (DoingAffairListView) findViewById(R.id.listView_doing_affair_mission);
        // The activity serves as all three list listeners: remove, click and long click.
        missionListView.setRemoveListener(this);
        missionListView.setItemClickListener(this);
        missionListView.setItemLongClickListener(this);

        translucenceView = (TextView) findViewById(R.id.textView_translucence_bu);

        // A fresh empty list exists before refreshList, which clears it and requests the data.
        missions = new ArrayList<DoingAffairModel>();
        refreshList();
    }

    public void refreshList() {
        if (missions != null) {
            missions.clear();
        }
        AppUtils.loadUserPhoto(MainApplication.loadUserInfo().getSid(), myIconView,
                MainApplication.loadUserInfo().getApp());
        ScheduleApi.getInstance(activity).loadWorkSchedule("数据加载中···",
                "", new LoadAffairCallback(this));
    }

    /**
     * Shows the add-people link after any chosen names and attaches the click listeners; it needs
     * initViews to have run first.
     */
    public void bindListeners() {
        addPeopleLabel = getResources().getString(
                R.string.doingaffair_icon_add_people);
        addPeopleSpan = new SpannableString(addPeopleLabel);
        peopleLinkSpan = new PeopleLinkSpan(this, addPeopleLabel, activity);
        addPeopleSpan.setSpan(peopleLinkSpan, 0, addPeopleLabel.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sendPeopleText.setText(personContent);
        sendPeopleText.append(addPeopleSpan);
        sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        headTitleView.setOnHeadClickListener(new HeadTitleClickListener(this));
        // 删除设置时间的点击事件
        deleteTimeImage.setOnClickListener(new ClearTimeClickListener(this));
        deletePeopleImage
                .setOnClickListener(new ClearPeopleClickListener(this));
        dateText.setOnClickListener(new HideKeyboardClickListener(this));
        translucenceView.setOnClickListener(new NoopClickListener(this));
        cancelAddText.setOnClickListener(new ResetClickListener(this));
        // 添加新事务确定按钮的点击事件。
        addMissionBtn.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Builds a new dialog around a DateFormatUtils view on each call. The OK and back buttons are
     * looked up inside the dialog after setContentView, so the view must contain those ids.
     */
    public void showDatePicker() {
        dateDialog = new Dialog(activity, R.style.Rounddialog);
        datePickerView = new DateFormatUtils(activity, null);
        dateDialog.setContentView(datePickerView);
        dateDialog.setCanceledOnTouchOutside(true);
        TextView okButton = (TextView) dateDialog
                .findViewById(R.id.textView_doingaffair_date_ok);
        TextView offButton = (TextView) dateDialog
                .findViewById(R.id.textView_doingaffair_date_off);
        dateDialog.show();
        okButton.setOnClickListener(new DateConfirmClickListener(this));
        offButton.setOnClickListener(new DatePickerBackClickListener(this));
    }

    /**
     * Rebuilds the two menu rows on each call. The first label follows hideCompleted and the
     * second is fixed; both rows carry a null icon entry.
     */
    protected void showPopupMenu() {
        popupItems.clear();
        Map<String, Object> popupMenuItem1 = new HashMap<String, Object>();
        if (hideCompleted) {
            popupMenuItem1.put("text", "隐藏已完成");
        } else {
            popupMenuItem1.put("text", "显示已完成");
        }

        popupMenuItem1.put("icon", null);

        Map<String, Object> popupMenuItem2 = new HashMap<String, Object>();
        popupMenuItem2.put("text", "清空已完成");
        popupMenuItem2.put("icon", null);

        popupItems.add(popupMenuItem1);
        popupItems.add(popupMenuItem2);

        PopupMenuClickListener listener = new PopupMenuClickListener(this);
        popupWindow = PopupMenuHelper.showPopupMenu(activity, popupItems,
                popupAnchor, listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without a datalist extra leave the chosen people
        // untouched.
        if (resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra("datalist"))
            return;
        selectedContacts = (List<Object>) data.getSerializableExtra("datalist");
        for (int i = 0; i < selectedContacts.size(); i++) {
            Object obj = selectedContacts.get(i);
            if (obj instanceof TeamContacts) {
                String sid = ((TeamContacts) obj).getSid();
                // A sid is skipped if its text already occurs in personSid, so picking the same
                // contact twice adds it only once.
                int index = personSid.indexOf(sid);
                if (index == -1) {
                    personSid += sid + ",";
                    String name = ((TeamContacts) obj).getCname();
                    personContent += name + ",";
                }
            } else if (obj instanceof UserInfo) {
                String sid = ((UserInfo) obj).getSid();
                int index = personSid.indexOf(sid);
                if (index == -1) {
                    personSid += sid + ",";
                    String name;
                    // UserInfo entries of type 1 with a non-blank short name show that short name;
                    // all others show cname.
                    if (EmptyUtils.isNotBlank(((UserInfo) obj).getShortCname())
                            && ((UserInfo) obj).getType() == 1) {
                        name = ((UserInfo) obj).getShortCname();
                    } else {
                        name = ((UserInfo) obj).getCname();
                    }
                    personContent += name + ",";
                }
            }

        }
        // When no names have been collected, the display is left as it was.
        if (personContent.length() == 0)
            return;
        // Once people are present, the link reads 继续添加.
        addPeopleLabel = "继续添加";
        addPeopleSpan = new SpannableString(addPeopleLabel);
        peopleLinkSpan = new PeopleLinkSpan(this, addPeopleLabel, activity);
        addPeopleSpan.setSpan(peopleLinkSpan, 0, addPeopleLabel.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Drops the trailing comma for display. personContent is not empty here, since an empty
        // one returns above.
        sendPeopleText.setText(personContent
                .substring(0, personContent.length() - 1) + " ");
        sendPeopleText.append(addPeopleSpan);
        sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
        deletePeopleImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doingaffair);
        // Must be set before initViews, because refreshList hands it to ScheduleApi.
        activity = this;
        // 新建事务临时模型
        draftModel = new DoingAffairModel();
        selectedPos[0] = -1;
        // hideCompleted takes its starting value from AppSettings.isShowFinishMission.
        hideCompleted = AppSettings.isShowFinishMission(activity);
        popupItems = new ArrayList<Map<String, Object>>();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Re-arms the one-time intent handling in onResume.
        needsInit = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 新建事项的编辑区可见时
            if (newAddMissionLayout.getVisibility() != View.GONE) {
                addMode = true;
                missionListView.reset();
                jobNameEdit.setText("");
                dateText.setText("");
                sendPeopleText.setText("");
                personContent = "";
                personSid = "";
                deletePeopleImage.setVisibility(View.GONE);
                addPeopleLabel = getResources().getString(
                        R.string.doingaffair_icon_add_people);
                SpannableString span = new SpannableString(addPeopleLabel);
                span.setSpan(new PeopleLinkSpan(this, addPeopleLabel, activity), 0,
                        addPeopleLabel.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sendPeopleText.setText(personContent);
                sendPeopleText.append(span);
                sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
                return super.onKeyDown(keyCode, event);
            } else {
                // Otherwise the keyboard is hidden if a manager was ever cached, the screen
                // finishes and needsInit is re-armed.
                if (EmptyUtils.isNotNull(inputMethodManager)
                        && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            jobNameEdit.getApplicationWindowToken(), 0);
                }
                finish();
                needsInit = true;
                return super.onKeyDown(keyCode, event);
            }
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Hides any keyboard raised through the cached manager before the screen leaves the
        // foreground.
        if (EmptyUtils.isNotNull(inputMethodManager)
                && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    jobNameEdit.getApplicationWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are handled only on the first resume after creation, or after needsInit is
        // re-armed.
        if (needsInit) {
            needsInit = false;
            // getExtras is read only after hasExtra has confirmed the key.
            if (getIntent().hasExtra(openRedactMissionExtra)
                    && getIntent().getExtras().getBoolean(openRedactMissionExtra)) {
                newAddMissionLayout.setVisibility(View.VISIBLE);
                translucenceView.setVisibility(View.VISIBLE);
                newAddMissionBtnLayout.setVisibility(View.VISIBLE);
                // 延时弹出软键盘
                Timer mTimer = new Timer();
                // After 960 ms, ShowKeyboardTask runs on the Timer's own thread rather than the UI
                // thread.
                mTimer.schedule(new ShowKeyboardTask(this), 960);
            }
            if (getIntent().hasExtra("createtime")) {
                String createtime = getIntent().getStringExtra("createtime");
                if (EmptyUtils.isNotBlank(createtime)) {
                    newAddMissionLayout.setVisibility(View.VISIBLE);
                    translucenceView.setVisibility(View.VISIBLE);
                    newAddMissionBtnLayout.setVisibility(View.VISIBLE);
                    // 让输入框获焦，并且获取焦点之后自动设置光标在第一位
                    Timer mTimer = new Timer();
                    mTimer.schedule(new ShowKeyboardTask2(this), 960);
                    // hour and time are parallel arrays, so period label i pairs with default time
                    // i.
                    String hour[] = {"上午", "下午", "晚上"};
                    String time[] = {"09:00", "14:00", "21:00"};
                    // For today, the suggested time falls within the chosen period and is at least
                    // the next full hour. 上午 uses now+1, zero-padded, so 8 o'clock gives 09:00. 下午
                    // before 13 gives 14:00, otherwise now+1. 晚上 before 20 gives 21:00, otherwise
                    // now+1.
                    if (createtime.indexOf("今天") != -1) {
                        // Every period label is checked, so if createtime contains several, the
                        // last one matched is shown.
                        for (int i = 0; i < hour.length; i++) {
                            if (createtime.indexOf(hour[i]) != -1) {
                                String hours = "";
                                Time nowtime = new Time();
                                nowtime.setToNow();
                                switch (i) {
                                    case 0:
                                        if (nowtime.hour < 10) {
                                            // 不足两位的小时补零
                                            hours = (nowtime.hour + 1 < 10 ? "0" : "")
                                                    + (nowtime.hour + 1) + ":00";
                                        } else {
                                            hours = (nowtime.hour + 1) + ":00";
                                        }
                                        break;
                                    case 1:
                                        if (nowtime.hour < 13) {
                                            hours = "14:00";
                                        } else {
                                            hours = (nowtime.hour + 1) + ":00";
                                        }
                                        break;
                                    case 2:
                                        if (nowtime.hour < 20) {
                                            hours = "21:00";
                                        } else {
                                            hours = (nowtime.hour + 1) + ":00";
                                        }
                                        break;
                                }
                                // At 23 o'clock now+1 yields 24:00, which is replaced by 23:59.
                                // For example, 晚上 at 23:10 shows 今天晚上23:59.
                                if (!hours.equals("24:00")) {
                                    dateText.setText("今天" + hour[i] + hours);
                                } else {
                                    dateText.setText("今天" + hour[i] + "23:59");
                                }
                            }
                        }
                    } else if (createtime.indexOf("明天") != -1) {
                        // Tomorrow and the day after use the matched period's fixed time, so 明天下午
                        // gives 明天下午14:00.
                        for (int i = 0; i < hour.length; i++) {
                            if (createtime.indexOf(hour[i]) != -1) {
                                dateText.setText("明天" + hour[i] + time[i]);
                            }
                        }
                    } else if (createtime.indexOf("后天") != -1) {
                        for (int i = 0; i < hour.length; i++) {
                            if (createtime.indexOf(hour[i]) != -1) {
                                dateText.setText("后天" + hour[i] + time[i]);
                            }
                        }
                    } else {
                        // Any other createtime gets 上午09:00 appended.
                        dateText.setText(createtime + hour[0] + time[0]);
                    }
                    deleteTimeImage.setVisibility(View.VISIBLE);
                    new DateFormatUtils(activity, null);
                }
            }
        }
    }
}
