/*
 * Renders one comment row in a list: the constructors inflate the row layout into the view itself
 * and store a ViewHolder of its child views as the view's tag, and every later call casts that tag
 * back. fillView sets visibility, dividers, the reply and long-press handlers, the like area and
 * the theme colours, while fillContent puts the body and quote text in and updateTitle fills the
 * header. Liking goes through ViewHolder.updateZan and doZan, which change the CommentListJsonData
 * in place, redraw, and then post the like through CommentApi. The commentConfig field, set by
 * setCommentConfig, decides which place token and topic the reply and like actions use.
 */
package cn.callalin.android.comment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.config.DayThemeConfig;
import cn.callalin.android.comment.config.ThemeConfig;
import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import comment.android.mucang.cn.comment_core.R;

/**
 * 功能描述：评论列表中的视图，用于复用。
 */
public class CommentItemView extends LinearLayout {


    /**
     * Optional. When it is null, the reply and like actions fall back to the comment's own place
     * token and topic. It is read at click time, so setting it after fillView still takes effect.
     */
    CommentConfig commentConfig;
    public CommentItemView(Context cx) {
        super(cx);
        initView();
    }

    public CommentItemView(Context cx, AttributeSet as) {
        super(cx, as);
        initView();
    }

    public CommentItemView(Context cx, AttributeSet as, int dsa) {
        super(cx, as, dsa);
        initView();
    }


