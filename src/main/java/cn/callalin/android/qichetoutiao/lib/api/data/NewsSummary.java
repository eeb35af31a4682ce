/*
 * Holds the summary fields of one news item and lets Android pass it between components as a
 * Parcel. writeToParcel writes the twelve fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order, so the two lists must always change
 * together. toString gives a readable dump of every field.
 */
package cn.callalin.android.qichetoutiao.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsSummary implements Parcelable {
	public String title;
	public String source;    // 来源
	public String author;    // 作者
	public Integer commentCount;
	public Integer upCount;
	public String thumbnails;
	public Integer recommendHot;
	public Integer displayType;
	public Long publishTime;
	public Long hitCount;
	public Long heatDegree;
	public Long downCount;

	@Override
	public String toString() {
		return "NewsSummary{" +
				"title='" + title + '\'' +
				", source='" + source + '\'' +
				", author='" + author + '\'' +
				", commentCount=" + commentCount +
				", upCount=" + upCount +
				", thumbnails='" + thumbnails + '\'' +
				", recommendHot=" + recommendHot +
				", displayType=" + displayType +
				", publishTime=" + publishTime +
				", hitCount=" + hitCount +
				", heatDegree=" + heatDegree +
				", downCount=" + downCount +
				'}';
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.source);
		dest.writeString(this.author);
		// The boxed counts and times are unboxed here, so each Integer and Long field must be set
		// before the object is parcelled.
		dest.writeInt(commentCount);
		dest.writeInt(upCount);
		dest.writeString(this.thumbnails);
		dest.writeInt(recommendHot);
		dest.writeInt(displayType);
		dest.writeLong(publishTime);
		dest.writeLong(hitCount);
		dest.writeLong(heatDegree);
		dest.writeLong(downCount);
	}

	public NewsSummary() {
	}

	/**
	 * Reads the fields in the same sequence writeToParcel wrote them; reading out of order would
	 * assign one field's value to another. Numbers come back boxed and non-null.
	 */
	protected NewsSummary(Parcel in) {
		this.title = in.readString();
		this.source = in.readString();
		this.author = in.readString();
		this.commentCount = in.readInt();
		this.upCount = in.readInt();
		this.thumbnails = in.readString();
		this.recommendHot = in.readInt();
		this.displayType = in.readInt();
		this.publishTime = in.readLong();
		this.hitCount = in.readLong();
		this.heatDegree = in.readLong();
		this.downCount = in.readLong();
	}

	/**
	 * Android uses this creator to rebuild single instances and arrays when unparcelling.
	 */
	public static final Parcelable.Creator<NewsSummary> CREATOR = new Parcelable.Creator<NewsSummary>() {
		@Override
		public NewsSummary createFromParcel(Parcel source) {
			return new NewsSummary(source);
		}

		@Override
		public NewsSummary[] newArray(int size) {
			return new NewsSummary[size];
		}
	};
}
