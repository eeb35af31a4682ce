package cn.callalin.android.selectcity.model;

/**
 * A section of the city list, named by the letter shown in its header and on the letter bar.
 */
public class SectionIndex {
    private final String letter;

    public SectionIndex(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }
}
