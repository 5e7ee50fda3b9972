/*
 * Shows a floating card for the other party of a phone call. For an outgoing-call broadcast it
 * looks up the dialed number, fills the window created by MainApplication.initFloatWindow, and
 * registers a CallStateListener that removes it at idle. For other broadcasts it reads the current
 * call state, filling the window when ringing and removing it when idle.
 */
package com.quamefen.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.Logger;

public class PhoneReceiver extends BroadcastReceiver {
	/**
	 * Static, so the value outlives this receiver object between broadcasts.
	 */
	private static boolean ringing = false;  
	private static String incomingNumber = null;
	private ContactSyncManager cardService = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			cardService = new ContactSyncManager(context);
			// An outgoing call clears ringing so a later off-hook is not logged as answering an
			// incoming call.
			ringing = false;
			String phone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER); 
			MainApplication.instance.initFloatWindow();
			View view = MainApplication.instance.floatView;
			TextView name = (TextView)view.findViewById(R.id.name);
			UserCard card = null;
			// A blank number skips the lookup, leaving card null and giving the unknown-contact
			// label.
			if(EmptyUtils.isNotBlank(phone))
			card = cardService.getUserCardByAccount(phone);
			ImageView headIcon = (ImageView)view.findViewById(R.id.details_list_head_icon);
			if(EmptyUtils.isNotNull(card)){
				TextView company = (TextView)view.findViewById(R.id.company);
				// Company and duty lines are hidden when their values are blank.
				if(EmptyUtils.isNotBlank(card.getOrganizationCname()))
					company.setText(card.getOrganizationCname());
				else 
					company.setVisibility(View.GONE);
				
				TextView duty = (TextView)view.findViewById(R.id.duty);
				if(EmptyUtils.isNotBlank(card.getJobPosition()))
					duty.setText(card.getJobPosition());
				else 
					duty.setVisibility(View.GONE);
				name.setText(card.getCname());
				// The photo is loaded only when the card has a non-blank sid.
				if(EmptyUtils.isNotBlank(card.getSid())){
					AppUtils.loadUserPhoto(card.getSid()+"",headIcon,"10");
				}
			} else {
				name.setText("未知联系人");
			}
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
	        // A new listener is registered on each outgoing call; it removes the window once the
	        // state returns to idle.
	        telephony.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);  
		} else {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
			// The state comes from TelephonyManager when this broadcast is handled, not from the
			// intent.
			switch (telephony.getCallState()) { 
	        case TelephonyManager.CALL_STATE_RINGING:  
	        	Logger.logError("来电响铃");
	            ringing = true;  
	            // The number comes from the incoming_number extra of the phone state broadcast.
	            incomingNumber = intent.getStringExtra("incoming_number");
	            MainApplication.instance.initFloatWindow();
	            View view = MainApplication.instance.floatView;
				TextView name = (TextView)view.findViewById(R.id.name); 
				cardService = new ContactSyncManager(context);
				UserCard card = null;
				if(EmptyUtils.isNotBlank(incomingNumber))
				card = cardService.getUserCardByAccount(incomingNumber);
				ImageView headIcon = (ImageView)view.findViewById(R.id.details_list_head_icon);
				if(EmptyUtils.isNotNull(card)){
					TextView company = (TextView)view.findViewById(R.id.company);
					if(EmptyUtils.isNotBlank(card.getOrganizationCname()))
						company.setText(card.getOrganizationCname());
					else 
						company.setVisibility(View.GONE);
					
					TextView duty = (TextView)view.findViewById(R.id.duty);
					if(EmptyUtils.isNotBlank(card.getJobPosition()))
						duty.setText(card.getJobPosition());
					else 
						duty.setVisibility(View.GONE);
					name.setText(card.getCname());
					if(EmptyUtils.isNotBlank(card.getSid())){
						AppUtils.loadUserPhoto(card.getSid()+"",headIcon,"10");
					}
				} else {
					name.setText("未知联系人");
				}
	            break;  
	        case TelephonyManager.CALL_STATE_OFFHOOK:  
	            // Off-hook after ringing means an incoming call was answered; after an outgoing
	            // call ringing is false and nothing is logged.
	            if (ringing) {  
	            	Logger.logError( "来电接听");  
	            }  
	            
	            break;  
	        case TelephonyManager.CALL_STATE_IDLE:  
	        	try {
					// Nulling windowManager after removal lets the next call build a new window;
					// removal exceptions are printed and ignored.
					if(MainApplication.instance.windowManager!=null && MainApplication.instance.floatView!=null){
				        MainApplication.instance.windowManager.removeViewImmediate(MainApplication.instance.floatView); 
				        MainApplication.instance.windowManager = null;
				        Logger.logError("来电挂断");  
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	            break;  
	        default:  
	            break;  
	        }  
		}
	}

}
