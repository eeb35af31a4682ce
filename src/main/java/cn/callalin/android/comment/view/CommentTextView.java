/*
 * TextView whose touches can be routed to text spans that implement MotionEventConsumer. When a
 * SaturnLinkMovementMethod is installed, onTouchEvent passes it this view and a cached
 * SpannableString of the current text. The movement method finds the span under the finger, hands
 * it DOWN and UP events, and sends it a synthetic CANCEL when the finger leaves it. The view also
 * stores highlight and keyword settings and lazily creates a default LinkListener that opens a URL
 * as a web page.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.List;

/**
 * 文本内容的TextView，触摸事件可交给实现了MotionEventConsumer的Span处理。
 */
public class CommentTextView extends TextView {
    public static final int LINK_URL_UNDERLINE = 1;
    public static final int LINK_URL_IMAGE = 2;
    /**
     * Guards the lazy creation in getLinkListener.
     */
    private final Object lock = new Object();

    private LinkListener linkListener;// 链接url的监听接口
    private int highLightStart, highLightEnd, highLightColor;// 高亮字符信息
    private SpannableString content;
    private List<String> highLightKeywords;// 高亮显示关键字
    private int textLevel;
    private int linkUrlStyle;


    public CommentTextView(Context context) {
        super(context);
        initOther(context, null);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther(context, attrs);
    }

    public void setHighLight(int highLightStart, int highLightEnd, int highLightColor) {
        this.highLightStart = highLightStart;
        this.highLightEnd = highLightEnd;
        this.highLightColor = highLightColor;
    }

    public void doEmptyString() {
        try {
            SpannableString spannable = SpannableString.valueOf(getText());
            spannable.setSpan(null, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spannable, BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOther(Context ctx, AttributeSet attrs) {
    }

    public void setHighLightKeywords(List<String> highLightKeywords) {
        this.highLightKeywords = highLightKeywords;
    }

    public void setLinkListener(LinkListener linkListener) {

        this.linkListener = linkListener;
    }

    /**
     * Creates the default listener on first request. Holding the lock means two threads cannot
     * each install their own. A listener already set through setLinkListener is returned
     * unchanged.
     */
    public LinkListener getLinkListener() {
        synchronized (lock) {
            if (this.linkListener == null) {
                this.linkListener = new LinkListener() {
                    @Override
                    public void doLink(String url) {
                        MiscUtils.showWebPage(ActivityTracker.getContext(), url);
                    }
                };
            }
            return this.linkListener;
        }
    }


    @ViewDebug.ExportedProperty(category = "text")
    @Override
    public float getTextSize() {
        if (textLevel != -1) {
        }
        return super.getTextSize();
    }


    /**
     * Stores the level, then re-applies the current size in pixels, so the size passes through
     * getTextSize.
     */
    public void setTextLevel(int textLevel) {
        this.textLevel = textLevel;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    public static interface LinkListener {
        public void doLink(String url);
    }

    /**
     * One shared instance serves every widget that uses it, so the span that owns the current
     * gesture is held once for all of them.
     */
    public static class SaturnLinkMovementMethod extends LinkMovementMethod {
        private static SaturnLinkMovementMethod instance;
        private MotionEventConsumer eventConsumer;

        public static SaturnLinkMovementMethod getInstance() {
            if (instance == null)
                instance = new SaturnLinkMovementMethod();

            return instance;
        }

        /**
         * Sends the owning span a copy of the event turned into ACTION_CANCEL, then clears
         * ownership. The copy is recycled and the caller's event is left unchanged.
         */
        private void doEvent(MotionEvent event, TextView widget) {
            // 发送ACTION_CANCEL事件
            if (this.eventConsumer != null) {
                MotionEvent ev = MotionEvent.obtain(event);
                ev.setAction(MotionEvent.ACTION_CANCEL);
                this.eventConsumer.doEvent(ev, widget);
                this.eventConsumer = null;
                ev.recycle();
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // 取点击坐标
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates. For a touch at x 50 with 10 px of
            // left padding and no scroll, x becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int top = layout.getLineTop(line);
            int bottom = layout.getLineBottom(line);

            int left = (int) layout.getLineLeft(line);
            int right = (int) layout.getLineRight(line);
            int off = layout.getOffsetForHorizontal(line, x);

            MotionEventConsumer[] links = new MotionEventConsumer[0];

            // Spans are looked up only when the point lies strictly inside the line's text box, so
            // a tap to the right of a short line's end does not hit the span at its last
            // character.
            if (y > top && y < bottom && x > left && x < right)
                links = buffer.getSpans(off, off, MotionEventConsumer.class);

            boolean result = false;

            // When several spans overlap at the offset, only the first one takes part.
            if (links != null && links.length != 0) {

                if (action == MotionEvent.ACTION_UP) {

                    // 之前抢到了，继续处理onclick
                    if (this.eventConsumer != null) {
                        // UP completes the gesture only for the span that received the DOWN. If a
                        // different span is under the finger, the owner receives CANCEL instead.
                        if (links[0] == this.eventConsumer) {
                            // 当前抢到了 继续处理
                            this.eventConsumer.doEvent(event, widget);
                            this.eventConsumer = null;
                        } else {
                            this.doEvent(event, widget);
                        }
                    }

                } else if (action == MotionEvent.ACTION_DOWN) {

                    // A new DOWN first cancels any owner left from an unfinished gesture. It then
                    // gives the DOWN to the touched span and makes that span the owner.
                    if (this.eventConsumer != null) {
                        this.doEvent(event, widget);
                    }
                    links[0].doEvent(event, widget);

                    this.eventConsumer = links[0];
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // MOVE events are never passed on. Moving onto another span only cancels the
                    // owner.
                    if (this.eventConsumer != null) {
                        if (this.eventConsumer != links[0]) {
                            // 之前拥有消费权，但是移动过程中不属于自己
                            this.doEvent(event, widget);
                        }

                    }

                } else if (action == MotionEvent.ACTION_CANCEL) {
                    if (this.eventConsumer != null) {
                        this.doEvent(event, widget);

                    }
                }
                // Any touch over a span is reported as consumed, even when no span was sent an
                // event.
                result = true;
            } else {
                // When the touch is over no span, the event is consumed only if it cancels an
                // ongoing owner; otherwise false is returned.
                if (this.eventConsumer != null) {
                    this.doEvent(event, widget);
                    result = true;
                }
            }

            return result;
        }


    }

    public interface MotionEventConsumer {
        /**
         * SaturnLinkMovementMethod ignores this return value.
         */
        boolean doEvent(MotionEvent event, TextView textView);
    }

    private SaturnLinkMovementMethod movementMethod;
    // 是否整个点击区域为a标签
    private boolean textClick;

    /**
     * The cached copy is rebuilt only when the text's characters change. A new text with an equal
     * string but different spans reuses the old copy.
     */
    public SpannableString getTextSpannable() {
        if (content == null || !content.toString().equals(getText().toString())) {
            content = new SpannableString(getText());
        }
        return content;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When textClick is set, the whole view acts as one link and the normal TextView touch
        // handling applies.
        if (this.textClick) {
            return super.onTouchEvent(event);
        }
        // Span lookups run on the copy from getTextSpannable, not on getText() directly.
        if (this.movementMethod != null) {
            // 处理消费
            return this.movementMethod.onTouchEvent(this, this.getTextSpannable(), event);
        }

        return super.onTouchEvent(event);
    }

}
