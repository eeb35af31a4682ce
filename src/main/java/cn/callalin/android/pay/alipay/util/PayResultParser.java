package cn.callalin.android.pay.alipay.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the result string that the Alipay SDK's pay() gives back, fields "key={value}" separated by
 * ";", e.g. resultStatus={6001};memo={...};result={}. getResult() reads the string into its fields;
 * the getters answer after that.
 */
public class PayResultParser {

    private final String payResult;
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public PayResultParser(String payResult) {
        this.payResult = payResult;
    }

    /**
     * Reads the fields and returns the "result" field ("" when it is missing).
     */
    public String getResult() {
        fields.clear();
        if (payResult != null) {
            for (String part : payResult.split(";")) {
                int eq = part.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = part.substring(0, eq).trim();
                String value = part.substring(eq + 1).trim();
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                fields.put(key, value);
            }
        }
        return getField("result");
    }

    /**
     * The resultStatus field, e.g. "9000" paid, "6001" cancelled; "" when it is missing.
     */
    public String getStatusCode() {
        return getField("resultStatus");
    }

    private String getField(String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }
}
