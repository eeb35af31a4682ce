/*
 * Footer with four share buttons, one for each of ShareType WeiXin, WeiXinMoment, QQ and Sina.
 * Each click shares shareId with shareContextMap through ShareManager on that channel, then logs
 * the event at the button's index in shareEvents, then notifies the optional OnShareClickListener.
 * The setters only store values that onClick reads when a button is tapped, and the footer starts
 * GONE.
 */
package com.zenranix.jiakao.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;

import com.zenranix.jiakao.android.core.R;

import java.util.Map;

public class CommonShareFooter extends LinearLayout implements View.OnClickListener {
    private View contentView;
    private Button[] shareButtons;
    private OnShareClickListener shareClickListener;
    private String shareId = "";

    /**
     * Event names are indexed by button: 0 WeiXin, 1 WeiXinMoment, 2 QQ, 3 Sina.
     */
    private String[] shareEvents;
    private Map<String,String> shareContextMap;

    public void setButtonTextAppearance(int resid) {
        // Every constructor calls initUI, which fills shareButtons, so this works right after
        // construction.
        for (Button button : shareButtons) {
            button.setTextAppearance(getContext(), resid);
        }
    }

    public CommonShareFooter(Context context) {
        super(context);
        initUI();
    }

    public CommonShareFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public void setShareContextMap(Map<String, String> shareContextMap) {
        this.shareContextMap = shareContextMap;
    }
    public void setShareEvent(String[] shareEvents) {
        this.shareEvents = shareEvents;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    private void initUI() {
        // The footer stays hidden until a caller shows it, and the 30 dip horizontal padding
        // scales with density.
        setVisibility(View.GONE);
        setPadding(MiscUtils.dipToPx(30), 0, MiscUtils.dipToPx(30), 0);
        contentView = inflate(getContext(), R.layout.jiakao__share_footer_layout, this);
        Button btn_share_weixin = (Button) contentView.findViewById(R.id.share_weixin);
        Button btn_share_friends = (Button) contentView.findViewById(R.id.share_friends);
        Button btn_share_qq = (Button) contentView.findViewById(R.id.share_qq);
        Button btn_share_sina = (Button) contentView.findViewById(R.id.share_sina);
        btn_share_weixin.setOnClickListener(this);
        btn_share_friends.setOnClickListener(this);
        btn_share_qq.setOnClickListener(this);
        btn_share_sina.setOnClickListener(this);
        // The buttons are stored in the same order as the indexes that trackShare uses.
        shareButtons = new Button[]{btn_share_weixin, btn_share_friends, btn_share_qq, btn_share_sina};
    }
    private void trackShare(int index){
        // A null array, or one shorter than index + 1, skips logging; for example, with two
        // events, QQ (2) and Sina (3) log nothing.
        if (shareEvents!=null){
            if (shareEvents.length>index){
                StatisticsUtils.onEvent(ActivityTracker.getContext(),"jiakao",shareEvents[index]);
            }
        }
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.share_weixin) {
            ShareManager.getInstance().share(shareId, ShareType.WeiXin, shareContextMap,null);
            trackShare(0);

        } else if (v.getId() == R.id.share_friends) {
            ShareManager.getInstance().share(shareId, ShareType.WeiXinMoment, shareContextMap,null);
            trackShare(1);

        } else if (v.getId() == R.id.share_qq) {
            ShareManager.getInstance().share(shareId, ShareType.QQ, shareContextMap,null);
            trackShare(2);

        } else if (v.getId() == R.id.share_sina) {
            ShareManager.getInstance().share(shareId, ShareType.Sina, shareContextMap,null);
            trackShare(3);

        }
        // The listener runs after every click, once the share and the event have been handled.
        if (shareClickListener != null) {
            shareClickListener.onShareClicked();
        }
    }

    public interface OnShareClickListener {
        void onShareClicked();
    }
}
