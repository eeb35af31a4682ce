package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.PrivateChatLauncher;

class StartChatClickListener implements View.OnClickListener {
    final UserGuestModeBar bar;

    StartChatClickListener(UserGuestModeBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // The analytics event is logged before the chat opens, so every click is counted.
        Analytics.onEvent("用户中心-开始私聊");
        // Uses the bar's id at click time, as last set by setCallalinId.
        PrivateChatLauncher.openPrivateChat(bar.callalinId);
    }
}
