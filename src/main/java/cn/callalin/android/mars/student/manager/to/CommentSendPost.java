package cn.callalin.android.mars.student.manager.to;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 要发送的一条点评。先存进本地（id 是本地记录的 id），再由 CommentSendService 上传图片并提交；
 * images 是图片地址的 JSON 数组，上传前为本地路径，上传后为网络地址。
 */
public class CommentSendPost extends IdEntity {
    private String userId;
    private String authToken;
    private String parentPlaceToken;
    private String placeToken;
    private long parentTopic;
    private long topic;
    private String content;
    private boolean studentDianping;
    private boolean anonymity;
    private int score1;
    private int score2;
    private int score3;
    private float avgScore;
    private int subject;
    private int registerPrice;
    private int extraPrice;
    private String images;
    private int sendStatus;
    private String errorMessage;
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setParentTopic(long parentTopic) {
        this.parentTopic = parentTopic;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getScore3() {
        return score3;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public void setRegisterPrice(int registerPrice) {
        this.registerPrice = registerPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 提交点评的表单参数（本地状态不提交）
     */
    public List<KeyValuePair> toParams() {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("authToken", authToken));
        params.add(new KeyValuePair("userId", userId));
        params.add(new KeyValuePair("parentPlaceToken", parentPlaceToken));
        params.add(new KeyValuePair("placeToken", placeToken));
        params.add(new KeyValuePair("parentTopic", String.valueOf(parentTopic)));
        params.add(new KeyValuePair("topic", String.valueOf(topic)));
        params.add(new KeyValuePair("content", content));
        params.add(new KeyValuePair("studentDianping", String.valueOf(studentDianping)));
        params.add(new KeyValuePair("anonymity", String.valueOf(anonymity)));
        params.add(new KeyValuePair("score1", String.valueOf(score1)));
        params.add(new KeyValuePair("score2", String.valueOf(score2)));
        params.add(new KeyValuePair("score3", String.valueOf(score3)));
        params.add(new KeyValuePair("avgScore", String.valueOf(avgScore)));
        params.add(new KeyValuePair("subject", String.valueOf(subject)));
        params.add(new KeyValuePair("registerPrice", String.valueOf(registerPrice)));
        params.add(new KeyValuePair("extraPrice", String.valueOf(extraPrice)));
        params.add(new KeyValuePair("images", images == null ? "[]" : images));
        return params;
    }
}
