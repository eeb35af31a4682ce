package com.zenranix.jiakao.android.core.data;

/**
 * Single-string row content used by SelectItem rows of TYPE_TEXT.
 */
public class TextItem {
    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