    /**
     * Because a root is passed, View.inflate attaches the layout to this view and returns this
     * view, so the holder lookups and holder.root all refer to this CommentItemView. The tag must
     * be set before any fill method runs, since each of them casts getTag() to ViewHolder.
     */
    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(this.getContext(), R.layout.comment__row_comment_item, this);
        ViewHolder holder = new ViewHolder();
        setTag(holder);
        holder.avatarView = (AvatarView) view.findViewById(R.id.avatar);
        holder.myContent = (TextView) view.findViewById(R.id.my_content);
        holder.replyOther = (TextView) view.findViewById(R.id.reply_other);
        holder.managerTextView = (TextView) view.findViewById(R.id.comment__manager_manage);
        holder.replyTextView = (TextView) view.findViewById(R.id.comment__reply);
        holder.zanCount = (TextView) view.findViewById(R.id.zan_count);
        holder.zanLayout = view.findViewById(R.id.zan_layout);
        holder.zanImage = (ImageView) view.findViewById(R.id.zan_image);
        holder.topDivider = view.findViewById(R.id.top_divider);
        holder.bottomDivider = view.findViewById(R.id.bottom_divider);
        holder.root = view;
        holder.nameTextView = (TextView) findViewById(R.id.comment___tv_username);
        holder.timeFromTextView = (TextView) findViewById(R.id.comment_tv_from_now);
        holder.fromTextView = (TextView) findViewById(R.id.comment_tv_from);
        holder.location = (TextView) findViewById(R.id.comment_tv_location);
        holder.rightTextView = (TextView) findViewById(R.id.comment_tv_right);
        holder.jinghuaIcon = (ImageView) findViewById(R.id.jinghua_icon);
    }

    /**
     * The view argument must carry a ViewHolder tag, such as a CommentItemView built by these
     * constructors; otherwise the cast fails. Only the visibility of the body and quote is decided
     * here, and their text comes from fillContent. lastTimeConfig may be null, in which case no
     * theme colours are applied and the header hides the avatar covers.
     */
    public void fillView(boolean showTopDivider, boolean canZan, final CommentListJsonData data, View view, ThemeConfig lastTimeConfig) {
        /**填充数据*/
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.avatarView.updateAvatar(data.getAuthor().getAvatar(), data.getAuthor().getCallalinId(), data.getAuthor().getNickname(), "回帖列表");
        updateTitle(data, lastTimeConfig, holder);
        // The quote line is shown only when the comment has a non-empty quote.
        if (MiscUtils.isNotEmpty(data.getQuote())) {
            holder.replyOther.setVisibility(View.VISIBLE);
        } else {
            holder.replyOther.setVisibility(View.GONE);
        }
        if (MiscUtils.isEmpty(data.getContent())) {
            holder.myContent.setVisibility(View.GONE);
        } else {
            holder.myContent.setVisibility(View.VISIBLE);
        }
        // Lets link spans in the body respond to taps.
        holder.myContent.setMovementMethod(LinkMovementMethod.getInstance());
        holder.topDivider.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);

        // A positive operation value shows the manage label. No click handler is attached to it
        // here.
        if(data.getOperation() > 0 ) {
            holder.managerTextView.setVisibility(View.VISIBLE);
            holder.managerTextView.setText("管理");
            holder.managerTextView.setTextColor(getContext().getResources().getColor(R.color.comment__common_blue));
        } else {
            holder.managerTextView.setVisibility(View.GONE);
        }
        holder.replyTextView.setVisibility(View.VISIBLE);
        // The listener is reattached on every fill, so a recycled row replies to the comment it
        // now shows and not to an earlier one.
        holder.replyTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentConfig != null) {
                    ReplyCommentLayoutActivity.start(data.getId(), commentConfig);
                } else {
                    ReplyCommentLayoutActivity.start(data.getId(), data.getPlaceToken(), data.getTopic());
                }
            }
        });
        // When likes are off, updateZan is skipped and the like area is GONE, so it takes no space
        // and cannot be tapped.
        if (canZan) {
            holder.updateZan(data, lastTimeConfig);
            holder.zanLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zanLayout.setVisibility(View.GONE);
        }
        //变更主题风格
        if (lastTimeConfig != null && holder.lastTimeConfig != lastTimeConfig) {
            // Theme colours are re-applied only when the config object differs by reference from
            // the one last applied to this holder, so rebinding a recycled row under the same
            // theme skips these calls. A null config leaves the previous colours in place, but it
            // is still recorded below, so the next non-null config is applied again.
            holder.replyTextView.setTextColor(lastTimeConfig.getLinkTextColor());
            holder.replyOther.setTextColor(lastTimeConfig.getReplyOtherTextColor());
            holder.replyOther.setBackgroundResource(lastTimeConfig.getOtherReplyBackground());
            holder.root.setBackgroundColor(lastTimeConfig.getBackgroundColor());
            holder.topDivider.setBackgroundColor(lastTimeConfig.getDividerColor());
            holder.bottomDivider.setBackgroundColor(lastTimeConfig.getDividerColor());
            holder.myContent.setTextColor(lastTimeConfig.getContentTextColor());
            //判断当前主题风格
            if (lastTimeConfig instanceof DayThemeConfig) {
                // Any config that is not a DayThemeConfig is treated as the night theme.
                holder.avatarView.setCovertNight(false);
                // createIcon gives the icon the bounds that setCompoundDrawables draws with.
                holder.replyTextView.setCompoundDrawables(createIcon(R.drawable.comment__reply_icon_blue), null, null, null);
            } else {
                holder.avatarView.setCovertNight(true);
                holder.replyTextView.setCompoundDrawables(createIcon(R.drawable.comment__reply_icon_night), null, null, null);
            }
        }

        /**调试模式下长按帖子可复制*/
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Outside debug mode the long press is not consumed, because false is returned.
                if (ActivityTracker.isDebug()) {
                    // The place token and topic are joined with a comma, so a token T and topic 42
                    // give "T,42". The toast shows the comment id instead.
                    DisplayUtils.copyText(data.getPlaceToken() + "," + data.getTopic());
                    DialogHelper.showToast("已经复制，ID：" + data.getId());
                    return true;
                }
                return false;
            }
        });
        // This is recorded last, so the comparison above sees the config from the previous fill.
        // Null is recorded too.
        holder.lastTimeConfig = lastTimeConfig;
    }


    /**
     * 更新头部信息
     *
     * @param data
     * @param config
     * @param holder
     */
    protected void updateTitle(CommentListJsonData data, ThemeConfig config, ViewHolder holder) {
        // The floor name is set but left INVISIBLE until setFloorVisible reveals it. INVISIBLE,
        // used here and for the location and the jinghua icon, keeps each view's space in the
        // header.
        holder.rightTextView.setVisibility(View.INVISIBLE);
        holder.rightTextView.setText(data.getFloorName());
        // An empty location hides both the location and its "from" label.
        if (MiscUtils.isEmpty(data.getLocation())) {
            holder.fromTextView.setVisibility(View.INVISIBLE);
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            holder.fromTextView.setVisibility(View.VISIBLE);
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(data.getLocation());
        }
        holder.timeFromTextView.setText(TimeFormatter.formatTime(data.getCreateTime()));
        holder.nameTextView.setText(data.getAuthor().getNickname());
        // setShowJingIcon can later override this visibility.
        holder.jinghuaIcon.setVisibility(data.isJinghua() ? View.VISIBLE : View.INVISIBLE);
        // Without a theme config, the texts keep their layout colours and all avatar covers are
        // hidden instead.
        if (config != null) {
            holder.nameTextView.setTextColor(config.getNickNameTextColor());
            holder.fromTextView.setTextColor(config.getFromTextColor());
            holder.timeFromTextView.setTextColor(config.getFromTextColor());
            holder.location.setTextColor(config.getLocationTextColor());
            holder.rightTextView.setTextColor(config.getFloorTextColor());
            // As in fillView, any config other than DayThemeConfig picks the night icon.
            if (config instanceof DayThemeConfig) {
                holder.jinghuaIcon.setImageResource(R.drawable.comment__reply_jinghua_icon);
            } else {
                holder.jinghuaIcon.setImageResource(R.drawable.comment__reply_jinghua_night);
            }
        } else {
            holder.avatarView.setAllCoverGone();
        }

    }

    /**
     * Loads a drawable and sets its bounds to its intrinsic size. setCompoundDrawables draws with
     * the drawable's own bounds, so without this step the icon would have no size. Returns null
     * when the resource yields no drawable.
     */
    private Drawable createIcon(int resId) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        if (drawable == null) {
            return null;
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }

    /**
     * Caches the row's child views and the theme last applied, so each fill avoids view lookups
     * and can skip re-theming. As an inner class, it reads the outer view's commentConfig.
     */
    class ViewHolder {
        AvatarView avatarView;
        TextView nameTextView;
        TextView timeFromTextView;
        TextView fromTextView;
        TextView myContent;
        TextView managerTextView;
        TextView replyOther;
        TextView replyTextView;
        TextView location;
        TextView rightTextView;
        TextView zanCount;
        View zanLayout;
        ImageView zanImage;
        View topDivider;
        View bottomDivider;
        View root;
        ImageView jinghuaIcon;
        CommentTitleView.TopicTitleData topicTitleData;
        /**
         * fillView compares this by reference to decide whether the theme colours must be
         * re-applied.
         */
        ThemeConfig lastTimeConfig;

        private ViewHolder() {
        }

        /**
         * The selected state marks an already liked comment, since zanable true means not yet
         * liked. For example, zanable false shows the layout selected with the accent colour. A
         * signed-out user always gets a clickable area whose listener rechecks login at click time
         * and either asks for login or likes. A signed-in user gets a listener only while the
         * comment is still likeable.
         */
        public void updateZan(final CommentListJsonData data, final ThemeConfig lastTimeConfig) {
            zanLayout.setSelected(!data.isZanable());
            zanCount.setText(String.valueOf(data.getZanCount()));
            if (lastTimeConfig != null) {
                if (data.isZanable()) {
                    zanCount.setTextColor(lastTimeConfig.getZanNormalColor());
                } else {
                    zanCount.setTextColor(lastTimeConfig.getAccentColor());
                }
            }
            /**判断是否登陆*/
            if (AccountManager.getInstance().getCurrentUser() == null) {
                zanLayout.setClickable(true);
                zanLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = ActivityTracker.getCurrentActivity();
                        if (activity != null) {
                            /**判断是否登陆*/
                            if (AccountManager.getInstance().getCurrentUser() == null) {
                                AccountManager.getInstance().login(activity, CheckType.FALSE, 0, "点评点赞");
                            } else {
                                doZan(v, data, lastTimeConfig);
                            }
                        }

                    }
                });
            } else {
                // Once the comment is liked, a signed-in user's like area loses its listener and
                // becomes unclickable, so the like cannot be toggled back from here.
                if (data.isZanable()) {
                    zanLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doZan(v, data, lastTimeConfig);
                        }
                    });
                } else {
                    zanLayout.setOnClickListener(null);
                }
                zanLayout.setClickable(data.isZanable());
            }

        }

        /**
         * Toggles the like locally before the network call: zanable true with count 5 becomes
         * false with 6, and zanable false with 6 becomes true with 5. Nothing happens when there
         * is no current activity.
         */
        final void doZan(View view, final CommentListJsonData data, final ThemeConfig lastTimeConfig) {
            final Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                /**点击赞，变更数字*/
                /**判断是否登陆*/
                if (AccountManager.getInstance().getCurrentUser() == null) {
                    AccountManager.getInstance().login(activity, CheckType.FALSE, 0, "点评点赞");
                } else {
                    boolean zanable = !data.isZanable();
                    data.setZanable(zanable);
                    data.setZanCount(zanable ? data.getZanCount() - 1 : data.getZanCount() + 1);
                    // Keeps the count from going below zero when unliking a comment whose count
                    // was already 0.
                    if (data.getZanCount() < 0) {
                        data.setZanCount(0);
                    }
                    view.startAnimation(AnimationUtils.loadAnimation(ActivityTracker.getContext(), R.anim.comment__zan_scale_fade_anim));
                    // Redraws with the new state. For a signed-in user this also swaps or removes
                    // the click listener.
                    updateZan(data, lastTimeConfig);
                    // The request is sent after the local change, and it is the same zan(id) call
                    // whichever way the toggle went.
                    doNetZan(data.getId(), data);
                }
            }

        }


        /**
         * Reads the outer view's commentConfig when the task runs, not when the zan is tapped.
         * Without a config, the comment's own place token is used.
         */
        private void doNetZan(final long id, final CommentListJsonData data) {
            ActivityTracker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new CommentApi(commentConfig != null ? commentConfig.getPlaceToken() : data.getPlaceToken()).zan(id);
                    } catch (Exception e) {
                        // A failed request is only printed. The like state already changed in data
                        // is left as it is.
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    /**
     * 刷新正文内容
     *
     * @param view
     * @param data
     */
    public void fillContent(CommentItemView view, CommentListJsonData data) {
        // Sets the text that fillView only shows or hides. It uses the holder of the passed view,
        // which must carry the ViewHolder tag, and not this view's holder.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.myContent.setText(data.getContent());
        holder.replyOther.setText(data.getQuote());
    }


    /**
     * Shows or hides the floor label that updateTitle always leaves INVISIBLE.
     */
    public void setFloorVisible(boolean visible) {
        ViewHolder holder = (ViewHolder) getTag();
        holder.rightTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 设置帖子的精华图标
     *
     * @param data
     */
    public void setShowJingIcon(CommentListJsonData data, boolean isSaturnCarSerial) {
        // Replaces the visibility chosen by updateTitle. The icon shows only when the flag is set
        // and data.isJinghua() is true; otherwise it is INVISIBLE and keeps its space.
        ViewHolder holder = (ViewHolder) getTag();
        if (isSaturnCarSerial && data.isJinghua()) {
            holder.jinghuaIcon.setVisibility(View.VISIBLE);
        } else {
            holder.jinghuaIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }
}
