/*
 * Long-press menu for one chat message bubble. onLongClick takes the message from the view's tag
 * and builds a PopupWindow whose rows depend on the message type, status, sender and conversation.
 * MenuItemClickListener sends each row's label back to one of the package-private action methods
 * here. Those actions use the local message store, broadcasts, HTTP and the IM sender, or start
 * download tasks and the contact-picker activity. Helper classes read this object's package fields
 * (activity, message, messageDb, popupWindow, uploadDialog, nameEdit, fileName) directly, and
 * every instance shares the static share fields.
 */
package com.quamefen.android.views.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.search.SearchChatContentActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.text.TextFormatter;

import java.io.File;
import java.util.ArrayList;

public class ChatMsgMenu implements OnLongClickListener{
	/**
	 * Static, so all instances see the value passed to the most recently constructed menu.
	 */
	public static String sessionId;
	/**
	 * Replaced on every long press from the pressed view's tag; all actions and tasks read this
	 * current value.
	 */
	ChatMsgEntity message;
	Activity activity;
	ChatMsgService messageDb = null;
	/**
	 * Non-null while a menu is built and shown. The dismiss listeners and MenuItemClickListener
	 * reset it to null so the next long press rebuilds the menu.
	 */
	PopupWindow popupWindow = null;
	private ContactSyncManager groupService;
	private View popupView;
	EditText nameEdit;

