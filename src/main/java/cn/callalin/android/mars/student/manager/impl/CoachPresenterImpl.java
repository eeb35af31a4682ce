package cn.callalin.android.mars.student.manager.impl;

import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachPresenter;
import cn.callalin.android.mars.student.manager.eo.OperateAction;
import cn.callalin.android.mars.uicore.util.ToastUtils;
import cn.callalin.android.mars.student.view.BindCoachView;

import java.util.List;

/**
 * 学员绑定的教练。绑定、解除绑定成功后发出 ACTION_BIND_COACH_CHANGED（"op" 是 OperateAction，
 * "student_coach_id" 是绑定关系的 id），教练 tab 据此刷新
 */
public class CoachPresenterImpl implements CoachPresenter {
    public static final String ACTION_BIND_COACH_CHANGED = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED";

    private final BindCoachView view;

    public CoachPresenterImpl(BindCoachView view) {
        this.view = view;
    }

    /**
     * 没有登录时没有绑定的教练
     */
    @Override
    public void loadBindCoachList() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            view.onBindCoachListEmpty();
            return;
        }
        view.onLoadStart();
        ApiExecutor.execute(new ApiCallback<BindCoachView, List<BindCoachEntity>>(view) {
            @Override
            public List<BindCoachEntity> request() throws Exception {
                return new MarsApi().getList("/api/open/student-coach/list.htm", BindCoachEntity.class);
            }

            @Override
            public void onApiSuccess(List<BindCoachEntity> list) {
                if (list.isEmpty()) {
                    get().onBindCoachListEmpty();
                } else {
                    get().onBindCoachList(list);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onBindCoachListFailed();
            }
        });
    }

    @Override
    public void reload() {
        loadBindCoachList();
    }

    /**
     * 已经绑定了这个电话的教练时不再绑定，结果 status 为 1
     */
    @Override
    public void bindCoach(final String coachName, final String coachPhone, final String studentName) {
        ApiExecutor.execute(new ApiCallback<BindCoachView, CoachStudentBindResult>(view) {
            @Override
            public CoachStudentBindResult request() throws Exception {
                MarsApi api = new MarsApi();
                for (BindCoachEntity bound : api.getList("/api/open/student-coach/list.htm", BindCoachEntity.class)) {
                    if (coachPhone.equals(bound.getPhone())) {
                        CoachStudentBindResult result = new CoachStudentBindResult();
                        result.status = 1;
                        result.id = bound.getId();
                        return result;
                    }
                }
                return api.post("/api/open/student-coach/bind.htm", "name", coachName, "phone", coachPhone,
                        "studentName", studentName).getData(CoachStudentBindResult.class);
            }

            @Override
            public void onApiSuccess(CoachStudentBindResult result) {
                if (result.getStatus() == 0) {
                    notifyChanged(OperateAction.ADD, result.id);
                }
                get().onBindResult(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                ToastUtils.showToast(ApiExecutor.getMessage(exception));
                get().onBindError();
            }
        });
    }

    /**
     * 绑定关系和教练的前几条点评（教练还没通过绑定时没有点评）
     */
    @Override
    public void loadBindCoachDetail(final long studentCoachId) {
        ApiExecutor.execute(new ApiCallback<BindCoachView, BindCoachEntity>(view) {
            private PageResult<CommentItemData> comments;

            @Override
            public BindCoachEntity request() throws Exception {
                MarsApi api = new MarsApi();
                BindCoachEntity entity = api.getData(MarsApi.path("/api/open/student-coach/detail.htm",
                        "id", String.valueOf(studentCoachId)), BindCoachEntity.class);
                comments = entity.getCoachId() > 0 ? DetailWithComments.comments(api, null, entity.getCoachId(), 1,
                        DetailWithComments.DETAIL_COMMENT_COUNT) : new PageResult<CommentItemData>();
                return entity;
            }

            @Override
            public void onApiSuccess(BindCoachEntity entity) {
                get().onBindCoachDetail(entity, comments);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onBindCoachDetailError();
            }
        });
    }

    @Override
    public void loadBindDetail(long studentCoachId) {
        loadBindCoachDetail(studentCoachId);
    }

    @Override
    public void unbind(final long studentCoachId) {
        ApiExecutor.execute(new ApiCallback<BindCoachView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return new MarsApi().post("/api/open/student-coach/unbind.htm", "id", String.valueOf(studentCoachId)).isSuccess();
            }

            @Override
            public void onApiSuccess(Boolean success) {
                if (Boolean.TRUE.equals(success)) {
                    notifyChanged(OperateAction.DELETE, studentCoachId);
                }
                get().onUnbindResult(success);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onUnbindError();
            }
        });
    }

    @Override
    public void inviteCoach(final long studentCoachId) {
        ApiExecutor.execute(new ApiCallback<BindCoachView, Boolean>(view) {
            @Override
            public Boolean request() throws Exception {
                return new MarsApi().post("/api/open/student-coach/invite.htm", "id", String.valueOf(studentCoachId)).isSuccess();
            }

            @Override
            public void onApiSuccess(Boolean success) {
                get().onInviteResult(success);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onInviteError();
            }
        });
    }

    private static void notifyChanged(OperateAction action, long studentCoachId) {
        Intent intent = new Intent(ACTION_BIND_COACH_CHANGED);
        intent.putExtra("op", action);
        intent.putExtra("student_coach_id", studentCoachId);
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
    }
}
