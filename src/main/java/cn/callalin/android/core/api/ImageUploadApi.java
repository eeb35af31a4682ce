package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads images to the image service: a JPEG posted as the multipart field "file", with the caller's
 * app key; the request is signed with the app secret.
 */
public class ImageUploadApi extends BaseApi {

    private final String apiKey;
    private final String apiSecret;

    public ImageUploadApi(String apiKey, String apiSecret) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    @Override
    protected String getApiHost() {
        return "https://upload.image-service.example";
    }

    @Override
    protected String getSignKey() {
        return apiSecret;
    }

    public ImageUploadResult upload(byte[] imageData) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("appKey", apiKey));
        ApiResponse response = httpPostFile("/api/open/upload.htm", params, "file",
                "image.jpg", imageData, "image/jpeg");
        ImageUploadResult result = response.getData(ImageUploadResult.class);
        if (result == null || result.getUrl() == null) {
            throw new InternalException("upload answer has no url: " + response);
        }
        return result;
    }
}
