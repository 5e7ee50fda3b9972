/*
 * Shows one document-library entry. onCreate reads the docSid extra and asks DocumentApi for the
 * document through a callback that holds this activity. documentDetail starts null, so initViews
 * and buildMenuItems may run only after it has been set. The view fills in creator, name,
 * description, time and size, and picks an image or an icon preview by file type. The four action
 * methods near the end only ask the server whether the file still exists, each with its own
 * callback. Downloads run on a thread that shows progress in a dialog, and leaving the screen
 * returns the star state to the caller.
 */
package com.quamefen.android.activity.documentlibrary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileType;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.PopupMenuHelper;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.MyProgressDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档库文档详情
 *
 */
public class DocumentDetailsActivity extends SwipeBackActivity {

	 /**
	  * Set to this in onCreate and used as the Context for API, dialog and popup calls, so it is
	  * null before onCreate.
	  */
	 DocumentDetailsActivity activity; //上下文

	/********************组件***********************/
	// 文档编号
	private TextView detailsNoText;
	// 边界上传时间
	private TextView uploadTimeView;
	// 描述
	private TextView describeView;
	// 头像
	private ImageView headIconView;
	// 昵称
	private TextView nicknameView;
	// 文档名
	private TextView docNameView;
	// 显示图片
	 ImageView pictureView;
	/**
	 * Starts false for each new activity instance.
	 */
	boolean imageLoaded = false; // 图片是否已加载
	// 文档大小
	private TextView sizeView;

	// 下载图标
	private ImageView downloadIconView;
	// 星标图标
	 ImageView starIconView;
	// 分享图标
	private ImageView shareIconView;
	// 删除图标
	private ImageView deleteIconView;

	// 星标文字
	 TextView starTextView;

	/************************弹出框，点击更多***********************/
	 PopupWindow popupWindow;
	 /**
	  * Passed as the anchor when showMenuPopup opens the menu.
	  */
	 View anchorView; // 锚点View

	/************************列表***********************/
	DocumentDetail documentDetail = null;
	/**
	 * Holds the value of the docSid extra. It stays empty when the extra is absent, and then no
	 * document request is sent.
	 */
	private String docSid = ""; // 主键ID
	/**
	 * Chooses the star label in buildMenuItems and is returned to the caller by onBackPressed.
	 */
	boolean isStar = false; // 是否收藏
	/**
	 * Rebuilt by buildMenuItems and handed to the popup in showMenuPopup, so after isStar changes
	 * it must be rebuilt for the label to match.
	 */
	private List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
	Message message = null;

	 /**
	  * Created at the end of onCreate, after the document request has been sent.
	  */
	 Handler handler;
	// 当前时间
	long lastUpdateTime = 0;
	// 下载进度百分比
	long progressValue = 0;
	// 总下载数据
	long downloadedBytes = 0;
	// 文件总大小
	long contentLength = 0;
	// 是否下载完毕
	boolean downloadFinished = false;
	// 是否正在下载
	boolean isDownloading = false;
	// 下载的文件名
	String downloadFileName = "";
	// 是否取消下载
	boolean downloadCancelled = false;
	// 是否已删除
	boolean isDeleted = false;
	// 远程是否存在该文件
	boolean fileChecked = true;
	// 下载对话框
	 Dialog downloadDialog;
	// 上传下载对话框-提示分类
	private TextView uploadTitleText;
	// 上传下载对话框-文件名
	private TextView fileNameText;
	// 上传下载对话框-文件图标
	private ImageView fileIconView;
	// 上传下载对话框-进度条
	 MyProgressDisplay downloadProgress;
	// 上传下载对话框-是否取消下载
	private Button cancelDownloadButton;
	// 下载的文件
	 File localFile;
     /**
      * Copied from documentDetail in initViews and null until then.
      */
     String fileUrl;//文档的url    

	 /**
	  * Comes from the optional groupSid extra and stays null when that extra is absent.
	  */
	 String groupSid;//讨论组sid
	
