/*
 * Shows a single comment, loaded by id, with author, score, date, prices, praise count, subject,
 * images and reply. afterViews creates a comment controller bound to this view and asks it for the
 * comment; the result arrives at onCommentLoaded, a failure arrives at onLoadFailed. Praise goes
 * through onPraiseClicked, which stores the praise locally, sends it through the controller, and
 * re-renders through onCommentLoaded. During rendering, refreshPraiseState merges the locally
 * stored praise into the data. onRefresh does nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.view.CommentDetailView;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CommentController;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.impl.CommentControllerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;

import com.zenranix.jiakao.android.core.ui.common.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity
        extends MarsBaseActivity
        implements CommentDetailView {


    // 图片区域
    CustomGridView imageGridView;
    // 用户头像
    CircleImageView userLogoView;
    // 用户昵称
    TextView nicknameText;
    // 五角星
    FiveStarView scoreView;
    // 评论日期
    TextView dateText;

    // 费用区域
    LinearLayout costLayout;
    // 价格1名称
    TextView price1LabelText;
    // 价格1值
    TextView registerCostText;
    // 价格2名称
    TextView price2LabelText;
    // 价格2值
    TextView otherCostText;
    // 内容区域
    TextView contentText;
    // 科目
    TextView subjectText;

    // 点赞布局
    LinearLayout praiseLayout;
    // 点赞图标
    ImageView praiseIcon;
    // 点赞数量
    TextView zanCountText;
    // 回复
    TextView replyText;


    //评论ID
    private long commentId;
    //评论点赞相关
    private CommentController commentManager;

    @Override
    public String getStatName() {
        return "消息盒子_点评详情";
    }

    public static void start(Context context, long commentId) {
        Intent itn = new Intent(context, CommentDetailActivity.class);
        itn.putExtra("comment_id",commentId);
        context.startActivity(itn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_detail_activity;
    }

    @Override
    public void setupTitle() {
        setTitle("");
        super.setupTitle();
    }

    @Override
    public void initViews() {

        this.imageGridView = (CustomGridView) findViewById(R.id.gridview_image);
        this.userLogoView = (CircleImageView) findViewById(R.id.iv_user_logo);
        this.nicknameText = (TextView) findViewById(R.id.tv_comment_title);
        this.scoreView = (FiveStarView) findViewById(R.id.view_scorestaritem);
        this.dateText = (TextView) findViewById(R.id.tv_comment_date);

        this.costLayout = (LinearLayout) findViewById(R.id.cost_layout);
        this.price1LabelText = (TextView) findViewById(R.id.tv_price1_label);
        this.registerCostText = (TextView) findViewById(R.id.register_costs_tv);
        this.price2LabelText = (TextView) findViewById(R.id.tv_price2_label);
        this.otherCostText = (TextView) findViewById(R.id.register_other_costs_tv);

        this.contentText = (TextView) findViewById(R.id.tv_comment_content);
        this.subjectText = (TextView) findViewById(R.id.subject_name);

        this.praiseLayout = (LinearLayout) findViewById(R.id.layout_praise);
        this.praiseIcon = (ImageView) findViewById(R.id.iv_heart);
        this.zanCountText = (TextView) findViewById(R.id.tv_zan_count);
        this.replyText = (TextView) findViewById(R.id.reply_text);

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        commentId = savedInstanceState.getLong("comment_id",-1);
    }

    @Override
    public void afterViews() {
        // Constructed with this activity as the view that receives the load callbacks.
        commentManager = new CommentControllerImpl(this);
        showLoadingView();
        commentManager.loadCommentDetail(commentId);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCommentLoaded(CommentItemData data) {
        showNormalPage();
        // Date only, for example a comment created in March shows as year-month-day with no time.
        SimpleDateFormat simpleDateFormat =   new SimpleDateFormat("yyyy-MM-dd");

        AppUtils.getImageLoader().displayImage(data.getAvatar(), userLogoView, ImageOptions.defaultDisplayImageOptions);
        nicknameText.setText(data.getNickname());
        contentText.setText(data.getContent());
        scoreView.setRating(data.getAvgScore());
        dateText.setText(simpleDateFormat.format(data.getCreateTime()));

        // The cost block appears when either price is positive; a missing price then shows "--".
        // For example, register price 3000 with extra price 0 shows 3000 with the unit, and "--"
        // for the other.
        if (data.getRegisterPrice() > 0 || data.getExtraPrice() > 0) {
            costLayout.setVisibility(View.VISIBLE);

            price1LabelText.setText(data.getPriceTitle());
            if (data.getRegisterPrice() > 0) {
                registerCostText.setText("" + String.valueOf(data.getRegisterPrice()) + data.getPriceUnit());
            } else {
                registerCostText.setText("--");
            }

            price2LabelText.setText("");
            if (data.getExtraPrice() > 0) {
                otherCostText.setText("" + String.valueOf(data.getExtraPrice()));
            } else {
                otherCostText.setText("--");
            }

        } else {
            costLayout.setVisibility(View.GONE);
        }
        // Must run before the praise check below, since it may set isPraise and raise the count
        // from the local store.
        refreshPraiseState(data);
        // A praised comment gets a filled icon and a disabled layout so it cannot be praised
        // twice; otherwise a click listener is attached that leads to onPraiseClicked.
        if (data.isPraise()) {
            praiseLayout.setEnabled(false);
            praiseIcon.setImageResource(R.drawable.mars_student__ic_praise);
        } else {
            praiseIcon.setImageResource(R.drawable.mars_student__ic_praise_empty);
            praiseLayout.setOnClickListener(new CommentDetailClickListener(this, data));
            praiseLayout.setEnabled(true);
        }
        zanCountText.setText(String.valueOf(data.getZanCount()));
        subjectText.setText(data.getSubjectInfo());

        if (MiscUtils.isNotEmptyCollection(data.getImages())) {
            List<View> pictures = new ArrayList<>();
            // Each image gets its own 100 by 100 pixel ImageView, centre-cropped, passed to the
            // grid in list order.
            for (int i = 0; i < data.getImages().size();i++ ){
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AppUtils.getImageLoader().displayImage(data.getImages().get(i), imageView, ImageOptions.defaultDisplayImageOptions);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
                pictures.add(imageView);
            }
            imageGridView.display(pictures);
            imageGridView.setOnGridViewClickListener(new CommentDetailImageClickListener(this, data));
        } else {
            // Passing null clears the grid when the comment has no images.
            imageGridView.display(null);
        }

        if (MiscUtils.isEmpty(data.getReply())) {
            replyText.setVisibility(View.GONE);
        } else {
            replyText.setVisibility(View.VISIBLE);
            // Only the "name : " prefix is coloured. For example, reply name "Coach" gives an
            // 8-character prefix coloured from index 0 to 8, with the reply text following in the
            // default colour.
            String replyToText = data.getReplyName() + " : ";
            SpannableString replyString = new SpannableString(replyToText + data.getReply());
            int color = getContext().getResources().getColor(R.color.mars_student__primary_color);
            replyString.setSpan(new ForegroundColorSpan(color), 0, replyToText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(replyString);
        }


    }

    @Override
    public void onLoadFailed() {
        showErrorPage();
    }

    /**
     * Guests are sent to login. Otherwise the praise is saved locally with the count raised by
     * one, sent through the controller, and the page re-rendered. For example, a count of 3
     * becomes 4, is stored as 4, and refreshPraiseState then finds the stored praise and disables
     * the layout.
     */
    public void onPraiseClicked(CommentItemData data) {
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            startLogin();
        } else {
            CommentPraiseEntity commentData = new CommentPraiseEntity();
            commentData.commentId = data.getDianpingId();
            commentData.userId = AccountManager.getInstance().getCurrentAccount().getCallalinId();
            commentData.zanCount = data.getZanCount() + 1;
            commentData.placeToken = "";

            CommentStore.getInstance().savePraise(commentData);
            commentManager.praiseComment(data.getDianpingId());
            //刷新UI
            data.setZanCount(data.getZanCount() + 1);
            // Re-rendering runs every view setup again, including a new click listener or disabled
            // state and the image grid.
            onCommentLoaded(data);
        }
    }


    /**
     * 检测是否已经点过赞
     *
     * @param data 评论数据
     */
    private void refreshPraiseState(CommentItemData data) {
        // With no account the data's praise flag and count are left as loaded. With an account, a
        // stored praise marks the comment praised and raises the count only when the stored count
        // is higher. For example, a server count of 3 with a stored count of 4 shows 4.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            CommentPraiseEntity praiseEntity = CommentStore.getInstance().getPraise(AccountManager.getInstance().getCurrentAccount().getCallalinId(), data.getDianpingId(), "");
            if (praiseEntity != null) {
                data.setIsPraise(true);
                if (praiseEntity.zanCount > data.getZanCount()) {
                    data.setZanCount(praiseEntity.zanCount);
                }
            } else {
                //还没有点过赞
                data.setIsPraise(false);
            }
        }
    }
}
