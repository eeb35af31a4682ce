/*
 * Header above a comment list that holds the comment input, a count label and a toggle. All three
 * constructors inflate the layout into this view and cache its parts. setUIConfig then restyles
 * those parts, and the getters expose the cached views so that callers can fill in text and attach
 * listeners.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.comment.config.UIConfig;

import comment.android.mucang.cn.comment_core.R;

public class CommentInputHeader extends FrameLayout {
    private View inputLayout;
    private TextView toggle;
    private TextView commentCount;
    private EditText inputEditText;

    public CommentInputHeader(Context context) {
        super(context);
        this.init();
    }

    public CommentInputHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CommentInputHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        // Attaching the layout to this view makes its views children of this header, so the
        // lookups below find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.comment__view_input_header, this);
        this.inputLayout = this.findViewById(R.id.input_layout);
        this.toggle = (TextView)this.findViewById(R.id.comment_header_toggle);
        this.commentCount = (TextView)this.findViewById(R.id.comment_count);
        this.inputEditText = (EditText)this.findViewById(R.id.comment_et_content);
    }

    public void setUIConfig(UIConfig config) {
        // A null config falls back to the default styling, so the views are still restyled.
        if (config == null) {
            config = UIConfig.createDefault();
        }

        // The publish button, its text and the label are looked up again on each call, because
        // only the other views are cached.
        this.findViewById(R.id.comment_publish_layout).setBackgroundResource(config.getPublishButtonBackground());
        ((TextView)this.findViewById(R.id.publis_text)).setTextColor(config.getHeaderPublishTextColor());
        this.findViewById(R.id.label).setBackgroundColor(config.getHeaderLabelIconBackgroundColor());
        this.inputEditText.setHintTextColor(config.getHeaderPublishHintColor());
        this.toggle.setTextColor(config.getHeaderToggleTextColor());
        this.setBackgroundColor(config.getBackgroundColor());
        this.inputEditText.setBackgroundResource(config.getPublishEditBackground());
    }

    /**
     * Returns the same label found in init on every call.
     */
    public TextView getCommentCount() {
        return this.commentCount;
    }

    public EditText getInputEditText() {
        return this.inputEditText;
    }

    public TextView getToggle() {
        return this.toggle;
    }
}