	/*
	 * 创建弹出框菜单项
	 */
	final void buildMenuItems() {
		// Cleared first so that repeated calls don't stack duplicate entries.
		menuItems.clear();
	
		Map<String, Object> starItem = new HashMap<String, Object>();
		// The first entry follows isStar: an unstarred document offers to star it, and a starred
		// one offers to remove the star.
		if (isStar) 
			starItem.put("text", "取消星标");
		else
			starItem.put("text", "星标文档");
										
		starItem.put("icon", R.drawable.selector_document_mark);
		 
		Map<String, Object> downloadItem = new HashMap<String, Object>();
		downloadItem.put("text", "下载文档");
		downloadItem.put("icon", R.drawable.folder);

		Map<String, Object> shareItem = new HashMap<String, Object>();
		shareItem.put("text", "分享文档");
		shareItem.put("icon", R.drawable.backfenxiang);

		Map<String, Object> deleteItem = new HashMap<String, Object>();
		deleteItem.put("text", "删除文档");
		deleteItem.put("icon", R.drawable.selector_usercard_delete);

		// Insertion order sets the menu order: star, download, share, then delete last, and only
		// when the user may delete.
		menuItems.add(starItem);
		menuItems.add(downloadItem);
		menuItems.add(shareItem);

		// 如果登录用户等于创建文档用户或者是管理员，则可以删除
		if (documentDetail.getCreatedBy().equals(
				MainApplication.loadUserInfo().getSid())
				|| MainApplication.userInfo.isManager()) {
			menuItems.add(deleteItem);		
		}
	}

	@SuppressLint("NewApi")
	private void requestDocumentData() {
		// The first argument is the progress text shown while the request runs; the result arrives
		// in DocumentDetailLoadCallback.
		DocumentApi.getInstance(activity).queryDocBySid("文档数据请求中", docSid,
				new DocumentDetailLoadCallback(this));
	}

