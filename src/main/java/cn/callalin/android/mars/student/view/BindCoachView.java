package cn.callalin.android.mars.student.view;

import java.util.List;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.core.api.result.ApiResult;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;

/**
 * 绑定教练的各项结果。同一结果在不同页面里有不同的叫法，默认方法依次转给下一个叫法，页面实现其中一个即可
 */
public interface BindCoachView {

    // ---- 绑定 ----

    default void onBindResult(CoachStudentBindResult result) {
    }

    default void onBindError() {
    }

    // ---- 绑定的教练列表 ----

    default void onLoadStart() {
    }

    default void onBindCoachList(List<BindCoachEntity> list) {
        onCoachListLoaded(list);
    }

    default void onCoachListLoaded(List<BindCoachEntity> list) {
    }

    default void onBindCoachListFailed() {
        showNetworkError();
    }

    default void showNetworkError() {
    }

    default void onBindCoachListEmpty() {
        showEmptyState();
    }

    default void showEmptyState() {
    }

    // ---- 绑定的教练详情和点评 ----

    default void onBindCoachDetail(BindCoachEntity entity, PageResult<CommentItemData> comments) {
        onCommentsLoaded(entity, comments);
    }

    default void onCommentsLoaded(BindCoachEntity entity, ApiResult<CommentItemData> comments) {
    }

    default void onBindCoachDetailError() {
        onCommentsEmpty();
    }

    default void onCommentsEmpty() {
    }

    default void setCommentsEnabled(boolean enabled) {
    }

    // ---- 解除绑定、再次邀请 ----

    default void onUnbindResult(boolean success) {
    }

    default void onUnbindError() {
    }

    default void onInviteResult(boolean success) {
    }

    default void onInviteError() {
    }

    // ---- 点赞 ----

    default void onPraiseStart() {
    }

    default void setPraiseEnabled(boolean enabled) {
    }

    default void onPraiseEnd() {
    }
}
