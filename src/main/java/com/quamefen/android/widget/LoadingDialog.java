/*
 * Full-screen, see-through loading dialog that shows an animated image and a message, and may hold
 * an HTTP RequestHandle. Taps outside and the default cancel are switched off, so Back reaches
 * BackKeyListener and a tap on the back image reaches CancelClickListener. Both listeners read the
 * package-private fields directly, so setRequest and setInhibitBack take effect on the next key
 * press or click.
 */
package com.quamefen.android.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;

public class LoadingDialog extends ProgressDialog {
	Context context;
	private ImageView loadingImage;
	private TextView messageText;
	private AnimationDrawable animationDrawable;
	private String message;
	/**
	 * Optional; only the Back key path calls it, and it runs before dismiss.
	 */
	DismissCallback cb;
	com.loopj.android.http.RequestHandle request;
	/**
	 * When true, Back key presses are ignored; the back image's click handler does not check this
	 * flag.
	 */
	boolean inhibitBack = false;
	
	public LoadingDialog(Context context, String message) {
		super(context);
		this.context = context;
		this.message = message;
	}
	
	public LoadingDialog(Context context, String message, DismissCallback cb) {
		this(context, message);
		this.cb = cb;
	}
	
	public void setRequest(com.loopj.android.http.RequestHandle request) {
		this.request = request;
	}

	public void setInhibitBack(boolean inhibitBack) {
		this.inhibitBack = inhibitBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
        // With cancelling off, Back does not close the dialog by default, so BackKeyListener
        // decides what happens.
        setCancelable(false);
        setOnKeyListener(new BackKeyListener(this));
        
        WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		// A dim amount of 0 leaves the screen behind undimmed, while an alpha of 0.8 makes the
		// dialog itself partly see-through.
		params.dimAmount = 0.0F;
		params.alpha = 0.8F;
		
		getWindow().setAttributes(params);

		loadingImage = (ImageView) findViewById(R.id.loading_image);
		messageText = (TextView) findViewById(R.id.loading_msg);
		ImageView back = (ImageView) findViewById(R.id.btn_loading_back);
		back.setOnClickListener(new CancelClickListener(this));
	}
	
	@Override
	public void onStart() {
		// onCreate must run first so that loadingImage and messageText are set.
		loadingImage.setImageResource(R.drawable.loadingannimation);
		animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
		animationDrawable.start();
		
		messageText.setText(message);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		animationDrawable.stop();
		super.onStop();
	}
}
