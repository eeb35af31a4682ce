package cn.callalin.android.selectcity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place that can be chosen: a province, a city, or the whole country, by its administrative code
 * (GB/T 2260, as in core/area_codes.txt; the whole country is "000000") and name. Two areas are equal
 * when their codes are.
 */
public class Area implements Parcelable {
    /** The code of the whole country. */
    public static final String WHOLE_COUNTRY_CODE = "000000";

    private final String areaCode;
    private final String areaName;

    public Area(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    /** The read order matches writeToParcel: code, then name. */
    Area(Parcel in) {
        areaCode = in.readString();
        areaName = in.readString();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Whether the area is chosen as it is, with no city to choose under it: a city, a municipality
     * (Beijing, Tianjin, Shanghai, Chongqing), a special region (Hong Kong, Macao, Taiwan), or the
     * whole country. A province code ends in "0000".
     */
    public boolean isMunicipality() {
        if (areaCode == null || areaCode.length() != 6 || !areaCode.endsWith("0000")) {
            return true;
        }
        String province = areaCode.substring(0, 2);
        return "00".equals(province) || "11".equals(province) || "12".equals(province)
                || "31".equals(province) || "50".equals(province) || "71".equals(province)
                || "81".equals(province) || "82".equals(province);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Area)) {
            return false;
        }
        Area other = (Area) o;
        return areaCode == null ? other.areaCode == null : areaCode.equals(other.areaCode);
    }

    @Override
    public int hashCode() {
        return areaCode == null ? 0 : areaCode.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaCode);
        dest.writeString(areaName);
    }

    public static final Parcelable.Creator<Area> CREATOR = new AreaCreator();
}
