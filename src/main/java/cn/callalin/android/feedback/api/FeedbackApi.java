package cn.callalin.android.feedback.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.net.RequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the user's feedback to the feedback service.
 */
public class FeedbackApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://feedback.api.example";
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }

    /**
     * Posts the parameters as a form (a null value goes as empty). Throws ApiException with the
     * service's message when it refuses the feedback.
     */
    public void submitFeedback(Map<String, String> params) throws InternalException, ApiException, HttpException {
        List<RequestParam> form = new ArrayList<RequestParam>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(new RequestParam(entry.getKey(), entry.getValue()));
        }
        httpPost("/api/open/feedback/submit.htm", form);
    }
}
