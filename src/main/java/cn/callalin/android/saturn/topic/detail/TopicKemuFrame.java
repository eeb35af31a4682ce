/*
 * Frame that inflates a topic detail row once and rebinds it with each new detail. It shows the
 * topic through TopicViewFrame with detail-page settings, a lock banner and the comment count. A
 * row of four kemu buttons broadcasts the picked number and then hides itself. When the row is
 * shown, a one-shot Timer also hides it after 15 seconds, and that timer is cancelled when the
 * frame leaves the window.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.topic.view.TopicTitleView;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.Timer;

public class TopicKemuFrame extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private TopicViewFrame topicViewFrame;
    /**
     * Passed to the view config as the click-club-name-finish flag, and read only at the next
     * bind.
     */
    private boolean shouldFinish;

    private View body;

    /**
     * Requested visibility of the kemu row, remembered so bindData can reapply it once the row is
     * inflated.
     */
    private boolean kemuViewVisible;
    View kemuView;
    /**
     * Created on the first visible request and never reset to null, so it stays set after cancel.
     */
    private Timer timer;

    public TopicKemuFrame(Context context) {
        super(context);
    }

    public TopicViewFrame getTopicViewFrame() {
        return topicViewFrame;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setShouldFinish(boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
    }

    public void setKemuViewVisible(boolean kemuViewVisible) {
        this.kemuViewVisible = kemuViewVisible;
        // Before bindData inflates the row, only the flag is stored.
        if (kemuView != null) {
            kemuView.setVisibility(kemuViewVisible ? VISIBLE : GONE);
            if (this.kemuViewVisible) {
                // Only a visible request made while no timer exists shows the row and starts the
                // 15-second hide; a later visible request finds the timer set and hides the row at
                // once.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new HideKemuTask(this), 15 * 1000);
                } else {
                    kemuView.setVisibility(GONE);
                }
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    public void bindData(TopicDetailJsonData detail, TopicTitleView.ShareCallback shareCallback) {
        int viewType = detail.getType();

        // Inflation happens once; later binds reuse body and only refresh its contents.
        if (body == null) {
            View view = View.inflate(getContext(), R.layout.saturn__row_topic_detail, null);
            kemuView = view.findViewById(R.id.kemu_layout);
            {
                // Each button gets this frame as both click and touch listener: onClick maps the
                // id to a number, and onTouch swaps the pressed style.
                kemuView.findViewById(R.id.kemu1).setOnClickListener(this);
                kemuView.findViewById(R.id.kemu2).setOnClickListener(this);
                kemuView.findViewById(R.id.kemu3).setOnClickListener(this);
                kemuView.findViewById(R.id.kemu4).setOnClickListener(this);

                kemuView.findViewById(R.id.kemu1).setOnTouchListener(this);
                kemuView.findViewById(R.id.kemu2).setOnTouchListener(this);
                kemuView.findViewById(R.id.kemu3).setOnTouchListener(this);
                kemuView.findViewById(R.id.kemu4).setOnTouchListener(this);
            }

            topicViewFrame = (TopicViewFrame) view.findViewById(R.id.topic_view_frame);
            // 隐藏点赞图标
            topicViewFrame.setZanGone();

            // Tagged with the first detail's type; later binds do not update the tag.
            view.setTag(viewType);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            body = view;
        }
        applyDetail(detail, body, shareCallback);
        // Reapplies a visibility that was requested before the row existed.
        setKemuViewVisible(kemuViewVisible);
    }

    public void doZan() {
        // Needs bindData to have run first, since topicViewFrame is null until then.
        topicViewFrame.doZan();
    }

    private void applyDetail(TopicDetailJsonData detail, View convertView, TopicTitleView.ShareCallback shareCallback) {
        // 帖子已锁，显示锁定布局
        if (detail.isLocked()) {
            convertView.findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.lock_layout).setVisibility(View.GONE);
        }
        // 显示帖子内容
        TopicViewFrame.Config config = new TopicViewFrame.Config();
        config.setPageName("帖子详情");
        config.setFinishAfterDeleted(true);
        config.setClickClubNameFinish(shouldFinish);
        config.setDetail(true);
        config.setShowClub(false);
        config.setShowBigImage(true);
        topicViewFrame.update(detail, shareCallback, config);

        // Bounds are set to the intrinsic size because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        Drawable commentIcon = getResources().getDrawable(R.drawable.saturn__topic_reply_icon_gray);
        commentIcon.setBounds(0, 0, commentIcon.getIntrinsicWidth(), commentIcon.getIntrinsicHeight());
        topicViewFrame.getTopicTitleView().getRightTextView().setCompoundDrawables(commentIcon, null, null, null);
        topicViewFrame.getTopicTitleView().getRightTextView().setText(String.valueOf(detail.getCommentCount()));
        topicViewFrame.getTopicTitleView().getRightTextView().setVisibility(VISIBLE);

        // 隐藏回复按钮
        topicViewFrame.reply.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("cn.callalin.android.ACTION_KEMU_CLICKED");
        if (v.getId() == R.id.kemu1) {
            intent.putExtra("__kemu__", 1);
        } else if (v.getId() == R.id.kemu2) {
            intent.putExtra("__kemu__", 2);
        } else if (v.getId() == R.id.kemu3) {
            intent.putExtra("__kemu__", 3);
        } else if (v.getId() == R.id.kemu4) {
            intent.putExtra("__kemu__", 4);
        }
        // An id outside the four buttons leaves the extra unset, so the default -1 blocks the
        // broadcast; a valid pick is sent through the app's broadcast manager and the row is
        // hidden.
        if (intent.getIntExtra("__kemu__", -1) > 0) {
            ActivityTracker.getBroadcastManager().sendBroadcast(intent);
            setKemuViewVisible(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Button button = (Button) v;
        // DOWN and MOVE show the pressed style; UP, CANCEL and any other action restore the normal
        // blue style.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(R.drawable.saturn__blue_round_pressed);
        } else {
            button.setBackgroundResource(R.drawable.saturn__blue_round);
            button.setTextColor(getResources().getColor(R.color.saturn__common_blue));
        }
        // Returning false lets the click still reach onClick.
        return false;
    }
}
