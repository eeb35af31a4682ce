package cn.callalin.android.saturn.api;

import android.database.Cursor;
import android.provider.ContactsContract;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.user.ScanResult;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matching the address book: the phone numbers of the device's contacts are uploaded (the answer is
 * a token), then the result is asked for with the token until it is ready. A custom token, when
 * given, is sent in place of the signed-in user's.
 */
public class ContactScanApi extends SaturnBaseApi {

    /**
     * The auth token to send instead of the signed-in user's; null for theirs.
     */
    public String getCustomToken() {
        return null;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> params = super.getExtraParams();
        String token = getCustomToken();
        if (MiscUtils.isNotEmpty(token)) {
            if (params == null) {
                params = new LinkedHashMap<String, String>();
            }
            params.put("authToken", token);
        }
        return params;
    }

    /**
     * Uploads the contacts' names and phone numbers; returns the token of the scan.
     */
    public String upload() throws InternalException, ApiException, HttpException {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("contacts", readContacts()));
        JSONObject data = httpPost("/api/open/contact/upload.htm", params).getData();
        if (data == null || MiscUtils.isEmpty(data.getString("token"))) {
            throw new InternalException("no scan token in the answer");
        }
        return data.getString("token");
    }

    /**
     * The result of the scan, null while it is not ready.
     */
    public ScanResult scanResult(String token) throws InternalException, ApiException, HttpException {
        ScanResult result = httpGetData("/api/open/contact/scan-result.htm?token=" + encode(token), ScanResult.class);
        return result == null || MiscUtils.isEmpty(result.getHash()) ? null : result;
    }

    /**
     * "name:phone" of each contact, one a line.
     */
    private static String readContacts() {
        StringBuilder builder = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = ActivityTracker.getContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                builder.append(cursor.getString(0)).append(':').append(cursor.getString(1)).append('\n');
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return builder.toString();
    }
}