	/*
	 * 初始化视图
	 */
	 final void initViews() {
		((HeadTitleView) findViewById(R.id.documentdetail_title))
				.setOnHeadClickListener(new DocumentTitleClickListener(this)); //绑定点击监听事件
		// 配置文档编号
	    detailsNoText = (TextView) findViewById(R.id.text_detailsno);
		// 配置上传时间
	    uploadTimeView = (TextView) findViewById(R.id.textview_uploadtime);
		// 描述
	    describeView = (TextView) findViewById(R.id.file_describe_textView);
		// 头像
	    headIconView = (ImageView) findViewById(R.id.details_headicon);
		// 昵称
	    nicknameView = (TextView) findViewById(R.id.details_nickname);
		// 文档名
	    docNameView = (TextView) findViewById(R.id.details_docname);
		// 显示图片
	    pictureView = (ImageView) findViewById(R.id.details_picture);
		// 配置文档大小
	    sizeView = (TextView) findViewById(R.id.details_size);
		// 下载图标
	    downloadIconView = (ImageView) findViewById(R.id.dl_download_icon_imageView);
		// 星标图标
	    starIconView = (ImageView) findViewById(R.id.dl_star_icon_imageView);
	    starTextView = (TextView) findViewById(R.id.dl_is_star_textView);
		// 分享图标
		shareIconView = (ImageView) findViewById(R.id.dl_share_icon_imageView);
		// 删除图标
		deleteIconView = (ImageView) findViewById(R.id.dl_delete_icon_imageView);

				// 添加点击事件
		downloadIconView.setOnClickListener(new DocumentOpenClickListener(this)); 
		starIconView.setOnClickListener(new DocumentEditClickListener(this)); 
		shareIconView.setOnClickListener(new DocumentPrintClickListener(this));
		
		// The delete control's whole parent row shows only for the creator or a manager, the same
		// test buildMenuItems uses for the delete entry.
		if(documentDetail.getCreatedBy().equals(MainApplication.loadUserInfo().getSid()) || MainApplication.userInfo.isManager()){
			((LinearLayout) deleteIconView.getParent()).setVisibility(View.VISIBLE);
		}else{
			((LinearLayout) deleteIconView.getParent()).setVisibility(View.GONE);
		}
		deleteIconView.setOnClickListener(new OwnerActionClickListener(this));

		// The viewer's own documents show the locally loaded avatar; other documents load the
		// creator's photo by sid and the viewer's app value.
		UserInfo userinfo = MainApplication.loadUserInfo();
		// 加载用户头像
		if (documentDetail.getCreatedBy().equals(userinfo.getSid()))
			AppUtils.loadSelfHead(headIconView);
		else
			AppUtils.loadUserPhoto(documentDetail.getCreatedBy(), headIconView, userinfo.getApp());
		
		// Blank name and nickname values leave the layout's default text in place.
		if (EmptyUtils.isNotBlank(documentDetail.getCreatedCname()))
			nicknameView.setText(documentDetail.getCreatedCname());

		if (EmptyUtils.isNotBlank(documentDetail.getCname()))
			docNameView.setText(documentDetail.getCname());
		
		// 如果描述不为空
		if(EmptyUtils.isNotNull(documentDetail.getDocDescribe()))
			describeView.setText(documentDetail.getDocDescribe());
		else
			describeView.setText("");

		// 配置上传时间
		String fromToday = documentDetail.getFromToday();
		// A blank relative time likewise keeps the layout text, while a blank size is shown as
		// unknown.
		if (EmptyUtils.isNotBlank(fromToday))
			uploadTimeView.setText(fromToday);

		// 设置大小
		if (EmptyUtils.isNotBlank(documentDetail.getDocSize()))
			sizeView.setText(documentDetail.getDocSize());
		else
			sizeView.setText("未知大小");

		// Saved here because other download and share steps in this class read fileUrl rather than
		// documentDetail.
		fileUrl = documentDetail.getUrl();
		String fileName = documentDetail.getCname();

		// Resolved up front but used only in the final non-image branch.
		int resId = FileUtils.getBigFileIcon(fileName);

		// The preview is chosen in order: image types load a thumbnail and open a preview on tap;
		// otherwise names ending in gif are handled next; all other files show the big icon.
		if (FileType.IMAGE == FileUtils.getFileType(fileName)) {
			String url = documentDetail.getUrl();
			detailsNoText.setVisibility(View.GONE);
			if (EmptyUtils.isNotBlank(url)) {
				ImageLoader.getInstance().displayImage(
						AppUtils.thumbnailName(url),
						pictureView,
						AppUtils.createCircleImageOptions(R.drawable.doc_default_img),
						new ImageLoadListener(this));
			}

			// 添加点击事件
			pictureView.setOnClickListener(new ImagePreviewClickListener(this));
			
		} else if(documentDetail.getCname().substring(documentDetail.getCname().lastIndexOf(".") + 1, documentDetail.getCname().length()).equals("gif")) {
			String url = documentDetail.getUrl();
			detailsNoText.setVisibility(View.GONE);
			if (EmptyUtils.isNotBlank(url)) {
				// The cache path is the app's DocLibrary directory string joined directly to the
				// last URL segment. For example, ".../x/pic.gif" contributes "pic.gif".
				String fileName2 = url.substring(url.lastIndexOf("/") + 1, url.length());
				String path = AppUtils.getAppDirectory(activity, "DocLibrary") + fileName2;
				boolean isExists = FileUtils.fileExists(path);
				if(isExists){
					ImageLoader.getInstance().displayImage("file://" + path, pictureView, AppUtils.createCircleImageOptions(R.drawable.doc_default_img), 
							new DocumentDetailsImageLoadListener(this));
				}else{
					ImageLoader.getInstance().displayImage(AppUtils.thumbnailName(documentDetail.getUrl()), pictureView,
							AppUtils.createCircleImageOptions(R.drawable.doc_default_img), new DocumentPreviewImageLoadListener(this));
				}
			}
		} else {
			// Non-image documents show the document-number row and draw the type icon as the
			// picture's background.
			detailsNoText.setVisibility(View.VISIBLE);
			pictureView.setBackgroundResource(resId);
		}
	}

	/**
	 * 显示文档已删除确认对话框
	 */
	final void showDeletedDialog() {
		DialogHelper.showTipDialogWithCallback(activity, "提示", "该文件已被删除！",
				new CloseRequestCallback(this));
	}

	/**
	 * 开始下载文档
	 */
	public void downloadDocument(String path, String name) {
		// Runs the transfer on a new thread, which gets this activity plus the path and name.
		new DocumentDownloadThread(this, path, name).start();
	}

