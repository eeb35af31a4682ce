package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * A topic tag of a club; selected is the choice made in a tag picker. Tags are equal by id.
 */
public class ClubTagListJsonData implements Serializable {
    private long tagId;
    private String tagName;
    private boolean selected;

    public ClubTagListJsonData() {
    }

    public ClubTagListJsonData(long tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClubTagListJsonData && ((ClubTagListJsonData) o).tagId == tagId;
    }

    @Override
    public int hashCode() {
        return (int) (tagId ^ (tagId >>> 32));
    }
}
