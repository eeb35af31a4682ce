package cn.callalin.android.mars.student.api.po;

/**
 * 点评的评分汇总
 */
public class ScoreEntity {
    public float avgScore;
    public float score1;
    public float score2;
    public float score3;
    public int scoreCount;

    public float getAvgScore() {
        return avgScore;
    }

    public float getScore1() {
        return score1;
    }

    public float getScore2() {
        return score2;
    }

    public float getScore3() {
        return score3;
    }

    public int getScoreCount() {
        return scoreCount;
    }
}
