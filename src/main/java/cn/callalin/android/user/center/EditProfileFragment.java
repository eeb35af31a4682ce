package cn.callalin.android.user.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountLauncher;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.upload.ImageUploader;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.user.activity.EditGenderActivity;
import cn.callalin.android.user.activity.EditNicknameActivity;
import cn.callalin.android.user.api.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 编辑个人资料：头像、昵称、性别，以及账号安全入口。Each change is saved to the server at once; the saved
 * user replaces the signed-in one and ACTION_USER_PROFILE_CHANGED tells the profile pages.
 */
@ContentView(resName = "user__fragment_edit_profile")
public class EditProfileFragment extends BaseFragment {

    public static final String ACTION_USER_PROFILE_CHANGED = "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED";

    private static final int REQUEST_NICKNAME = 101;
    private static final int REQUEST_GENDER = 102;
    private static final int REQUEST_AVATAR = 103;

    @ViewById(resName = "edit_avatar")
    ImageView avatarView;
    @ViewById(resName = "nickname_text")
    TextView nicknameText;
    @ViewById(resName = "gender_text")
    TextView genderText;

    @Override
    public String getStatName() {
        return "编辑个人资料";
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Shows the signed-in user; without one there is nothing to edit and the screen closes.
     */
    void refresh() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            DialogHelper.showToast("请先登录");
            getActivity().finish();
            return;
        }
        AppUtils.getImageLoader().displayImage(user.getAvatar(), avatarView);
        nicknameText.setText(user.getNickname());
        genderText.setText(user.getGender() == Gender.Female ? "女" : "男");
    }

    @Click(resName = "avatar_item")
    void onAvatarClicked() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    @Click(resName = "nickname_item")
    void onNicknameClicked() {
        Intent intent = new Intent(getActivity(), EditNicknameActivity.class);
        intent.putExtra("__nickname__", nicknameText.getText().toString());
        startActivityForResult(intent, REQUEST_NICKNAME);
    }

    @Click(resName = "gender_item")
    void onGenderClicked() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        Intent intent = new Intent(getActivity(), EditGenderActivity.class);
        intent.putExtra("__gender__", user != null && user.getGender() != null ? user.getGender().name() : null);
        startActivityForResult(intent, REQUEST_GENDER);
    }

    @Click(resName = "account_safe_item")
    void onAccountSafeClicked() {
        AccountLauncher.openAccountSafe(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            ApiExecutor.execute(new SaveProfileTask(this, data.getStringExtra("__nickname__"), null, null));
        } else if (requestCode == REQUEST_GENDER) {
            Gender gender = "Female".equalsIgnoreCase(data.getStringExtra("__gender__")) ? Gender.Female : Gender.Male;
            ApiExecutor.execute(new SaveProfileTask(this, null, gender, null));
        } else if (requestCode == REQUEST_AVATAR && data.getData() != null) {
            ApiExecutor.execute(new SaveProfileTask(this, null, null, data.getData()));
        }
    }

    /**
     * Keeps the saved profile in the signed-in user and tells the profile pages.
     */
    void onProfileSaved(AuthUser saved) {
        AccountManager manager = AccountManager.getInstance();
        AuthUser user = manager.getCurrentUser();
        if (user != null) {
            user.setNickname(saved.getNickname());
            user.setGender(saved.getGender());
            user.setAvatar(saved.getAvatar());
            user.setLargeAvatar(saved.getLargeAvatar());
            manager.updateCurrentUser(user);
        }
        Intent intent = new Intent(ACTION_USER_PROFILE_CHANGED);
        intent.setPackage(ActivityTracker.getContext().getPackageName());
        ActivityTracker.getContext().sendBroadcast(intent);
        DialogHelper.showToast("保存成功");
        if (isAdded()) {
            refresh();
        }
    }

    /**
     * Saves one change: a nickname, a gender, or an avatar picked on the device, which is uploaded
     * first.
     */
    static class SaveProfileTask extends ApiTask {
        final EditProfileFragment fragment;
        final String nickname;
        final Gender gender;
        final Uri avatarUri;

        SaveProfileTask(EditProfileFragment fragment, String nickname, Gender gender, Uri avatarUri) {
            super(fragment.getActivity(), "保存");
            this.fragment = fragment;
            this.nickname = nickname;
            this.gender = gender;
            this.avatarUri = avatarUri;
        }

        @Override
        public Object request() throws Exception {
            String avatar = null;
            if (avatarUri != null) {
                avatar = new ImageUploader("user-avatar", "YOUR_IMAGE_UPLOAD_SECRET").upload(copyToFile(avatarUri)).getUrl();
            }
            return new UserApi().updateUser(nickname, gender, avatar);
        }

        private File copyToFile(Uri uri) throws Exception {
            File file = new File(ActivityTracker.getContext().getCacheDir(), "avatar_upload.jpg");
            InputStream in = ActivityTracker.getContext().getContentResolver().openInputStream(uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file;
        }

        @Override
        public void onApiSuccess(Object data) {
            fragment.onProfileSaved((AuthUser) data);
        }
    }
}
