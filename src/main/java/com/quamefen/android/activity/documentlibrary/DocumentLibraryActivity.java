/*
 * Shows a document library in two pager pages, all documents and those created by the current
 * user, filters them by file category, and runs the upload of a picked file. onCreate reads the
 * company id and user sid, builds both DocumentListFragment pages and asks DocumentApi for the
 * document list. It then restores an upload kept in MainApplication.sharedData under the session
 * key: state 2 shows the progress bar again and state 0 offers a retry. A picked file goes from
 * onActivityResult to showRenameDialog and then to startUpload and uploadFile. showCategory copies
 * entries from allDocuments into the static displayedDocuments, which updateDocument also edits in
 * place.
 */
package com.quamefen.android.activity.documentlibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.document.TeamContactsAdapter;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.CameraUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.file.FileChooser;
import com.quamefen.android.views.TabStripFillView;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.MyProgressDisplay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文档库
 */
public class DocumentLibraryActivity extends SwipeBackActivity {
	DocumentLibraryActivity activity;
	LinearLayout uploadFileLayout;
	ImageView fileIconImageView;
	MyProgressDisplay uploadProgress;
	PopupWindow filterPopup;
	private ListView peopleListView;
	EditText fileNameEditText;
	private EditText searchEditText;
	TextView fileNameTextView;
	TextView uploadTypeTextView;
	TextView shareTextView;
	private TextView popupOtherTextView;
	private TextView popupOfficeTextView;
	private TextView popupAllTextView;
	private TextView popupKmPlayerTextView;
	TextView nameTextView;
	private TextView allTextView;
	private HeadTitleView headTitleView;
	ViewPager documentViewPager;
	TabStripFillView tabStripView;
	ImageView stateImageView;
	private ImageView offImageView;
	private Button noLookButton;
	private Button uploadOffButton;
	private LinearLayout allOrMyselfSelectLayout;
	private LinearLayout selectPeopleLayout;
	String userSid;
	private String companyId = "";
	String fileSuffix = "";
	String fileTitle = "";
	String fileSize = "";
	String docAlias;
	private String docDescribe = "";
	String shareTargetSid = "";
	private String shareLabelPrefix = "分享到:";
	String shareDataType = "";
	private String filePath;
	DocumentListFragment allFragment;
	DocumentListFragment myFragment;
	/**
	 * Static, so showCategory can compare each document's creator with it when building the second
	 * page's list.
	 */
	static String currentUserSid="";
	/**
	 * Last category passed to showCategory: 0 all, 11 flags 1 and 2, 80 flags 3 to 5, 6 flag 6.
	 */
	static int currentCategory = 0;
	int pendingCount;
	/**
	 * showUploadMenu opens only while this is 4; onCreate sets 2 for a restored running upload and
	 * 0 for a restored failed one.
	 */
	int uploadState = 4;
	/**
	 * 6 means onResume does not reload; onPause overwrites it with the pager index (0 or 1).
	 */
	int lastTab = 6;
	int currentTab = 0;
	float scrollOffset = 0;
	TeamContacts shareTarget;
	File selectedFile;
	Dialog uploadDialog;
	Dialog lookDialog;
	Dialog fileNameDialog;
	private LinearLayout takePhotoLayout;
	private LinearLayout takeVideoLayout;
	private LinearLayout albumLayout;
	private LinearLayout fileLayout;
	List<TeamContacts> allContacts;
	List<TeamContacts> filteredContacts;
	public List<DocumentDetail> filteredDocuments;
	ArrayList<DocumentDetail> allDocuments;
	/**
	 * Static and shared by both pages; showCategory and updateDocument change its contents in
	 * place and then notify the adapters.
	 */
	public static ArrayList<DocumentDetail> displayedDocuments;
	List<BaseFragment> pageList;
	Fragment currentFragment; 
	private ChangeReceiverHub docChangeReceiver; 
	com.loopj.android.http.RequestHandle uploadRequest; 
	TeamContactsAdapter contactAdapter;
	private RelativeLayout uploadLayout;

