/*
 * Client that posts feature snapshots to the feature service as a JSON object mapping each key to
 * its comma-joined values. A full upload sends every entry of the store, whatever its uploadable
 * flag. A changed upload first copies only the uploadable entries not yet marked uploaded into a
 * temporary store and sends that.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FeatureApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://feature-api.example";
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    public void uploadFeatures(FeatureStore store, String authToken)
            throws InternalException, ApiException, HttpException {

        // An empty store, including a changed set with no changes, sends no request and returns
        // normally.
        if (store.isEmpty()) {
            LogUtils.i("jupiter", "没有任何标签需要上传");
            return;
        }
        LogUtils.i("jupiter", "上传特征: " + store.toJson().toString());

        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("features", store.toJson().toString()));

        // A null token is sent as an empty authToken query value rather than omitted.
        String uri = String.format("/api/open/user/feature.htm?authToken=%s", authToken == null ? "" : authToken);
        httpPost(uri, params);
    }

    public void uploadChangedFeatures(FeatureStore store, String authToken)
            throws InternalException, ApiException, HttpException {

        FeatureStore changed = new FeatureStore(store.namespace);
        for (FeatureStore.FeatureEntry entry : store.getEntries()) {
            Set<String> values = entry.getValues();
            LogUtils.i("jupiter", String.format("key:%s values:%s uploaded:%s", entry.key, Arrays.toString(values.toArray()), entry.uploaded));
            if (entry.uploadable && !entry.uploaded) {
                LogUtils.i("jupiter", entry.key + "变化成" + Arrays.toString(values.toArray()));
                // setValues copies the entry's values under the same key; the temporary store is
                // never persisted.
                changed.setValues(entry.key, values);
            }
        }
        uploadFeatures(changed, authToken);
    }
}
