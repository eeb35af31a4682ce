/*
 * Base screen with a subtitle top bar whose back control finishes the activity and whose action
 * control opens a share dialog through ShareClickListener. Subclasses steer sharing by overriding
 * the page key, the share parameters and whether a network is required. Load failures and a
 * missing network both show the error view.
 */
package cn.callalin.android.mars.student.ui.base;

import java.util.Map;

import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.titlebar.TopBarSubTitle;

public abstract class BaseShareActivity extends CityAwareActivity {
    @Override
    public void initTopBar() {
        super.initTopBar();
        topBarAdapter = new TopBarSubTitle();
        topBarAdapter.setTitleText(getTitle().toString());
        topBarAdapter.setBackClickListener(new BackClickListener(this));
        topBarAdapter.setActionClickListener(new ShareClickListener(this));
        titleBar.setAdapter(topBarAdapter);
    }

    @Override
    public void onLoadFailed() {
        showErrorView();
    }

    @Override
    public void onNoNetwork() {
        showErrorView();
    }

    protected void setSubTitle(String subTitle) {
        ((TopBarSubTitle) topBarAdapter).setSubTitle(subTitle);
        topBarAdapter.notifyDataSetChanged();
    }

    protected String getSharePageKey() {
        return "jiaxiaozhijia-detail";
    }

    protected Map<String, String> getShareParams() {
        return CityManager.getShareParams();
    }

    protected boolean isShareNetworkRequired() {
        return false;
    }
}
