package cn.callalin.android.core.utils;

import java.util.regex.Pattern;

/**
 * 电话号码校验
 */
public class PhoneUtils {

    /** 手机号：1开头共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 电话号码：可带+号开头，数字间可有-或空格，共3到20位数字 */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d[\\d\\- ]*$");

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            return false;
        }
        int digits = phone.replaceAll("\\D", "").length();
        return digits >= 3 && digits <= 20;
    }
}
