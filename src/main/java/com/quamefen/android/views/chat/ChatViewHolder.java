/*
 * Handles clicks on a chat message row, dispatching on the numeric messageType string. Type 5
 * opens or downloads a document, 3 plays a voice message, 2 opens the image viewer, 4 opens the
 * location screen and 7 opens a shared contact; other values do nothing. Voice playback uses the
 * MediaPlayer and VoiceRecordTimer stored on MsgChatActivity, so starting a clip stops the one
 * already playing. The listener and task classes in this package read message, chatActivity and
 * itemView and call back into playVoice.
 */
package com.quamefen.android.views.chat;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.ChatBaiDuLocationDetailActivity;
import com.quamefen.android.activity.ChatViewImgActivity;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.File;
import java.io.IOException;

public class ChatViewHolder implements View.OnClickListener {

	/**
	 * Overwritten from the clicked view's tag on each click, so the tasks and playback listeners
	 * work on the last clicked message.
	 */
	ChatMsgEntity message;
	MsgChatActivity chatActivity;
	View itemView;
	private String messageType;
	ImageView voiceImage;
	private UserInfoDao downloadRecordDao;
	SensorManager sensorManager = null;
	Sensor proximitySensor = null;// 距离传感器
	/**
	 * A reading below this counts as near for ProximitySensorListener, which may replace it with
	 * the sensor's maximum range.
	 */
	float proximityThreshold = 5.0f;
	
	
	
	/**
	 * VoiceDownloadTask sends what 1 with a file path here to start playback through
	 * PlayAudioHandler.
	 */
	Handler playHandler = new Handler(new PlayAudioHandler(this));

	public ChatViewHolder(String messageType, ChatMsgEntity message ,
			MsgChatActivity chatActivity) {
		this.messageType = messageType;
		this.message = message;
		this.chatActivity = chatActivity;
	}

	public ChatViewHolder(String messageType,ChatMsgEntity message,
			MsgChatActivity chatActivity, View itemView) {
		this(messageType,message,chatActivity);
		this.itemView = itemView;
		// When this row shows the message the activity's timer is tracking, the timer is replaced
		// by one for the remaining time bound to this itemView. For example, recordTime "10" and
		// getPropress() 4 give (10 - 4) * 1000 = 6000 ms, ticking every 1000 ms.
		if (chatActivity != null && chatActivity.voiceRecorder != null && message  != null && chatActivity.voiceRecorder.getMessage() != null
				&& message.getId() == chatActivity.voiceRecorder.getMessage().getId()) {
			chatActivity.voiceRecorder.cancel();
			chatActivity.voiceRecorder = new VoiceRecordTimer(this, (Integer.valueOf(message.getRecordTime()) - message.getPropress()) * 1000, 1000,
					message,itemView);
			chatActivity.voiceRecorder.start();
		}
	}

