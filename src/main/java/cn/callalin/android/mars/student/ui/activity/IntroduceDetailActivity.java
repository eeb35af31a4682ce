/*
 * Shows a title and an HTML-formatted introduction supplied by the caller. start carries both as
 * intent extras under the keys title and content. initData reads them back from the bundle, and
 * afterViews renders the content with Html.fromHtml.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.share.ShareManager;

public class IntroduceDetailActivity extends MarsBaseActivity implements View.OnClickListener {

    private TextView contentText;
    private String content;

    public static void start(final Context context,final String title, final String content) {
        // A null content only shows a toast and opens nothing.
        if (content == null) {
            ToastUtils.showToast("没有更多介绍");
            return;
        }
        Intent intent = new Intent(context, IntroduceDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__introduce_detail_activity;
    }

    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.text_content);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle bundle) {
        // These keys must match the extras written by start.
        setTopBarTitle(bundle.getString("title"));
        content = bundle.getString("content");
    }

    @Override
    public void afterViews() {
        // Content can still be null if the activity is launched without that extra, in which case
        // the text view keeps its layout text.
        if (content != null) {
            contentText.setText(Html.fromHtml(content));
        }
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, and the action text opens the share dialog.
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            finish();
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            ShareManager.getInstance().showShareDialog("", null, null);
        }
    }
}
