/*
 * Copies the counts gathered by PredictStatsLoader into the fragment's four count labels and four
 * progress bars. It is created with those values and posted by the loader, and it reads
 * targetScore and kemuStyle through the parent loader.
 */
package com.zenranix.jiakao.android.main;

import com.zenranix.jiakao.android.stat.PracticeDao;

import java.util.List;

class StatsUiUpdater implements Runnable {
    final PredictStatsLoader parent;
    /**
     * passedList holds the loader's maybePassList and wrongList its maybe100PassList; their sizes
     * feed both the labels and the bars.
     */
    final List passedList;
    final List wrongList;
    final int totalCount;
    final int maxCount;
    final int undoneCount;

    StatsUiUpdater(PredictStatsLoader parent, List passedList, List wrongList, int totalCount, int maxCount, int undoneCount) {
        this.parent = parent;
        this.passedList = passedList;
        this.wrongList = wrongList;
        this.totalCount = totalCount;
        this.maxCount = maxCount;
        this.undoneCount = undoneCount;
    }

    @Override
    public void run() {
        parent.fragment.sequentialCountView.setText("" + passedList.size());
        parent.fragment.randomCountView.setText("" + wrongList.size());
        parent.fragment.topicCountView.setText("" + totalCount);
        // This label queries PracticeDao again when it runs, while progressMock below shows the
        // undoneCount captured by the loader.
        parent.fragment.undoCountView.setText("" + PracticeDao.getUndoneCount(parent.kemuStyle));

        parent.fragment.progressSequential.setMaxProgress(maxCount);
        parent.fragment.progressRandom.setMaxProgress(maxCount);
        // The topic bar is scaled to targetScore, which the loader or getTagIdsClause set, while
        // the other three bars use maxCount.
        parent.fragment.progressTopic.setMaxProgress(parent.fragment.targetScore);

        parent.fragment.progressMock.setMaxProgress(maxCount);
        parent.fragment.progressSequential.setProgress(passedList.size());
        parent.fragment.progressRandom.setProgress(wrongList.size());
        parent.fragment.progressTopic.setProgress(totalCount);
        parent.fragment.progressMock.setProgress(undoneCount);
    }
}
