/*
 * Runs from SubjectHomeFragment.refreshCounts through ActivityTracker.execute and gathers practice
 * counts from ExamConfig and PracticeDao. It also sets the fragment's targetScore, then posts a
 * StatsUiUpdater through ActivityTracker.postOnUiThread. That updater reads targetScore, so
 * targetScore is written before the post.
 */
package com.zenranix.jiakao.android.main;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.data.AnswerCardData;
import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.List;

class PredictStatsLoader implements Runnable {
    final SubjectHomeFragment fragment;
    final KemuStyle kemuStyle;

    PredictStatsLoader(SubjectHomeFragment fragment, KemuStyle kemuStyle) {
        this.fragment = fragment;
        this.kemuStyle = kemuStyle;
    }

    @Override
    public void run() {
        final int maxProgress = ExamConfig.getQuestionCount();
        int undoCount = PracticeDao.getUndoneCount(kemuStyle);
        final List<AnswerCardData> maybePassList = PracticeDao.getAnswerCards(1000);
        final List<AnswerCardData> maybe100PassList = PracticeDao.getAnswerCards(2000);

        // 专项做题
        final int topicCount;
        // Challenge mode (level above 2) uses the 60000 card query and sets targetScore to 300,
        // except at level 3 with a subject other than 201501041, which gives 204; level 4 keeps
        // 300.
        if (fragment.isChallengeMode()) {
            topicCount = PracticeDao.getAnswerCards(60000).size();
            fragment.targetScore = 300;
            int level = fragment.userProgress.getLevel();
            if (level == 3) {
                if (fragment.subject == 201501041) {
                    fragment.targetScore = 300;
                } else {
                    fragment.targetScore = 204;
                }
            }

        } else {
            // Otherwise getTagIdsClause builds the IN clause and also adds to targetScore as it
            // goes.
            topicCount = PracticeDao.countCardsInTags(fragment.getTagIdsClause());
        }
        ActivityTracker.postOnUiThread(new StatsUiUpdater(this, maybePassList, maybe100PassList, topicCount, maxProgress, undoCount));
    }
}