	/**
	 * Static share fields: ShareClickListener clears them before it opens the share screen, and
	 * SendUploadListener sends shareTitle and shareContent with the save request.
	 */
	public static String shareTitle;
	public static String shareContent;
	public static String shareUrl;
	public static TextView shareButton;
	/**
	 * Set by saveToLibrary from the document's cname or the message file name, and read by
	 * SendUploadListener, so it must be assigned before the send button is pressed.
	 */
	String fileName;
	public ChatMsgMenu(String sessionId, ChatMsgEntity message,Activity activity) {
		this.sessionId = sessionId;
		this.message = message;
		this.activity = activity;
		if (messageDb == null) {messageDb = new ChatMsgService(activity);}
		groupService= new ContactSyncManager(activity);
	}
	/**
	 * Builds and shows the menu only when no popup exists, so a second long press while one is
	 * open does nothing. Rows are added one by one to layout_bg, then the popup is measured and
	 * placed above or below the pressed view.
	 */
	private void showPopupMenu(View v) {
		if (popupWindow == null) {
			popupView = LayoutInflater.from(activity).inflate(
					R.layout.chat_click_long_pop, null);
			popupView.setFocusable(true);
			popupView.setFocusableInTouchMode(true);
			LinearLayout l_bg = (LinearLayout) popupView.findViewById(R.id.layout_bg);
			l_bg.setBackgroundResource(R.drawable.bg_select_talk_content);
			// 创建弹出式菜单对象（最后两个参数 分别是宽度和高度）
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 打开点击其他地方关闭
			popupWindow.setOutsideTouchable(true);
			// 打开获得焦点
			popupWindow.setFocusable(true);
			// The type is a numeric string; a non-numeric value throws NumberFormatException here.
			int type = Integer.valueOf(message.getType());
			// 星标
			if (type == 1|| type == 3 || type == 5) {
				if(type==5){
					// The group comes from whichever of the two chat activities hosts the menu;
					// any other activity leaves it null.
					IMGroup fz =null;
					if(activity instanceof SearchChatContentActivity){
						SearchChatContentActivity sc = (SearchChatContentActivity)activity;
						fz=sc.group;
					}else if(activity instanceof MsgChatActivity){
						MsgChatActivity sc = (MsgChatActivity)activity;
						fz=sc.group;
					}
					
					// For type 5 the 星标 row appears only in a conversation of type 2 whose group
					// has type 1, or in a type 1 conversation where messageDb.hasMessage succeeds
					// for the sender and receiver pair.
					if((Integer.parseInt(message.getConversationType())==2&&fz!=null&&Integer.valueOf(fz.getType())==1)||(1==Integer.parseInt(message.getConversationType())&&messageDb.hasMessage(message.getSendUserId(), message.getRecId())))	{
						addMenuItem(l_bg,"星标");
					}
				}else{
					addMenuItem(l_bg,"星标");
				}
			}
			// 复制
			if (type == 1)
				addMenuItem(l_bg,"复制");

			if (type == 1 ||type == 2||type == 5 ||type==7) {
				if(type==5){
					IMGroup fz =null;
					if(activity instanceof SearchChatContentActivity){
						SearchChatContentActivity sc = (SearchChatContentActivity)activity;
						fz=sc.group;
					}else if(activity instanceof MsgChatActivity){
						MsgChatActivity sc = (MsgChatActivity)activity;
						fz=sc.group;
					}
					
					// Same group lookup as above, but for type 1 conversations the test is
					// groupService.shareOrganization. When neither branch holds the row is 转存
					// instead of 转发, which routes to saveToLibrary.
					if((Integer.parseInt(message.getConversationType())==2&&fz!=null&&Integer.valueOf(fz.getType())==1)||(1==Integer.parseInt(message.getConversationType())&&groupService.shareOrganization( message.getSendUserId(), message.getRecId()))){
					addMenuItem(l_bg,"转发");
					}else{
						addMenuItem(l_bg,"转存");
					}
				}else{
					addMenuItem(l_bg,"转发");
				}
			}

			// Added for every type, so the layout always gets at least one row before the last-row
			// lookup below.
			addMenuItem(l_bg,"删除");
			
			if (type == 5||type == 2)
				addMenuItem(l_bg,"下载");
				
			//撤回仅限两分钟之内自己发送的消息
			if(DateUtils.minutesBetween(message.getDate(), DateUtils.getCurrentDateTime())<=2L&&message.getSendUserId().equals(MainApplication.loadUserInfo().getSid())&&(message.getIsStatus()==0||message.getIsStatus()==2))
				addMenuItem(l_bg, "撤回");
			
			// Hides the divider line of the final row so no separator trails the menu.
			LinearLayout ll =(LinearLayout) l_bg.getChildAt(l_bg.getChildCount()-1);
			View hview =ll.findViewById(R.id.line);
			hview.setVisibility(View.GONE);

			// Measuring with UNSPECIFIED gives the popup's natural height before it is shown,
			// which the placement below needs.
			popupView.measure(android.view.View.MeasureSpec.UNSPECIFIED,android.view.View.MeasureSpec.UNSPECIFIED);
			int dh = v.getMeasuredHeight();
			// sh is the popup height plus the space_70 margin, the room the popup needs above the
			// view.
			int sh = popupView.getMeasuredHeight() + activity.getResources().getDimensionPixelSize(R.dimen.space_70);
			int[] location = new int[2];  
			v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标  
			int yOff=0;
			// showAsDropDown puts the popup top at the view's bottom and yOff shifts it. Example:
			// view top 800, view height 100, popup 300 and margin 100 give sh 400; 800 > 400, so
			// yOff = -100 - 300 = -400 and the popup spans 500 to 800, just above the bubble.
			if(location[1]>sh){
			  yOff = -dh-popupView.getMeasuredHeight();
			}else{
				// Not enough room above. When the view's bottom edge lies below one popup height,
				// the popup is either dropped under the view with the alternate background or, for
				// a tall view, pulled up so its top lands at screen y equal to sh.
				if((location[1]+v.getMeasuredHeight())>popupView.getMeasuredHeight()){
					// Bottom edge still within popupHeight + sh: the popup stays directly below
					// the view.
					if((location[1]+v.getMeasuredHeight())<popupView.getMeasuredHeight()+sh){
						yOff=0;
						l_bg.setBackgroundResource(R.drawable.bg_select_talk_content_convert);
					}else{
						// For a view running past the screen bottom the popup top lands at sh plus
						// the popup height. Example: top 200, height 1500, screen 1200, sh 400,
						// popup 300 give yOff = -(1700 - 400) + 300 = -1000, so the top is at 700.
						if((location[1] +v.getMeasuredHeight())>AppUtils.getScreenHeight(activity)){
						yOff = -(location[1] +v.getMeasuredHeight()-sh)+popupView.getMeasuredHeight();
						}else{
						 yOff = -(location[1]+v.getMeasuredHeight()-sh);
						}
						}
				}else{
					// The view ends above one popup height, so the popup is shown below it with
					// the alternate background.
					l_bg.setBackgroundResource(R.drawable.bg_select_talk_content_convert);
					yOff=0;
				}
			}
			popupWindow.showAsDropDown(v,0, yOff);
			
			// Both listeners are attached to the popup content and reset popupWindow to null when
			// they dismiss it.
			popupView.setOnTouchListener(new DismissTouchListener(this));
			popupView.setOnKeyListener(new DismissKeyListener(this));
		}
	}
	/**
	 * Each row is inflated separately and gets a MenuItemClickListener that dispatches on the
	 * row's label text, so the labels used here must match the ones compared there.
	 */
	private void addMenuItem(LinearLayout l ,String name)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.chat_click_long_pop_item, null);
		TextView textItem = (TextView) view.findViewById(R.id.text_name);
		textItem.setText(name);
		textItem.setClickable(true);
		textItem.setOnClickListener(new MenuItemClickListener(this));
		l.addView(view);
		
	}
	/**
	 * Splits on an exact delimiter string. Empty pieces between delimiters are kept, but the final
	 * remainder is added only if it is not blank. Example: "a,,b," with "," gives "a", "", "b".
	 * Returns null when content or delimiter is blank.
	 */
	String[] splitString(String content, String delimiter) {
		if (EmptyUtils.isBlank(content) || EmptyUtils.isBlank(delimiter))
			return null;
		ArrayList<String> list = new ArrayList<String>();
		while (true) {
			int index = content.indexOf(delimiter);
			if (index == -1)
				break;
			String s = content.substring(0, index);
			list.add(s);
			content = content.substring(index + delimiter.length());
		}
		if (EmptyUtils.isNotBlank(content))
			list.add(content);
		String[] result = list.toArray(new String[] {});
		list = null;
		return result;
	}
	// 复制方法
	@SuppressWarnings("deprecation")
	final void copyText(View v) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the text after TextFormatter.format, not the raw stored text, through the
		// deprecated text clipboard API.
		cmb.setText(TextFormatter.format(activity,message.getText()));
	}
	// 转发
	final void forwardMessage(View v) {
		// Only messages with isStatus 0 are forwarded; for other statuses this does nothing.
		if (message.getIsStatus() == 0) {
			switch (Integer.valueOf(message.getType())) {
	        case 5:
	        case 2:
	        	File f=null;
	        	// A non-blank text holds the local file path. Otherwise the remote url from the
	        	// column1 JSON is stored as the file name, which DownloadAndOpenTask later
	        	// downloads.
	        	if(EmptyUtils.isNotBlank(message.getText())){
	        		f =new File(message.getText());
	        	}else{
	        		DocumentDetail  rr= JsonUtils.fromJson(message.getColumn1(),DocumentDetail.class);
	        		if(rr!=null){
	        		message.setFileName(rr.getUrl());
	        		}
	        	}
	            // Downloads first when there is no local path or the file is gone; that task opens
	            // the contact picker itself once the file arrives.
	            if(EmptyUtils.isBlank(message.getText())||f==null||!f.exists()){//文件还没下载
	             	  // 在线文件
	            	BaseAsyncTask<String, String, File> task = new DownloadAndOpenTask(this, activity,
	            			"文件下载中，请稍等....");
	            	task.execute();
	            }else{
	            	Intent intent = new Intent(activity, ChatCardMianActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ChatMsgEntity", message);
					intent.putExtra("data", bundle);
					intent.putExtra("isDisplayTeamUser", true);
					intent.putExtra("isDisplayFirend", true);
					intent.putExtra("isDisplayGroup", true);
					intent.putExtra("isMutiCheck", false);
					IMGroup g = new ContactSyncManager(activity).getGroup(message.getTeamId());
					// needdelID is added only when the team's group exists with a non-null type
					// other than 2.
					if(g!=null&&g.getType()!=null&&Integer.valueOf(g.getType())!=2)
					intent.putExtra("needdelID", message.getTeamId());
					// Request code 567; the hosting activity gets the picker's result back under
					// this code.
					activity.startActivityForResult(intent, 567);
	            }
	            break;
	        default:
	            break;
			}
			// Every other type opens the same picker directly without needdelID; types 2 and 5
			// were handled in the switch.
			if (Integer.valueOf(message.getType()) != 5 && Integer.valueOf(message.getType()) != 2) {
				Intent intent = new Intent(activity, ChatCardMianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ChatMsgEntity", message);
				intent.putExtra("data", bundle);
				intent.putExtra("isDisplayTeamUser", true);
				intent.putExtra("isDisplayFirend", true);
				intent.putExtra("isDisplayGroup", true);
				intent.putExtra("isMutiCheck", false);
				activity.startActivityForResult(intent, 567);
			} 
		}
	}
	// 转存
	final void saveToLibrary(View v) {
		// Needs isStatus 0. Takes the name and url from the column1 document JSON when it parses,
		// otherwise from the message's file name and text, then opens the save dialog with that
		// url.
		if (message.getIsStatus() == 0) {
			String url = "";
			DocumentDetail  rr= JsonUtils.fromJson(message.getColumn1(),DocumentDetail.class);
		      if(rr!=null){
		    	fileName = rr.getCname();
		      	url = rr.getUrl();
		      }else{
		    	  fileName = message.getFileName();
		    	  url = message.getText();
		      }

			showShareDialog(url);
		}
	}
	// 删除方法
	final void deleteMessage(View v) {
		// Deletes locally first, then broadcasts the message in the data extra so listening views
		// can drop it.
		messageDb.deleteMessage(message);
		Intent intent=new Intent("com.quamefen.im.receiver.delmessage");
		intent.putExtra("data", message);
		activity.sendBroadcast(intent);
	}
	// 下载文件
	final void downloadFile(View v) {
		// Only isStatus 0 messages. Type "2" downloads the file-name url directly; any other type
		// has DownloadDocumentTask resolve the url. Both tasks open the file when done.
		if (message.getIsStatus() == 0) {
			if(message.getType().equals("2")){
				BaseAsyncTask<String, String, File> task = new DownloadFileTask(this, activity,
						"文件下载中，请稍等....");
				task.execute();
			}else{
			BaseAsyncTask<String, String, File> task = new DownloadDocumentTask(this, activity,
					"文件下载中，请稍等....");
			task.execute();
			}
		}
	}

	/**
	 * 撤回
	 * @param v
	 */
	final void revokeMessage(View v){
		// Sends an empty first argument with the message sid. RevokeCallback updates the store and
		// broadcasts on completion, and it ignores failures.
		ImSender msgSender = ImSender.getInstance(activity);
		msgSender.sendToTarget("", message.getSid(), new RevokeCallback(this));

	}
	protected void starMessage() {
		// For isStatus 0 only, sends the message sid as entity.msgSid to the star endpoint;
		// StarAddCallback shows the outcome.
		if (message.getIsStatus() == 0) {
			RequestParams params=new RequestParams();
			params.put("entity.msgSid", message.getSid());
			HttpUtils.request(activity, "msg/MessageStar!addMobile.action", null, params, new StarAddCallback(this));
		}
	}

	protected void showShareDialog(final String remoteKey) {
    	// 显示上传对话框
		uploadDialog = new Dialog(activity, R.style.Rounddialog);
		// Touching outside does not close it; only the cancel or send buttons do.
		uploadDialog.setCanceledOnTouchOutside(false);
		uploadDialog.setContentView(R.layout.activity_documentlibrary_uploadsend);
		uploadDialog.show();
		TextView title = (TextView) uploadDialog
				.findViewById(R.id.textview_documentlibrary_sendtitle);
		 title.setText("文件转存");
		 nameEdit = (EditText) uploadDialog
				.findViewById(R.id.edt_documentlibrary_edt);
				cancelButton = (Button) uploadDialog
						.findViewById(R.id.btn_documentlibrary_sendoff);
				sendButton = (Button) uploadDialog
						.findViewById(R.id.btn_documentlibrary_sendtrue);
				DocumentDetail  rr= JsonUtils.fromJson(message.getColumn1(),DocumentDetail.class);
			      if(rr!=null){
			    	// The shown name drops the extension: "report.pdf" becomes "report", and a
			    	// name with no dot is kept whole. The field is then disabled so it cannot be
			    	// edited.
			    	int dot = rr.getCname().lastIndexOf(".");
			    	String fn = dot >= 0 ? rr.getCname().substring(0, dot) : rr.getCname();
			      nameEdit.setText(fn);
			      }else{
			    	  nameEdit.setText(message.getFileAlias());
			      }
			      nameEdit.setFocusable(false);
			      nameEdit.setEnabled(false);
				// Kept in the static field, so it can be reached without this instance.
				shareButton = (TextView) uploadDialog
						.findViewById(R.id.textview_documentlibrary_share);
				shareButton.setOnClickListener(new ShareClickListener(this));
				cancelButton.setOnClickListener(new CancelUploadListener(this));
				sendButton.setOnClickListener(new SendUploadListener(this,remoteKey));
		
	}
	@Override
	public boolean onLongClick(View v) {
		// One menu object can serve many bubbles: the tagged entity replaces message before the
		// menu is built, and returning true consumes the long press.
		message = (ChatMsgEntity) v.getTag();
		showPopupMenu(v);
		return true;
	}
	Dialog uploadDialog;
	private Button cancelButton;
	private Button sendButton;
}
