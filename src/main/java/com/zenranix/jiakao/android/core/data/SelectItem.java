/*
 * Row model for a selection list: each item carries a type code, either TYPE_TEXT with a TextItem
 * or TYPE_SCHOOL with a SchoolData, plus its list position.
 */
package com.zenranix.jiakao.android.core.data;

public class SelectItem {
    public static int TYPE_TEXT = 0;
    public static int TYPE_SCHOOL = 1;

    private int type;
    private SchoolData school;
    private TextItem text;
    private int position;

    /**
     * Sets only the type; school and text stay null and position is 0 until setPosition is called.
     */
    public SelectItem(int type) {
        this.type = type;
    }

    public SelectItem(SchoolData school, int position) {
        this.type = TYPE_SCHOOL;
        this.school = school;
        this.position = position;
    }

    public SelectItem(TextItem text, int position) {
        this.type = TYPE_TEXT;
        this.text = text;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public SchoolData getSchool() {
        return school;
    }

    public void setSchool(SchoolData school) {
        this.school = school;
    }

    public TextItem getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
