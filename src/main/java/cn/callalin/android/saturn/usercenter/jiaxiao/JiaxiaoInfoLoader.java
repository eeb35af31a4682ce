/*
 * Background job that fetches the header user's jiaxiao info and stores its name. It then posts a
 * UI refresh whether or not the request succeeds.
 */
package cn.callalin.android.saturn.usercenter.jiaxiao;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.JiaxiaoApi;
import cn.callalin.android.saturn.api.data.JiaxiaoInfoJsonData;

class JiaxiaoInfoLoader implements Runnable {
    final UserCenterJiaxiaoHeader header;

    JiaxiaoInfoLoader(UserCenterJiaxiaoHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        try {
            JiaxiaoApi humiliationApi = new JiaxiaoApi();
            JiaxiaoInfoJsonData data = humiliationApi.getJiaxiaoInfo(header.getCallalinId());
            if (data != null) {
                header.jiaxiaoName = data.getName();
                // Fills the city only while it is still empty, and the other loader overwrites it
                // with any non-empty name, so the user's own city wins whichever loader finishes
                // first.
                if (MiscUtils.isEmpty(header.city)) {
                    header.city = data.getCityName();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            ActivityTracker.postOnUiThread(new JiaxiaoInfoRefresher(this));
        }
    }
}