	/**
	 * 播放音频
	 * 
	 * @param voicePath
	 */
	final void playVoice(String voicePath) {
		// A blank path or a finishing activity does nothing.
		if (EmptyUtils.isNotBlank(voicePath) && chatActivity != null
				&& !chatActivity.isFinishing()) {
			// Frees the clip that is playing so the new one replaces it.
			if (chatActivity.mediaPlayer != null && chatActivity.mediaPlayer.isPlaying()) {
				chatActivity.mediaPlayer.pause();
				chatActivity.mediaPlayer.release();
			}
			// Clicking the message whose timer is running acts as a stop toggle: the timer stops
			// and no new player is created.
			if (chatActivity.voiceRecorder != null) {
				ChatMsgEntity messageCopy = chatActivity.voiceRecorder.getMessage();
				chatActivity.voiceRecorder.stopRecording();
				if (messageCopy != null && messageCopy.getId() == this.message.getId()) {
					chatActivity.mediaPlayer = null;
					return;
				}
			}
			chatActivity.mediaPlayer = new MediaPlayer();
			try {
				chatActivity.mediaPlayer.setDataSource(voicePath);
				chatActivity.mediaPlayer.prepare();
				chatActivity.mediaPlayer.start();
				// The completion and error listeners stop the shared timer, and the prepared
				// listener creates a new timer for the whole clip.
				chatActivity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
				chatActivity.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
				chatActivity.mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
			} catch (IOException e) {
				if (chatActivity.voiceRecorder != null) {
					chatActivity.voiceRecorder.stopRecording();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		// The view's tag, not the constructor's message, decides what this click opens.
		message = (ChatMsgEntity) v.getTag();
			if(null != messageType && !"".equals(messageType) && 1  != Integer.valueOf(messageType)){
			if(5 == Integer.valueOf(messageType)){//点击文件
				// Only documents with status 0 respond to a click.
				if(message.getIsStatus() == 0){
					downloadRecordDao = new UserInfoDao(chatActivity);
					boolean isOrgUser = downloadRecordDao.isInOrganization(message.getSendUserId(), MainApplication.userInfo.getCurrentOrganization().getSid());
					// Conversation type 1, and type 2 when the group type is 1, go through the
					// document library. Organization members open the details screen by the
					// document's sid, and others download and open the file. Any other
					// conversation opens the local file named by the message text if it exists,
					// and otherwise downloads it and caches its path.
					if((Integer.parseInt(message.getConversationType()) ==2  && chatActivity.group != null && Integer.valueOf(chatActivity.group.getType()) == 1) ||  Integer.parseInt(message.getConversationType()) ==1){
						if(isOrgUser){//组织成员
							 Intent detail = new Intent(chatActivity,DocumentDetailsActivity.class);
							 detail.putExtra("docSid", JsonUtils.fromJson(message.getColumn1(), DocumentDetail.class).getSid());
							 chatActivity.startActivity(detail);
						}else{
							 new DocumentDownloadTask(this, chatActivity, "文件下载中，请稍等....").execute();		
						}
					}else {
						if(EmptyUtils.isNotBlank(message.getText()) && new File(message.getText()).exists()){
							FileUtils.openFile(chatActivity, new File(message.getText()));
						}else{
							new DocumentCacheTask(this, chatActivity, "").execute();
						}
					}
				}
			}else if(3  == Integer.valueOf(messageType)){//点击语音
				File voiceFile = null;
				// The proximity listener is registered on each voice click so that audio routing
				// follows the ear sensor during playback.
				sensorManager = (SensorManager) chatActivity.getSystemService(Context.SENSOR_SERVICE);
				proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
				SensorEventListener proximityListener = new ProximitySensorListener(this);
				sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
				if(EmptyUtils.isNotBlank(message.getText())){
					voiceFile = new File(message.getText());
				}
				// The first play marks the message clicked in the database and hides its unread
				// icon.
				if (chatActivity != null && !chatActivity.isFinishing()
						&& chatActivity.messageDb != null && message.getIsClick() == 0) {
					message.setIsClick(1);
					chatActivity.messageDb.updateMessage(message);
					if (itemView != null) {
						ImageView unreadIcon = (ImageView) itemView.findViewById(R.id.imageview_unread);
						if (unreadIcon != null) {
							unreadIcon.setVisibility(View.GONE);
						}
					}
				}
				String voicePath = message.getText();
				// A missing local file is downloaded by fileName, and VoiceDownloadTask then
				// starts playback through playHandler.
				if (voiceFile != null && voiceFile.exists()) {
					playVoice(voicePath);
				} else if(EmptyUtils.isNotBlank(message.getFileName())){
					//从网上下载语音
					new VoiceDownloadTask(this, chatActivity, "").execute();
				} 
			}else if(2  == Integer.valueOf(messageType)){//点击图片
				Intent intent = new Intent(chatActivity, ChatViewImgActivity.class);
				// Sent images are shown from the local path in the message text and received ones
				// from fileName, with isrevce 0 or 1 telling the viewer which.
				if(!message.isReceive()){
					intent.putExtra("pic", message.getText());
					intent.putExtra("isrevce", 0);
				}else{
					intent.putExtra("pic", message.getFileName());
					intent.putExtra("isrevce", 1);
				}
				chatActivity.startActivity(intent);
			}else if(4  == Integer.valueOf(messageType)){//点击位置
				//跳转到百度地图
				Intent intent = new Intent(chatActivity, ChatBaiDuLocationDetailActivity.class);
				intent.putExtra("Latitude", message.getLatitude());
				intent.putExtra("Longitude", message.getLongitude());
				intent.putExtra("Address", message.getColumn1());
				chatActivity.startActivity(intent);
			}else if(7  == Integer.valueOf(messageType)){//点击联系人(名片)
				UserInfo user = JsonUtils.fromJson(message.getText(), UserInfo.class);
				Intent intent = new Intent(chatActivity,UserDetailActivity.class);
				intent.putExtra("sid", user.getSid());
				intent.putExtra("telephone", user.getAccount());
				intent.putExtra("type", message.getConversationType());
				intent.putExtra("organizationSid", user.getOrganizationSid());
				// receID is the other party: the recipient when the current user sent the message,
				// otherwise the sender.
				intent.putExtra("receID", MainApplication.userInfo.getSid().equals(message.getSendUserId())?message.getRecId():message.getSendUserId());
				chatActivity.startActivity(intent);
			}
		}
	}
}
