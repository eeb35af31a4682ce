/*
 * Builds the push tags that describe the current user: real user, super user, signed up to a
 * school, and subject status. Before building the list it removes every earlier value of those
 * tags from PushManager. As a result, only the returned values remain current for each key.
 */
package com.zenranix.jiakao.android.data;

import cn.callalin.android.push.PushManager;
import cn.callalin.android.push.TagProvider;

import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;
import com.zenranix.jiakao.android.utils.UserStatusManager;

import java.util.ArrayList;
import java.util.List;

class PushTagProvider implements TagProvider {
    final MyApplication application;

    PushTagProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public List<String> getPushTags() {
        // 先清除所有旧标签，再返回当前标签
        PushManager.getInstance().removeTag("/user/features/is_real_jiakao_user:true");
        PushManager.getInstance().removeTag("/user/features/is_real_jiakao_user:false");
        PushManager.getInstance().removeTag("/user/features/is_super_real_jiakao_user:true");
        PushManager.getInstance().removeTag("/user/features/is_super_real_jiakao_user:false");
        PushManager.getInstance().removeTag("/user/drive_licence/sign_up_school:true");
        PushManager.getInstance().removeTag("/user/drive_licence/sign_up_school:false");
        List<String> labels = new ArrayList<>();
        labels.add("/user/features/is_real_jiakao_user:" + UserStatusManager.isRealUser());
        labels.add("/user/features/is_super_real_jiakao_user:" + UserStatusManager.isSuperUser());
        // School sign-up is true only when the school id is above zero; an id of 0 gives the tag
        // ending in ":false".
        labels.add("/user/drive_licence/sign_up_school:"
                + (MyApplication.getInstance().getUserSettings().getSchoolId() > 0));
        SubjectStatus subjectStatus = SubjectManager.getSubjectStatus();
        // Every status value is removed, not just the current one, because the previous status is
        // not known here. For a removal to work, the tag text, including its spelling, must match
        // what was added earlier.
        for (SubjectStatus status : SubjectStatus.values()) {
            PushManager.getInstance().removeTag("/user/drive_license/status:" + status.name());
        }
        labels.add("/user/drive_license/status:" + subjectStatus.name());

        return labels;
    }
}
