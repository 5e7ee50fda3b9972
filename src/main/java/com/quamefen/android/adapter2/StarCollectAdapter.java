/*
 * Lists starred (collected) messages. Each StarCollect is classified by its template type and
 * content type into a row kind. getView inflates one shared list-item layout, shows the sub-layout
 * for that kind and fills it from the item. getView runs two switches on the kind: the first
 * builds a holder and stores it in an adapter field, and the second reads that same field to bind
 * data, so both switches must agree on which holder each kind uses. Content strings are parsed per
 * kind, either split on '/' or ',' by splitString or read as JSON into DocumentDetail or UserCard.
 * Some binding steps write values back into the list item.
 */
package com.quamefen.android.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.R;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于星标收藏消息
 */
@SuppressLint("CutPasteId")
public class StarCollectAdapter extends BaseAdapter{
	
	/**
	 * Used to build the blank fallback row view and passed to TextFormatter when highlighting
	 * text.
	 */
	private Context context;
	/**
	 * Held by reference as given, never copied. May be null, in which case getCount reports zero
	 * rows.
	 */
	private List<StarCollect> items;
    private LayoutInflater inflater;
    /**
     * Content of the most recently bound picture row. Only the picture case of getView writes it.
     */
    private String lastContent;
	
    /**
     * Holder fields shared by both switches in getView. The first switch assigns a new holder for
     * the row's kind and the second reads it back, so only the field matching the current kind
     * holds this row's views.
     */
    ViewHolderText textHolder = null;
    ViewHolderYy yyHolder = null;
    ViewHolderPic picHolder = null;
    ViewHolderCard cardHolder = null;
    ViewHolderFile fileHolder = null;
    /**
     * Row kinds for template types 1 and 2. They sit above the content-type kinds 1 to 7 and the
     * fallback 100, so they never collide with them.
     */
    final int viewTypeMessage = 997;
	final int viewTypeGroup = 998;
	/**
	 * Set once in the constructor. getView only logs it.
	 */
	private boolean searchMode;
	 /**
	  * Looks up a local user record for each row. That record's app value selects the photo source
	  * passed to AppUtils.loadUserPhoto.
	  */
	 private UserInfoDao userDao;

	/**
	 * The DAO is created per adapter from the same context used for inflation.
	 */
	public StarCollectAdapter(Context context, List<StarCollect> items, boolean searchMode) {
		this.context = context;
		this.items = items;
		this.searchMode = searchMode;
		this.inflater = LayoutInflater.from(context);
		this.userDao = new UserInfoDao(context);

	}

