/*
 * Lists the coaches of a school, optionally narrowed to one training field, grouped into sections
 * by first letter, with a side letter bar for jumping between sections. afterViews creates the
 * coach manager, hides the content and requests the list; the manager answers through
 * onCoachesLoaded or onLoadFailed, and onRefresh repeats the same request. onCoachesLoaded sorts,
 * groups, and hands the sections to a new adapter and the letters to the index bar. Letter touches
 * are turned into list selections through that adapter.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.view.CoachListView;
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.api.po.CoachSectionEntity;
import cn.callalin.android.mars.student.manager.CoachManager;
import cn.callalin.android.mars.student.manager.impl.CoachManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.CoachListAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.image.CoachFirstLetterComparator;
import cn.callalin.android.mars.student.ui.view.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 教练列表页
 */
public class CoachListActivity
        extends
        BaseShareActivity
        implements CoachListView, LetterIndexBar.LetterIndexListener {
    private PinnedHeaderListView listView;
    /**
     * Null until a non-empty list has loaded; onTouchingLetterChanged uses it without a check.
     */
    CoachListAdapter coachAdapter;

    private LetterIndexBar letterIndexBar;
    private TextView dialogText;
    private CoachFirstLetterComparator coachComparator;
    private long schoolId;
    //训练场地ID
    private long trainFieldId = 0L;
    private CoachManager coachManager;
    private String name;

    /**
     * Writes the three extras under the keys that readArguments reads back.
     */
    public static final void start(Context context, long schoolId, long trainFieldId, String name) {
        Intent intent = new Intent(context, CoachListActivity.class);
        intent.putExtra("jiaxiao__school_coach_list_school_id", schoolId);
        intent.putExtra("jiaxiao__school_coach_list_train_field_id", trainFieldId);
        intent.putExtra("jiaxiao__school_coach_list_name", name);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__coach_list_activity;
    }

    @Override
    public void initViews() {
        listView = (PinnedHeaderListView) findViewById(R.id.list_view);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_side_bar);
        dialogText = (TextView) findViewById(R.id.tv_dialog);
        coachComparator = new CoachFirstLetterComparator();
    }

    @Override
    public void bindListeners() {
        letterIndexBar.setOnTouchingLetterChangedListener(this);
        listView.setOnItemClickListener(new CoachListItemClickListener(this));
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Missing ids default to 0, and both are passed as they are to loadCoachList.
        schoolId = savedInstanceState.getLong("jiaxiao__school_coach_list_school_id", 0L);
        trainFieldId =
                savedInstanceState.getLong("jiaxiao__school_coach_list_train_field_id", 0L);
        this.name = savedInstanceState.getString("jiaxiao__school_coach_list_name");
    }

    @Override
    public void afterViews() {
        coachManager = new CoachManagerImpl(this, this);
        showLoading();
        showLoadingView();
        loadCoaches();
    }

    private void loadCoaches() {
        coachManager.loadCoachList(schoolId, trainFieldId);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Looks up a section by the touched letter's first character; -1 means no section, so the
        // list stays where it is, and otherwise the position is passed through getSectionIdx
        // before selecting.
        int position = coachAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            listView.setSelection(coachAdapter.getSectionIdx(position));
        }
    }

    @Override
    public void onCoachesLoaded(PageResult<CoachEntity> coachListData) {
        List<CoachEntity> coachList = coachListData.getData();
        // An empty or missing list keeps the content hidden and shows the empty view instead of an
        // adapter.
        if (MiscUtils.isEmptyCollection(coachList)) {
            showLoading();
            showEmptyView();
        } else {
            showContent();
            hideLoadingView();

            // Grouping below only merges adjacent coaches, so it depends on this sort placing
            // equal first letters next to each other.
            Collections.sort(coachList, coachComparator);
            List<CoachSectionEntity> coachSectionList = new ArrayList<>();
            List<String> firstLetterList = new ArrayList<>();
            String tempFirstLetter = "";
            CoachSectionEntity coachSectionEntity = null;
            // 按首字母分组
            for (CoachEntity coach : coachList) {
                // Letters are compared in upper case, so "b" and "B" fall into one section; each
                // coach must have a non-null first letter. For example, sorted letters b, B, c
                // give sections B with 2 coaches and C with 1, and index ["B", "C"].
                String firstLetter = coach.getFirstLetter().toUpperCase();
                if (!tempFirstLetter.equals(firstLetter)) {
                    coachSectionEntity = new CoachSectionEntity();
                    // The section keeps the first coach's letter in its original case, while the
                    // index bar list gets the upper-cased form.
                    coachSectionEntity.setFirstLetter(coach.getFirstLetter());
                    coachSectionList.add(coachSectionEntity);
                    firstLetterList.add(firstLetter);
                }

                // Guards the case where no section has been opened yet, so a coach is never added
                // to a null section.
                if (coachSectionEntity != null) {
                    coachSectionEntity.getCoachEntityList().add(coach);
                }
                tempFirstLetter = firstLetter;
            }

            letterIndexBar.setLetterIdxData(firstLetterList);
            letterIndexBar.setVisibility(View.VISIBLE);
            coachAdapter = new CoachListAdapter(this, coachSectionList);
            listView.setAdapter(coachAdapter);
        }
    }

    @Override
    public void onLoadFailed() {
        showLoading();
        showErrorView();
    }

    @Override
    public void onRefresh() {
        showLoading();
        showLoadingView();
        loadCoaches();
    }
}