	/**
	 * 下载等待对话框
	 */
	public void showDownloadDialog(String path, String name) {
	
		// Builds a fresh dialog on each call and replaces the downloadDialog reference; touches
		// outside the dialog don't close it.
		downloadDialog = new Dialog(activity, R.style.Rounddialog); // 创建自定义样式dialog
		downloadDialog.setContentView(R.layout.activity_documentlibrary_upload);
		downloadDialog.setCanceledOnTouchOutside(false);

		uploadTitleText = (TextView) downloadDialog.findViewById(R.id.textview_documentlibrary_uploadtitle);
		fileNameText = (TextView) downloadDialog.findViewById(R.id.textview_documentlibrary_filename);
		fileIconView = (ImageView) downloadDialog.findViewById(R.id.imageview_documentlibrary_fileicon);
		// The icon is picked from the file name, matching the preview's type logic.
		fileIconView.setBackgroundResource(FileUtils.getFileIcon(name));
		downloadProgress = (MyProgressDisplay) downloadDialog.findViewById(R.id.progressbar_documentlibrary_proressbar);
		downloadDialog.show();
		cancelDownloadButton = (Button) downloadDialog.findViewById(R.id.btn_documentlibrary_off);
		uploadTitleText.setText("正在下载");
		fileNameText.setText(name);	
		cancelDownloadButton.setText("取消下载");
		cancelDownloadButton.setOnClickListener(new DocumentDeleteFileClickListener(this));
		// Recorded before the thread starts, so the download code can read the name.
		downloadFileName = name;
		downloadDocument(path, name);
	}

	/**
	 * 检查文档是否存在
	 */
	public boolean checkFileExists(String sid) {
	
		// Returns whatever fileChecked holds once HttpUtils.request returns; it starts true and is
		// changed only by other code.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sid", sid);

		HttpUtils.request(activity, "doc/Library!checkFileExits.action", "",
				params, new StarUpdateCallback(this));	
		// 远程文件存在才能下载
		return fileChecked;
	}

	/**
	 * 显示弹出菜单
	 */
	@SuppressWarnings("deprecation")
	protected void showMenuPopup() {

		DocumentMenuClickListener menuListener = new DocumentMenuClickListener(
				this);

		// The popup is kept so that other code can dismiss it later; menuItems should be built
		// before this call.
		popupWindow = PopupMenuHelper.showPopupMenu(activity, menuItems,
				anchorView, menuListener);
	}

	/**
	 * Like the three methods after it, this only asks the server whether the document exists by
	 * its sid; the following work happens in the callback that is passed.
	 */
	public void starDocument() {
	
		DocumentApi.getInstance(activity).checkFileExists("",
				documentDetail.getSid(), new DocumentOpenCallback(this));
	}

	/**
	 * 星标文档
	 */
	@SuppressLint("NewApi")
	public void unstarDocument() {	
		// Same existence check as starDocument, but with DocumentStarRequestCallback handling the
		// reply.
		DocumentApi.getInstance(activity).checkFileExists("",
				documentDetail.getSid(), new DocumentStarRequestCallback(this));
	}

	/**
	 * 分享文档
	 */
	public void shareDocument() {
		
		// Same existence check, with DocumentShareRequestCallback handling the reply.
		DocumentApi.getInstance(activity).checkFileExists("",
				documentDetail.getSid(), new DocumentShareRequestCallback(this));
	}

	public void deleteDocument() {
		// Same existence check, with DocumentDeleteRequestCallback handling the reply.
		DocumentApi.getInstance(activity).checkFileExists("",
				documentDetail.getSid(), new DocumentDeleteRequestCallback(this));
	}
	
	

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Every back press returns the current star state under the key "isStar" with RESULT_OK.
		bundle.putBoolean("isStar", isStar);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 177 with RESULT_OK and non-null data is examined.
		if(requestCode == 177 && resultCode == RESULT_OK){
			if(data != null){
				if(data.hasExtra("docshare")){
					EmptyUtils.isNotNull(data.hasExtra("docshare"));
				}
			}
		}
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_document_details);

		// Must come before requestDocumentData, which passes activity to DocumentApi.
		activity = this;

		// 获取请求的传递
		if (getIntent().hasExtra("docSid")) {
			docSid = getIntent().getStringExtra("docSid"); // 文档SID
			requestDocumentData();
		} else {
			// Without docSid the screen closes at once, and the caller still receives isStar as
			// false.
			onBackPressed();
		}

		if (getIntent().hasExtra("groupSid")) {
			groupSid = getIntent().getStringExtra("groupSid"); // 组的sid
		}
		
		// Created after the document request has been issued.
		handler = new DocumentDetailsHolder(this);
	}
}
