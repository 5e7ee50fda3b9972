/*
 * Builds the app's rounded dialogs from two layouts and shows them at once, returning the Dialog
 * so callers can keep or close it. Every builder turns off closing by touching outside. Each wires
 * its buttons to the small listener classes of this package: dismiss-only listeners, listeners
 * that report to a ConfirmCallback and then dismiss, or listeners the caller supplies. Three
 * builders also size the window to 80% of the screen width. In each builder an empty message hides
 * its text view.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamefen.android.R;

public class DialogHelper {

	/**
	 * 显示提示框(有确定按钮)
	 */
	public static Dialog showTipDialog(Context context,String title,String msg){
		final Dialog tipDialog = new Dialog(context, R.style.Rounddialog);
		tipDialog.setContentView(R.layout.base_tip_dialog);
		tipDialog.setCanceledOnTouchOutside(false);

		TextView mTitle = (TextView) tipDialog.findViewById(R.id.base_dialog_title);
		TextView mMsg = (TextView) tipDialog.findViewById(R.id.base_dialog_textview);
		Button mCancel = (Button) tipDialog.findViewById(R.id.dialog_cancel);
		Button mSure = (Button) tipDialog.findViewById(R.id.dialog_sure);
		View msg_line = tipDialog.findViewById(R.id.msg_line);

		mTitle.setText(title);

		if(EmptyUtils.isNotBlank(msg)){
			mMsg.setText(msg);
		}else{
			mMsg.setVisibility(View.GONE);
			// The divider becomes INVISIBLE rather than GONE, so it still takes up its space in
			// the layout.
			msg_line.setVisibility(View.INVISIBLE);
		}
		// Only the sure button remains, and clicking it just closes the dialog.
		mCancel.setVisibility(View.GONE);

		mSure.setOnClickListener(new DismissListener(tipDialog));

		tipDialog.show();

		return tipDialog;
	}

	/**
	 * Same as showTipDialog, except that the sure button runs the callback instead of dismissing,
	 * so the callback must close the dialog itself; a null callback makes the click throw.
	 */
	public static Dialog showTipDialogWithCallback(Context context,String title,String msg,final SimpleCallback callback){
		final Dialog tipDialog = new Dialog(context, R.style.Rounddialog);
		tipDialog.setContentView(R.layout.base_tip_dialog);
		tipDialog.setCanceledOnTouchOutside(false);

		TextView mTitle = (TextView) tipDialog.findViewById(R.id.base_dialog_title);
		TextView mMsg = (TextView) tipDialog.findViewById(R.id.base_dialog_textview);
		Button mCancel = (Button) tipDialog.findViewById(R.id.dialog_cancel);
		Button mSure = (Button) tipDialog.findViewById(R.id.dialog_sure);
		View msg_line = tipDialog.findViewById(R.id.msg_line);

		mTitle.setText(title);

		if(EmptyUtils.isNotBlank(msg)){
			mMsg.setText(msg);
		}else{
			mMsg.setVisibility(View.GONE);
			msg_line.setVisibility(View.INVISIBLE);
		}
		mCancel.setVisibility(View.GONE);

		mSure.setOnClickListener(new CallbackClickListener(callback));

		tipDialog.show();

		return tipDialog;
	}

	/**
	 * 显示确认对话框
	 */
	public static Dialog showConfirmDialog(Context context,String title,String msg,final ConfirmCallback callback){
		// Returns null without building anything when there is no context or the activity is
		// finishing, so callers must check the result.
		if(context ==null || (context instanceof Activity && ((Activity) context).isFinishing())){
			return null;
		}

		final Dialog tipDialog = new Dialog(context, R.style.Rounddialog);
		tipDialog.setContentView(R.layout.base_tip_dialog);
		Window window = tipDialog.getWindow();
		tipDialog.setCanceledOnTouchOutside(false);

		LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width, truncated; for example, a 1080-pixel screen gives
        // 864.
        lp.width = (int)(AppUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(lp);
		TextView mTitle = (TextView) tipDialog.findViewById(R.id.base_dialog_title);
		TextView mMsg = (TextView) tipDialog.findViewById(R.id.base_dialog_textview);
		Button mCancel = (Button) tipDialog.findViewById(R.id.dialog_cancel);
		Button mSure = (Button) tipDialog.findViewById(R.id.dialog_sure);

		// Unlike the other builders, a blank title hides the title view.
		if(EmptyUtils.isBlank(title)){
			mTitle.setVisibility(View.GONE);
		}else{
			mTitle.setText(title);
		}

		if(EmptyUtils.isBlank(msg)){
			if(EmptyUtils.isNotBlank(title)){
				// With a title but no message, this padding (in pixels) gives the lone title some
				// height.
				mTitle.setPadding(10, 25, 10, 25);
			}
			mMsg.setVisibility(View.GONE);
		}else{
			 // Short messages are left-aligned. The test counts bytes in the default charset: ten
			 // CJK characters are 30 UTF-8 bytes and qualify, while eleven are 33 and keep the
			 // layout's alignment.
			 if(msg.getBytes().length <32){ 
				 mMsg.setGravity(Gravity.LEFT); 
			  }
			mMsg.setText(msg);
		}

		mSure.setOnClickListener(new SureDialogListener(callback,tipDialog));

		// Both buttons share one callback; with a null callback they simply dismiss.
		mCancel.setOnClickListener(new CancelDialogListener(callback,tipDialog));

		tipDialog.show();

		return tipDialog;
	}

	/**
	 * 显示两个按钮的对话框，按钮文字为空时隐藏该按钮，监听为空时点击关闭对话框
	 */
	public static Dialog showTwoButtonDialog(Context context,String title,String msg,String cancel,String sure,OnClickListener cancelListener,OnClickListener sureListener){
		final Dialog tipDialog = new Dialog(context, R.style.Rounddialog);
		tipDialog.setContentView(R.layout.base_tip_dialog);
		tipDialog.setCanceledOnTouchOutside(false);
		Window window = tipDialog.getWindow();
		LayoutParams lp = window.getAttributes();
        lp.width = (int)(AppUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(lp);
		
		
		TextView mTitle = (TextView) tipDialog.findViewById(R.id.base_dialog_title);
		TextView mMsg = (TextView) tipDialog.findViewById(R.id.base_dialog_textview);
		Button mCancel = (Button) tipDialog.findViewById(R.id.dialog_cancel);
		Button mSure = (Button) tipDialog.findViewById(R.id.dialog_sure);
		View msg_line = tipDialog.findViewById(R.id.msg_line);

		mTitle.setText(title);

		if(EmptyUtils.isNotBlank(msg)){
			mMsg.setText(msg);
		}else{
			mMsg.setVisibility(View.GONE);
			msg_line.setVisibility(View.INVISIBLE);
		}
		// Every message here is left-aligned, with no length test as in showConfirmDialog.
		mMsg.setGravity(Gravity.LEFT); 
		if(EmptyUtils.isNotBlank(cancel)){
			// The dialog is stored as the button's tag, so a supplied listener can reach it from
			// the clicked view.
			mCancel.setTag(tipDialog);
			mCancel.setText(cancel);
		}else{
			mCancel.setVisibility(View.GONE);
			// With only one button left, the sure button takes the single-button background.
			mSure.setBackgroundResource(R.drawable.dialog_sure_only_bg);
		}
		
		if(EmptyUtils.isNotBlank(sure)){
			mSure.setTag(tipDialog);
			mSure.setText(sure);
		}else{
			mSure.setVisibility(View.GONE);
			// Likewise, a lone cancel button gets its own single-button background.
			mCancel.setBackgroundResource(R.drawable.dialog_cancel_only_bg);
		}
		
		// A null listener falls back to a listener that only dismisses the dialog.
		if(cancelListener != null){
			mCancel.setOnClickListener(cancelListener);
		}else{
			mCancel.setOnClickListener(new CancelDismissListener(tipDialog));
		}
		
		if(sureListener != null){
			mSure.setOnClickListener(sureListener);
		}else{
			mSure.setOnClickListener(new SureDismissListener(tipDialog));
		}
		
		tipDialog.show();

		return tipDialog;
	}
	/**
	 * 显示带输入框的对话框
	 * @param hint  输入框的提示
	 * @param defaultText 输入框的默认值
	 */
	public static Dialog showInputDialog(Context context,String title,String hint,String msg,String defaultText,final ConfirmCallback listener){
		final Dialog dialog = new Dialog(context, R.style.Rounddialog);
		dialog.setContentView(R.layout.base_dialog);
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
        lp.width = (int)(AppUtils.getScreenWidth(context) * 0.8);
        window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);

		TextView mTitle = (TextView) dialog.findViewById(R.id.base_dialog_title);
		TextView mMsg = (TextView) dialog.findViewById(R.id.base_dialog_msg);
		EditText mEdit = (EditText) dialog.findViewById(R.id.base_dialog_edit);
		TextView mCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView mSure = (TextView) dialog.findViewById(R.id.dialog_sure);

		mTitle.setText(title);

		if(EmptyUtils.isNotBlank(hint)) {
			mEdit.setHint(hint);
		}

		// defaultText and msg are dereferenced with equals, so both must be non-null; an empty
		// string leaves the default text or the message out.
		if(!defaultText.equals("")){
			mEdit.setText(defaultText);
			// Puts the cursor after the default text; a five-character default places it at
			// position 5.
			mEdit.setSelection(defaultText.length());
		}

		if(msg.equals("")){
			mMsg.setVisibility(View.GONE);
		}else{
			mMsg.setText(msg);
		}

		// ConfirmCallback takes no arguments, so the entered text is not passed to it.
		mSure.setOnClickListener(new ConfirmClickListener(listener,dialog));

		mCancel.setOnClickListener(new CancelClickListener(listener,dialog));

		dialog.show();

		return dialog;
	}


}
