/*
 * Couples a reply input bar with an image-upload panel that starts hidden. Taps on the bar's text
 * field or image switch open or close the panel. Activity results and local image-change
 * broadcasts refresh the image-count badge and can reveal the panel. Revealing the panel also
 * hides the soft keyboard. The broadcast receiver is registered only while the view is attached to
 * a window.
 */
package cn.callalin.android.saturn.ui;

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
import cn.callalin.android.saturn.R;

public class ReplyTopicLayout extends FrameLayout {

    ReplyLayout replyLayout;
    ImageUploadLayout imageUploadLayout;

    public ReplyTopicLayout(Context context) {
        super(context);
        init();
    }

    public ReplyTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplyTopicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplyTopicLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shows the number of images the upload panel holds as a badge on the image switch, for
     * example 3 after three picks.
     */
    final void updateBadge() {
        replyLayout.setImageSwitchBadge(imageUploadLayout.getImageUploadDataList().size());
    }

    public ReplyLayout getReplyLayout() {
        return replyLayout;
    }

    /**
     * The badge is refreshed on each image-change broadcast. The panel is revealed only when at
     * least one image remains, so removing the last image does not reopen it.
     */
    private BroadcastReceiver imageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            updateBadge();
            if (imageUploadLayout.getImageUploadDataList().size() > 0) {
                showImageUploadAndHideIM();
                replyLayout.setImageSwitchSelected(false);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This registration is paired with the unregister in onDetachedFromWindow, so the local
        // broadcast manager keeps no reference to this view after it leaves the window.
        ActivityTracker.getLocalBroadcastManager().registerReceiver(imageReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(imageReceiver);
    }

    public ImageUploadLayout getImageUploadLayout() {
        return imageUploadLayout;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_reply_topic, this);
        imageUploadLayout = (ImageUploadLayout) findViewById(R.id.replay_image_upload_layout);
        imageUploadLayout.setVisibility(GONE);

        replyLayout = (ReplyLayout) findViewById(R.id.replay_layout);
        // Tapping the text field closes the image panel and unselects the switch.
        replyLayout.setOnEditTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploadLayout.gone();
                replyLayout.setImageSwitchSelected(false);
            }
        });
        replyLayout.setOnImageSwitchOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the panel is visible, it closes. If it is hidden, it opens, and the switch is
                // selected only if images exist. The empty check below runs in both cases, so with
                // no images a tap opens photo selection instead.
                if (imageUploadLayout.getVisibility() == View.VISIBLE) {
                    imageUploadLayout.gone();
                    replyLayout.setImageSwitchSelected(false);
                } else {
                    replyLayout.setImageSwitchSelected(false);
                    if (imageUploadLayout.getImageUploadDataList().size() > 0) {
                        showImageUploadAndHideIM();
                        replyLayout.setImageSwitchSelected(true);
                    }
                }
                if (imageUploadLayout.getImageUploadDataList().size() == 0) {
                    imageUploadLayout.showSelectPhoto();
                }
            }
        });
    }

    /**
     * The result is passed to the upload panel first so its list is updated. The panel is then
     * revealed whatever the result code was.
     */
    public void parseResult(Intent data, int resultCode, int requestCode) {
        imageUploadLayout.parseImageResult(data, resultCode, requestCode);
        showImageUploadAndHideIM();
    }


    final void showImageUploadAndHideIM() {
        imageUploadLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed through this view's window token, so the panel and keyboard
        // never share the screen.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
