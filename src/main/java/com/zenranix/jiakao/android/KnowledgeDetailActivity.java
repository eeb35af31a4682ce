/*
 * Shows one knowledge point: its title, its HTML body in a WebView and a button that counts and
 * opens the related practice questions. The intent supplies the title, HTML, knowledge id and a
 * VIP flag, and the flag decides which practice mode the button opens.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zenranix.jiakao.android.stat.ExamConfig;

public class KnowledgeDetailActivity extends SubjectPageActivity implements View.OnClickListener {
    private int knowledgeId;
    private boolean vipKnowledge;


    @Override
    protected void onViewLoad(Bundle savedInstanceState, View containerView) {
        super.onViewLoad(savedInstanceState, containerView);
        vipKnowledge = getIntent().getBooleanExtra("vip_knowledge", false);
        initUI();
    }

    private void initUI() {
        setTopTitle("知识点");
        findViewById(R.id.top_right_panel).setVisibility(View.GONE);

        String title = getIntent().getStringExtra("title");
        String htmlContent = getIntent().getStringExtra("load_data");
        // Falls back to knowledge id 1 when the extra is missing, and the button count and
        // practice screen then use that id.
        knowledgeId = getIntent().getIntExtra("knowledge_id", 1);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

        Button btn = (Button) findViewById(R.id.related_question_btn);
        // The label embeds the number of questions ExamConfig reports for this id.
        btn.setText("相关试题（" + ExamConfig.getKnowledgeQuestionCount(knowledgeId) + "道）");
        btn.setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.knowledge_detail;
    }

    @Override
    public String getStatName() {
        return "相关知识点详情页";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.related_question_btn:
                Intent intent = new Intent(this, Practice2.class);
                // VIP knowledge points open Practice2 in its VIP knowledge mode, all others in the
                // normal knowledge mode; both pass the same id.
                if (vipKnowledge) {
                    intent.putExtra("__pratice_mode__", Practice2.MODE_VIP_KNOWLEDGE);
                } else {
                    intent.putExtra("__pratice_mode__", Practice2.MODE_KNOWLEDGE);
                }
                intent.putExtra("intent_knowledge_id", knowledgeId);
                startActivity(intent);
                break;
            case R.id.share_btn:
                // Sharing reuses the base page's right-button action.
                doButtonRight();
                break;
        }
    }
}