	/**
	 * Replaces the whole list rather than merging into it, then asks the attached list view to
	 * redraw every row.
	 */
	public void update(List<StarCollect> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	//判断是否是空，如果不是则拆分
	private String[] splitString(String text, String str) {
			// Splits text on every literal occurrence of str. For example, "dir/sub/a.jpg" with
			// "/" gives ["dir", "sub", "a.jpg"]. A piece before a separator is kept even when
			// empty, so "/a" gives ["", "a"], but a blank remainder after the last separator is
			// dropped, so "a/" gives ["a"]. Returns null when either argument is blank, so callers
			// must check the result before indexing it.
			if (EmptyUtils.isBlank(text) || EmptyUtils.isBlank(str)){
				return null;
			}
			ArrayList<String> list = new ArrayList<String>();
			int idx = -1;
			while (true) {
				// Each pass cuts off the text before the next separator and continues on what
				// follows it. The loop stops once no separator remains.
				idx = text.indexOf(str);
				if (idx == -1) {
					if (EmptyUtils.isNotBlank(text)) {
						list.add(text);
					}
					break;
				}
				String tmp = text.substring(0, idx);
				list.add(tmp);
				text = text.substring(idx + str.length());
			}
			Object[] strs = list.toArray();
			String[] strList = new String[strs.length];
			for (int i = 0; i < strs.length; i++) {
				strList[i] = (String) strs[i];
			}
			return strList;

	}
	//获得数目
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		if (null != items) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for a position at or past the end.
		if (items != null && position < getCount()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular item
		// across update calls.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		
		// Must stay above every value getItemViewType returns, because the list view files
		// recycled rows by type. The largest value returned here is 998.
		return 1000;
	}
	
    /**
     * Maps an item to a row kind. Template 3 returns its content type (1 to 7) unchanged, template
     * 2 returns viewTypeGroup and template 1 returns viewTypeMessage. Anything else, including
     * template 3 with another content type, returns 100. For example, template 3 with content 5
     * gives 5, a file row. The getters are unboxed, so a null template type, or a null content
     * type on template 3, throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
    	
    	//文字消息2,点对点或群--文字
        if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==1)) {  
            
            return 1;  
        } 
        //图片消息2,点对点或群--图片
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==2)) {  
           
           return 2;  
       }
       //语音消息,点对点或群--语音
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==3)) {  
           
           return 3;  
       }
       //名片消息,点对点和群,用户名片
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==7)) {  
           
           return 7;  
       }
       //资源文件消息,点对点和群--文件
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==5)) {  
           
           return 5;  
       }
       //网盘资源消息,点对点和群--网盘
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==6)) {  
           
           return 6;  
       }
       //表情消息
       else if (items.get(position).getTemplateType().intValue() ==3 && (items.get(position).getContentType().intValue() ==4)) {  
           
           return 4;  
       }
       else if (items.get(position).getTemplateType().intValue() ==2 ){
    	   return viewTypeGroup;
       }else if (items.get(position).getTemplateType().intValue() ==1 ){
    	   return viewTypeMessage;
       }
       else {
            
            // Kind 100 has no case in either switch of getView, so nothing is inflated or bound
            // for it.
            return 100;  
        }  
    }
	
    /**
     * Builds a fresh row on every call; for each handled kind the passed convertView is replaced,
     * not reused. The first switch inflates the shared layout, makes the kind's sub-layout visible
     * and caches its views in a holder field. The second switch then fills that holder from the
     * item, which is why the order of the two switches matters.
     */
    @SuppressLint("CutPasteId")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        int type = getItemViewType(position);  
        switch (type) { 
        case viewTypeMessage:
        	// Template 1 rows use the card sub-layout, including department and position views
        	// that kind 7 leaves unset.
        	cardHolder = new ViewHolderCard(this);
			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
			cardHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
			cardHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
			cardHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_mp);
			cardHolder.layout.setVisibility(View.VISIBLE);
			cardHolder.orgView = (TextView) convertView.findViewById(R.id.textview_starcollect_gs);
			cardHolder.departmentView = (TextView) convertView.findViewById(R.id.textview_starcollect_bm);
			cardHolder.positionView = (TextView) convertView.findViewById(R.id.textview_starcollect_zw);
			cardHolder.phoneView = (TextView) convertView.findViewById(R.id.textview_starcollect_dh);
			cardHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(cardHolder);
			break;
        // Group rows reuse the text sub-layout: the group name goes in nameView and the
        // organization name in contentView.
        case viewTypeGroup:// 群消息
        	textHolder = new ViewHolderText(this);
			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null);
			textHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
			textHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
			textHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_wz);
			textHolder.layout.setVisibility(View.VISIBLE);
			textHolder.contentView = (TextView) convertView.findViewById(R.id.textview_starcollect_wz);
			textHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(textHolder);
			break;  
          case 1: //文字消息   
        	  textHolder = new ViewHolderText(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			textHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		textHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		textHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_wz);
  		textHolder.layout.setVisibility(View.VISIBLE);
  		textHolder.contentView = (TextView) convertView.findViewById(R.id.textview_starcollect_wz);
  			textHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
  			convertView.setTag(textHolder);
            break;  
        case 2: //图片消息   
        	// Picture rows leave the caption view at its layout default, while emoji rows below
        	// make it visible explicitly.
        	picHolder = new ViewHolderPic(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			picHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		picHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		picHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_pic);
  		picHolder.layout.setVisibility(View.VISIBLE);
			picHolder.picView = (ImageView) convertView.findViewById(R.id.img_starcollect_pic);
			picHolder.picTextView = (TextView) convertView.findViewById(R.id.textview_starcollect_pic);
			picHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(picHolder);
            break;  
        case 3: //语音消息   
        	yyHolder = new ViewHolderYy(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			yyHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		yyHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		yyHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_yy);
  		yyHolder.layout.setVisibility(View.VISIBLE);
			yyHolder.yyView = (TextView) convertView.findViewById(R.id.textview_starcollect_yy);
			yyHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(yyHolder);
            break;  
        case 4: //表情消息   
        	// Emoji rows share the picture holder and sub-layout with picture rows.
        	picHolder = new ViewHolderPic(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			picHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		picHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		picHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_pic);
		picHolder.layout.setVisibility(View.VISIBLE);
		picHolder.picView = (ImageView) convertView.findViewById(R.id.img_starcollect_pic);
  		picHolder.picTextView = (TextView) convertView.findViewById(R.id.textview_starcollect_pic);
  		picHolder.picTextView.setVisibility(View.VISIBLE);
			picHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(picHolder);
            break;  
        case 5: //资源文件消息   
        	// File rows add a file-type icon view beside the file name.
        	fileHolder = new ViewHolderFile(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			fileHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		fileHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		fileHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_file);
  		fileHolder.layout.setVisibility(View.VISIBLE);
			fileHolder.fileNameView = (TextView) convertView.findViewById(R.id.textview_starcollect_file);
			fileHolder.fileIcon = (ImageView) convertView.findViewById(R.id.img_starcollect_file);
			fileHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(textHolder);
            break;  
        case 6: //网盘资源消息   
        	// Cloud-resource rows are built like text rows and bound together with kind 1 in the
        	// second switch.
        	textHolder = new ViewHolderText(this); 
  			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
  			textHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
  		textHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
  		textHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_wz);
  		textHolder.layout.setVisibility(View.VISIBLE);
  		textHolder.contentView = (TextView) convertView.findViewById(R.id.textview_starcollect_wz);
  			textHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
  			convertView.setTag(textHolder);
            break;  
        case 7: //用户名片消息   
        	// Kind 7 cards look up only the organization and phone views, so the binding for kind
        	// 7 must not touch department or position.
        	cardHolder = new ViewHolderCard(this);
			convertView = inflater.inflate(R.layout.activity_starcollect_listitemmessage, null); 
			cardHolder.icon = (ImageView) convertView.findViewById(R.id.img_starcollect_icon);
			cardHolder.nameView = (TextView) convertView.findViewById(R.id.textview_starcollect_name);
			cardHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_starcollect_mp);
			cardHolder.layout.setVisibility(View.VISIBLE);
			cardHolder.orgView = (TextView) convertView.findViewById(R.id.textview_starcollect_gs);
			cardHolder.phoneView = (TextView) convertView.findViewById(R.id.textview_starcollect_dh);
			cardHolder.timeView = (TextView) convertView.findViewById(R.id.textview_starcollect_time);
			convertView.setTag(cardHolder);
            break;  
        // Kind 100 leaves convertView as passed in; the null check near the end covers it.
        default:
            break;  
        }  
        
        // Reading the item comes after the holder exists, and the user lookup uses the same sid
        // that most kinds load photos by.
        StarCollect item =(StarCollect) getItem(position);
      //判断user表中是否存在
		UserInfo userinfo = userDao.findBySid(""+item.getUserOrGroupSid());
			//消息类型
		    switch (type) {  
        case viewTypeGroup:// 群消息
				if (EmptyUtils.isNotBlank(String.valueOf(item.getGroupType()))) {
					if (item.getGroupType() == 1) {
						textHolder.icon.setImageResource(R.drawable.icon_main_group);
					} else {
						textHolder.icon.setImageResource(R.drawable.icon_main_group);
					}
				}
				// A blank organization name is replaced by an empty string on the item itself, so
				// Html.fromHtml below always receives a string.
				if (EmptyUtils.isBlank(item.getSysOrganizationCname())) {
					item.setSysOrganizationCname("");
				}
				textHolder.nameView.setText(Html.fromHtml(item.getCname()));
				textHolder.contentView.setText(Html.fromHtml(item.getSysOrganizationCname()));
				String createDt6 = item.getCreatedDt();
				// Prefers the created date formatted by DateUtils.formatDayLabel, then the item's
				// fromToday text, and otherwise shows an empty label. Every kind below except the
				// cards repeats this fallback.
				if (EmptyUtils.isNotBlank(createDt6)) {
					String timeStr = DateUtils.formatDayLabel(createDt6, 0);
					textHolder.timeView.setText(timeStr);
				} else {
					String createFromToday = item.getFromToday();
					textHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday) ? createFromToday : "");
				}
				break;
			
          case 1: //文字消息   
          case 6: //网盘资源消息   
    		  // When the sid has no local user record, the photo source falls back to "10".
    		  AppUtils.loadUserPhoto(item.getUserOrGroupSid()+"", textHolder.icon,
    					userinfo!=null?userinfo.getApp():"10");
    		  if (EmptyUtils.isNotBlank(item.getCname())) {
					textHolder.nameView.setText(Html.fromHtml(item.getCname()));
				} else {
					textHolder.nameView.setText("");
				}
			
				String content = item.getContent();
				if (EmptyUtils.isNotBlank(content)) {
					SpannableString spanString = new SpannableString(content);	
					// Colours the range from item.getStart() to item.getEnd() red before
					// TextFormatter applies its own styling. Both offsets must lie within the
					// content or setSpan throws IndexOutOfBoundsException.
					spanString.setSpan(new ForegroundColorSpan(Color.RED), item.getStart(), item.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					TextFormatter.applyHighlight(context, spanString);
					textHolder.contentView.setText(spanString);
				} else {
					textHolder.contentView.setText("");
				}
				
				
				String createDt1 = item.getCreatedDt();
				
				if (EmptyUtils.isNotBlank(createDt1)) {
					String timeStr = DateUtils.formatDayLabel(createDt1, 0);
					textHolder.timeView.setText(timeStr);
				} else {
					String createFromToday = item.getFromToday();
					textHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday) ? createFromToday : "");
				}
				
				break;
				
				
				
        case 2: //图片消息   
        	AppUtils.loadUserPhoto(item.getUserOrGroupSid()+"", picHolder.icon,
					userinfo!=null?userinfo.getApp():"10");
          
            picHolder.nameView.setText(item.getCname());
            // The picture content is used as-is as the image URI handed to ImageLoader.
            lastContent = item.getContent();
            ImageLoader.getInstance().displayImage(lastContent, picHolder.picView);
            //表情消息、图片消息都需要显示文字内容
    		String[] contents = splitString(lastContent,"/");
    		// The caption is the last '/'-separated piece, so "dir/sub/a.jpg" shows "a.jpg". Blank
    		// content makes splitString return null, which gives an empty caption instead.
    		String picName = contents != null ? contents[contents.length-1] : "";
    		picHolder.picTextView.setText(picName);
            String createDt2 = item.getCreatedDt();
			if(EmptyUtils.isNotBlank(createDt2)){
        		String timeStr = DateUtils.formatDayLabel(createDt2, 0);
        		picHolder.timeView.setText(timeStr);
        	}else {
        		String createFromToday1 = item.getFromToday();
        		picHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday1)?createFromToday1:"");
        	}  
			
            break;  
        case 3: //语音消息  

			AppUtils.loadUserPhoto(item.getUserOrGroupSid()+"", yyHolder.icon, userinfo!=null?userinfo.getApp():"10");
			
			yyHolder.nameView.setText(item.getCname());
            // Voice content is comma-separated, and its second field is read as a duration in
            // seconds.
            String[] contentStrings = splitString(item.getContent(),",");
			if (contentStrings != null && contentStrings.length >= 2) {
				// A non-numeric second field counts as zero seconds.
				int seconds;
				try {
					seconds = Integer.parseInt(contentStrings[1]);
				} catch (NumberFormatException e) {
					seconds = 0;
				}
				// 求整被60整除的进位数,即相差的分钟数
				int minute = seconds / 60;
				// 求余相差之后多余的秒数
				int secondRest = seconds % 60;
				String tempMinute = String.valueOf(minute);
				String tempSecondRest = String.valueOf(secondRest);
				// Writes minutes with ' and seconds with ''. For example, 75 seconds gives minute
				// 1 and rest 15, shown as 1'15'', while 42 seconds gives minute 0 and shows only
				// 42''.
				if (tempMinute.equals("0")) {
					yyHolder.yyView.setText(tempSecondRest + "''");
				} else {
					yyHolder.yyView.setText(tempMinute + "'" + tempSecondRest + "''");
				}
			} else {
				// Blank content, or content with fewer than two fields, shows 0''.
				yyHolder.yyView.setText("0''");
			}
       
        	String createDt3 = item.getCreatedDt();
        	if(EmptyUtils.isNotBlank(createDt3)){
        		String timeStr = DateUtils.formatDayLabel(createDt3, 0);
        		yyHolder.timeView.setText(timeStr);
        	}else {String createFromToday2 = item.getFromToday();
        		yyHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday2)?createFromToday2:"");
        	}        	
            break;  
        case 4: //表情消息   
        	AppUtils.loadUserPhoto(item.getUserOrGroupSid()+"", picHolder.icon,userinfo!=null?userinfo.getApp():"10");
            
        	picHolder.nameView.setText(item.getCname());
            // Emoji content is comma-separated: the first piece is the image URI and the last is
            // the caption. For example, "u,smile" shows the caption "smile", and a content with a
            // single piece uses it for both.
            String[] emArray = splitString(item.getContent(),",");
            String emUrl = emArray[0];
            String emText = emArray[emArray.length-1];
            picHolder.picTextView.setText(emText);
            ImageLoader.getInstance().displayImage(emUrl, picHolder.picView);
            String createDt4 = item.getCreatedDt();
        	if(EmptyUtils.isNotBlank(createDt4)){
        		String timeStr = DateUtils.formatDayLabel(createDt4, 0);
        		picHolder.timeView.setText(timeStr);
        	}else {
        		String createFromToday3 = item.getFromToday();
        		picHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday3)?createFromToday3:"");
        	} 
        	
            break;  
        case 5: //资源文件消息 
        	// The content is first parsed as DocumentDetail JSON. If that gives null, the raw
        	// content is treated as a comma-separated string whose last piece is the file name.
        	DocumentDetail docDetail = JsonUtils.fromJson(item.getContent(), DocumentDetail.class);
        	if(docDetail!=null){
        		// In the parsed branch, the photo, sender name, file name and time all come from
        		// the document rather than the row item.
        		String[] contents1 = splitString(docDetail.getCname(),",");
    			String fileName = contents1[contents1.length - 1];
    			int res = FileUtils.getFileIcon(fileName);
        		AppUtils.loadUserPhoto(""+docDetail.getCreatedBy(), fileHolder.icon,userinfo!=null?userinfo.getApp():"10");
        		fileHolder.fileIcon.setBackgroundResource(res);
        		fileHolder.nameView.setText(docDetail.getCreatedCname());
            	fileHolder.fileNameView.setText(fileName);
	        	String createDt5 = docDetail.getCreatedDt();
	        	if(EmptyUtils.isNotBlank(createDt5)){
	        		String timeStr = DateUtils.formatDayLabel(createDt5, 0);
	        		fileHolder.timeView.setText(timeStr);
	        	}else {
	        		fileHolder.timeView.setText(EmptyUtils.isNotBlank(docDetail.getCreatedDt())?docDetail.getCreatedDt():"");
	        	}
	        	// Copies the parsed document's sid into the list item.
	        	item.setDocSid(docDetail.getSid());
        	}else {
        		String[] contents1 = splitString(item.getContent(),",");
    			String fileName = contents1[contents1.length - 1];
    			int res = FileUtils.getFileIcon(fileName);
        		AppUtils.loadUserPhoto(""+item.getUserOrGroupSid(), fileHolder.icon,userinfo!=null?userinfo.getApp():"10");
        		fileHolder.fileIcon.setBackgroundResource(res);
        		fileHolder.nameView.setText(item.getCname());
            	fileHolder.fileNameView.setText(fileName);
	        	String createDt5 = item.getCreatedDt();
	        	if(EmptyUtils.isNotBlank(createDt5)){
	        		String timeStr = DateUtils.formatDayLabel(createDt5, 0);
	        		fileHolder.timeView.setText(timeStr);
	        	}else {
	        		String createFromToday4 = item.getFromToday();
	        		fileHolder.timeView.setText(EmptyUtils.isNotBlank(createFromToday4)?createFromToday4:"");
	        	}
	        	item.setDocSid(item.getDocSid());
        	}
        	
           
            
            break;  
        case 7: //用户名片消息   
        	// Only the card content is bound for kind 7, so its time view is left as inflated.
        	if (EmptyUtils.isNotBlank(item.getContent())) {// 消息人员名片
				UserCard userCard = JsonUtils.fromJson(item.getContent(),UserCard.class);
				AppUtils.loadUserPhoto(userCard.getSid(), cardHolder.icon,userCard.getApp());
				cardHolder.nameView.setText(Html.fromHtml(userCard.getCname()));
				if (EmptyUtils.isNotBlank(userCard.getOrgCname())) {
					cardHolder.orgView.setText(Html.fromHtml(userCard.getOrgCname()));
				}
				cardHolder.phoneView.setText("联系电话：" + Html.fromHtml(userCard.getAccount()));
				// Writes the card's user sid and name back into the list item. Integer.parseInt
				// throws NumberFormatException if the sid is not numeric.
				item.setUserOrGroupSid(Integer.parseInt(userCard.getSid()));
				item.setCname(EmptyUtils.isNotBlank(userCard.getCname())?userCard.getCname():"");
			}
    		
            break;  
        case viewTypeMessage: // 消息人员名片
			// Name, photo and time come from the item; organization, department, position and
			// phone come from the UserCard JSON in its content.
			cardHolder.nameView.setText(item.getCname());
			AppUtils.loadUserPhoto(item.getUserOrGroupSid() + "", cardHolder.icon, userinfo!=null?userinfo.getApp():"10");
			String createDt = item.getCreatedDt();
			if (EmptyUtils.isNotBlank(createDt)) {
				String timeStr = DateUtils.formatDayLabel(createDt, 0);
				cardHolder.timeView.setText(timeStr);
			} else {
				cardHolder.timeView.setText(item.getFromToday());
			}
            
			if (EmptyUtils.isNotBlank(item.getContent())) {// 消息人员名片
				UserCard userCard = JsonUtils.fromJson(item.getContent(),UserCard.class);
				// Blank card fields become empty strings so each Html.fromHtml call below receives
				// text.
				if (EmptyUtils.isBlank(userCard.getJobPosition())) {
					userCard.setJobPosition("");
				}
				if (EmptyUtils.isBlank(userCard.getSysOrganizationCname())) {
					userCard.setSysOrganizationCname("");
				}
				if (EmptyUtils.isBlank(userCard.getDepartmentCname())) {
					userCard.setDepartmentCname("");
				}
				cardHolder.orgView.setText(Html.fromHtml(userCard.getSysOrganizationCname()));
				cardHolder.departmentView.setText(Html.fromHtml(userCard.getDepartmentCname()));
				cardHolder.positionView.setText(Html.fromHtml(userCard.getJobPosition()));
				cardHolder.phoneView.setText("联系电话：" + Html.fromHtml(userCard.getAccount()));
			}
			break;  
        }

		// Null here only when kind 100 arrived without a recycled view. A blank View is returned
		// in that case so the list never receives null.
		if (convertView == null) {
			convertView = new View(context);
		}
		Logger.logInfo("--issearch--"+searchMode);
		if (searchMode) {
			
			getCount();
		}
	 // 返回一个convertView给系统   
		
        return convertView;  
    }  
  
    
}
