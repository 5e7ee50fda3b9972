/*
 * Runs a chat screen. onCreate works out the recipient and conversation type from the launching
 * intent, fills the shared messages list from the message database and binds that list to the list
 * view. Text, mention, voice, file, location and card messages are built here, added to messages
 * and handed to saveAndSend, which stamps routing fields and passes them to the IM sender.
 * Scrolling to either end of the list pages in more history, and a search launch opens a window
 * around one message. Picker results arrive in onActivityResult, and the input bar switches
 * between keyboard, emoji pager, attachment grid and voice modes by changing view visibility.
 */
package com.quamefen.android.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.adapter.MsgChatAdapter;
import com.quamefen.android.adapter.chat.ChatPlusAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.DialogUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.HttpClientUtils;
import com.quamefen.android.utils.ImageUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.image.BitmapUtils;
import com.quamefen.android.utils.chat.EmojiUtils;
import com.quamefen.android.utils.chat.FileSelector;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.views.chat.ChatMsgMenu;
import com.quamefen.android.views.chat.VoiceRecordTimer;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.RoundProgressBar;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The activity is its own click listener: onClick dispatches the plus, emoji, send, change and
 * round buttons by view id. Any new button registered with setOnClickListener(this) needs a case
 * there.
 */
public class MsgChatActivity extends SwipeBackActivity implements View.OnClickListener
{
    /**
     * Created in onCreate. Any message it receives ends a recording the same way a finger lift
     * does: the delete flag is set when the delete overlay is visible, the progress bar is hidden
     * and an active speaking session is cancelled.
     */
    Handler uiHandler;
    Handler micHandler = new RecordAnimHandler(this);
    private RelativeLayout popLayout;

    RoundProgressBar recordProgressBar;

    RelativeLayout delSoundLayout;

    ImageView redioImage;

    ImageView delImage;

    boolean recording = false;

    int recordSeconds = 0;

    /**
     * Upper limit for a recording. initVoiceViews passes it to the progress bar, and tapping the
     * voice panel jumps recordSeconds straight to it.
     */
    int maxRecordSeconds = 60;

    int recordMinutes = 0;
    
    /* 录音线程 */
    RecordProgressThread recordThread = null;

    LinearLayout voiceLayout;

    private ImageButton handButton;
    
    String forwardName;

    String fileExtension;
    
    private LinearLayout testLayout;
    
    private ImageButton popHandButton;
    
    /**
     * Recipients for a multi-target send, filled from the datalist extra in onCreate. Entries may
     * be IMGroup, TeamContacts or UserInfo objects, and saveAndSend attaches the whole list to
     * each message when conversationType is 99.
     */
    public List<Object> selectedList = new ArrayList<Object>();
    
    com.quamefen.android.adapter.select.GridAdapter selectAdapter;

    Button sendButton;

    Button voiceButton;

    Button recordButton;

    Button plusButton;

    private Button changeButton;

    private ImageView roundButton;

    ImageView faceButton;

    public EditText inputEdit;

    private LinearLayout titleMiddleLayout;

    ListView listView;

    MsgChatActivity context;

    public MsgChatAdapter messageAdapter;

    public ChatMsgService messageDb;

    /**
     * Backing list of the chat adapter. Every add, remove or clear must be followed by
     * notifyDataSetChanged on messageAdapter, which the methods below do after each change.
     */
    List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();

    String senderId;

    String receiverId;

    String receiverName;

    String teamId;

    private String teamName;

    EditText fileNameEdit;

    ViewPager facePager;

    private ArrayList<View> facePages;

    LinearLayout pageSelectLayout;

    ImageView page0Select;

    ImageView page1Select;

    ImageView page2Select;

    ImageView page3Select;

    ImageView page4Select;

    private View decorView;

    /**
     * Position in messages of the message to resend. sendText reads it when called with type 1, so
     * it must be set before that call.
     */
    int selectedIndex;

    private BitmapUtils bitmapUtils = null;

    /**
     * Scratch field for the last text or location message built by sendText or sendLocation; each
     * new send of those kinds replaces it.
     */
    private ChatMsgEntity pendingEntity;

    /**
     * File chosen for sending. handlePickedFile sets it before the rename dialog opens; the dialog
     * callback and the share result under request 8 read it later.
     */
    File pendingFile = null;

    int pageNumber = 0;

    boolean flinging = false;

    Dialog dialog = null;

    String recordPath = "";

    int recordState = 2;

    private com.quamefen.android.IM.MessageSender imSender = null;
    
    private View popView;
    private GridView popGrid;
    PopupWindow selectPopup;
    
    /**
     * Five microphone drawables in a fixed order; static, so every instance shares the same array.
     */
    static int[] micIcons ={R.drawable.mic_1,R.drawable.mic_2,R.drawable.mic_3,R.drawable.mic_4,R.drawable.mic_5};
    
    /**
     * Conversation kind as the code uses it: 1 is set for a UserInfo forward target and 2 for an
     * IMGroup, 3 hides the input bar, 4 is forced when receiverId is "1", and 99 attaches
     * selectedList to each sent message. The intent extra or a notifyMessage extra may replace the
     * default of 1.
     */
    int conversationType = 1;

    private LinearLayout inputLayout;

    int atFlag = 0;

    private String atContent = "";

    int[] faceIds1;

    String[] faceNames1;

    int[] faceIds2;

    String[] faceNames2;

    int[] faceIds3;

    String[] faceNames3;

    int[] faceIds4;

    String[] faceNames4;

    int[] faceIds5;

    String[] faceNames5;

    HeadTitleView headTitle;

    ImageView titleStandardIcon;

    ImageView titleLineIcon;

    private LinearLayout markLayout;

    private String organizationSid;

    private LinearLayout selectedContainer;

    boolean starStatus = false;

    String conversationKind = "1";

    private String forwardId;

    private String forwardType;

    private String forwardFilePath;

    private RelativeLayout bottomLayout;

    public MediaPlayer mediaPlayer;

    boolean isTeamChat;

    boolean inVoiceMode = false;

    public IMGroup group = null;

    public boolean isStarActivity = false;

    private GridView faceGrid;

    private ChatPlusAdapter plusAdapter;

    /**
     * Static, so this field always refers to the attachment grid of the most recently initialised
     * chat screen.
     */
    public static GridView plusGrid;

    public boolean voiceMode = true;

    public VoiceRecordTimer voiceRecorder;

    com.quamefen.android.utils.RecordController localStore = null;

    /**
     * Paging guards for loadHistory. reachedTop and reachedBottom become true once a page comes
     * back shorter than pageSize, and loadingHistory blocks a second scroll-triggered load until
     * the current one finishes.
     */
    boolean reachedTop = false;

    boolean reachedBottom = false;

    boolean loadingHistory = false;

    private List<ChatMsgEntity> searchList = null;

    int pendingCount = 0;

    /**
     * Rows fetched per history page. A page shorter than this marks that end of the history as
     * reached.
     */
    private int pageSize = 30;

    com.quamefen.android.db.service.ContactSyncManager contactDb = null;

    TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The send button appears as soon as the field holds any text.
            if (s.length() > 0)
            {
                plusButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
            else if (s.length() == 0)
            {
                plusButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
            }
            // The mention picker opens only when a single character is inserted at position 0 and
            // the whole trimmed text is exactly "@". Typing "@" into an empty field qualifies, but
            // typing "@" before existing text such as "hi" gives "@hi" and does not. The picker's
            // result returns under request 6, which onActivityResult turns into <at> tags.
            if (start == 0 && count == 1)
            {
                boolean isAt = false;
                if ("@".equals(s.toString().trim()))
                {
                    atFlag = 1;
                    isAt = true;
                }
                if (isAt)
                {
                    Intent forwardIntent = new Intent(context, WarnContactActivity.class);
                    forwardIntent.putExtra("TeamId", teamId);
                    startActivityForResult(forwardIntent, 6);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Builds one emoji page. Each drawable ID in the page's faceIds array becomes a row under key
     * "image" for a SimpleAdapter, and a tap maps the position back to the same page's ID and name
     * arrays. The faceGrid field is overwritten on every call, so after initFacePager it refers to
     * the fifth page. A viewId outside 1 to 5 yields an empty grid.
     */
    private GridView createFaceGrid(int viewId)
    {
        faceGrid = (GridView) LayoutInflater.from(this).inflate(R.layout.chat_face_grid, null);
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        data.clear();
        if (viewId == 1)
        {
            for (int i = 0; i < faceIds1.length; i++)
            {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("image", faceIds1[i]);
                data.add(map);
            }
        }
        else if (viewId == 2)
        {
            for (int i = 0; i < faceIds2.length; i++)
            {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("image", faceIds2[i]);
                data.add(map);
            }
        }
        else if (viewId == 3)
        {
            for (int i = 0; i < faceIds3.length; i++)
            {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("image", faceIds3[i]);
                data.add(map);
            }
        }
        else if (viewId == 4)
        {
            for (int i = 0; i < faceIds4.length; i++)
            {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("image", faceIds4[i]);
                data.add(map);
            }
        }
        else if (viewId == 5)
        {
            for (int i = 0; i < faceIds5.length; i++)
            {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("image", faceIds5[i]);
                data.add(map);
            }
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.chat_face_grid_item,
                new String[]{"image"},
                new int[]{R.id.image});
        faceGrid.setAdapter(simpleAdapter);
        faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3)
            {
                int imageId = 0;
                String imgName = "";
                if (viewId == 1)
                {
                    imageId = faceIds1[arg2];
                    imgName = faceNames1[arg2];
                }
                else if (viewId == 2)
                {
                    imageId = faceIds2[arg2];
                    imgName = faceNames2[arg2];
                }
                else if (viewId == 3)
                {
                    imageId = faceIds3[arg2];
                    imgName = faceNames3[arg2];
                }
                else if (viewId == 4)
                {
                    imageId = faceIds4[arg2];
                    imgName = faceNames4[arg2];
                }
                else if (viewId == 5)
                {
                    imageId = faceIds5[arg2];
                    imgName = faceNames5[arg2];
                }
                // The name's full length is passed as the span length, so the image span covers
                // the whole name text that insertFace appends.
                insertFace(imageId, imgName, imgName.length(), arg2, viewId);
            }
        });
        return faceGrid;
    }
    