	/**
	 * showFilterPopup drops its window below this view, so it must be set before that call.
	 */
	View anchorView;

	/**
	 * One listener shared by the filter popup items, the upload menu rows and the no-look button;
	 * it tells them apart by the clicked view.
	 */
	View.OnClickListener itemClickListener =new DocumentLibraryMenuClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documentlibrary_main);
		activity = this;
		// Read before initViews, which hides the all/myself selector and locks the title when this
		// id is non-blank.
		companyId = getIntent().getStringExtra("companyid");
		userSid = MainApplication.loadUserInfo().getSid();
		currentUserSid = MainApplication.loadUserInfo().getSid();
		allContacts = new ArrayList<TeamContacts>();
		filteredContacts = new ArrayList<TeamContacts>();
		displayedDocuments = new ArrayList<DocumentDetail>();
		allDocuments = new ArrayList<DocumentDetail>();
		filteredDocuments = new ArrayList<DocumentDetail>();
		IntentFilter filter = new IntentFilter();
		// The receiver is built here and unregistered in onDestroy.
		filter.addAction("com.quamefen.android.doclibrarychange");
		 docChangeReceiver = new DocumentChangeReceiver(this, activity, filter);

		// initListeners attaches to views that initViews looks up, so this order is required.
		initViews();
		initListeners();
		tabStripView = (TabStripFillView) findViewById(R.id.tabstrip_fill_view);
		tabStripView.setTabNum(2);
		documentViewPager = (ViewPager) findViewById(R.id.document_viewpager);
		documentViewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		// pageList index 0 is the all-documents page and index 1 is the mine page; showCategory
		// and swipeBack rely on this order.
		allFragment = new DocumentListFragment();
		myFragment = new DocumentListFragment();
		pageList = new ArrayList<BaseFragment>();
		pageList.add(allFragment);
		pageList.add(myFragment);

		DocumentLibraryPagerAdapter adapter = new DocumentLibraryPagerAdapter(this, getSupportFragmentManager());
		documentViewPager.setAdapter(adapter);

		loadDocuments();

		// Default share target is the signed-in user.
		shareTarget = new TeamContacts();
		UserInfo user = MainApplication.loadUserInfo();
		shareTarget.setSid(user.getSid());
		shareTarget.setCname(user.getCname());

		// restore an upload that was still running or had failed
		boolean haveUpload = false;
		if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null
				&& MainApplication.getInstance().sharedData.containsKey(AppUtils.getSessionKey())) {
			Map<String, Object> taskInfo = MainApplication.getInstance().sharedData.get(AppUtils.getSessionKey());
			if (taskInfo.containsKey("state")) {
				// The state is parsed from its text, so any stored type whose text is an integer
				// works; non-numeric text throws NumberFormatException.
				int state = Integer.valueOf(taskInfo.get("state").toString());
				selectedFile= new File(taskInfo.get("file").toString());
				// As in the rename dialog, a name with no dot (or only a leading one) has no suffix.
				if (selectedFile.getName().lastIndexOf(".") > 0)
					fileSuffix  = selectedFile.getName().substring(
							selectedFile.getName().lastIndexOf("."),
							selectedFile.getName().length());
				// The upload parameters are restored into fields so that a retry or a continued
				// upload sends the same alias, size, share target and data type.
				docAlias = taskInfo.get("docAlias").toString();
				docDescribe = taskInfo.get("docDescribe").toString();
				fileSize = taskInfo.get("docSize").toString();
				shareTargetSid = taskInfo.get("sid").toString();
				if(taskInfo.get("groupSid")!=null)
				{
					// Overrides the intent's company id after initViews has already set the
					// selector visibility from the intent value.
					companyId = taskInfo.get("groupSid").toString();
				}
				fileTitle = docAlias;
				shareDataType = taskInfo.get("dataType").toString();
				if (state == 2) {
					haveUpload = true;
					uploadState = 2;

					uploadFileLayout.setVisibility(View.VISIBLE);
					fileNameTextView.setText(fileTitle);
					// Icon and type label come from alias plus suffix, e.g. "report" + ".pdf".
					fileIconImageView
							.setBackgroundResource(FileUtils
									.getFileIcon(docAlias + fileSuffix));
					String fileType = FileUtils.getFileTypeLabel(docAlias
							+ fileSuffix);
					uploadTypeTextView.setText(fileType);
					uploadProgress.setProgress(Integer.valueOf(taskInfo
							.get("progress").toString()));
					if (taskInfo.containsKey("request")) {
						// Keeping the handle lets the cancel button act on a request started by an
						// earlier activity instance.
						uploadRequest = (com.loopj.android.http.RequestHandle) taskInfo.get("request");
					}
					// Stores a callback built with this activity under "object" in the shared task
					// map.
					taskInfo.put("object", new MapUploadCallback(this));
				} else if (state == 0) {
					haveUpload = true;
					uploadState = 0;

					showRetryDialog(selectedFile, docAlias);
				}
			}
		}
		// The "uploadnewfile" extra opens the upload menu only when no upload was restored.
		if( !haveUpload&& getIntent().hasExtra("uploadnewfile")) {
			showUploadMenu();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		docChangeReceiver.unregister();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8 returns the chosen share target in a "temp" bundle; a null contact switches
		// the label to not sharing.
		if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
			if(data.hasExtra("temp")){
				Bundle b=data.getBundleExtra("temp");
				TeamContacts user = (TeamContacts) b.getSerializable("temp");
				if(EmptyUtils.isNotNull(user)){
					shareTargetSid = user.getSid();
					shareDataType = user.getDataType()+"";
					if (EmptyUtils.isBlank(user.getCname()))
						shareTextView.setText(shareLabelPrefix + "无");
					else
						shareTextView.setText(EmptyUtils.isNotBlank(user.getCname())?shareLabelPrefix + user.getCname():"");
				}else{
					shareTextView.setText("不分享");
				}
			

			}
		} else if (resultCode == RESULT_OK) {
			if (requestCode == FileChooser.REQUEST_CODE) {
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String filePath = FileUtils.getFilePath(activity, uri);
						if (EmptyUtils.isNotBlank(filePath)) {
							selectedFile = new File(filePath);
							if (selectedFile.exists()) {
								long fileSize = 0;
								try {
									fileSize = FileUtils
											.getFileSize(selectedFile);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The limit is 1024 * 1000 * 50 = 51,200,000 bytes; if getFileSize
								// throws, the size stays 0 and the file passes.
								if (fileSize > 1024 * 1000 * 50) {
									AppUtils.showToast(activity,
											"文件太大,请重新选择");
								} else
									showRenameDialog(selectedFile);
							} else {
								AppUtils.showToast(activity, "选择文件出错");
							}
						}
					}
				}
			} else {
				// Any other successful request code is treated as an image pick, including album
				// code 120.
				handlePickedImage(requestCode, data);
			}
		}
	}

	private void handlePickedImage(int requestCode, Intent data) {
		// 120: image picked from the album
		if (requestCode == 120) {
			if (EmptyUtils.isNull(data)) {
				AppUtils.showToast(activity, "选择图片文件出错");
				return;
			}
			CameraUtils.imageUri = data.getData();
			if (EmptyUtils.isNull(CameraUtils.imageUri)) {
				AppUtils.showToast(activity, "选择图片文件出错");
				return;
			}
		}

		// The path is read from the DATA column of the media row for that Uri.
		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = activity.getContentResolver().query(
				CameraUtils.imageUri, proj, null, null, null);

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(proj[0]);
			cursor.moveToFirst();
			filePath = cursor.getString(column_index);

			int version = Integer.parseInt(Build.VERSION.SDK);
			if (version < 14) {
				cursor.close();
			}
		}

		// filePath is a field, so when the query returns no cursor the path from an earlier pick
		// is used.
		File file = new File(filePath);

		showRenameDialog(file);
	}

	final void setLoading(boolean animating) {

	}

	/**
	 * Case-sensitive substring match on the contact name, e.g. "an" matches "Zhang"; contacts with
	 * blank names are skipped. Empty input restores the full list, blank names included. The list
	 * is refilled in place because contactAdapter holds this same list object.
	 */
	final void filterContacts(String input) {
		if (filteredContacts != null)
			filteredContacts.clear();
		for (int i = 0; i < allContacts.size(); i++) {
			TeamContacts contact = allContacts.get(i);

			String name = contact.getCname();
			if (EmptyUtils.isNotBlank(name)) {
				if (name.indexOf(input) >= 0) {
					filteredContacts.add(contact);
				}
			}
		}
		if (input.isEmpty() || input.equals("")) {
			filteredContacts.clear();
			filteredContacts.addAll(allContacts);
		}

		contactAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		uploadFileLayout = (LinearLayout) findViewById(R.id.upload_file_linearLayout);
		fileNameTextView = (TextView) findViewById(R.id.documentlibrary_filename_textview);
		fileIconImageView = (ImageView) findViewById(R.id.imageview_documentlibrary_fileicon);
		uploadProgress = (MyProgressDisplay) findViewById(R.id.progressbar_documentlibrary_proressbar);
		uploadProgress.setProgress(0);
		uploadTypeTextView = (TextView) findViewById(R.id.documentlibrary_uploadType_textview);

		offImageView = (ImageView) findViewById(R.id.btn_documentlibrary_off);
		offImageView.setOnClickListener(new CancelUploadClickListener(this));

		selectPeopleLayout = (LinearLayout) findViewById(R.id.linearlayout_select_people);
		nameTextView = (TextView) findViewById(R.id.textview_documentlibrary_name);
		allTextView = (TextView) findViewById(R.id.textview_documentlibrary_all);
		allOrMyselfSelectLayout = (LinearLayout) findViewById(R.id.all_or_myself_select_title_linearLayout);

		headTitleView = (HeadTitleView) findViewById(R.id.documentlibrarytitle);
		stateImageView = (ImageView) headTitleView
				.findViewById(R.id.imageview_documentlibrary_state);
		stateImageView.setVisibility(View.GONE);
		uploadLayout = (RelativeLayout) headTitleView
				.findViewById(R.id.relativeLayout_documentlibrary_upload);
		uploadLayout.setOnClickListener(new ReloadClickListener(this));
		headTitleView
				.setOnHeadClickListener(new DocumentLibraryToolbarListener(this));

		// With a company id, only the shared library is shown, so the all/myself switch is hidden
		// and the title cannot be tapped.
		if (EmptyUtils.isNotBlank(companyId)) {
			allOrMyselfSelectLayout.setVisibility(View.GONE);
			headTitleView.setTitleSelectable(false);
		}

		// Built once here; showPeopleDialog shows this same dialog each time.
		lookDialog = new Dialog(activity, R.style.Rounddialog);
		lookDialog.setCanceledOnTouchOutside(true);
		lookDialog.setContentView(R.layout.activity_documentlibrary_look);
		searchEditText = (EditText) lookDialog
				.findViewById(R.id.et_documentlibrary);
		// Search input is limited to 10 characters.
		searchEditText.setFilters(new InputFilter[] { AppUtils
				.createLengthFilter(10, false) });
		noLookButton = (Button) lookDialog
				.findViewById(R.id.btn_documentlibrary_nolook);
		peopleListView = (ListView) lookDialog
				.findViewById(R.id.listview_documentlibrary);

		// The adapter keeps a reference to filteredContacts, so that list must be changed in
		// place, never reassigned.
		contactAdapter = new TeamContactsAdapter(filteredContacts, activity);
		peopleListView.setAdapter(contactAdapter);
	}

	private void initListeners() {
		selectPeopleLayout.setOnClickListener(new ShowFileTabClickListener(this));

		allTextView.setOnClickListener(new ShowShareTabClickListener(this));
		nameTextView.setOnClickListener(new TabSwitchClickListener(this));
	}

	private void loadTeamContacts() {
		DocumentApi helper = DocumentApi.getInstance(activity);
		// Asks for the creators of documents in this company; TeamContactsLoadListener receives
		// the result.
		helper.queryDocCreateBy(companyId, "", new TeamContactsLoadListener(this));
	}

	protected void showFilterPopup() {
		View popupView = LayoutInflater.from(activity).inflate(
				R.layout.activity_documentlibrary_popupwindow, null);
		// A new popup is built on each call and anchored below anchorView.
		filterPopup = new PopupWindow(
				popupView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		// A background drawable is set so that outside touches dismiss the popup.
		filterPopup.setBackgroundDrawable(getResources().getDrawable(
				android.R.color.transparent));
		filterPopup.showAsDropDown(anchorView);
		popupAllTextView = (TextView) popupView
				.findViewById(R.id.text_documentlibrary_all);
		popupOfficeTextView = (TextView) popupView
				.findViewById(R.id.text_documentlibrary_office_document);
		popupKmPlayerTextView = (TextView) popupView
				.findViewById(R.id.text_documentlibrary_kmplayer_document);
		popupOtherTextView = (TextView) popupView
				.findViewById(R.id.text_documentlibrary_other);

		popupAllTextView.setOnClickListener(itemClickListener);
		popupKmPlayerTextView.setOnClickListener(itemClickListener);
		popupOfficeTextView.setOnClickListener(itemClickListener);
		popupOtherTextView.setOnClickListener(itemClickListener);
	}

	protected void showUploadMenu() {
		// While an upload is running or restored, uploadState is not 4 and no menu opens.
		if (uploadState == 4) {
			uploadDialog = new Dialog(activity, R.style.Rounddialog);
			uploadDialog.setCanceledOnTouchOutside(true);
			uploadDialog.setContentView(R.layout.activity_documentlibrary_uploadfile);
			uploadDialog.show();

			takePhotoLayout = (LinearLayout) uploadDialog
					.findViewById(R.id.layout_documentlibrary_takephoto);
			takeVideoLayout = (LinearLayout) uploadDialog
					.findViewById(R.id.layout_documentlibrary_takevideo);
			albumLayout = (LinearLayout) uploadDialog
					.findViewById(R.id.layout_documentlibrary_abulm);
			fileLayout = (LinearLayout) uploadDialog
					.findViewById(R.id.layout_documentlibrary_file);
			uploadOffButton = (Button) uploadDialog
					.findViewById(R.id.btn_documentlibrary_uploadoff);

			// Only the album and file rows stay visible; the cancel button is hidden too.
			takeVideoLayout.setVisibility(View.GONE);
			takePhotoLayout.setVisibility(View.GONE);

			albumLayout.setOnClickListener(itemClickListener);
			fileLayout.setOnClickListener(itemClickListener);
			uploadOffButton.setOnClickListener(itemClickListener);
			uploadOffButton.setVisibility(View.GONE);
		}
	}

	protected void showPeopleDialog() {
		lookDialog.show();
		peopleListView
				.setOnItemClickListener(new OwnerFilterClickListener(this));
		// Contacts are fetched again each time the dialog is shown.
		loadTeamContacts();
		noLookButton.setOnClickListener(itemClickListener);
		searchEditText.addTextChangedListener(new ContactSearchWatcher(this));

	}

	protected void showRenameDialog(File file) {
		// The three handlers are passed in the order upload-with-name, dismiss and share, matching
		// the parameter order of showUploadSendDialog.
		View.OnClickListener onPhotoClickListener = new DismissUploadClickListener(this);
		View.OnClickListener onFileClickListener = new UploadWithNameListener(this,file);
		View.OnClickListener onVideoClickListener = new ShareClickListener(this);

		fileNameDialog = AppUtils.showUploadSendDialog(activity, true, onFileClickListener, onPhotoClickListener, onVideoClickListener);
		fileNameEditText = (EditText) fileNameDialog
				.findViewById(R.id.edt_documentlibrary_edt);
		shareTextView = (TextView) fileNameDialog
				.findViewById(R.id.textview_documentlibrary_share);

		// Sharing to a person is hidden in company mode.
		if (EmptyUtils.isNotBlank(companyId)) {
			shareTextView.setVisibility(View.GONE);
		}
		// Splits at the last dot, e.g. "report.final.pdf" gives "report.final" and ".pdf". For
		// ".hidden" or a name with no dot, the whole name is shown and fileSuffix keeps its
		// earlier value.
		if (file.getName().lastIndexOf(".")> 0) {
			String fileName = file.getName().substring(0,
					file.getName().lastIndexOf("."));
			fileSuffix = file.getName().substring(
					file.getName().lastIndexOf("."), file.getName().length());
			fileNameEditText.setText(fileName);
			fileNameEditText.setSelection(fileName.length());
		} else {
			String fileName = file.getName();
			fileNameEditText.setText(fileName);
			fileNameEditText.setSelection(fileName.length());
		}
	}

	protected void startUpload(File file, String fileName) {
		// Reuses the progress row that onCreate shows for a restored upload, reset to 0.
		if (uploadFileLayout != null) {
			uploadFileLayout.setVisibility(View.VISIBLE);
			fileNameTextView.setText(fileTitle);
			fileIconImageView.setBackgroundResource(FileUtils
					.getFileIcon(fileName + fileSuffix));
			String fileType = FileUtils.getFileTypeLabel(fileName + fileSuffix);
			uploadTypeTextView.setText(fileType);
			uploadProgress.setProgress(0);
		}

		try {
			Logger.logError("file--" + file.getPath());
			// If formatting fails, fileSize keeps its earlier value and is sent as is.
			fileSize = FileUtils.formatFileSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The handle is kept so that the cancel control can act on this request.
		uploadRequest = uploadFile(activity, file, fileName, docDescribe,fileSize, shareTargetSid, companyId, shareDataType);
	}

	public com.loopj.android.http.RequestHandle uploadFile(Context context, File uploadfile, String alias,
			String describe, String size, String shareTarget,
			String groupId, String shareDataType) {
		DocumentApi api = DocumentApi.getInstance(context);
		// FileUploadListener receives the progress and result for this activity.
		return api.uploadDoc(uploadfile, alias, describe, size, shareTarget,groupId,shareDataType,
				new FileUploadListener(this));
	}

	protected void showRetryDialog(final File file,final String fileName) {
		// UploadTaskCallback gets the same file and alias so a confirmed retry can upload them
		// again.
		DialogHelper.showConfirmDialog(this, "上传失败", "是否重新上传？",
				new UploadTaskCallback(this, file, fileName));
	}

	public void loadDocuments() {
		DocumentApi docApi = DocumentApi.getInstance(activity);
		// Loads every document for the company id with empty filters; DocumentLoadListener handles
		// the response.
		docApi.findByParams("加载中...", companyId, "", "", new DocumentLoadListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Records the page so onResume knows a pause happened.
		lastTab=documentViewPager.getCurrentItem();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after onCreate sees 6 and skips a second load. After a pause on page 0,
		// the list reloads and lastTab goes back to 6; after a pause on page 1 it reloads and
		// stays 1.
		if(lastTab!=6){
			if(lastTab==1){
				loadDocuments();
			}else{
				lastTab=6;
				loadDocuments();
			}
		}
	}

	@Override
	protected void swipeBack() {
		// On the first page a swipe leaves the activity; on the second it moves one page left.
		if (documentViewPager != null && documentViewPager.getCurrentItem() == 0) {
			onBackPressed();
		} else {
			documentViewPager.setCurrentItem(documentViewPager.getCurrentItem() - 1);
		}
	}

	public void showCategory(int category) {
		currentCategory= category;
		
		if (displayedDocuments != null)
			displayedDocuments.clear();

		// Any category other than 0, 11, 80 or 6 leaves the list empty and the title unchanged.
		switch (category) {
		case 0:
			headTitleView.setHeadTitle("文档库-所有文档");
			displayedDocuments.addAll(allDocuments);
			break;
		case 11:
			headTitleView.setHeadTitle("文档库-影音文档");
			for (int i = 0; i < allDocuments.size(); i++) {
				int docCategory = allDocuments.get(i).getFileTypeFlag();
				if (docCategory == 1 || docCategory == 2)
					displayedDocuments.add(allDocuments.get(i));
			}
			break;
		case 80:
			headTitleView.setHeadTitle("文档库-办公文档");
			for (int i = 0; i < allDocuments.size(); i++) {
				int docCategory = allDocuments.get(i).getFileTypeFlag();
				if (docCategory == 3 || docCategory == 4 || docCategory == 5)
					displayedDocuments.add(allDocuments.get(i));
			}
			break;
		case 6:
			headTitleView.setHeadTitle("文档库-其它文档");
			for (int i = 0; i < allDocuments.size(); i++) {
				int docCategory = allDocuments.get(i).getFileTypeFlag();
				if (docCategory == category)
					displayedDocuments.add(allDocuments.get(i));
			}
			break;
		default:
			break;
		}

		// On the mine page only documents created by currentUserSid are kept, e.g. category 80
		// with flags [3, 6, 4] and creators [me, me, other] leaves only the first one.
		if (documentViewPager.getCurrentItem() != 0) {
			if (filteredDocuments != null)
				filteredDocuments.clear();
			for (int i = 0; i < displayedDocuments.size(); i++) {
				if (displayedDocuments.get(i).getCreatedBy()
						.equals(currentUserSid))
					filteredDocuments.add(displayedDocuments.get(i));
			}
			displayedDocuments.clear();
			displayedDocuments.addAll(filteredDocuments);
			myFragment.adapter.notifyDataSetChanged();
		} else {
			allFragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEvent(com.loopj.android.http.RequestHandle me) {
		super.onEvent(me);
		// After the base handling, this event closes the activity.
		onBackPressed();
	}
	/**
	 * 更新文档，删除和添加
	 */
	public void updateDocument(DocumentDetail detail,boolean isAdd) {
		// Both indices default to -1, so an entry is removed only from a list that holds the
		// document.
		int allPosition = -1;
		// Removal looks up the document by sid separately in allDocuments and displayedDocuments,
		// since the two lists can differ after showCategory.
		if(!isAdd){
			for (DocumentDetail d : allDocuments) {
				if (d.getSid().equals(detail.getSid())) {
					allPosition = allDocuments.indexOf(d);
				}
			}
			int displayPosition = -1;
			for (DocumentDetail d : displayedDocuments) {
				if (d.getSid().equals(detail.getSid())) {
					displayPosition = displayedDocuments.indexOf(d);
				}
			}
			if (allPosition >= 0) {
				allDocuments.remove(allPosition);
			}
			if (displayPosition >= 0) {
				displayedDocuments.remove(displayPosition);
			}
			allFragment.adapter.notifyDataSetChanged();
			myFragment.adapter.notifyDataSetChanged();
		}else{
			// New documents go first in both lists, and both adapters are notified because either
			// page may be showing them.
			allDocuments.add(0, detail);
			displayedDocuments.add(0, detail);
			allFragment.adapter.notifyDataSetChanged();
			myFragment.adapter.notifyDataSetChanged();
		}
		
	}
}
