/*
 * Reply input bar. It inflates a layout holding an editor, a send button, an image switch with a
 * count badge and a location toggle, and exposes setters so the host screen supplies behavior. The
 * location content TextView keeps a Boolean tag saying whether a real city is attached, and
 * getLocation reads that tag to return the city or null. Construction shows the location at once,
 * from the cached result only, with no fresh lookup. Each listener setter wraps the given
 * listener, so passing null makes the click do nothing.
 */
package cn.callalin.android.saturn.ui;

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

import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;

public class ReplyLayout extends FrameLayout {
    public ReplyLayout(Context context) {
        super(context);
        init();
    }

    public ReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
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

    /**
     * Every constructor ends here, so the layout exists before any setter runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_reply, this);
        View reply_location_close = findViewById(R.id.reply_location_close);
        reply_location_close.setClickable(true);
        reply_location_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocation();
            }
        });
        // The switch's selected state mirrors whether the location row is shown; showLocation and
        // hideLocation always set both together.
        final View location_switch = findViewById(R.id.reply_location_switch);
        location_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (location_switch.isSelected()) {
                    hideLocation();
                } else {
                    showLocation();
                }
            }
        });
        EditText editText = (EditText) findViewById(R.id.reply_content_et);
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both key-down and key-up so that the editor does not pass it
                // on. The activity is finished only on key-up, only when the context is an
                // Activity, and with no exit animation.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    Context context = getContext();
                    if (event.getAction() == KeyEvent.ACTION_UP && context instanceof Activity) {
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                    return true;
                }
                return false;
            }
        });

        showLocation();
    }

    public void setOnSendClickListener(final OnClickListener onClickListener) {
        View view = findViewById(R.id.reply_send_btn);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Reads only the cached location. Example: a cached result with a city name shows that name
     * and tags true. No result, or an empty name, shows the failure text and tags false, so
     * getLocation returns null.
     */
    public void showLocation() {
        findViewById(R.id.reply_location_switch).setSelected(true);
        findViewById(R.id.reply_location_layout).setVisibility(View.VISIBLE);
        TextView contentView = (TextView) findViewById(R.id.reply_location_content);
        LocationResult result = LocationHelper.getCachedLocation();
        if (result != null && MiscUtils.isNotEmpty(result.getCityName())) {
            contentView.setText(result.getCityName());
            contentView.setTag(true);
        } else {
            contentView.setText("获取位置失败");
            contentView.setTag(false);
        }
    }

    /**
     * Setting the tag to false makes getLocation return null while the row is hidden.
     */
    public void hideLocation() {
        findViewById(R.id.reply_location_layout).setVisibility(View.GONE);
        findViewById(R.id.reply_location_switch).setSelected(false);
        TextView textView = (TextView) findViewById(R.id.reply_location_content);
        textView.setTag(false);
        textView.setText(null);
    }

    public String getContentText() {
        EditText editText = (EditText) findViewById(R.id.reply_content_et);
        return editText.getText().toString();
    }

    /**
     * 获取location，若失败，则返回null
     *
     * @return
     */
    public String getLocation() {
        TextView textView = (TextView) findViewById(R.id.reply_location_content);
        // A null tag yields null; otherwise the text is returned only when the tag is true.
        if (textView.getTag() != null) {
            Boolean flag = (Boolean) textView.getTag();
            return flag ? textView.getText().toString() : null;
        }
        return null;
    }

    /**
     * 设置图片按钮的点击事件
     *
     * @param listener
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

    public void setImageSwitchBadge(int num) {
        TextView badge = (TextView) findViewById(R.id.reply_image_badge);
        // The count text is set before the visibility check. Zero hides the badge with INVISIBLE,
        // which keeps its space in the layout.
        badge.setText(String.valueOf(num));
        if (num == 0) {
            badge.setVisibility(View.INVISIBLE);
        } else {
            badge.setVisibility(View.VISIBLE);
        }
    }

    public void setImageSwitchSelected(boolean isSelected) {
        findViewById(R.id.reply_image_layout).setSelected(isSelected);
    }

    public void setContentTextHint(String hint) {
        EditText editText = (EditText) findViewById(R.id.reply_content_et);
        editText.setHint(hint);
    }

    public void setContentText(String text) {
        EditText editText = (EditText) findViewById(R.id.reply_content_et);
        editText.setText(text);
    }

    public void setImageSwitchRes(int res) {
        ImageView view = (ImageView) findViewById(R.id.reply_image);
        view.setImageResource(res);
    }

    public void setOnEditTextClickListener(final OnClickListener onClickListener) {
        EditText editText = (EditText) findViewById(R.id.reply_content_et);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }
}
