/*
 * Shows one chat picture in a zoomable view and closes the activity when the picture is tapped.
 * The "pic" extra names the picture, and the "isrevce" extra decides whether it is loaded by
 * ImageLoadRunnable, posted to the view, or by ImageLoader with ImageLoadListener.
 */
package com.quamefen.android.activity;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.views.ZoomImageView;
import com.quamefen.android.widget.LoadingDialog;

public class ChatViewImgActivity extends SwipeBackActivity {
    /**
     * Holds the most recently created instance; the loading dialog below is built from it, so it
     * must be assigned first.
     */
    public static ChatViewImgActivity instance = null;
    ZoomImageView imageView = null;
    LoadingDialog loadingDialog = null;

    private void loadImage(String photo) {
        // Posting defers the load to the UI message queue, so it runs after onCreate has finished
        // and the view is attached.
        imageView.post(new ImageLoadRunnable(this, photo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_view_img);
        instance = this;
        loadingDialog = new LoadingDialog(ChatViewImgActivity.instance,
                "加载中\u00b7\u00b7\u00b7");
        imageView = (ZoomImageView) findViewById(R.id.chat_img);
        try {
            // If the "pic" extra is absent, toString throws, and the catch skips everything below,
            // including the tap listener.
            String photo = getIntent().getStringExtra("pic").toString();
            int isrevce = getIntent().getIntExtra("isrevce", 0);
            if (EmptyUtils.isNotBlank(photo) && EmptyUtils.isNotNull(isrevce)) {
                // An isrevce value of 0 loads the image directly; any other value goes through
                // ImageLoader.
                if (isrevce == 0)
                    loadImage(photo);
                else {
                    ImageLoader.getInstance().loadImage(photo, new ImageLoadListener(this));
                }

            }
            imageView.setOnClickListener(new FinishClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
