package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.helper.ToastHelper;

/**
 * The voice panel of the publish tool bar. Recording is a device this app doesn't drive here: a
 * plain stand-in that says so.
 */
public class RecorderVoiceView extends TextView {

    public RecorderVoiceView(Context context) {
        super(context);
        init();
    }

    public RecorderVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText("按住说话");
        setGravity(Gravity.CENTER);
        int padding = MiscUtils.dipToPx(30);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.showToast("暂不支持语音");
            }
        });
    }
}
