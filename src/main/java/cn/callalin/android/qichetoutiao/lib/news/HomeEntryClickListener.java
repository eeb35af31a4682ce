/*
 * Routes taps on the five shortcut entries in the news home header by view id. Four of them open a
 * fixed web page through the fragment's openUrl, and one starts the violation lookup module. Each
 * then logs its own analytics event. Ids it does not know are ignored.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class HomeEntryClickListener implements View.OnClickListener {

    final NewsCategoryListFragment fragment;

    HomeEntryClickListener(NewsCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Indexes 0 to 3 are used by the matching branches below; entry 4 is never read, because
        // the last entry starts a module instead of opening a page.
        String[] urls = new String[]{"http://partner.example/simple-mc/rank.html",
                "http://partner.example/simple-mc/newcar.html",
                "http://partner.example/simple-mc/hotcate.html",
                "http://partner.example/newcar/?view=home",
                "http://wz.nav.example/traffic-controls/view?from=index"};

        if (id == R.id.toutiao__home_car_ranking) {
            fragment.openUrl(urls[0]);
            EventUtils.onEvent("新闻－汽车排行");
        } else if (id == R.id.toutiao__home_new_car) {
            fragment.openUrl(urls[1]);
            EventUtils.onEvent("新闻－上市新车");
        } else if (id == R.id.toutiao__home_select_car) {
            fragment.openUrl(urls[2]);
            EventUtils.onEvent("新闻－个性选车");
        } else if (id == R.id.toutiao__home_sale) {
            fragment.openUrl(urls[3]);
            EventUtils.onEvent("新闻－汽车特卖");
        } else if (id == R.id.toutiao__home_weizhang) {
            fragment.startPeccancy();
            EventUtils.onEvent("新闻－查违章");
        }
    }
}
