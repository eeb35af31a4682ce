/*
 * Represents one quiz question that is filled in lazily and can be passed between Android
 * components in a Parcel. A question starts with only its id; most getters call checkInit, which
 * on first use asks QuestionLoader to load it. fillQuestion copies a database row into the
 * question: it decodes the text, may shuffle the four options of an exam question, and writes
 * image media to a file. A shuffle's order is kept in lastAnswers so that a later fill can
 * reproduce it. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.zenranix.jiakao.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.stat.QuestionLoader;
import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Question implements Parcelable {

	/**
	 * Listener that createVideoFileIfNeed passes on to MediaLoadThread.
	 */
	public static interface OnIndexSelectListener {
		public void onIndexSelected(int index);
	}

	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * Option kinds read from the option_type column: true/false, single choice and multiple
	 * choice.
	 */
	public static final int OPTION_TYPE_TF = 0;
	public static final int OPTION_TYPE_SINGLE = 1;
	public static final int OPTION_TYPE_MULTI = 2;

	private int optionType;
	private int mediaType;
	final int questionId;
	private int chapter;
	private int section;
	/**
	 * answerIndex is a bit mask in which option i is correct when bit i+4 is set, so 16 marks the
	 * first option and 48 marks the first two.
	 */
	private int answerIndex;
	private String explain;
	String label;
	private String content;
	private String[] answers;
	private boolean favor;
	private boolean error;
	private double errorRate;
	private int examIndex;
	private int selectedIndex;
	/**
	 * Entries 0 to 3 give, for each shown position, the index of the original option; entry 4
	 * holds the answer mask for that order.
	 */
	private int[] lastAnswers;
	private boolean isExamQuestion;

	/**
	 * Raw media bytes from the row. They are not written to a Parcel, so a restored copy has none.
	 */
	byte[] mediaData;
	String mediaFilePath;

	/**
	 * volatile so that a read of the flag sees the value written inside checkInit's lock.
	 */
	private volatile boolean initialized;

	private boolean finished;

	public Question(int questionId) {
		this.questionId = questionId;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A negative length means the
	 * array was null; writeToParcel writes -1 for answers and -2 for lastAnswers.
	 */
	public Question(Parcel in) {
		this.questionId = in.readInt();
		this.chapter = in.readInt();
		this.section = in.readInt();
		this.optionType = in.readInt();
		this.mediaType = in.readInt();
		this.label = in.readString();
		this.content = in.readString();

		int answerLength = in.readInt();
		if (answerLength >= 0) {
			this.answers = new String[answerLength];
			for (int i = 0; i < answerLength; i++) {
				this.answers[i] = in.readString();
			}
		}

		int lastAnswerLength = in.readInt();
		if (lastAnswerLength >= 0) {
			this.lastAnswers = new int[lastAnswerLength];
			for (int i = 0; i < lastAnswerLength; i++) {
				this.lastAnswers[i] = in.readInt();
			}
		}

		this.answerIndex = in.readInt();
		this.mediaFilePath = in.readString();
		this.explain = in.readString();
		this.favor = in.readByte() == 1;
		this.error = in.readByte() == 1;
		this.examIndex = in.readInt();
		this.selectedIndex = in.readInt();
		this.initialized = in.readByte() == 1;
		this.finished = in.readByte() == 1;
		this.isExamQuestion = in.readByte() == 1;
		this.errorRate = in.readDouble();
	}

	public static void fillQuestion(Question question, Cursor maoCursor,
			boolean favor, boolean error) {
		// Without a cursor the question gets placeholder values: empty text, four empty options
		// and answer mask 16, which marks the first option.
		if (maoCursor == null) {
			question.content = "";
			question.chapter = 1;
			question.section = 1;
			question.optionType = OPTION_TYPE_SINGLE;
			question.mediaType = MEDIA_TYPE_IMAGE;
			question.label = "label";
			question.explain = "";
			question.favor = favor;
			question.error = error;
			question.answerIndex = 16;

			question.answers = new String[] { "", "", "", "" };
			question.errorRate = 0.2;
			return;
		}

		int chapter = maoCursor.getInt(maoCursor
				.getColumnIndex("chapter_id"));
		// The section comes from ExamConfig, looked up by question id, not from the row.
		int section = ExamConfig.getSectionId(question.getQuestionId());
		int optionType = maoCursor.getInt(maoCursor
				.getColumnIndex("option_type"));
		int mediaType = maoCursor.getInt(maoCursor
				.getColumnIndex("media_type"));
		String label = maoCursor.getString(maoCursor
				.getColumnIndex("label"));
		// The question text and the explanation are stored encoded and pass through decodeString.
		String content = decodeString(maoCursor.getBlob(maoCursor
				.getColumnIndex("question")));
		byte[] mediaContent = maoCursor.getBlob(maoCursor
				.getColumnIndex("media_content"));
		int answerIndex = maoCursor.getInt(maoCursor
				.getColumnIndex("answer"));
		String answer1 = maoCursor.getString(maoCursor
				.getColumnIndex("option_a"));
		String answer2 = maoCursor.getString(maoCursor
				.getColumnIndex("option_b"));
		String answer3 = maoCursor.getString(maoCursor
				.getColumnIndex("option_c"));
		String answer4 = maoCursor.getString(maoCursor
				.getColumnIndex("option_d"));
		String answer5 = maoCursor.getString(maoCursor
				.getColumnIndex("option_e"));
		String answer6 = maoCursor.getString(maoCursor
				.getColumnIndex("option_f"));
		String answer7 = maoCursor.getString(maoCursor
				.getColumnIndex("option_g"));
		String explain = decodeString(maoCursor.getBlob(maoCursor
				.getColumnIndex("explain")));
		double errorRate = maoCursor.getDouble(maoCursor
				.getColumnIndex("wrong_rate"));
		// && binds before ||, so the original order is kept when options C and D are both empty,
		// when this is not an exam question, or when option E exists. In that case all seven
		// option slots are kept.
		if (MiscUtils.isEmpty(answer3) && MiscUtils.isEmpty(answer4) || !question.isExamQuestion || MiscUtils.isNotEmpty(answer5)) {
			question.answerIndex = answerIndex;
			question.answers = new String[] { answer1, answer2, answer3,
					answer4, answer5, answer6, answer7 };
		} else {
			// 随机生成答案
			if (question.lastAnswers != null && question.lastAnswers.length > 0) {
				String[] old = new String[]{answer1, answer2, answer3, answer4};
				String[] nArray = new String[4];
				// Reuses a saved order: lastAnswers [2,0,3,1,128] shows the options as C, A, D, B
				// with mask 128, so the last shown option is correct.
				for (int i = 0; i < question.lastAnswers.length - 1; ++i) {
					nArray[i] = old[question.lastAnswers[i]];
				}
				question.answers = nArray;
				question.answerIndex = question.lastAnswers[4];
			} else if (MiscUtils.isNotEmpty(answer3) && MiscUtils.isNotEmpty(answer4)) {
				List<String> aList = new ArrayList<>(Arrays.asList(answer1, answer2, answer3, answer4));
				List<String> existedAnswer = new ArrayList<>();
				question.lastAnswers = new int[5];
				// Collects the text of each correct original option by testing bit i+4, so after
				// the shuffle correctness follows the text rather than the position.
				for (int i = 0; i < aList.size(); ++i) {
					if (((1 << (i + 4)) & answerIndex) != 0) {
						existedAnswer.add(aList.get(i));
					}
				}
				List<String> old = MiscUtils.copyList(aList);
				Collections.shuffle(aList);
				String[] nArray = new String[aList.size()];
				int nAnswerIndex = 0;
				// Rebuilds the mask for the new order: if B was correct (mask 32) and lands at
				// index 3, the new mask is 128.
				for (int i = 0; i < nArray.length; ++i) {
					String v = aList.get(i);
					if (existedAnswer.contains(v)) {
						nAnswerIndex |= (1 << (i + 4));
					}
					nArray[i] = v;
				}
				question.answerIndex = nAnswerIndex;
				question.answers = nArray;
				// Records, for each shown position, the original index by matching option text; if
				// two options have the same text, both map to the first of them.
				for (int i = 0; i < 4; ++i) {
					for (int j = 0; j < 4; ++j) {
						if (nArray[i].equals(old.get(j))) {
							question.lastAnswers[i] = j;
							break;
						}
					}
				}
				question.lastAnswers[4] = nAnswerIndex;
			} else {
				// Reached when exactly one of options C and D is empty, so the first four options
				// keep their original order.
				question.answerIndex = answerIndex;
				question.answers = new String[] { answer1, answer2, answer3, answer4 };
			}
		}

		question.chapter = chapter;
		question.section = section;
		question.optionType = optionType;
		question.mediaType = mediaType;
		question.label = label;
		question.content = content;
		question.explain = explain;
		question.favor = favor;
		question.error = error;
		question.errorRate = errorRate;
		question.mediaData = mediaContent;
		// The file is located from the label, so questions that share a label share one image
		// file.
		if (mediaContent != null && mediaContent.length > 0
				&& mediaType == MEDIA_TYPE_IMAGE) {
			// 保存图片至本地
			File mediaLink = ContentListUtils.getImageFile(label);
			ContentListUtils.writeToFile(mediaContent, mediaLink, false);
			question.mediaFilePath = mediaLink.getAbsolutePath();
		}

		// Only video media with bytes starts a loader; for any other question this call does
		// nothing.
		createVideoFileIfNeed(question, null);

		// Setting initialized last stops checkInit from loading this question again.
		question.initialized = true;
	}

	/**
	 * Returns at once; for video questions with media bytes, the work happens on the started
	 * MediaLoadThread.
	 */
	public static void createVideoFileIfNeed(Question question, OnIndexSelectListener listener) {
		if (question.mediaType != MEDIA_TYPE_VIDEO || question.mediaData == null
				|| question.mediaData.length <= 0)
			return;

		new MediaLoadThread(question, listener).start();
	}

	/**
	 * synchronized so that concurrent getters load the question only once. The flag is set after
	 * loading, so if the load throws, the flag stays unset and the next getter tries again.
	 */
	private synchronized void checkInit() {
		if (!initialized) {
			initByQuestionId();
			initialized = true;
		}
	}

	private void initByQuestionId() {
		QuestionLoader.loadQuestion(this);
	}

	/**
	 * Replaces each byte i with its XOR against key byte i mod key length, overwriting the
	 * caller's array, then reads the result as UTF-8. Null or empty input, or any exception,
	 * returns null.
	 */
	public static String decodeString(byte[] contentBytes) {
		String content = null;
		try {
			if (contentBytes != null && contentBytes.length != 0) {
				byte[] code = "_quizapp.example_".getBytes("utf8");
				// 按位异或解码
				for (int i = 0; i < contentBytes.length; i++) {
					int j = i % code.length;
					contentBytes[i] = (byte) (contentBytes[i] ^ code[j]);
				}
				content = new String(contentBytes, "utf8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	@Override
	public String toString() {
		// Debug text made of the label, content, options and mask joined by |. It reads fields
		// directly, so a question that has not been loaded shows nulls.
		return this.label + "|" + this.content + "|"
				+ Arrays.toString(answers) + "|" + "answerIndex="
				+ this.answerIndex;
	}

	public int getOptionType() {
		checkInit();
		return optionType;
	}

	public int getMediaType() {
		checkInit();
		return mediaType;
	}

	public boolean isFavor() {
		checkInit();
		return favor;
	}

	public void setFavor(boolean favor) {
		checkInit();
		this.favor = favor;
	}

	public boolean isError() {
		checkInit();
		return error;
	}

	public void setError(boolean error) {
		checkInit();
		this.error = error;
	}

	/**
	 * getQuestionId and the exam and state accessors below do not call checkInit, so they never
	 * trigger a load.
	 */
	public int getQuestionId() {
		return questionId;
	}

	public int getChapter() {
		checkInit();
		return chapter;
	}

	public int getSection() {
		checkInit();
		return section;
	}

	public int getAnswerIndex() {
		checkInit();
		return answerIndex;
	}

	public String getExplain() {
		checkInit();
		return explain;
	}

	public String[] getAnswers() {
		checkInit();
		return answers;
	}

	public String getContent() {
		checkInit();
		return content;
	}

	public String getLabel() {
		checkInit();
		return label;
	}

	public String getMediaFilePath() {
		checkInit();
		return mediaFilePath;
	}

	private List<KnowledgeItem> knowledgeIds;

	/**
	 * Built once and cached: the kemuStyle of the first call decides the list, and later calls
	 * return that list whatever style they pass. Ids missing from the knowledge map are skipped.
	 */
	public List<KnowledgeItem> getKnowledgeIds(KemuStyle kemuStyle) {
		if (knowledgeIds == null) {
			knowledgeIds = new ArrayList<>();
			List<Integer> ids = ExamConfig.getKnowledgeIdList(questionId);
			SparseArray<KnowledgeItem> array = MyApplication.getInstance().getKnowledgeMap(kemuStyle);
			for (Integer id : ids) {
				KnowledgeItem knowledgeItem = array.get(id);
				if (knowledgeItem != null)
					knowledgeIds.add(knowledgeItem);
			}
		}
		return knowledgeIds;
	}

	public int getExamIndex() {
		return examIndex;
	}

	public void setExamIndex(int examIndex) {
		this.examIndex = examIndex;
	}

	/**
	 * Set this before fillQuestion to reproduce an earlier shuffle.
	 */
	public void setLastAnswers(int[] lastAnswers) {
		this.lastAnswers = lastAnswers;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Joins the entries with commas, so [2,0,3,1,128] gives "2,0,3,1,128"; returns null when no
	 * order is stored.
	 */
	public String getLastAnswers() {
		if (this.lastAnswers == null)
			return null;

		StringBuilder s = new StringBuilder();
		for (int o: this.lastAnswers) {
			s.append(o + ",");
		}
		s.deleteCharAt(s.length() - 1);
		return s.toString();
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isExamQuestion() {
		return isExamQuestion;
	}

	/**
	 * Must be set before fillQuestion, because it decides whether the options are shuffled.
	 */
	public void setExamQuestion(boolean isExamQuestion) {
		this.isExamQuestion = isExamQuestion;
	}

	public double getErrorRate() {
		return errorRate;
	}

	public void setErrorRate(double errorRate) {
		this.errorRate = errorRate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.questionId);
		dest.writeInt(this.chapter);
		dest.writeInt(this.section);
		dest.writeInt(this.optionType);
		dest.writeInt(this.mediaType);
		dest.writeString(this.label);
		dest.writeString(this.content);

		if (this.answers != null) {
			dest.writeInt(this.answers.length);
			for (String s : this.answers) {
				dest.writeString(s);
			}
		} else {
			// -1 and -2 both read back as null, because the reader builds an array only for a
			// length of zero or more.
			dest.writeInt(-1);
		}

		if (this.lastAnswers != null) {
			dest.writeInt(this.lastAnswers.length);
			for (int s : this.lastAnswers) {
				dest.writeInt(s);
			}
		} else {
			dest.writeInt(-2);
		}

		dest.writeInt(this.answerIndex);
		dest.writeString(this.mediaFilePath);
		dest.writeString(this.explain);
		dest.writeByte(this.favor ? (byte)1 : 0);
		dest.writeByte(this.error ? (byte)1 : 0);
		dest.writeInt(this.examIndex);
		dest.writeInt(this.selectedIndex);
		// Writing initialized lets a restored question skip reloading.
		dest.writeByte(this.initialized ? (byte)1 : 0);
		dest.writeByte(this.finished ? (byte)1 : 0);
		dest.writeByte(this.isExamQuestion ? (byte)1 : 0);
		dest.writeDouble(errorRate);
	}

	/**
	 * Creator that the Android framework uses to rebuild a Question from a Parcel.
	 */
	public static final Creator<Question> CREATOR = new QuestionCreator();

	/**
	 * Clears the loaded flag so that the next getter which calls checkInit reloads through
	 * QuestionLoader; the fields keep their values until then.
	 */
	public void reset() {
		initialized = false;
	}
}
