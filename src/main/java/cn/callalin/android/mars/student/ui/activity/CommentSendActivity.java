/*
 * A screen for writing and posting a review. The caller passes an ExtraCommentData through
 * start(); readArguments unpacks it, and afterViews uses it to show or hide the rating block and
 * to set labels and price hints. The top-bar action runs a chain of checks on the ratings, the
 * text, the subject and the two price fields, and stops with a toast at the first failure. When
 * every check passes it builds a CommentSendPost from the current account, the extra data and the
 * form, adds the rounded average score, and runs it as a CommentSendTask through
 * ActivityTracker.execute. Pictures picked elsewhere come back through onActivityResult into the
 * grid adapter, and their paths are sent as one JSON string.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.PictureGridAdapter;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.adapter.topbar.TextAction;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uicore.view.StarRatingLabelEditView;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发表评论
 */
public class CommentSendActivity extends MarsBaseActivity implements View.OnClickListener {
    /**
     * Three star-rating inputs whose scores become score1, score2 and score3 of the post, in that
     * order. Each must be non-zero when the comment is scorable.
     */
    private StarRatingLabelEditView ratingTimeView;
    private StarRatingLabelEditView ratingPlaceView;
    private StarRatingLabelEditView ratingPassView;
    EditText contentEdit;
    private CheckBox anonymityCheck;
    private View ratingLayout;

    private TextView priceTitleView;
    private MarsFormEditText priceEdit;
    private TextView priceUnitView;

    private View subjectLayout;
    private MarsFormEditText extraPriceEdit;

    /**
     * Grid that shows the chosen pictures. Its adapter is built in afterViews and refilled in
     * onActivityResult.
     */
    private PictureSelectorGridView pictureSelectGrid;

    TextView wordCountView;

    PictureGridAdapter pictureAdapter;

    /**
     * Filled from the adapter's picture paths only at submit time, inside onClick.
     */
    private List<String> selectedImages;

    TextView subjectView;

    /**
     * Set in readArguments. afterViews, onClick and onEvent all dereference it, so the starting
     * intent must carry it.
     */
    ExtraCommentData extraData;

    /**
     * Chosen subject. The value 0 means no subject is chosen yet, and onClick refuses to submit
     * while it stays 0.
     */
    int subject = 0;

    @Override
    public void initData() {

    }

