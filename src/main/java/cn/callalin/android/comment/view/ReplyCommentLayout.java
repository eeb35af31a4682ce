/*
 * Pairs a reply input bar with an image upload panel and keeps the two in step. The image switch
 * toggles the panel, tapping the text field closes it, and a picked image opens it while hiding
 * the keyboard. A broadcast receiver, registered only while the view is attached to a window,
 * refreshes the image-count badge whenever the image-change action arrives.
 */
package cn.callalin.android.comment.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.ActivityTracker;

import comment.android.mucang.cn.comment_core.R;

public class ReplyCommentLayout extends FrameLayout {

    ImageUploadLayout imageUploadLayout;
    ReplyLayout replyLayout;
    private BroadcastReceiver imageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE")) {
                updateBadge();
            }
        }
    };

    public ReplyCommentLayout(Context context) {
        super(context);
        init();
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplyCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplyCommentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The badge shows the current size of the upload list; ReplyLayout hides it when the size is
     * 0.
     */
    final void updateBadge() {
        replyLayout.setImageSwitchBadge(imageUploadLayout.getImageUploadDataList().size());
    }

    public ReplyLayout getReplyLayout() {
        return replyLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pairs each registration with a
        // removal, so the view receives no broadcasts while it is detached.
        ActivityTracker.getBroadcastManager().registerReceiver(imageReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.getBroadcastManager().unregisterReceiver(imageReceiver);
    }

    public ImageUploadLayout getImageUploadLayout() {
        return imageUploadLayout;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment__view_reply_topic, this);
        imageUploadLayout = (ImageUploadLayout) findViewById(R.id.replay_image_upload_layout);
        // The panel starts hidden; it opens only through the image switch or through parseResult.
        imageUploadLayout.setVisibility(GONE);
        replyLayout = (ReplyLayout) findViewById(R.id.replay_layout);
        replyLayout.setOnEditTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploadLayout.gone();
                replyLayout.setImageSwitchSelected(false);
            }
        });
        replyLayout.setOnImageSwitchOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Traced cases: if the panel is visible, it is hidden and the switch is
                // deselected. If it is hidden and holds 2 images, it is shown, the keyboard is
                // hidden and the switch is selected. If it is hidden and holds 0 images, it stays
                // hidden and the switch stays deselected.
                if (imageUploadLayout.getVisibility() == VISIBLE) {
                    imageUploadLayout.gone();
                    replyLayout.setImageSwitchSelected(false);
                } else {
                    replyLayout.setImageSwitchSelected(false);
                    if (imageUploadLayout.getImageUploadDataList().size() > 0) {
                        showImageUploadAndHideIM();
                        replyLayout.setImageSwitchSelected(true);
                    }
                }
                // Runs after either branch, so with an empty list showSelectPhoto is called even
                // when the tap has just closed the panel.
                if (imageUploadLayout.getImageUploadDataList().size() == 0) {
                    imageUploadLayout.showSelectPhoto();
                }
            }
        });
    }

    /**
     * Passes the result through unchanged, then shows the panel whatever the request or result
     * code was.
     */
    public void parseResult(Intent data, int requestCode, int resultCode) {
        imageUploadLayout.parseImageResult(data, requestCode, resultCode);
        showImageUploadAndHideIM();
    }

    /**
     * Shows the panel first, then hides the keyboard using this view's window token.
     */
    final void showImageUploadAndHideIM() {
        imageUploadLayout.setVisibility(VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
