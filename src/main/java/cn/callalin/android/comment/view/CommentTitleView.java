/*
 * Shows the header row of a comment or topic: the author name, an optional location with its
 * label, a relative time, a right-hand text and an icon driven by the jinghua flag. The child
 * views are looked up once at construction. update then fills them from a TopicTitleData and, when
 * it is given a UIConfig, recolors them and picks the day or night icon. The time and right-hand
 * texts are not set by update; they change only through updateFromNow or through the views the
 * getters return.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.config.DayUIConfig;
import cn.callalin.android.comment.config.UIConfig;
import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.core.utils.MiscUtils;

import comment.android.mucang.cn.comment_core.R;

public class CommentTitleView extends FrameLayout {
    private TextView nameTextView;
    private TextView rightTextView;
    private TextView fromTextView;
    private TextView timeFromTextView;
    private TextView location;
    private TopicTitleData topicTitleData;
    private View root;
    private ShareCallback callback;
    private OnOwnerManageMenuClickListener onOwnerManageMenuClickListener;
    private ImageView jinghuaIcon;

    public CommentTitleView(Context context) {
        super(context);
        initView();
    }

    public CommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then added, so layout params written on the
        // layout's root element are not applied; the root gets FrameLayout's default params
        // instead.
        root = LayoutInflater.from(getContext()).inflate(R.layout.comment__title, null);
        addView(root);
        nameTextView = (TextView) root.findViewById(R.id.comment___tv_username);
        timeFromTextView = (TextView) root.findViewById(R.id.comment_tv_from_now);
        fromTextView = (TextView) root.findViewById(R.id.comment_tv_from);
        location = (TextView) root.findViewById(R.id.comment_tv_location);
        rightTextView = (TextView) root.findViewById(R.id.comment_tv_right);
        jinghuaIcon = (ImageView) root.findViewById(R.id.jinghua_icon);
    }

    /**
     * Sets the location text to a fixed gray and turns off its clicks; a later update with a
     * non-null UIConfig sets the location color again.
     */
    public void setClubTextGrayAndNotClickable() {
        location.setTextColor(Color.parseColor("#999999"));
        location.setClickable(false);
    }

    /**
     * topicTitleData must not be null, because its name and location are read at once. uiConfig
     * may be null; in that case every color and the icon image keep whatever they had before.
     */
    public void update(TopicTitleData topicTitleData, ShareCallback callback, UIConfig uiConfig) {
        this.topicTitleData = topicTitleData;
        this.callback = callback;
        getNameTextView().setText(this.topicTitleData.getUserName());
        setLocation(this.topicTitleData.getLocation());
        // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between
        // flagged and unflagged items.
        jinghuaIcon.setVisibility(topicTitleData.jinghua ? VISIBLE : INVISIBLE);
        if (uiConfig != null) {
            nameTextView.setTextColor(uiConfig.getNickNameTextColor());
            fromTextView.setTextColor(uiConfig.getFromTextColor());
            timeFromTextView.setTextColor(uiConfig.getFromTextColor());
            location.setTextColor(uiConfig.getLocationTextColor());
            rightTextView.setTextColor(uiConfig.getFloorTextColor());
            // Any UIConfig that is not a DayUIConfig gets the night icon.
            if (uiConfig instanceof DayUIConfig) {
                jinghuaIcon.setImageResource(R.drawable.comment__reply_jinghua_icon);
            } else {
                jinghuaIcon.setImageResource(R.drawable.comment__reply_jinghua_night);
            }
        }
    }

    public void setOnOwnerManageMenuClickListener(OnOwnerManageMenuClickListener onOwnerManageMenuClickListener) {
        this.onOwnerManageMenuClickListener = onOwnerManageMenuClickListener;
    }

    /**
     * A null or empty string, as MiscUtils.isEmpty judges it, hides both the label and the
     * location text with INVISIBLE, which keeps their space; the earlier location text stays in
     * the hidden view. Any other string shows both views and sets the text.
     */
    public void setLocation(String locationString) {
        if (MiscUtils.isEmpty(locationString)) {
            getFromTextView().setVisibility(INVISIBLE);
            location.setVisibility(INVISIBLE);
        } else {
            getFromTextView().setVisibility(VISIBLE);
            location.setVisibility(VISIBLE);
            location.setText(locationString);
        }
    }

    public View getRoot() {
        return root;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getTimeFromTextView() {
        return timeFromTextView;
    }

    public TextView getFromTextView() {
        return fromTextView;
    }

    /**
     * timeInMillis is passed unchanged to TimeFormatter.formatTime, and its result becomes the
     * time text.
     */
    public void updateFromNow(long timeInMillis) {
        getTimeFromTextView().setText(TimeFormatter.formatTime(timeInMillis));
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public interface OnOwnerManageMenuClickListener {
        void onMenuClick(long userId, boolean isTop, Activity activity);
    }

    public interface ShareCallback {
        void doShare();
    }

    /**
     * Holds what update reads: the user name, the location and the jinghua flag, which has no
     * setter and is read directly by the outer class. The user id and the manager-button flag are
     * reached only through getters and setters here.
     */
    public static class TopicTitleData {
        private String userName;
        private String location;
        private String userId;
        private boolean showManagerButton;
        private boolean jinghua;

        public TopicTitleData(String userName, String location, String userId, boolean showManagerButton, boolean jinghua) {
            this.userName = userName;
            this.location = location;
            this.userId = userId;
            this.showManagerButton = showManagerButton;
            this.jinghua = jinghua;
        }

        /**
         * Takes the name and the id from the author object, which must be non-null, and always
         * sets showManagerButton to false.
         */
        public TopicTitleData(CommentListJsonData commentListJsonData) {
            this(
                    commentListJsonData.getAuthor().getNickname(),
                    commentListJsonData.getLocation(),
                    commentListJsonData.getAuthor().getCallalinId(),
                    false,
                    commentListJsonData.isJinghua()
            );
        }

        public boolean isShowManagerButton() {
            return showManagerButton;
        }

        public void setShowManagerButton(boolean showManagerButton) {
            this.showManagerButton = showManagerButton;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
