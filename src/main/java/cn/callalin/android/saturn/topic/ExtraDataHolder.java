/*
 * Contract for objects that carry an extra data string that can be set and read back.
 */
package cn.callalin.android.saturn.topic;

public interface ExtraDataHolder {

    public void setExtraData(String extraData);

    public String getExtraData();
}
