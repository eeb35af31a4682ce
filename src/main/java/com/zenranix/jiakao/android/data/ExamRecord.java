package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条模拟考试记录
 */
public class ExamRecord implements Parcelable {
    public static final Creator<ExamRecord> CREATOR = new ExamRecordCreator();

    private int examId;
    private int index;
    private String title;
    private String createTime;
    private String usedTime;
    private int result;
    private int rightCount;
    private int errorCount;
    private String rightPercent;

    public ExamRecord() {
    }

    /**
     * 按 writeToParcel 写入的顺序读出
     */
    ExamRecord(Parcel in) {
        examId = in.readInt();
        index = in.readInt();
        title = in.readString();
        createTime = in.readString();
        usedTime = in.readString();
        result = in.readInt();
        rightCount = in.readInt();
        errorCount = in.readInt();
        rightPercent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(examId);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(usedTime);
        dest.writeInt(result);
        dest.writeInt(rightCount);
        dest.writeInt(errorCount);
        dest.writeString(rightPercent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }
}