    /**
     * Starts the screen for a result, so the caller hears back under requestCode. The data travels
     * under the key extra_comment_data, which readArguments reads back.
     */
    public static void start(Activity activity, ExtraCommentData extraCommentData, int requestCode) {
        Intent intent = new Intent(activity, CommentSendActivity.class);
        intent.putExtra("extra_comment_data", extraCommentData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_send_activity;
    }

    /**
     * Both the back button and the action text report to this activity. onClick tells them apart
     * by their view ids.
     */
    @Override
    public void initTopBar() {
        super.initTopBar();
        TextAction textAction = new TextAction();
        textAction.setTitleText(getTitle().toString());
        textAction.setText("");
        textAction.setBackClickListener(this);
        textAction.setActionClickListener(this);
        titleBar.setAdapter(textAction);
    }

    @Override
    public void initViews() {
        ratingTimeView = (StarRatingLabelEditView) findViewById(R.id.rating_time);
        ratingPlaceView = (StarRatingLabelEditView) findViewById(R.id.rating_place);
        ratingPassView = (StarRatingLabelEditView) findViewById(R.id.rating_pass);
        contentEdit = (EditText) findViewById(R.id.ed_content);
        anonymityCheck = (CheckBox) findViewById(R.id.cb_anonymity);
        ratingLayout = findViewById(R.id.layout_rating);

        pictureSelectGrid = (PictureSelectorGridView) findViewById(R.id.picture_select);

        wordCountView = (TextView) findViewById(R.id.tv_word_count);

        priceTitleView = (TextView) findViewById(R.id.tv_price_title);
        priceEdit = (MarsFormEditText) findViewById(R.id.et_price);
        priceUnitView = (TextView) findViewById(R.id.tv_price_unit);

        subjectLayout = findViewById(R.id.subject_layout);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        extraPriceEdit = (MarsFormEditText) findViewById(R.id.et_ext_price);
    }

    @Override
    public void bindListeners() {
        anonymityCheck.setOnClickListener(this);
        subjectLayout.setOnClickListener(this);
        // Every edit of the content goes through CommentTextWatcher, which is given this activity.
        contentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    @Override
    public void readArguments(Bundle bundle) {
        extraData = (ExtraCommentData) bundle.getParcelable("extra_comment_data");
    }

    @Override
    public void afterViews() {
        // 不可评分时，隐藏所有与评分有关的view
        if (extraData.isScoreAble()) {
            ratingLayout.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }

        if (!"".equals(extraData.getPlaceToken()) && !"".equals(extraData.getPlaceToken())) {
            ratingTimeView.setLabel("");
            ratingPlaceView.setLabel("");
            ratingPassView.setLabel("");
            ratingTimeView.setDesc(new String[]{"", "", "", "", ""});
            ratingPlaceView.setDesc(new String[]{"", "", "", "", ""});
            ratingPassView.setDesc(new String[]{"", "", "", "", ""});
        } else {
            ratingTimeView.setLabel("");
            ratingPlaceView.setLabel("");
            ratingPassView.setLabel("");
            ratingTimeView.setDesc(new String[]{"", "", "", "", ""});
            ratingPlaceView.setDesc(new String[]{"", "", "", "", ""});
            ratingPassView.setDesc(new String[]{"", "", "", "", ""});
        }

        if ("".equals(extraData.getPlaceToken())) {
            priceTitleView.setText("");
            priceEdit.setHint("每小时平均价格");
            priceUnitView.setText("");
        } else {
            priceTitleView.setText("");
            priceEdit.setHint("");
            priceUnitView.setText("");
        }

        // The adapter wraps the grid and reports picture events to a CommentImageListener bound to
        // this activity.
        pictureAdapter = new PictureGridAdapter(pictureSelectGrid);
        pictureAdapter.setOnPictureListener(new CommentImageListener(this));
        pictureSelectGrid.setAdapter(pictureAdapter);

    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen first and logs the event afterwards. onEvent only reads
        // extraData, so it can still run after finish().
        if (view.getId() == R.id.mars__topbar_back_image_view){
            finish();
            onEvent("");

        } else if (view.getId() == R.id.cb_anonymity) {
            // The event is logged only when the box becomes checked, not when it is cleared.
            if (anonymityCheck.isChecked()) {
                onEvent("");
            }

        } else if(view.getId()==R.id.mars__topbar_action_text_view){
            ToastUtils.hideKeyboard(CommentSendActivity.this);
            // The pattern is matched against the whole text, so 123456789012345 counts as all
            // digits and is rejected, while 12345678901234a passes.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(contentEdit.getText().toString());

                    // The checks run in this order and only the first failure shows a toast:
                    // ratings (only when scorable), at least 15 characters, not all digits, at
                    // most 130 characters, and a subject chosen. The length check comes before the
                    // digit check, so empty text gets the length message even though the pattern
                    // also matches an empty string.
                    if (extraData.isScoreAble() && (ratingTimeView.getScore() == 0 || ratingPlaceView.getScore() == 0 || ratingPassView.getScore() == 0)) {
                        DialogHelper.showToast("亲，请对所有评分项进行评分");
                    } else if (contentEdit.getText().toString().length() < 15) {
                        DialogHelper.showToast("最少评论15个字，您的评论将是其他考生的重要参考");
                    }else if (isNum.matches()) {
            //全数字断定
                        DialogHelper.showToast("亲，请认真填写，凑字数不行哦");
                    }else if (contentEdit.getText().toString().length() > 130) {
                        DialogHelper.showToast("最多评论130个字，您的评论将是其他考生的重要参考");
                    } else if (subject == 0) {
                        DialogHelper.showToast("");
                    }else {
                        // Both price fields must pass their own validate(). The loop stops at the
                        // first field that fails.
                        boolean allValid = true;
                        MarsFormEditText[] textViews = new MarsFormEditText[]{priceEdit, extraPriceEdit};

                        for (MarsFormEditText textView : textViews) {
                            if (!textView.validate()) {
                                allValid = textView.validate();
                                break;
                            }
                        }

                        if (allValid) {
                            // The post is marked as a student review when its topic id equals
                            // CityManager's student topic id.
                            boolean isStudentDianping = extraData.getTopicId() == CityManager.getStudentTopicId(); // 是否是学员点评

                            CommentSendPost commentSendPost = new CommentSendPost();
                            commentSendPost.setUserId(AccountManager.getInstance().getCurrentAccount().getCallalinId());
                            commentSendPost.setAuthToken(AccountManager.getInstance().getCurrentAccount().getAuthToken());
                            commentSendPost.setParentPlaceToken(extraData.getParentPlaceToken());
                            commentSendPost.setPlaceToken(extraData.getPlaceToken());
                            commentSendPost.setParentTopic(extraData.getParentTopicId());
                            commentSendPost.setTopic(extraData.getTopicId());
                            commentSendPost.setContent(contentEdit.getText().toString());
                            commentSendPost.setStudentDianping(isStudentDianping);
                            commentSendPost.setAnonymity(anonymityCheck.isChecked());
                            commentSendPost.setScore1(ratingTimeView.getScore());
                            commentSendPost.setScore2(ratingPlaceView.getScore());
                            commentSendPost.setScore3(ratingPassView.getScore());

                            // The three scores are averaged and rounded half-up to one decimal
                            // place. For example, scores 4, 5 and 5 give 14 / 3 = 4.666..., which
                            // becomes 4.7.
                            BigDecimal op1 = new BigDecimal(commentSendPost.getScore1());
                            BigDecimal op2 = new BigDecimal(commentSendPost.getScore2());
                            BigDecimal op3 = new BigDecimal(commentSendPost.getScore3());
                            float avgScore = op1.add(op2).add(op3).divide(new BigDecimal(3), 1, BigDecimal.ROUND_HALF_UP).floatValue();

                            commentSendPost.setAvgScore(avgScore);

                            commentSendPost.setSubject(subject);

                            // Both prices are optional and are sent only when their text is
                            // non-empty. The text goes through Integer.parseInt, which throws on
                            // anything that is not a whole number.
                            if (MiscUtils.isNotEmpty(priceEdit.getText().toString())) {
                                commentSendPost.setRegisterPrice(Integer.parseInt(priceEdit.getText().toString()));
                            }

                            if (MiscUtils.isNotEmpty(extraPriceEdit.getText().toString())) {
                                commentSendPost.setExtraPrice(Integer.parseInt(extraPriceEdit.getText().toString()));
                            }

                            // The paths are sent as a single JSON array string, such as
                            // ["a.jpg","b.jpg"]. With no pictures the images field is left unset.
                            selectedImages = pictureAdapter.getPicturePaths();
                            if (MiscUtils.isNotEmptyCollection(selectedImages)) {
                                commentSendPost.setImages(JSON.toJSONString(selectedImages));
                            }

                            // The comment date is saved right after the task is handed off, not
                            // when the send succeeds.
                            ActivityTracker.execute(new CommentSendTask(this, commentSendPost));

                            CityManager.saveCommentDate(new Date());// 记录一下点评日期

                            onEvent("");
                        }
                    }

                } else if (view.getId() == R.id.subject_layout) {
            // The same four-item list goes to both the dialog and the listener, so the listener
            // can map the picked position back to an option.
            List<String> options = new ArrayList<String>();
            options.add("");
            options.add("");
            options.add("");
            options.add("");

            ActivityLauncher.showSelectDialog(CommentSendActivity.this,
                    "", options, new CommentSubjectSelectListener(this, options));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned list under image_selected replaces the adapter's pictures, and bitmaps are
        // loaded after the refresh. The super call below runs for every request code.
        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {// 选图
            ArrayList<String> selectedImages = data.getStringArrayListExtra("image_selected");
            pictureAdapter.setPictures(selectedImages).notifyDataSetChanged();
            pictureAdapter.loadBitmaps();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards the event to EventTracker with a prefix chosen by the place token. When no branch
     * matches, nothing is logged.
     */
    final void onEvent(String event) {
        if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + event);
        } else if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + event);
        } else if ("".equals(extraData.getPlaceToken())) {
            EventTracker.onEvent("" + event);
        }
    }
}
