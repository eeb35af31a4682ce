package cn.callalin.android.mars.student.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.BindCoachDetailActivity;
import cn.callalin.android.mars.student.ui.adapters.ListItemHolder;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;

/**
 * 教练 tab 里一位绑定教练的一页：头像、姓名、评分和驾校，点击进入绑定教练详情
 */
public class CoachItem extends MarsBaseFragment implements View.OnClickListener {
    private String uuid;
    private long studentCoachId;
    private long coachId;
    private String name;
    private String avatar;
    private String jiaxiao;
    private float score;

    public static CoachItem newInstance(BindCoachEntity entity) {
        CoachItem item = new CoachItem();
        Bundle arguments = new Bundle();
        arguments.putString("name", entity.getName());
        arguments.putString("avatar", entity.getAvatar());
        arguments.putString("jiaxiao", entity.getJiaxiao());
        arguments.putFloat("score", entity.getScore());
        arguments.putLong("student_coach_id", entity.getId());
        arguments.putLong("coach_id", entity.getCoachId());
        item.setArguments(arguments);
        return item;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getStudentCoachId() {
        return studentCoachId;
    }

    public void setStudentCoachId(long studentCoachId) {
        this.studentCoachId = studentCoachId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__list_item;
    }

    @Override
    public String getStatName() {
        return "教练tab-我的教练";
    }

    @Override
    public void initArguments(Bundle arguments) {
        name = arguments.getString("name");
        avatar = arguments.getString("avatar");
        jiaxiao = arguments.getString("jiaxiao");
        score = arguments.getFloat("score");
        studentCoachId = arguments.getLong("student_coach_id");
        coachId = arguments.getLong("coach_id");
    }

    @Override
    public void afterViews() {
        View view = ListItemHolder.of(getActivity(), getView(), null).bind(avatar, ImageOptions.coachDisplayOptions, name,
                score, jiaxiao, null, null);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BindCoachDetailActivity.start(getActivity(), studentCoachId);
    }
}
