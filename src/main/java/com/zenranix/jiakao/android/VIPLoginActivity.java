/*
 * Offers a free VIP login and a link to VIP details. VipLoginReceiver is registered for
 * "action_get_vip_successful" on the tracker's broadcast manager in onViewLoad and unregistered in
 * onDestroy. With an account signed in, startLogin shows a progress dialog and posts
 * VipLoginFinishRunnable after 2 s; with no account it does nothing. An OK result for request code
 * 1000 also calls startLogin.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.ActivityTracker;

public class VIPLoginActivity extends SubjectPageActivity implements View.OnClickListener {

    /**
     * The same instance is registered in onViewLoad and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new VipLoginReceiver(this);
    /**
     * Holds the dialog shown by startLogin; it stays null until a login starts.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View parentView) {
        super.onViewLoad(savedInstanceState, parentView);
        findViewById(R.id.common_header).setVisibility(View.GONE);
        findViewById(R.id.vip_free_btn).setOnClickListener(this);
        findViewById(R.id.vip_detail_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter("action_get_vip_successful");
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_login_page;
    }

    private void startLogin() {
        // Without a current account, no dialog appears and no runnable is posted.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("登录中，请稍候...");
            progressDialog.show();
            ActivityTracker.postDelayed(new VipLoginFinishRunnable(this),
                    2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vip_free_btn:
                startLogin();
                break;
            case R.id.vip_detail_btn:
                // Opens the detail page in VIPWebView, passing the URL, a title and a page name as
                // extras.
                Intent intent = new Intent(VIPLoginActivity.this, VIPWebView.class);
                intent.putExtra("__intent_url__", "http://vip-intro.example/vip/introduct.html");
                intent.putExtra("__intent_title__", "VIP保过服务");
                intent.putExtra("base_page_name", "VIP保过服务");
                startActivity(intent);
                break;
            case R.id.back_btn:
                doButtonLeft();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK starts a login; every other result is ignored.
        if (resultCode==RESULT_OK&&requestCode==1000){
            startLogin();
        }
    }
}
