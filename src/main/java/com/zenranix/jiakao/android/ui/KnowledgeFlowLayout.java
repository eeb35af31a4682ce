package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.KnowledgeDetailActivity;
import com.zenranix.jiakao.android.data.KnowledgeItem;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.ui.common.FlowLayout;

import java.util.List;

/**
 * 一组知识点的标签，自动换行；点一个打开知识点详情（VIP 列表里打开的详情做 VIP 知识点练习）
 */
public class KnowledgeFlowLayout extends FlowLayout implements View.OnClickListener {

    private boolean vipList;
    private int singleChildBackgroundId;
    private int textViewDipSize = 14;

    public KnowledgeFlowLayout(Context context) {
        super(context);
    }

    public KnowledgeFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVipList(boolean vipList) {
        this.vipList = vipList;
    }

    public void setSingleChildBackgroundId(int singleChildBackgroundId) {
        this.singleChildBackgroundId = singleChildBackgroundId;
    }

    public void setTextViewDipSize(int textViewDipSize) {
        this.textViewDipSize = textViewDipSize;
    }

    /**
     * 换成这些知识点的标签；showCount 为 true 时标题后面带相关题数
     */
    public void setData(List<KnowledgeItem> items, boolean showCount) {
        removeAllViews();
        if (items == null) {
            return;
        }
        int padding = MiscUtils.dipToPx(8);
        for (KnowledgeItem item : items) {
            TextView tag = new TextView(getContext());
            tag.setText(showCount ? item.getTitle() + "(" + ExamConfig.getKnowledgeQuestionCount(item.getKnowledgeId()) + ")"
                    : item.getTitle());
            tag.setTextSize(textViewDipSize);
            tag.setTextColor(0xFF333333);
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            if (singleChildBackgroundId != 0) {
                tag.setBackgroundResource(singleChildBackgroundId);
            }
            tag.setTag(item);
            tag.setOnClickListener(this);
            addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        KnowledgeItem item = (KnowledgeItem) v.getTag();
        Intent intent = new Intent(getContext(), KnowledgeDetailActivity.class);
        intent.putExtra("knowledge_id", item.getKnowledgeId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("load_data", "<p>" + item.getGroupName() + "：" + item.getTitle() + "</p>");
        intent.putExtra("vip_knowledge", vipList);
        getContext().startActivity(intent);
    }
}
