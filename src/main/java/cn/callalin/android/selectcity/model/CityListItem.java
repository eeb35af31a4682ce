package cn.callalin.android.selectcity.model;

import cn.callalin.android.selectcity.Area;

/**
 * One row of the city list: a section title (data type 0) or an area (data type 1). Both carry their
 * section and the section's place among the list's sections (0 for the first).
 */
public class CityListItem {
    private final SectionIndex sectionIndex;
    private final int sectionPosition;
    private final Area area;

    /** A section title. */
    public CityListItem(SectionIndex sectionIndex, int sectionPosition) {
        this(sectionIndex, sectionPosition, null);
    }

    /** An area of the section. */
    public CityListItem(SectionIndex sectionIndex, int sectionPosition, Area area) {
        this.sectionIndex = sectionIndex;
        this.sectionPosition = sectionPosition;
        this.area = area;
    }

    /** 0 for a section title, 1 for an area. */
    public int getDataType() {
        return area == null ? 0 : 1;
    }

    public SectionIndex getSectionIndex() {
        return sectionIndex;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    /** Null for a section title. */
    public Area getArea() {
        return area;
    }
}
