package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * The emotion panel of the publish tool bar: a tap puts the emotion's code (e.g. "[微笑]") into the
 * text being edited, at the cursor.
 */
public class EmotionView extends GridLayout {
    private static final String[] EMOTIONS = {"微笑", "大笑", "鼓掌", "点赞", "加油", "害羞", "难过", "生气", "疑问", "晕", "再见", "爱心"};

    public EmotionView(Context context) {
        super(context);
        init();
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColumnCount(6);
        for (final String emotion : EMOTIONS) {
            Button button = new Button(getContext());
            button.setText(emotion);
            button.setTextSize(12);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert("[" + emotion + "]");
                }
            });
            addView(button);
        }
    }

    private void insert(String code) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        View focus = ((Activity) getContext()).getCurrentFocus();
        if (focus instanceof EditText) {
            EditText editText = (EditText) focus;
            int start = Math.max(editText.getSelectionStart(), 0);
            editText.getText().insert(start, code);
        }
    }
}