    /**
     * Position 27 on any page acts as a delete key. Every other position appends the face as an
     * ImageSpan laid over its name text, sized to EmojiUtils.emojiSize converted from dp to
     * pixels.
     */
    final void insertFace(int imageId, String imageName, int len, int arg2, int viewId)
    {
        if (arg2 == 27) // 删除键
        {
            int selectionCursor = this.inputEdit.getSelectionStart();
            if (selectionCursor > 0)
            {
                String body = this.inputEdit.getText().toString();
                if ((!EmptyUtils.isBlank(body)))
                {
                    // Deletion looks only at the text before the cursor. The slice runs from the
                    // last 'f' up to the cursor, and if that whole slice equals one of
                    // HtmlUtils.emojiTags, the entire tag is removed. For example, a
                    // four-character tag starting at index 3 with the cursor at 7 is removed in
                    // one step by delete(3, 7).
                    String tempStr = body.substring(0, selectionCursor);
                    int i = tempStr.lastIndexOf("f");// 取得淡字符串中最后一个字符串的位置
                    if (i != -1)
                    {
                        CharSequence cs = tempStr.subSequence(i, selectionCursor);
                        int j = 0;
                        for (j = 0; j < HtmlUtils.emojiTags.length; j++)
                        {
                            if (cs.equals(HtmlUtils.emojiTags[j]))
                            {
                                this.inputEdit.getEditableText().delete(i, selectionCursor);
                                break;
                            }
                        }
                        // The loop ran to the end without a match, so only the single character
                        // before the cursor is removed.
                        if (j == HtmlUtils.emojiTags.length)
                        {
                            this.inputEdit.getEditableText().delete(tempStr.length() - 1, selectionCursor);
                        }
                    }
                    else
                    {
                        // No 'f' lies before the cursor, so one character is deleted, as for plain
                        // text.
                        this.inputEdit.getEditableText().delete(tempStr.length() - 1, selectionCursor);
                    }
                }
            }
        }
        else
        {
            if (viewId == 5)
            {
                // On the fifth page, positions 25 and 26 insert nothing.
                if (arg2 == 25 || arg2 == 26)
                {
                    return;
                }
            }
            Drawable dr = context.getResources().getDrawable(imageId);
            dr.setBounds(0, 0, AppUtils.dipToPx(context, EmojiUtils.emojiSize), AppUtils.dipToPx(context, EmojiUtils.emojiSize));
            ImageSpan span = new ImageSpan(dr);
            SpannableString ss = new SpannableString(imageName);
            ss.setSpan(span, 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.inputEdit.append(ss);
        }
    }

    /**
     * Dispatches on the "name" value stored in each attachment item map. The location, card and
     * call items start screens whose results come back under request codes 4, 7 and 174. The file
     * item hides the grid and opens the file picker, and the voice item hides the grid and shows
     * the recording panel. inVoiceMode is cleared after any tap.
     */
    private AdapterView.OnItemClickListener plusItemClickListener = new AdapterView.OnItemClickListener()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3)
        {
            HashMap<String, String> plusItem = (HashMap<String, String>) plusAdapter.getItem(position);
            if ("相机".equals(plusItem.get("name")))
            {
                // The camera's result comes back under 112, which onActivityResult sends from the
                // file bitmapUtils had the camera write.
                bitmapUtils = new BitmapUtils(MsgChatActivity.this, 112);
                bitmapUtils.autoCamera();
            }
            else if ("位置".equals(plusItem.get("name")))
            {
                Intent locationIntent = new Intent(context, ChatBaiDuLocationActivity.class);
                startActivityForResult(locationIntent, 4);
            }
            else if ("文件".equals(plusItem.get("name")))
            {
                plusGrid.setVisibility(View.GONE);
                FileSelector.selectFile(MsgChatActivity.this);
            }
            else if ("语音".equals(plusItem.get("name")))
            {
                plusGrid.setVisibility(View.GONE);
                initVoiceViews();
            }
            else if ("名片".equals(plusItem.get("name")))
            {
                Intent forwardIntent = new Intent(context, com.quamefen.android.activity.contacts.ChatCardMianActivity.class);
                forwardIntent.putExtra("CODE", 7);
                startActivityForResult(forwardIntent, 7);
            }
            else if ("视频通话".equals(plusItem.get("name")))
            {
                Intent forwardIntent = new Intent(context, com.quamefen.android.activity.contacts.ChatCardMianActivity.class);
                forwardIntent.putExtra("CODE", 174);
                startActivityForResult(forwardIntent, 174);
            }
            else if ("我的任务".equals(plusItem.get("name")))
            {
                plusGrid.setVisibility(View.GONE);
                Intent assignementIntent = new Intent(context, com.quamefen.android.activity.doingaffair.DoingAffairActivity.class);
                assignementIntent.putExtra(com.quamefen.android.activity.doingaffair.DoingAffairActivity.openRedactMissionExtra, FileConstants.TASKE_TYPE_ROUTE);
                startActivity(assignementIntent);
            }
            inVoiceMode = false;
        }
    };

    com.quamefen.android.utils.SpeakListener speakerListener = new com.quamefen.android.utils.SpeakListener()
    {
        @Override
        public void onStart(boolean isFromSpeaker)
        {
        }

        @Override
        public void onDismiss(File speakerFile)
        {
        }
    };
    
    public View.OnClickListener faceListener = new MsgSendClickListener(this);

    /**
     * A click shows the speaker tip for a one-to-one or group chat, chosen by whether teamId is
     * blank, and warns with a toast when there is no network.
     */
    public View.OnClickListener pressListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (EmptyUtils.isBlank(teamId))
            {
                AppSettings.getSpeakerTips(context);
            }
            else
            {
                AppSettings.getSpeakerTipsGroup(context);
            }
            if (!AppUtils.isNetworkConnected(MsgChatActivity.this))
            {
                AppUtils.showToast(MsgChatActivity.this, "无网络连接,不能语音");
            }
        }
    };
    
    /**
     * Each click flips the input field between visible and gone.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (inputEdit.getVisibility() == View.GONE)
            {
                inputEdit.setVisibility(View.VISIBLE);
            }
            else
            {
                inputEdit.setVisibility(View.GONE);
            }
        }
    };

    public View.OnClickListener menuClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            hideKeyboard();
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs the activity, so a message
     * posted from any thread makes the adapter redraw on that thread.
     */
    Handler refreshHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            messageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * With i equal to 0 the file is resolved from the picker's Uri; any other value uses
     * originalPath directly, as the forward path in onCreate does. Nothing happens when no file
     * results.
     */
    private void handlePickedFile(Uri uri, int i, String originalPath)
    {
        if (i == 0)
        {
            pendingFile = FileSelector.resolveFile(uri, context);
        }
        else
        {
            pendingFile = new File(originalPath);
        }
        if (pendingFile != null)
        {
            // The callback runs when the user confirms the dialog, after fileExtension has been
            // set below, so it re-appends the extension that was stripped from the editable name.
            EditNamePopWindows callback = new EditNamePopWindows()
            {
                @Override
                public void onSelection(String text)
                {
                    // A blank alias only shows a toast. No message is built, and the picked file
                    // stays in pendingFile.
                    if(EmptyUtils.isBlank(text))
                    {
                        AppUtils.showToast(context, "不能修改为空");
                        return;
                    }
                    else
                    {
                        String newName = text.trim();
                        if(fileExtension!=null && fileExtension.length()>0)
                        {
                            newName += fileExtension;
                        }
                        // The message text holds the local file path, while the alias typed by the
                        // user is stored as the file alias. Type "5" is also one of the two types
                        // that refreshSendingStatus watches.
                        ChatMsgEntity entity = new ChatMsgEntity();
                        entity.setUuid(UuidGenerator.generate());
                        entity.setType("5");
                        entity.setReceive(false);
                        entity.setText(pendingFile.getPath());
                        entity.setFileAlias(newName);
                        entity.setRecId(receiverId);
                        entity.setSendUserId(senderId);
                        entity.setTeamId(teamId);
                        entity.setDate(DateUtils.getCurrentDateTime());
                        entity.setIsStatus(2);
                        entity.setConversationType(conversationType+ "");
                        appendMessage(entity);
                        saveAndSend(entity);
                    }
                }
            };
            fileNameEdit = (EditText) DialogUtils.showInputDialog(context, "文件改名", "", "", "请输入文件别名", callback).findViewById(
                    R.id.base_dialog_edit);
            // The name is split at its last dot only when that dot comes after the first
            // character. "report.pdf" gives alias "report" and extension ".pdf", while ".profile"
            // or "notes" keep the whole name with an empty extension.
            if (pendingFile.getName().lastIndexOf(".") > 0)
            {
                fileExtension = pendingFile.getName().substring(pendingFile.getName().lastIndexOf("."),
                        pendingFile.getName().length());
                String alias = pendingFile.getName().substring(0, pendingFile.getName().lastIndexOf("."));
                fileNameEdit.setText(alias);
                fileNameEdit.setSelection(alias.length());
            }
            else
            {
                fileExtension = "";
                fileNameEdit.setText(pendingFile.getName());
                fileNameEdit.setSelection(pendingFile.getName().length());
            }
        }
    }

    /**
     * Package-visible wrapper around saveAndSend. It does not append to messages, so the caller
     * decides whether the entity is shown.
     */
    void persistMessage(ChatMsgEntity entity)
    {
        saveAndSend(entity);
    }

    /**
     * Sends a UserInfo as a type "7" card. Its text is the UserInfo serialized to JSON, and
     * column1 is "sid,organizationSid". A blank organization sid is filled from the current user's
     * organization before column1 is built, which changes the passed object. The JSON text is
     * taken before that fill. Unlike most senders here, it calls saveAndSend before appendMessage.
     */
    void sendContactCard(UserInfo userInfo)
    {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setType("7");
        entity.setReceive(false);
        entity.setText(JsonUtils.toJson(userInfo));
        entity.setRecId(receiverId);
        if(EmptyUtils.isBlank(userInfo.getOrganizationSid()))
        {
            userInfo.setOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
        }
        entity.setColumn1(userInfo.getSid()+","+userInfo.getOrganizationSid());
        entity.setSendUserId(senderId);
        entity.setTeamId(teamId);
        entity.setDate(DateUtils.getCurrentDateTime());
        entity.setIsStatus(2);
        entity.setUuid(UuidGenerator.generate());
        entity.setConversationType(conversationType + "");
        entity.setColumn2(userInfo.getType() + "");
        saveAndSend(entity);
        appendMessage(entity);
    }
    
    /**
     * 发送文本消息。
     * 
     * @param msg
     *            消息内容。
     * @param type
     *            0：新发送，1：重新发送
     * 
     */
    void sendText(String msg, int type)
    {
        // Both modes need a connection. When offline, neither the list nor the database changes,
        // and only the network toast shows.
        if (AppUtils.isNetworkConnected(context))
        {
            if (type == 0)
            {
                if (EmptyUtils.isNotBlank(msg))
                {
                    pendingEntity = new ChatMsgEntity();
                    // A message counts as a mention when "<at>" appears and "</at>" starts at
                    // least one character after it. For "<at>u1,@A</at>", "<at>" is at 0 and
                    // "</at>" at 9, so 9 - 0 >= 1 and the type is "6". Plain text gets type "1".
                    if (msg.indexOf("<at>") >= 0 && (msg.indexOf("</at>") - msg.indexOf("<at>")) >= 1)
                    {
                        pendingEntity.setType("6");
                        pendingEntity.setText(HtmlUtils.toDisplayText(msg));
                    }
                    else
                    {
                        pendingEntity.setText(HtmlUtils.toDisplayText(msg));
                        pendingEntity.setType("1");
                    }
                    pendingEntity.setReceive(false);
                    pendingEntity.setRecId(receiverId);
                    pendingEntity.setSendUserId(senderId);
                    pendingEntity.setTeamId(teamId);
                    pendingEntity.setDate(DateUtils.getCurrentDateTime());
                    pendingEntity.setIsStatus(2);
                    pendingEntity.setUuid(UuidGenerator.generate());
                    pendingEntity.setConversationType(conversationType + "");
                    // The row is shown before saving and sending, so it appears at once with
                    // status 2 while delivery proceeds.
                    appendMessage(pendingEntity);
                    this.inputEdit.setText("");// 清空编辑框数据
                    saveAndSend(pendingEntity);
                }
                else
                {
                    AppUtils.showToast(context, "发送内容不能为空!");
                }
            }
            else if (type == 1)
            {
                // Resending moves the selected message to the end of the list with a fresh date
                // and status 2. The same entity object, with its original uuid, goes back through
                // saveAndSend.
                pendingEntity = messages.get(selectedIndex);
                messages.remove(pendingEntity);
                pendingEntity.setIsStatus(2);
                pendingEntity.setDate(DateUtils.getCurrentDateTime());
                appendMessage(pendingEntity);
                saveAndSend(pendingEntity);
            }
        }
        else
        {
            showNetworkError();
        }
    }

    /**
     * Builds a type "2" message that keeps the uuid passed in instead of generating one. The text
     * is the given file path or name. Exceptions are caught and only printed.
     */
    private void sendVoice(String speakerfileUuid, String speakerfileName)
    {
        try
        {
            plusGrid.setVisibility(View.GONE);
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setUuid(speakerfileUuid);
            entity.setType("2");
            entity.setReceive(false);
            entity.setText(speakerfileName);
            entity.setRecId(receiverId);
            entity.setSendUserId(senderId);
            entity.setTeamId(teamId);
            entity.setDate(DateUtils.getCurrentDateTime());
            entity.setIsStatus(2);
            entity.setConversationType(conversationType + "");
            appendMessage(entity);
            plusGrid.setVisibility(View.GONE);
            saveAndSend(entity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发送位置
     * 
     * @param address
     */
    private void sendLocation(String address, String filename, String latitude, String longitude)
    {
        // Builds a type "4" message. The text holds the file name returned by the location screen,
        // column1 holds the address, and latitude and longitude are stored in their own fields. It
        // saves and sends before adding to the list, and it adds directly rather than through
        // appendMessage, so the search-mode reload is skipped.
        pendingEntity = new ChatMsgEntity();
        pendingEntity.setReceive(false);
        pendingEntity.setText(filename);
        pendingEntity.setType("4");
        pendingEntity.setLatitude(latitude);
        pendingEntity.setLongitude(longitude);
        pendingEntity.setRecId(receiverId);
        pendingEntity.setSendUserId(senderId);
        pendingEntity.setTeamId(teamId);
        pendingEntity.setColumn1(address);
        pendingEntity.setDate(DateUtils.getCurrentDateTime());
        pendingEntity.setIsStatus(2);
        pendingEntity.setUuid(UuidGenerator.generate());
        pendingEntity.setConversationType(conversationType + "");
        saveAndSend(pendingEntity);
        messages.add(pendingEntity);
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    private void sendBusinessCards(List<Object> datalist)
    {
        // Issues one card request per selected entry, taking the sid from whichever of IMGroup,
        // TeamContacts or UserInfo the entry is. Each successful response is parsed into a
        // UserInfo and sent as its own card, so cards appear in the order responses arrive, which
        // may differ from the selection order. A failure shows a toast for that entry only.
        for (Object object : datalist)
        {
            String currentSid = "";
            if (object instanceof IMGroup)
            {
                IMGroup group = (IMGroup) object;
                currentSid = group.getSid();
            }
            else if (object instanceof TeamContacts)
            {
                TeamContacts contact = (TeamContacts) object;
                currentSid = contact.getSid();
            }
            else if (object instanceof UserInfo)
            {
                UserInfo userInfo = (UserInfo) object;
                currentSid = userInfo.getSid();
            }
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("entity.sid", currentSid);
            HttpClientUtils.request(context,"sys/User!getUserBusinessCard.action",null,params,new com.loopj.android.http.AsyncHttpResponseHandler()
            {
                @Override
                public void onStart()
                {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] header, byte[] resp)
                {
                    String jsonArr = new String(resp);
                    UserInfo result = JsonUtils.fromJson(jsonArr, UserInfo.class);
                    sendContactCard(result);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                        Throwable arg3)
                {
                    AppUtils.showToast(context, "名片获取失败");
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                }
            });
            
        }
    }
    
    /**
     * Only indices 0 to 4 get an avatar, and later entries are skipped. initPlusPopup shows the
     * expand button once the list holds more than five. The entry object is stored as the name
     * view's tag.
     */
    private void addSelectedAvatar(int i)
    {
        if(i<5)
        {
            Object object = selectedList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.select_contact_girdview_item, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.imageview_girdview_itemicon);
            ImageView markView = (ImageView) view.findViewById(R.id.img_delete_markView);
            markView.setVisibility(View.GONE);
            if(object instanceof IMGroup)
            {
                TextView nameView = (TextView) view.findViewById(R.id.textview_girdview_itemname);
                nameView.setText(((IMGroup) object).getCname());
                nameView.setTag(object);
                AppUtils.loadUserPhoto(((IMGroup) object).getSid(), imageview, MainApplication.loadUserInfo().getApp());
            }
            else if(object instanceof TeamContacts)
            {
                TextView nameView = (TextView) view.findViewById(R.id.textview_girdview_itemname);
                nameView.setText(((TeamContacts) object).getCname());
                nameView.setTag(object);
                AppUtils.loadUserPhoto(((TeamContacts) object).getSid(), imageview, MainApplication.loadUserInfo().getApp());
            }
            else if(object instanceof UserInfo)
            {
                TextView nameView = (TextView) view.findViewById(R.id.textview_girdview_itemname);
                nameView.setText(((UserInfo) object).getCname());
                nameView.setTag(object);
                AppUtils.loadUserPhoto(((UserInfo) object).getSid(), imageview, MainApplication.loadUserInfo().getApp());
            }
            selectedContainer.addView(view);
        }
    }
    
    /**
     * Stamps routing fields and hands the entity to the IM sender. It neither adds the entity to
     * messages nor changes its status on success, so callers append it themselves. The sender name
     * is the full name for non-group chats and for groups of type 1, and the short name for other
     * groups.
     */
    void saveAndSend(ChatMsgEntity chatMsgEntity)
    {
        chatMsgEntity.setSysOrganizationSid(organizationSid);
        chatMsgEntity.setConversationType(conversationType + "");
        chatMsgEntity.setRecName(receiverName);
        chatMsgEntity.setTeamName(teamName);
        chatMsgEntity.setIsRead(0);
        chatMsgEntity.setIsClick(0);// 0:未语音点开过 1：已语音点开过
        chatMsgEntity.setReceive(false);
        if (conversationType == 2)
        {
            if (group != null)
            {
                if (Integer.parseInt(group.getType()) == 1)
                {
                    chatMsgEntity.setSendUserName(MainApplication.loadUserInfo().getCname());
                }
                else
                {
                    chatMsgEntity.setSendUserName(MainApplication.loadUserInfo().getShortCname());
                }
            }
        }
        else
        {
            chatMsgEntity.setSendUserName(MainApplication.loadUserInfo().getCname());
        }
        // For mass sends, the whole recipient list travels with the message.
        if (conversationType == 99)
        {
            chatMsgEntity.setMassList(selectedList);

        }

        if (conversationType == 4)
        {
            chatMsgEntity.setSysOrganizationSid("0");
        }

        // The organization sid settles in this order. A group chat uses organizationSid for group
        // type 1 and "0" otherwise. Every other conversation gets organizationSid, after which a
        // one-to-one chat with an existing friend relation switches to "0". A group chat with no
        // cached group shows a toast, retries the lookup for the next send and returns, so nothing
        // is sent this time.
        if (conversationType == 2)
        {
            if (group == null)
            {
                AppUtils.showToast(this, "未查询到群组信息");
                group = contactDb.getGroup(receiverId);
                return;
            }
            if (Integer.valueOf(group.getType()) == 1)
            {
                chatMsgEntity.setSysOrganizationSid(organizationSid);
            }
            else
            {
                chatMsgEntity.setSysOrganizationSid("0");
            }
        }
        else
        {
            chatMsgEntity.setSysOrganizationSid(organizationSid);
        }

        if (conversationType == 1)
        {
            if (contactDb.existsFriend(MainApplication.loadUserInfo().getSid(), receiverId))
            {
                chatMsgEntity.setSysOrganizationSid("0");
            }
        }
        imSender.sendMessage(context, chatMsgEntity, null, new AAbstractCallback()
        {
            @Override
            public void onPreExecute(Object entity)
            {

            }

            @Override
            public void onExecuting(Object current, Object total)
            {

            }

            @Override
            public void onSuccess(Object reuslt)
            {

            }

            // Only a NotInGroup failure is handled here: the first list entry equal to this entity
            // is marked status 4, and the list scrolls to the end. Other failures and success
            // leave the row unchanged.
            @Override
            public void onFailed(Object error)
            {
                if ("NotInGroup".equals(error))
                {
                    AppUtils.showToast(context, "您不是该群组成员！");
                    for (ChatMsgEntity entity : messages)
                    {
                        if (entity.equals(chatMsgEntity))
                        {
                            entity.setIsStatus(4);
                            break;
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(listView.getCount() - 1);
                }
            }
        });
        // The conversation-change broadcast goes out right after the send is queued, whatever its
        // outcome.
        context.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
    }

    /**
     * Pages history around the loaded window. With isSwipe true, it asks the database for up to
     * pageSize messages relative to the first loaded message and prepends them; with false, it
     * uses the last loaded message and appends. A short page marks that end as reached: with
     * pageSize 30, a return of 12 sets reachedTop or reachedBottom. Selecting the anchor message
     * afterwards keeps the view from jumping.
     */
    void loadHistory(boolean isSwipe)
    {
        // With nothing loaded there is no anchor message to page from.
        if (EmptyUtils.isCollectionEmpty(messages))
        {
            return;
        }
        ChatMsgEntity bindMessage;
        if (isSwipe)
        {
            int currentPosition = 0;
            bindMessage = messages.get(currentPosition);
        }
        else
        {
            int currentPosition = messages.size() - 1;
            bindMessage = messages.get(currentPosition);
        }
        List<ChatMsgEntity> temp = messageDb.loadHistory(bindMessage, pageSize, isSwipe);
        // Loaded rows are tagged with this screen's conversation type, as every loader in this
        // class does.
        for (ChatMsgEntity entity : temp)
        {
            entity.setConversationType(conversationType + "");
        }
        if (isSwipe)
        {
            if (temp.size() < pageSize)
            {
                reachedTop = true;
            }
            messages.addAll(0, temp);
        }
        else
        {
            if (temp.size() < pageSize)
            {
                reachedBottom = true;
                // Reaching the newest end after a search launch clears the search flag, so later
                // appends stop reloading, and resets the unread count of the first message's
                // parent conversation.
                if (getIntent().hasExtra("search"))
                {
                    getIntent().putExtra("search", false);
                    messageDb.clearUnreadCount(messages.get(0).getParentID());
                }
            }
            messages.addAll(temp);
        }
        if (temp.size() > 0)
        {
            messageAdapter.notifyDataSetChanged();
            listView.setSelection(messages.indexOf(bindMessage));
        }
        loadingHistory = false;
    }

    /**
     * While the search flag is still set, the recent window is reloaded first and replaces the
     * search results, so the new message lands after the latest stored messages rather than inside
     * the old window. The list then scrolls to the last row.
     */
    final void appendMessage(ChatMsgEntity entity)
    {
        if (getIntent().getBooleanExtra("search", false))
        {
            loadMessages();
        }
        messages.add(entity);
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Builds a window around the searched message: up to 15 older messages, the message itself,
     * then up to 15 newer ones, and scrolls to the searched one. Fewer than 15 newer messages
     * means the window already reaches the end, so the search flag and unread count are cleared as
     * loadHistory does. For example, 15 older and 4 newer give 20 rows, with the target at index
     * 15.
     */
    private void loadSearchResults()
    {
        messages.clear();
        ChatMsgEntity biaoJI = (ChatMsgEntity) getIntent().getSerializableExtra("searchData");
        messages.addAll(messageDb.loadHistory(biaoJI, 15, true));
        messages.add(biaoJI);
        List<ChatMsgEntity> temp = messageDb.loadHistory(biaoJI, 15, false);
        if (temp.size() < 15)
        {
            getIntent().putExtra("search", false);
            messageDb.clearUnreadCount(messages.get(0).getParentID());
        }
        messages.addAll(temp);
        for (ChatMsgEntity msg : messages)
        {
            msg.setConversationType(conversationType + "");
        }
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(messages.indexOf(biaoJI));// 定位
        refreshSendingStatus();
    }

    /**
     * For type 2 and type 5 messages still at status 2 whose uuid has an entry in the
     * application's shared data, the entry receives the current entity under "data" and, under
     * "object", a callback that redraws the list. This rebinds such entries to the entity objects
     * just loaded.
     */
    private void refreshSendingStatus()
    {
        for (ChatMsgEntity entity : messages)
        {
            if (Integer.valueOf(entity.getType()) == 2 || Integer.valueOf(entity.getType()) == 5)
            {
                if (entity.getIsStatus() == 2)
                {
                    if (MainApplication.getInstance() != null
                            && MainApplication.getInstance().sharedData != null
                            && MainApplication.getInstance().sharedData.containsKey(entity.getUuid()))
                    {
                        Map<String, Object> map = MainApplication.getInstance().sharedData
                                .get(entity.getUuid());
                        map.put("data", entity);
                        map.put("object",new IStatusChangeCallback()
                        {

                            @Override
                            public void onStatusChange(Object object)
                            {
                                messageAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows the recording panel and starts a new RecordProgressThread each time it is called. Tapping
     * the panel sets recordSeconds to the maximum.
     */
    final void initVoiceViews()
    {
        recordProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        // The bar starts at maxRecordSeconds, 60 by default.
        recordProgressBar.setProgressPercent(maxRecordSeconds);
        redioImage = (ImageView) findViewById(R.id.img_redio);
        delImage = (ImageView) findViewById(R.id.img_del);
        popLayout = (RelativeLayout) findViewById(R.id.layout_id_pop);
        delSoundLayout = (RelativeLayout) findViewById(R.id.layout_delsound);

        voiceLayout = (LinearLayout) findViewById(R.id.layoutyx);
        voiceLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                recordSeconds = maxRecordSeconds;
            }
        });
        voiceLayout.setVisibility(View.VISIBLE);
        recordThread = new RecordProgressThread(this);
        recordThread.start();

    }
    
    final void showNetworkError()
    {
        AppUtils.showToast(context, "网络连接失败，请设置网络!");
    }

    /**
     * Creates the five emoji pages in order, so pager position n holds face set n + 1. It keeps
     * the five dot indicators in step: the selected page's dot uses page_select and all the others
     * use page_unselect. pageNumber keeps the current position.
     */
    private void initFacePager()
    {
        facePages = new ArrayList<View>();
        facePages.add(createFaceGrid(1));
        facePages.add(createFaceGrid(2));
        facePages.add(createFaceGrid(3));
        facePages.add(createFaceGrid(4));
        facePages.add(createFaceGrid(5));
        facePager.setAdapter(new com.quamefen.android.adapter.chat.ViewListPagerAdapter(facePages));
        facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int arg0)
            {
                pageNumber = arg0;
                switch (arg0)
                {
                    case 0:
                        page0Select.setImageResource(R.drawable.page_select);
                        page1Select.setImageResource(R.drawable.page_unselect);
                        page2Select.setImageResource(R.drawable.page_unselect);
                        page3Select.setImageResource(R.drawable.page_unselect);
                        page4Select.setImageResource(R.drawable.page_unselect);
                        break;
                    case 1:
                        page0Select.setImageResource(R.drawable.page_unselect);
                        page1Select.setImageResource(R.drawable.page_select);
                        page2Select.setImageResource(R.drawable.page_unselect);
                        page3Select.setImageResource(R.drawable.page_unselect);
                        page4Select.setImageResource(R.drawable.page_unselect);
                        break;
                    case 2:
                        page0Select.setImageResource(R.drawable.page_unselect);
                        page1Select.setImageResource(R.drawable.page_unselect);
                        page2Select.setImageResource(R.drawable.page_select);
                        page3Select.setImageResource(R.drawable.page_unselect);
                        page4Select.setImageResource(R.drawable.page_unselect);
                        break;
                    case 3:
                        page0Select.setImageResource(R.drawable.page_unselect);
                        page1Select.setImageResource(R.drawable.page_unselect);
                        page2Select.setImageResource(R.drawable.page_unselect);
                        page3Select.setImageResource(R.drawable.page_select);
                        page4Select.setImageResource(R.drawable.page_unselect);
                        break;
                    case 4:
                        page0Select.setImageResource(R.drawable.page_unselect);
                        page1Select.setImageResource(R.drawable.page_unselect);
                        page2Select.setImageResource(R.drawable.page_unselect);
                        page3Select.setImageResource(R.drawable.page_unselect);
                        page4Select.setImageResource(R.drawable.page_select);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });
    }
    
    /**
     * peekDecorView returns null before the window's decor exists, and then nothing is hidden.
     * Otherwise the keyboard for that window token is dismissed.
     */
    final void hideKeyboard()
    {
        decorView = getWindow().peekDecorView();
        if (decorView != null)
        {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
    
    /**
     * Sets up the mass-send recipient views. The inline row shows at most five avatars, and
     * handButton appears only when more recipients are selected. A top popup holds a grid of all
     * recipients, and the two hand buttons cross-fade between the inline row and popLayout over
     * 500 ms.
     */
    private void initPlusPopup()
    {
    	handButton = (ImageButton) findViewById(R.id.imagebutton_hand);
    	if(selectedList.size()>5)
    	{
    		handButton.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		handButton.setVisibility(View.GONE);
    	}
    	handButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expanding fades the avatar row in and popLayout out at the same time. popLayout
				// is set to gone only when its fade ends, so it stays laid out until then.
				ObjectAnimator anim = ObjectAnimator.ofFloat(selectedContainer, "alpha", 0f, 1f);
				ObjectAnimator anim2 = ObjectAnimator.ofFloat(popLayout, "alpha", 1f, 0f);
				anim2.addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator arg0) {
					}
					
					@Override
					public void onAnimationRepeat(Animator arg0) {
					}
					
					@Override
					public void onAnimationEnd(Animator arg0) {
						popLayout.setVisibility(View.GONE);
					}
					
					@Override
					public void onAnimationCancel(Animator arg0) {
						
					}
				});
				AnimatorSet as = new AnimatorSet();
				as.setDuration(500);
				as.playTogether(anim,anim2);
				as.start();
				handButton.setVisibility(View.GONE);
			}
		});
    	// The popup is two thirds of the display height in integer math: a 1920-pixel display
    	// gives 1920 / 3 * 2 = 1280.
    	int height = getWindowManager().getDefaultDisplay().getHeight();
    	popView = getLayoutInflater().inflate(R.layout.activity_select_contacts_popwindow_top, null);
    	selectPopup = new PopupWindow(popView,ViewPager.LayoutParams.MATCH_PARENT,height/3*2);
    	selectPopup.setOutsideTouchable(true);
    	selectPopup.setAnimationStyle(R.style.mypopwindow_anim_style_top);
    	popGrid = (GridView) popView.findViewById(R.id.gridview_select_main);
    	popHandButton = (ImageButton) popView.findViewById(R.id.imagebutton_hand);
    	popHandButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapsing runs in sequence: the avatar row fades out, and only when that ends
				// does popLayout become visible and fade in. The popup is dismissed and the
				// avatars rebuilt, since entries may have been removed in the grid.
				ObjectAnimator anim = ObjectAnimator.ofFloat(selectedContainer, "alpha", 1f, 0f);
				anim.addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator arg0) {
						popLayout.setVisibility(View.VISIBLE);
						ObjectAnimator anim2 = ObjectAnimator.ofFloat(popLayout, "alpha", 0f, 1f);
						anim2.setDuration(500);
						anim2.start();
					}
					
					@Override
					public void onAnimationCancel(Animator arg0) {
						
					}
				});
				anim.setDuration(500);
				anim.start();
				selectPopup.dismiss();
				addSelected(null);
				handButton.setVisibility(View.VISIBLE);
			}
		});
    	selectAdapter = new com.quamefen.android.adapter.select.GridAdapter(context,selectedList,1);
    	popGrid.setAdapter(selectAdapter);
    	popGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {

				// A tap first resizes the cell to the x100 dimension, then toggles its delete
				// mark. The first tap shows the mark, and a tap on a marked cell hides it and
				// removes the matching recipient.
				int newWidth = (int) view.getResources().getDimension(R.dimen.x100);
				LinearLayout.LayoutParams vpLayoutParams = new LinearLayout.LayoutParams(newWidth,newWidth);
				view.setLayoutParams(vpLayoutParams);
				View itemView = view.findViewById(R.id.img_delete_markView);
				if(itemView!=null)
				{
					if(itemView.getVisibility() ==View.VISIBLE)
					{
						itemView.setVisibility(View.GONE);
						// The recipient is found by comparing sids with the object stored as the
						// name view's tag, for the same concrete type. The removal inside the loop
						// is followed by break, so iteration never continues over the changed
						// list.
						for(Object object:selectedList)
						{
							if(object instanceof IMGroup && view.findViewById(R.id.textview_girdview_itemname) instanceof TextView)
							{
								if(((IMGroup) object).getSid().equals(((IMGroup)(((TextView)view.findViewById(R.id.textview_girdview_itemname)).getTag())).getSid()))
								{
									selectedList.remove(object);//删除
									break;
								}
							}
							else if(object instanceof TeamContacts && view.findViewById(R.id.textview_girdview_itemname) instanceof TextView)
							{
								if(((TeamContacts) object).getSid().equals(((TeamContacts)(((TextView)view.findViewById(R.id.textview_girdview_itemname)).getTag())).getSid()))
								{
									selectedList.remove(object);//删除
									break;
								}
							}
							else if(object instanceof UserInfo && view.findViewById(R.id.textview_girdview_itemname) instanceof TextView)
							{
								if(((UserInfo) object).getSid().equals(((UserInfo)(((TextView)view.findViewById(R.id.textview_girdview_itemname)).getTag())).getSid()))
								{
									selectedList.remove(object);//删除
									break;
								}
							}
						}
						// A 50 ms scale from 1.2 back to 1 marks the removal before the adapter
						// redraws.
						ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.2f,1f);
						ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.2f,1f);
						AnimatorSet as = new AnimatorSet();
						as.setDuration(50);
						as.playTogether(animator1,animator2);
						as.start();
						selectAdapter.notifyDataSetChanged();
					}
					else
					{
						itemView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
    }
    
    /**
     * 添加联系人操作--多人转发
     * @param element
     */
    public void addSelected(Object element)
    {
    	if(EmptyUtils.isNotNull(element))
		{
            selectedList.add(element);
            selectedContainer.removeAllViews();
		}
    	for (int i= 0 ; i < selectedList.size() ; i++) 
		{
			addSelectedAvatar(i);
		}
    }

    /**
     * Returns true when the event's x and y fall outside the grid's rectangle, computed from its
     * window position and size. Points exactly on an edge count as outside because the inside test
     * uses strict comparisons. Any view that is not a GridView returns false.
     */
    public boolean isOutsideGrid(View view, MotionEvent event)
    {
        if(view instanceof GridView)
        {
            int location[] = new int[2] ;
            view.getLocationInWindow(location);//获取在整个屏幕内的绝对坐标
            int viewX = location[0];
            int viewY = location[1];
            boolean isOut = ((event.getX() > viewX)&&(event.getX() < (viewX + view.getWidth()))&&
                    (event.getY() > viewY)&&(event.getY() < (viewY + view.getHeight())));
            return !isOut;
        }
        return false;
    }
    
    public void initViews()
    {
        inputEdit = (EditText) findViewById(R.id.chat_et_sendmessage);
        // Input is capped at 1536 characters by the length filter from AppUtils.
        inputEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(1536, true)});
        inputEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                inputEdit.setCursorVisible(true);
            }
        });
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                switch (actionId)
                {
                    // The Done action closes every panel and the keyboard, rejects text that is
                    // blank after trimming, and sends the trimmed text. Every action is consumed,
                    // because the listener returns true on all paths.
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        plusGrid.setVisibility(View.GONE);
                        facePager.setVisibility(View.GONE);
                        faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                        pageSelectLayout.setVisibility(View.GONE);
                        String origianlText = inputEdit.getText().toString().trim();
                        if (origianlText.length() <= 0)
                        {
                            AppUtils.showToast(context,"发送内容不能为空");
                            return true;
                        }
                        sendText(origianlText, 0);
                        inputEdit.setText("");
                        inputEdit.setCursorVisible(true);
                        break;

                    default:
                }
                return true;
            }
        });
        sendButton = (Button) findViewById(R.id.chat_btn_send);
        sendButton.setOnClickListener(this);
        roundButton = (ImageView) findViewById(R.id.chat_imageView_round_btn);
        roundButton.setOnClickListener(this);
        voiceButton = (Button) findViewById(R.id.chat_btn_yuyin);
        voiceButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {

                arg0.setOnClickListener(pressListener);
                return false;
            }
        });
        recordButton = (Button) findViewById(R.id.chat_btn_luyin);
        recordButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                int action = event.getAction();
                voiceMode = false;
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:

                        if (AppUtils.isNetworkConnected(MsgChatActivity.this))
                        {
                            recordProgressBar.setVisibility(View.VISIBLE);
                            recordProgressBar.setProgressPercent(maxRecordSeconds / 1000);
                            if (EmptyUtils.isBlank(teamId))
                            {
                                AppSettings.getSpeakerTips(context);
                            }
                            else
                            {
                                AppSettings.getSpeakerTipsGroup(context);
                            }
                        }
                        else
                        {
                            AppUtils.showToast(MsgChatActivity.this, "无网络连接,不能语音");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mx = event.getX();
                        float my = event.getY();
                        // Sliding the finger outside the button's bounds shows the delete overlay
                        // and sets SpeakManager.isDelVoice, and sliding back inside clears it.
                        if (mx < 0 || mx > v.getWidth() || my < 0 || my > v.getHeight())
                        {
                            delImage.setBackgroundResource(R.drawable.del_bg);
                            delSoundLayout.setVisibility(View.VISIBLE);
                            SpeakManager.isDelVoice = true;
                        }
                        else
                        {
                            delImage.setBackgroundResource(R.drawable.end);
                            delSoundLayout.setVisibility(View.GONE);
                            SpeakManager.isDelVoice = false;

                        }
                        if (mx < 0 || mx > popLayout.getWidth() || my < 0 - popLayout.getHeight()
                                - v.getHeight() - 50)
                        {
                            redioImage.setBackgroundResource(R.drawable.redio);
                            delSoundLayout.setVisibility(View.VISIBLE);
                            SpeakManager.isDelVoice = true;
                        }
                        else
                        {
                            redioImage.setBackgroundResource(R.drawable.redioy);
                            delSoundLayout.setVisibility(View.GONE);
                            SpeakManager.isDelVoice = false;
                        }
                        break;
                    // On release, the progress bar hides and any active session is cancelled, with
                    // the argument telling whether recording had not yet stopped.
                    case MotionEvent.ACTION_UP:
                        /* 判断删除UI是否可见 */
                        if (delSoundLayout.getVisibility() == View.VISIBLE)
                        {
                            SpeakManager.isDelVoice = true;
                        }
                        recordProgressBar.setVisibility(View.GONE);
                        if (SpeakManager.session != null)
                        {
                            SpeakManager.session.cancel(!SpeakManager.isStoped);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        voiceButton.setOnTouchListener(new ChatVoiceTouchListener(this));
        recordButton.setOnTouchListener(new ChatRecordTouchListener(this));
        plusButton = (Button) findViewById(R.id.chat_btn_plus);
        plusButton.setOnClickListener(this);

        // plusGrid starts hidden. The plus button's handler fills it with a fresh adapter each
        // time it opens.
        plusGrid = (GridView) findViewById(R.id.chat_plus_gridview);
        plusGrid.setVisibility(View.GONE);

        changeButton = (Button) findViewById(R.id.chat_btn_change);
        changeButton.setOnClickListener(this);

        inputLayout = (LinearLayout) findViewById(R.id.chat_linear_message);
        // Tapping the input area closes the emoji pager, shows the send button and scrolls to the
        // newest message. It also sets inVoiceMode, which makes the back key restore the keyboard
        // layout instead of leaving.
        inputLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                facePager.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                pageSelectLayout.setVisibility(View.GONE);
                listView.setSelection(listView.getCount() - 1);
                sendButton.setVisibility(View.VISIBLE);
                inVoiceMode = true;

            }
        });

        // The five face ID and name arrays come from HtmlUtils in matching pairs. createFaceGrid
        // relies on index i of an ID array and of its name array meaning the same face.
        faceIds1 = HtmlUtils.faceIds1;
        faceNames1 = HtmlUtils.faceNames1;
        faceIds2 = HtmlUtils.faceIds2;
        faceNames2 = HtmlUtils.faceNames2;
        faceIds3 = HtmlUtils.faceIds3;
        faceNames3 = HtmlUtils.faceNames3;
        faceIds4 = HtmlUtils.faceIds4;
        faceNames4 = HtmlUtils.faceNames4;
        faceIds5 = HtmlUtils.faceIds5;
        faceNames5 = HtmlUtils.faceNames5;

        facePager = (ViewPager) findViewById(R.id.chat_viewpager);

        pageSelectLayout = (LinearLayout) findViewById(R.id.chat_page_select);

        page0Select = (ImageView) findViewById(R.id.page0_select);
        page1Select = (ImageView) findViewById(R.id.page1_select);
        page2Select = (ImageView) findViewById(R.id.page2_select);
        page3Select = (ImageView) findViewById(R.id.page3_select);
        page4Select = (ImageView) findViewById(R.id.page4_select);

        faceButton = (ImageView) findViewById(R.id.chat_image_face);
        faceButton.setOnClickListener(this);
        // 初始化FacePager
        initFacePager();

    }
    
    /**
     * 加载聊天消息
     */
    public void loadMessages()
    {
        // Replaces the list with the recent messages between sender and receiver for this
        // conversation type in the current organization. It then scrolls to the end, rebinds
        // pending transfers and broadcasts a conversation change. appendMessage calls it to leave
        // search mode.
        messages.clear();
        messages.addAll(messageDb.loadRecentMessages(senderId, receiverId, conversationType,
                MainApplication.userInfo.getCurrentOrganization().getSid()));
        for (ChatMsgEntity msg : messages)
        {
            msg.setConversationType(conversationType + "");
        }
        messageAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
        refreshSendingStatus();
        sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
    }

    /**
     * Registers for six actions guarded by the hub's broadcast permission, so only broadcasts from
     * senders holding that permission are delivered. The receiver stored in messageReceiver is the
     * one onDestroy unregisters, so this must run once per creation.
     */
    public void registerReceivers()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quamefen.im.receiver.delmessage");
        filter.addAction("com.quamefen.im.receiver.message");
        filter.addAction("com.quamefen.group.info.change");
        filter.addAction("com.quamefen.im.clear.message");
        filter.addAction("com.quamefen.im.revoke");
        filter.addAction("com.quamefen.im.star");
        registerReceiver(messageReceiver = new MsgChatReceiver(this), filter, ChangeReceiverHub.PERMISSION_BROADCAST, null);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.quamefen.group.info.change".equals(action))
            {
                // A group.info.change carrying a "reload" extra brings a message to append when
                // its conversation type matches. One whose "action" string is "reload" instead
                // restarts this screen with an intent that has no extras.
                if (intent.hasExtra("reload"))
                {
                    ChatMsgEntity sentMessage = (ChatMsgEntity) intent.getSerializableExtra("data");
                    if (sentMessage.getConversationType().equals(conversationType + ""))
                    {
                        appendMessage(sentMessage);
                    }
                }
                else if ("reload".equals(intent.getStringExtra("action")))
                {
                    startActivity(new Intent(MsgChatActivity.this, MsgChatActivity.class));
                    finish();
                }
            }
            else if ("com.quamefen.im.receiver.message".equals(action))
            {
                if (ChatMsgService.ACTION_UPDATE_MESSAGE.equals(intent.getAction()))
                {
                    ChatMsgEntity cEntity = (ChatMsgEntity) intent.getSerializableExtra("data");
                    // A status update applies to the row with the same uuid when the new status is
                    // 3, which also shows an error toast, or when the update's recipient name
                    // matches this chat's.
                    for (int j = 0; j < messages.size(); j++)
                    {
                        ChatMsgEntity entity = messages.get(j);
                        if (entity.getUuid().equals(cEntity.getUuid()))
                        {
                            if (cEntity.getIsStatus() == 3 || cEntity.getRecName().equals(receiverName))
                            {
                                if (cEntity.getIsStatus() == 3)
                                {
                                    AppUtils.showToast(context, "发送时发生错误");
                                }
                                entity.setIsStatus(cEntity.getIsStatus());
                            }
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    listView.setSelection(listView.getCount() - 1);
                }

                else if (ChatMsgService.ACTION_DELETE_MESSAGE.equals(intent.getAction()))
                {
                    // recreate decides whether to redraw. With notify 1, every status-9 row is
                    // removed, and recreate stays true only if each removal succeeded. With notify
                    // 2, only the status-9 row with the given uuid is removed, and recreate takes
                    // that removal's result. Looping over a copy lets rows be removed from
                    // messages during the loop.
                    boolean recreate = true;
                    int notifyFlag = intent.getIntExtra("notify", 0);
                    if (notifyFlag == 1)
                    {
                        List<ChatMsgEntity> temp = new ArrayList<ChatMsgEntity>();
                        temp.addAll(messages);
                        for (ChatMsgEntity msg : temp)
                        {
                            if (msg.getIsStatus() == 9)
                            {
                                recreate = messages.remove(msg) && recreate;
                            }
                        }
                    }
                    else if (notifyFlag == 2)
                    {

                        String uuid = intent.getStringExtra("uuid");
                        List<ChatMsgEntity> temp = new ArrayList<ChatMsgEntity>();
                        temp.addAll(messages);
                        for (ChatMsgEntity msg : temp)
                        {
                            if (msg.getIsStatus() == 9 && msg.getUuid().equals(uuid))
                            {
                                recreate = messages.remove(msg);
                            }
                        }
                    }
                    if (recreate)
                    {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                else if (ChatMsgService.ACTION_APPEND_MESSAGE.equals(intent.getAction()))
                {

                    ChatMsgEntity chatMsgEntity = (ChatMsgEntity) intent.getSerializableExtra("data");
                    if (ChatMsgEntity.MESSAGE_TYPE_REVOKE.equals(chatMsgEntity.getType()))
                    {

                        // The revoke notice text names the sender. It uses "您" when the sender id
                        // is the current user's, or when the sender name equals the current user's
                        // name followed by the notice suffix; otherwise it quotes the sender's
                        // name.
                        String text = null;
                        if (chatMsgEntity.getSendUserId().equals(MainApplication.loadUserInfo().getSid()))
                        {
                            text = "\"您\"撤回了一条消息";
                        }
                        else
                        {
                            String recName = MainApplication.loadUserInfo().getCname() + "撤回了一条消息";
                            String sendUserName = chatMsgEntity.getSendUserName();
                            if (sendUserName.equals(recName))
                            {
                                text = "\"您\"撤回了一条消息";
                            }
                            else
                            {
                                text = "\"" + sendUserName + "\"" + "撤回了一条消息";
                            }
                        }
                        chatMsgEntity.setText(text);
                    }

                    // Only messages with this screen's conversation type are appended; a null type
                    // is skipped.
                    if (chatMsgEntity.getConversationType() != null && chatMsgEntity.getConversationType().equals(conversationType + ""))
                    {
                        appendMessage(chatMsgEntity);
                    }

                }
            }
            else if ("com.quamefen.im.clear.message".equals(action))
            {
                messages.clear();
                messageAdapter.notifyDataSetChanged();
                sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
            }
            else if ("com.quamefen.im.receiver.delmessage".equals(action))
            {
                // A delmessage broadcast clears the list only when rid matches this chat's
                // receiver, whereas the clear action above empties it regardless.
                String rid = intent.getStringExtra("rid");
                if (EmptyUtils.isNotBlank(rid) && rid.equals(receiverId))
                {
                    messages.clear();
                    messageAdapter.notifyDataSetChanged();
                    sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
                }
            }
            else if ("com.quamefen.im.revoke".equals(action))
            {
                String rid = intent.getStringExtra("rid");
                String uuid = intent.getStringExtra("uuid");
                // Revoking rewrites the matching row in place, both text and type, instead of
                // removing it. The rid extra is read but not used to filter.
                for (ChatMsgEntity msgEntity : messages)
                {
                    if (msgEntity.getUuid().equals(uuid))
                    {
                        String text = null;
                        if (msgEntity.getSendUserId().equals(MainApplication.loadUserInfo().getSid()))
                        {
                            text = "\"您\"撤回了一条消息";
                        }
                        else
                        {
                            String recName = MainApplication.loadUserInfo().getCname() + "撤回了一条消息";
                            String sendUserName = msgEntity.getSendUserName();
                            if (sendUserName.equals(recName))
                            {
                                text = "\"您\"撤回了一条消息";
                            }
                            else
                            {
                                text = "\"" + sendUserName + "\"" + "撤回了一条消息";
                            }

                        }

                        msgEntity.setText(text);
                        msgEntity.setType(ChatMsgEntity.MESSAGE_TYPE_REVOKE);
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK)
        {
            if(requestCode==8)
            {
                // Request 8 records a share target. The static ChatMsgMenu share fields and button
                // label are set from the contact, and forwardName falls back to "无" for a blank
                // name. forwardFilePath receives the formatted size of pendingFile, and any error
                // there is only printed.
                if (data.hasExtra("temp"))
                {
                    Bundle b = data.getBundleExtra("temp");
                    TeamContacts contact = (TeamContacts) b.getSerializable("temp");
                    if(EmptyUtils.isNotNull(contact))
                    {
                        ChatMsgMenu.shareContent = contact.getDataType()+"";
                        ChatMsgMenu.shareTitle = contact.getSid();
                        ChatMsgMenu.shareButton.setText("分享到:"+contact.getCname());
                        forwardId = contact.getSid();
                        forwardType = contact.getDataType()+"";
                        if(EmptyUtils.isBlank(contact.getCname()))
                        {
                            forwardName = "无";
                        }
                        else
                        {
                            forwardName = contact.getCname() ;
                        }
                        try
                        {
                            forwardFilePath = FileUtils.formatFileSize(pendingFile);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else if (requestCode == 112)
            {
                // If reading the stored camera file fails, the error is only printed and nothing
                // is sent.
                try
                {
                    String speakerfileUuid = bitmapUtils.getUuid();
                    String speakerfileName = bitmapUtils.getPath();
                    sendVoice(speakerfileUuid, speakerfileName);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (requestCode == 120)
            {
                // The picked image is decoded at 100 by 100 only to confirm it is a readable
                // bitmap. The message carries the original path with a random UUID, and the test
                // bitmap is recycled in finally.
                Bitmap bitmap = null;
                try
                {
                    Uri uri = data.getData();
                    String path = BitmapUtils.getPathFromUri(uri, context);
                    String speakerfileUuid = UUID.randomUUID().toString();
                    if (EmptyUtils.isNotBlank(path))
                    {
                        bitmap = ImageUtils.decodeScaledBitmap(path, 100, 100);
                        if (bitmap != null)
                        {
                            sendVoice(speakerfileUuid, path);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (bitmap != null)
                    {
                        bitmap.recycle();
                    }
                }
            }
            else if (requestCode == FileSelector.REQUEST_FILE)
            {
                // Files from the picker go through the rename dialog, with the Uri still to be
                // resolved.
                if (data != null)
                {
                    Uri uri = data.getData();
                    if (uri != null)
                    {
                        handlePickedFile(uri, 0,"");
                    }
                }
            }
            else if (requestCode == 6)
            {
                // Each chosen contact becomes "<at>sid,@name</at>" followed by two spaces, so two
                // contacts give two such tags. After the text is replaced with the formatted
                // mentions, the cursor is moved to its end.
                Bundle b = data.getExtras();
                StringBuffer buffer = new StringBuffer();
                ArrayList<UserInfo> datalist = (ArrayList<UserInfo>) b.getSerializable("SelectedContact");
                for (int i = 0; i < datalist.size(); i++)
                {
                    buffer.append("<at>");
                    buffer.append(datalist.get(i).getSid());
                    buffer.append(",");
                    buffer.append("@");
                    buffer.append(datalist.get(i).getCname());
                    buffer.append("</at>");
                    buffer.append("  ");
                }
                atFlag = 1;
                String oldString = inputEdit.getText().toString();
                // 删除之前添加的@字符。
                if (oldString.endsWith("@"))
                {
                    oldString = oldString.substring(0, oldString.length() - 1);
                }
                atContent = oldString + buffer.toString();
                inputEdit.setText(EmojiUtils.formatMentions(context, atContent));
                Editable etedit = inputEdit.getText();// 获取EditText的文字
                if (etedit instanceof Spannable)
                {
                    Spannable spanText = (Spannable) etedit;
                    Selection.setSelection(spanText, etedit.length());// 设置EditText的光标在文字末尾
                }
                plusGrid.setVisibility(View.GONE);
                // Reopens the keyboard after returning from the picker.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            else if (requestCode == 7)
            {
                // Request 7 returns the chosen card owners, and each one is fetched from the
                // server before sending.
                List<Object> datalist = (List<Object>) data.getExtras().getSerializable("datalist");
                if (EmptyUtils.isNotNull(datalist))
                {
                    sendBusinessCards(datalist);
                }
            }
            else if (requestCode == 4)
            {
                // Request 4 passes the location fields, as strings, straight into sendLocation.
                Bundle b = data.getExtras();
                String address = b.getString("address");
                String latitude = b.getString("latitude");
                String longitude = b.getString("longitude");
                String filename = b.getString("filename");
                sendLocation(address, filename, latitude, longitude);
            }
            else if (requestCode == 177)
            {
                // A returned notice entity is only shown in the list; it is not passed to
                // saveAndSend here.
                if (data.hasExtra("noticeEntity"))
                {
                    Bundle bundle = data.getExtras();
                    ChatMsgEntity sentMessage = (ChatMsgEntity) bundle.getSerializable("noticeEntity");
                    appendMessage(sentMessage);
                }
            }
            else if(requestCode==567&&resultCode==Activity.RESULT_OK)
            {
            	// Forwarding builds a new message with a new uuid from the chosen ChatMsgEntity.
            	// When column1 parses as a DocumentDetail, its cname becomes both the file alias
            	// and the file name. The "userData" target sets the recipient and a local
            	// conversation type, 1 for UserInfo and 2 for IMGroup, which shadows the field.
            	if (data != null)
        		{
        			Serializable object = data.getSerializableExtra("userData");
        			Bundle bundle = data.getBundleExtra("data");
        			ChatMsgEntity msgEntity = (ChatMsgEntity) bundle.getSerializable("ChatMsgEntity");
        			ChatMsgEntity entity = new ChatMsgEntity();
        			entity.setSendUserId(MainApplication.loadUserInfo().getSid());
        			entity.setSendUserName(MainApplication.loadUserInfo().getCname());
        			entity.setDate(DateUtils.format2(new Date(),DateUtils.DATE_TIME_PATTERN));
        			entity.setText(msgEntity.getText());
        			entity.setType(msgEntity.getType());
        			DocumentDetail apk = JsonUtils.fromJson(msgEntity.getColumn1(), DocumentDetail.class);
        			if(apk!=null)
        			{
        				entity.setFileAlias(apk.getCname());
                        entity.setFileName(apk.getCname());
        			}
        			else
        			{
        				entity.setFileAlias(msgEntity.getFileAlias());
        				entity.setFileName(msgEntity.getFileName());
        			}
        			entity.setIsRead(0);
        			int conversationType = 0;
        			if(object instanceof UserInfo)
        			{
        				entity.setRecId(((UserInfo)object).getSid());
            			entity.setRecName(((UserInfo)object).getCname());
            			conversationType = 1;//单聊
        			}
        			else if (object instanceof IMGroup) 
        			{
        				entity.setTeamId(((IMGroup)object).getSid());
        				entity.setTeamName(((IMGroup)object).getCname());
        				entity.setRecId(((IMGroup)object).getSid());
        				entity.setRecName(((IMGroup)object).getCname());
        				conversationType = 2;//群聊
        			}
        			
        			entity.setUuid(UuidGenerator.generate());
        			entity.setConversationType(conversationType+"");
    				// When the target is this chat, the message is sent here directly. Any other
    				// target opens a new chat screen with forward extras, which its onCreate turns
    				// into a send, and this screen finishes.
    				if(conversationType == this.conversationType && receiverId.equals(entity.getRecId()))
        			{
    					entity.setReceive(false);
            			appendMessage(entity);
                        saveAndSend(entity);
        			}
        			else
        			{
        				Intent intent = new Intent(MsgChatActivity.this,MsgChatActivity.class);
        				intent.putExtra("IsForward", "1");
        				intent.putExtra("IsType", entity.getType());
        				intent.putExtra("content", entity.getText());
        				intent.putExtra("receName", entity.getRecName());
        				intent.putExtra("receID", entity.getRecId());
        				intent.putExtra("conversationType", conversationType);
        				startActivity(intent);
        				finish();
        			}
        		}
            }
        }
    }

    @Override
    public void onBackPressed()
    {

        // When the screen was opened from the star list, the current star state is set as the
        // result before the default back handling runs.
        if (isStarActivity)
        {
            Intent Intent = new Intent();
            Bundle b = new Bundle();
            b.putBoolean("starStatus", starStatus);
            Intent.putExtras(b);
            setResult(RESULT_OK, Intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.chat_btn_plus:
                recordButton.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                // The attachment grid gets a new ChatPlusAdapter each time it opens, set up for a
                // team chat exactly when teamId is not blank.
                if (plusGrid.getVisibility() == View.GONE)
                {
                    plusGrid.setVisibility(View.VISIBLE);
                    inVoiceMode = true;
                    if (!EmptyUtils.isNotBlank(teamId))
                    {
                        isTeamChat = false;
                    }
                    else
                    {
                        isTeamChat = true;
                    }
                    plusAdapter = new ChatPlusAdapter(this, isTeamChat);
                    plusGrid.setAdapter(plusAdapter);
                    plusGrid.setOnItemClickListener(new ChatAttachmentItemClickListener(this));
                }
                else
                {
                    inVoiceMode = false;
                    plusGrid.setVisibility(View.GONE);
                }
                facePager.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                pageSelectLayout.setVisibility(View.GONE);
                hideKeyboard();
                break;
            case R.id.chat_image_face:
                inVoiceMode = true;
                // Opening the emoji panel hides the plus button while text is present, the same
                // rule the text watcher applies.
                if (inputEdit.getText().toString().length() > 0)
                {
                    plusButton.setVisibility(View.GONE);
                }
                else
                {
                    plusButton.setVisibility(View.VISIBLE);
                }
                inputLayout.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                roundButton.setVisibility(View.GONE);
                if (facePager.getVisibility() == View.GONE)
                {
                    facePager.setVisibility(View.VISIBLE);
                    pageSelectLayout.setVisibility(View.VISIBLE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile);
                }
                else
                {
                    facePager.setVisibility(View.GONE);
                    pageSelectLayout.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                }
                plusGrid.setVisibility(View.GONE);
                hideKeyboard();
                break;

            case R.id.chat_btn_send:
                inVoiceMode = false;
                // The send button passes the raw, untrimmed text, and sendText still rejects blank
                // content.
                String origianlText = inputEdit.getText().toString();
                if (origianlText.length() > 0)
                {
                    sendText(origianlText, 0);
                }
                else
                {
                    AppUtils.showToast(context, "发送内容不能为空");
                }

                break;

            case R.id.chat_btn_change:
                // Mode switches are ignored while the recording panel is showing.
                if(voiceLayout!=null)
                {
                    if(voiceLayout.getVisibility()==View.VISIBLE)
                    {
                        break;
                    }
                }
                // The change button's tag holds the current mode. Tag 1 switches to voice input
                // and stores 2; tag 2 switches back to the keyboard and stores 1. onKeyDown resets
                // the tag to 1.
                Integer tag = Integer.valueOf(v.getTag().toString());
                if (tag == 1)
                {
                    v.setTag(2);
                    this.voiceMode = true;
                    inVoiceMode = true;
                    // 改为语音
                    plusButton.setVisibility(View.GONE);
                    changeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_btn_change));
                    roundButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_btn_record2_selector));
                    voiceButton.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    roundButton.setVisibility(View.VISIBLE);
                    inputLayout.setVisibility(View.INVISIBLE);
                    plusGrid.setVisibility(View.GONE);
                    facePager.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                    pageSelectLayout.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);

                    hideKeyboard();
                }
                else if (tag == 2)
                {
                    v.setTag(1);
                    inVoiceMode = false;
                    plusButton.setVisibility(View.VISIBLE);
                    // 改为键盘
                    changeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_btn_round_selector));
                    inputLayout.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                    recordButton.setVisibility(View.GONE);
                    roundButton.setVisibility(View.GONE);
                    facePager.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                    pageSelectLayout.setVisibility(View.GONE);
                    if (EmptyUtils.isNotBlank(inputEdit.getText().toString()))
                        sendButton.setVisibility(View.VISIBLE);
                    else
                        sendButton.setVisibility(View.GONE);
                    hideKeyboard();
                }
                break;
            case R.id.chat_imageView_round_btn:
                if(voiceLayout!=null)
                {
                    if(voiceLayout.getVisibility()==View.VISIBLE)
                    {
                        break;
                    }
                }
                // The round button flips between two voice inputs: voiceButton when voiceMode
                // becomes true and recordButton when it becomes false. The choice is saved with
                // AppSettings.setRecord.
                if (voiceMode == false)
                {
                    roundButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_btn_record2_selector));
                    changeButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.GONE);
                    voiceButton.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, "切换为语音模式");
                    inputLayout.setVisibility(View.INVISIBLE);
                    recordButton.setVisibility(View.GONE);
                    plusGrid.setVisibility(View.GONE);
                    pageSelectLayout.setVisibility(View.GONE);
                    facePager.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);

                    AppSettings.setRecord(context, false);

                    voiceMode = true;
                }
                else
                {
                    roundButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_btn_round_selector));
                    changeButton.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, "切换为录音模式");
                    voiceButton.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.INVISIBLE);
                    plusGrid.setVisibility(View.GONE);
                    facePager.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                    pageSelectLayout.setVisibility(View.GONE);
                    AppSettings.setRecord(context, true);
                    voiceMode = false;
                }
                hideKeyboard();
                break;

        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Setup order matters. Services and handlers come first, then the recipient and
        // conversation type from the intent, then the views, the message load, the group lookup
        // and any forwarded send, and finally receiver registration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        messageDb = new ChatMsgService(this);
        contactDb = new com.quamefen.android.db.service.ContactSyncManager(this);
        imSender = new com.quamefen.android.IM.MessageSender();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = MsgChatActivity.this;
        uiHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (delSoundLayout.getVisibility() == View.VISIBLE)
                {
                    SpeakManager.isDelVoice = true;
                }
                recordProgressBar.setVisibility(View.GONE);
                if (SpeakManager.session != null)
                {
                    SpeakManager.session.cancel(!SpeakManager.isStoped);
                }
            }
        };
        // headTitle设置
        headTitle = (HeadTitleView) findViewById(R.id.title);
        headTitle.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener()
        {

            @Override
            public void onRightImgClickListener(View view, int id)
            {
                if (conversationType == 2)
                {
                    Intent intent = new Intent(context, com.quamefen.android.activity.addressbook.CompanySettingActivity.class);
                    intent.putExtra("id", receiverId);
                    intent.putExtra("conversationType", conversationType);
                    startActivityForResult(intent, 1);
                }
                else if (conversationType == 99)
                {
                    Intent intent2 = new Intent(context, com.quamefen.android.activity.contacts.ChatCardMianActivity.class);
                    intent2.putExtra("datalist", (Serializable) selectedList);
                    startActivity(intent2);
                }
                else
                {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("id", receiverId);
                    intent.putExtra("conversationType", conversationType);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onLeftImgClickListener(View view)
            {
            }
        });
        headTitle.setOnHeadClickListener(new ChatHeaderClickListener(this));
        // The receID and conversationType extras are read first. A notifyMessage extra, a
        // receiverId of "1" and a datalist extra can each override them below.
        if (getIntent().hasExtra("receID"))
        {
            receiverId = getIntent().getStringExtra("receID");
        }
        if (getIntent().hasExtra("conversationType"))
        {
            conversationType = getIntent().getIntExtra("conversationType", 1);
        }
        if (getIntent().hasExtra("notifyMessage"))
        {
            // For a notification message, group and type-3 chats take the recipient fields.
            // One-to-one chats pick the other party: the recipient when the current user sent the
            // message, and the sender otherwise.
            ChatMsgEntity msg = (ChatMsgEntity) getIntent().getSerializableExtra("notifyMessage");
            conversationType = Integer.valueOf(msg.getConversationType());

            if (conversationType == 2 || conversationType == 3)
            {
                receiverName = msg.getRecName();
                receiverId = msg.getRecId();
            }
            else
            {
                if (MainApplication.loadUserInfo().getSid().equals(msg.getSendUserId()))
                {
                    receiverName = msg.getRecName();
                    receiverId = msg.getRecId();
                }
                else
                {
                    receiverName = msg.getSendUserName();
                    receiverId = msg.getSendUserId();
                }
            }

            headTitle.setHeadTitle(receiverName);
            // If the activity directly below this one is another chat screen, it is finished so
            // two chats do not stack. This check applies only when more than two activities are
            // tracked.
            List<Activity> activityStack = MainApplication.getInstance().getActivities();
            if (activityStack.size() > 2 && activityStack.get(activityStack.size() - 2).getClass().getName().equals(this.getClass().getName()))
            {
                Activity activity = activityStack.get(activityStack.size() - 2);
                activity.finish();
            }
        }
        if (getIntent().hasExtra("isStarActivity"))
        {
            isStarActivity = true;
        }
        // A receiverId of "1" forces conversation type 4, after the extras and the notification
        // have been applied.
        if ("1".equals(receiverId))
        {
            conversationType = 4;
        }
        if (getIntent().hasExtra("receName"))
        {
            receiverName = getIntent().getStringExtra("receName");
            headTitle.setHeadTitle(receiverName);
        }

        titleMiddleLayout = (LinearLayout) context.findViewById(R.id.layTitleMiddle);
        titleLineIcon = (ImageView) context.findViewById(R.id.btnTitleLine);
        titleStandardIcon = (ImageView) context.findViewById(R.id.btnTitleStandard);
        markLayout = (LinearLayout) context.findViewById(R.id.layout_mark);
        selectedContainer = (LinearLayout) findViewById(R.id.layout_select);
        testLayout = (LinearLayout) findViewById(R.id.linearLayout_test);
        // A single recipient in datalist becomes a normal chat with that target, and a group
        // target switches to type 2. More than one keeps the mass-send layout with its avatar row
        // and popup.
        if(getIntent().hasExtra("datalist"))
        {
        	selectedList = (List<Object>) getIntent().getSerializableExtra("datalist");//获取多人分享数据
        	testLayout.setVisibility(View.VISIBLE);
        	if(selectedList.size()==1)
        	{
        		Object object = selectedList.get(0);
        		if(object instanceof IMGroup)
        		{
        			receiverName = ((IMGroup)object).getCname();
        			conversationType = 2;
        			receiverId = ((IMGroup)object).getSid();
        		}
        		else if(object instanceof TeamContacts)
        		{
        			receiverName = ((TeamContacts)object).getCname();
        			receiverId = ((TeamContacts)object).getSid();
        		}
        		else if(object instanceof UserInfo)
        		{
        			receiverName = ((UserInfo)object).getCname();
        			receiverId = ((UserInfo)object).getSid();
        		}
        		headTitle.setHeadTitle(receiverName);
        		testLayout.setVisibility(View.GONE);
        	}
        	else
        	{
        		headTitle.setHeadTitle("群发消息");
        		titleMiddleLayout.setVisibility(View.GONE);
        		addSelected(null);
        		initPlusPopup();
        	}
        }
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        listView = (ListView) findViewById(R.id.listview);
        messageAdapter = new MsgChatAdapter(this,messages, contactDb);
        messageAdapter.setListView(listView);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(scrollListener);
        // Any touch on the list closes the emoji pager and keyboard and clears inVoiceMode. It
        // returns false, so scrolling and item clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                if (facePager.getVisibility() == View.VISIBLE)
                {
                    facePager.setVisibility(View.GONE);
                    faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                    pageSelectLayout.setVisibility(View.GONE);
                }
                hideKeyboard();
                inVoiceMode = false;
                return false;
            }
        });

        if (conversationType == 3)
        {
            titleMiddleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        else
        {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // A group chat uses the receiver as team id and name, which saveAndSend copies onto each
        // message. Types other than 1 and 2 clear teamId and drop the right header button.
        if (conversationType == 2)
        {
            teamId = receiverId;
            teamName = receiverName;
            conversationKind = "2";
            titleLineIcon.setVisibility(View.GONE);
            headTitle.setRightBtn(R.drawable.selector_group_msg);
        }
        else if (conversationType == 1)
        {
            headTitle.setRightBtn(R.drawable.person);
        }
        else
        {
            teamId = "";
            headTitle.setRightBtn(0);
        }
        // senderId and organizationSid come from the logged-in user and must be set before the
        // first send.
        senderId = MainApplication.loadUserInfo().getSid();
        organizationSid = MainApplication.loadUserInfo().getCurrentOrganization().getSid();

        if (conversationType != 99)
        {
            if (conversationType == 2)
            {
                // For group chats, an empty delayed send checks membership. A NotInGroup failure
                // hides the input and disables every input button: from API 11 on the field is
                // disabled, and below that its layout weight is set to 0.
                ImSender.getInstance(context).sendDelayed("", conversationKind, receiverId, new AAbstractCallback()
                {
                    @Override
                    public void onPreExecute(Object entity)
                    {

                    }

                    @Override
                    public void onSuccess(Object reuslt)
                    {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onFailed(Object error)
                    {
                        // 不是群成员
                        if ("NotInGroup".equals(error))
                        {
                            AppUtils.showToast(context, "您不是该群组成员");
                            inputEdit.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            {
                                inputEdit.setEnabled(false);
                            }
                            else
                            {
                                android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) inputEdit.getLayoutParams();
                                params.weight = 0;
                                inputEdit.setLayoutParams(params);
                            }
                            roundButton.setEnabled(false);
                            plusButton.setEnabled(false);
                            changeButton.setEnabled(false);
                            voiceButton.setEnabled(false);
                            recordButton.setEnabled(false);
                            sendButton.setEnabled(false);
                        }
                    }
                });
            }
            else if (conversationType == 1)
            {
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                params.put("entity.sid", receiverId);
                // For one-to-one chats, the server reports the star state, which picks the title
                // icon and is what onBackPressed returns. A parse failure and a network failure
                // show the same toast.
                HttpClientUtils.request(this,"sys/User!checkOlineAndStar.action",null,params,new com.loopj.android.http.AsyncHttpResponseHandler()
                {

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                    {
                        try
                        {
                            JSONObject response = new JSONObject(new String(responseBody));
                            starStatus = response.optBoolean("starStatus");
                            if (starStatus)
                            {
                                titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
                            }
                            else
                            {
                                titleStandardIcon.setBackgroundResource(R.drawable.activity_address_mark);
                            }
                        }
                        catch (Exception e)
                        {
                            AppUtils.showToast(context, "星标联系人获取失败,请检查网络");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                    {
                        AppUtils.showToast(context, "星标联系人获取失败,请检查网络");
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }
                });
            }
            else if (conversationType == 4)
            {
                // Type 4 chats are shown as starred without any server call.
                titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
                starStatus = true;
                titleLineIcon.setBackgroundResource(R.drawable.chat_line_g);
                titleLineIcon.setVisibility(View.VISIBLE);
            }
        }
        markLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new ChatMarkClickListener(MsgChatActivity.this).onClick(v);
            }
        });
        // 初始化界面
        initViews();

        // 加载消息记录
        if (getIntent().getBooleanExtra("search", false))
        {
            // A search launch opens around the found message instead of the newest ones.
            loadSearchResults();
        }
        else
        {
            loadMessages();
        }

        // The group must be cached before the forwarded send below, because saveAndSend will not
        // send a group message without it.
        if (EmptyUtils.isNotBlank(receiverId) && conversationType == 2)
        {
            group = contactDb.getGroup(receiverId);
        }

        if (getIntent().hasExtra("IsForward"))
        {
            String messageBody = getIntent().getStringExtra("content");
            if(EmptyUtils.isNotBlank(messageBody))
            {
                // Forwarded content is routed by the IsType extra. Types 1 and 6 are resent as
                // text, and type 5 reopens the rename dialog for the file path. Type 2 resends the
                // path as a type "2" message with a new uuid, and type 7 parses the raw content as
                // a UserInfo card. Type 4 sends nothing.
                String originalText = HtmlUtils.extractText(messageBody);
                int Type = Integer.parseInt(getIntent().getStringExtra("IsType")) ;
                if (Type==6||Type==1)
                {
                    sendText(originalText,0);
                }
                else if (Type == 5)
                {
                    handlePickedFile(null,1,originalText);
                }
                else if (Type == 2)
                {
                    sendVoice(UuidGenerator.generate(), originalText);
                }
                else if (Type == 4)
                {

                }
                else if(Type == 7)
                {
                    UserInfo userInfo = JsonUtils.fromJson(messageBody, UserInfo.class);
                    sendContactCard(userInfo);
                }
            }
            else
            {
                AppUtils.showToast(context,"文件获取失败");
            }
        }
        // A one-to-one chat opened without a name looks the receiver up in the local card store
        // for the current organization.
        if (EmptyUtils.isBlank(receiverName) && EmptyUtils.isNotBlank(receiverId) && conversationType == 1)
        {
            UserCard userCard = contactDb.findUserCard(MainApplication.loadUserInfo().getCurrentOrganization().getSid(), MainApplication.loadUserInfo()
                    .getSid(), receiverId);
            if (userCard != null)
            {
                receiverName = userCard.getCname();
                headTitle.setHeadTitle(receiverName);
            }
        }

        // Registration comes last, after the initial load.
        registerReceivers();
    }

    /**
     * Paging runs only when scrolling goes idle or starts a fling. A first visible row of 0 loads
     * older messages unless reachedTop is set, and a last visible row equal to the adapter's last
     * row loads newer ones unless reachedBottom is set. loadingHistory is set before the call, so
     * repeated events wait until loadHistory finishes.
     */
    private AbsListView.OnScrollListener scrollListener =new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            {
                if (!loadingHistory)
                {
                    if (view.getFirstVisiblePosition() == 0)
                    {
                        if (!reachedTop)
                        {
                            loadingHistory = true;
                            loadHistory(true);
                        }
                    }
                    else if (view.getLastVisiblePosition() == messageAdapter.getCount() - 1)
                    {
                        if (!reachedBottom)
                        {
                            loadingHistory = true;
                            loadHistory(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
        {
        }
    };

    @Override
    protected void onDestroy()
    {
        // The player is released only while it is playing. The recorder is stopped, and the
        // receiver registered in onCreate is unregistered before the superclass call.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (voiceRecorder != null)
        {
            voiceRecorder.stopRecording();
            voiceRecorder = null;
        }
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back while inVoiceMode is set resets the input bar to keyboard mode, including the
        // change button's tag, and returns false without the default handling. It also returns
        // false straight away when the recording panel is visible. Without inVoiceMode the default
        // handling runs, and any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (inVoiceMode)
            {
                if(voiceLayout!=null)
                {
                    if(voiceLayout.getVisibility()==View.VISIBLE)
                    {
                        return false;
                    }
                }
                inVoiceMode = false;
                changeButton.setTag(1);
                changeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.chat_btn_round_selector));
                plusButton.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                roundButton.setVisibility(View.GONE);
                facePager.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.chat_send_facesmile1);
                pageSelectLayout.setVisibility(View.GONE);
                if (plusGrid.getVisibility() == View.VISIBLE)
                {
                    plusGrid.setVisibility(View.GONE);
                }
                hideKeyboard();
                return false;
            }
            else
            {
                return super.onKeyDown(keyCode, event);
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onResume()
    {
        // Each time the screen comes to the front, notifications are cancelled through AppUtils.
        super.onResume();
        AppUtils.cancelNotification(this);
    }

}
