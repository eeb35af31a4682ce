/*
 * Finishes the like tap on the UI side once the scale-fade animation ends. It holds the frame's
 * zanTask counter above zero while the animation runs, then writes the optimistic result into the
 * view and the topic data. The background request applies the same result, and on failure posts a
 * rollback.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.animation.Animation;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.api.data.UserSimpleJsonData;

class ZanAnimationListener implements Animation.AnimationListener {
    final ZanClickListener zanClick;
    final boolean resultZanable;
    final int resultZanCount;

    ZanAnimationListener(ZanClickListener zanClick, boolean resultZanable, int resultZanCount) {
        this.zanClick = zanClick;
        this.resultZanable = resultZanable;
        this.resultZanCount = resultZanCount;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Raising the counter here keeps a second tap from starting while the animation runs.
        zanClick.frame.zanTask.incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //点赞动画结束后更新本地点赞头像列表和点赞状态
        if (!resultZanable) {
            AuthUser me = AccountManager.getInstance().getCurrentUser();
            UserSimpleJsonData zanDataForMe = new UserSimpleJsonData();
            zanDataForMe.setUserId(me.getCallalinId());
            zanDataForMe.setAvatar(me.getAvatar());
            zanClick.frame.updateLocaleZanData(zanDataForMe);
        } else {
            zanClick.frame.updateLocaleZanData(null);
        }
        zanClick.frame.updateZanViewByZanState(resultZanable);
        zanClick.frame.zan.setText(String.valueOf(resultZanCount));
        // Both the view and the stored data get the new state and count before the counter drops.
        zanClick.frame.data.setZanable(resultZanable);
        zanClick.frame.data.setZanCount(resultZanCount);
        zanClick.frame.zanTask.decrementAndGet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
