/*
 * A reply input bar made of a text field, a send button, an image switch with a count badge, and a
 * location row that can be toggled or closed. Views are looked up by id on each call instead of
 * being held in fields. The location row is shown during construction. A Boolean tag on the
 * location text decides whether getLocation and getAddress return anything. The click setters wrap
 * the given listener so that null is tolerated.
 */
package cn.callalin.android.comment.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

public class ReplyLayout extends FrameLayout {

    public ReplyLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The wrapper is installed even for a null listener, so the image area becomes clickable but
     * does nothing when tapped.
     */
    public void setOnImageSwitchOnclickListener(final OnClickListener listener) {
        findViewById(R.id.reply_image_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setImageSwitchSelected(boolean selected) {
        findViewById(R.id.reply_image_layout).setSelected(selected);
    }

    /**
     * Runs when the back key is released in the text field; if it is null, the back press is
     * swallowed and nothing happens.
     */
    Runnable runnable;

    public ReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The number is written even when it is 0, but then it is hidden with INVISIBLE so its space
     * is kept; a count of 4 shows "4".
     */
    public void setImageSwitchBadge(int count) {
        TextView textView = (TextView) findViewById(R.id.reply_image_badge);
        textView.setText(String.valueOf(count));
        if (count == 0) {
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    public ReplyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment__view_reply, this);

        View closeButton = findViewById(R.id.reply_location_close);
        // Both the close button and the switch call hideLocation, so either one clears the tag and
        // the text.
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocation();
            }
        });
        final View switchButton = findViewById(R.id.reply_location_switch);
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's selected state follows whether the row is shown, because
                // showLocation and hideLocation set both together.
                if (switchButton.isSelected()) {
                    hideLocation();
                } else {
                    showLocation();
                }
            }
        });
        final EditText contentEditText = (EditText) findViewById(R.id.reply_content_et);
        contentEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every back-key event, down and up, is consumed here, so it does not reach the
                // default back handling through this field. The runnable runs once per press, on
                // key-up, and only when the context is an Activity.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && getContext() instanceof Activity) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Called last so the row's views already exist; a new layout therefore starts with the
        // location shown and the tag already set.
        showLocation();
    }

    public void setRequestFinishRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setOnSendClickListener(final OnClickListener listener) {
        findViewById(R.id.reply_send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Reads the current location once. A null result or an empty city name leaves the fallback
     * text shown with the tag false, so getLocation returns null for it.
     */
    public void showLocation() {
        findViewById(R.id.reply_location_switch).setSelected(true);
        findViewById(R.id.reply_location_layout).setVisibility(VISIBLE);
        TextView locationTextView = (TextView) findViewById(R.id.reply_location_content);
        LocationResult locationResult = LocationHelper.getCurrentLocation();
        // The tag records whether the text shows a real location
        if (locationResult != null && MiscUtils.isNotEmpty(locationResult.getCityName())) {
            locationTextView.setText(locationResult.getCityName());
            locationTextView.setTag(true);
        } else {
            locationTextView.setText("获取位置失败");
            locationTextView.setTag(false);
        }
    }

    /**
     * Setting the tag to false makes getLocation and getAddress return null until showLocation
     * runs again.
     */
    public void hideLocation() {
        findViewById(R.id.reply_location_layout).setVisibility(GONE);
        findViewById(R.id.reply_location_switch).setSelected(false);
        TextView locationTextView = ((TextView) findViewById(R.id.reply_location_content));
        locationTextView.setTag(false);
        locationTextView.setText(null);
    }

    public String getContentText() {
        EditText contentEditText = (EditText) findViewById(R.id.reply_content_et);
        return contentEditText.getText().toString();
    }

    /**
     * Returns the shown city only when the tag is true; a false or missing tag gives null, so the
     * fallback text is never returned.
     */
    public String getLocation() {
        TextView locationTextView = ((TextView) findViewById(R.id.reply_location_content));
        if (locationTextView.getTag() == null) {
            return null;
        }
        boolean isvisible = (Boolean) locationTextView.getTag();
        if (isvisible) {
            return locationTextView.getText().toString();
        }
        return null;
    }


    /**
     * Queries LocationHelper again instead of reusing the fix from showLocation, so the address
     * may come from a newer location than the shown city. Returns null when the tag is not true or
     * the address is empty.
     */
    public String getAddress() {
        TextView locationTextView = ((TextView) findViewById(R.id.reply_location_content));
        if (locationTextView.getTag() == null) {
            return null;
        }
        boolean isvisible = (Boolean) locationTextView.getTag();
        if (isvisible) {
            LocationResult locationResult = LocationHelper.getCurrentLocation();
            if (locationResult != null && MiscUtils.isNotEmpty(locationResult.getAddress())) {
                return locationResult.getAddress();
            }
        }
        return null;
    }

    public void setContentTextHint(String hint) {
        EditText contentEditText = (EditText) findViewById(R.id.reply_content_et);
        contentEditText.setHint(hint);
    }

    public EditText getContentEditText() {
        return (EditText) findViewById(R.id.reply_content_et);
    }

    public void setContentText(String text) {
        EditText contentEditText = (EditText) findViewById(R.id.reply_content_et);
        contentEditText.setText(text);
    }

    public void setImageSwitchRes(int res) {
        ((ImageView) findViewById(R.id.reply_image)).setImageResource(res);
    }

    /**
     * Uses the same null-tolerant wrapping as the other click setters.
     */
    public void setOnEditTextClickListener(final OnClickListener listener) {
        ((EditText) findViewById(R.id.reply_content_et)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
