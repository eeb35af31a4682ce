/*
 * Runs off the UI thread and uploads the two selected images. It then submits the application with
 * their URLs, the form fields and the current car and subject styles. Each handled outcome posts a
 * runnable to the UI thread that closes the progress dialog; a successful submission also marks
 * the application as submitted. Failures show a toast with either the exception message or a fixed
 * text. submit starts it only after checkInput has passed and a user is logged in.
 */
package com.zenranix.jiakao.android.vip;

import android.app.ProgressDialog;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.upload.ImageUploader;
import cn.callalin.android.core.utils.DeviceUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.UserInfo2;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.io.File;

class UploadApproveTask implements Runnable {
    final VipStepFourFragment fragment;
    /**
     * Shown by submit before this task starts; the runnables this task posts are what dismiss it.
     */
    final ProgressDialog progressDialog;
    /**
     * Logged-in user whose auth token goes with the submission.
     */
    final AuthUser user;

    UploadApproveTask(VipStepFourFragment fragment, ProgressDialog progressDialog, AuthUser user) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.user = user;
    }

    public void run() {
        try {
            // One uploader sends the chengji image from chengjiPath first and then the receipt
            // from receiptPath; an exception from either skips the submission.
            ImageUploader uploader = new ImageUploader("jiakaovip-image", "YOUR_IMAGE_UPLOAD_SECRET");
            ImageUploadResult imageResponse = uploader.upload(new File(fragment.chengjiPath));
            ImageUploadResult imageResponse2 = uploader.upload(new File(fragment.receiptPath));
            // A null result from either upload stops here with a toast, and no application is
            // sent.
            if (imageResponse != null && imageResponse2 != null) {
                UserInfo2 userInfo = new UserInfo2();
                userInfo.authToken = user.getAuthToken();
                userInfo.carStyle = AppHelper.currentCarStyle().getCarStyle();
                userInfo.kemuStyle = AppHelper.currentKemuStyle().getKemuStyle();
                // The apply type, "0" or "1" from the radio buttons, is sent in the userId field.
                userInfo.userId = fragment.type;
                // With a privilege code the code and device id are sent; otherwise a plain flag.
                String privilegeCode = fragment.userInfo.getPrivilegeCode();
                if (MiscUtils.isNotEmpty(privilegeCode)) {
                    userInfo.cityCode = privilegeCode;
                    userInfo.schoolName = DeviceUtils.getDeviceId();
                } else {
                    userInfo.avatarUrl = String.valueOf(true);
                }
                // Name and phone are trimmed here, while checkInput validated the untrimmed text.
                userInfo.name = fragment.nameEdit.getText().toString().trim();
                userInfo.phone = fragment.phoneEdit.getText().toString().trim();
                // The exam-records JSON goes in the birthday field, and the two image URLs go in
                // licenseNo and licenseType.
                userInfo.birthday = fragment.buildExamRecordsJson();
                userInfo.licenseNo = imageResponse.getUrl();
                userInfo.licenseType = imageResponse2.getUrl();
                // Only the boolean from applyPledgePass decides success; UploadSuccessRunnable
                // dismisses the dialog either way.
                boolean result = fragment.requester.applyPledgePass(userInfo);
                ActivityTracker.postOnUiThread(new UploadSuccessRunnable(this, result));
            } else {
                DialogHelper.showToast("图片上传失败，请您稍后再试。");
                ActivityTracker.postOnUiThread(new ImageFailDismissRunnable(this));
            }
        } catch (InternalException e1) {
            DialogHelper.showToast(e1.getMessage());
            ActivityTracker.postOnUiThread(new InternalErrorDismissRunnable(this));
            e1.printStackTrace();
        } catch (HttpException e1) {
            DialogHelper.showToast(e1.getMessage());
            ActivityTracker.postOnUiThread(new HttpErrorDismissRunnable(this));
            e1.printStackTrace();
        } catch (ApiException e1) {
            DialogHelper.showToast(e1.getMessage());
            ActivityTracker.postOnUiThread(new ApiErrorDismissRunnable(this));
            e1.printStackTrace();
        } catch (Exception e1) {
            DialogHelper.showToast("提交失败，请您稍后再试。");
            ActivityTracker.postOnUiThread(new ApiErrorDismissRunnable(this));
            e1.printStackTrace();
        }
    }
}
