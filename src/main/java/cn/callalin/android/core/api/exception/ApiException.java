package cn.callalin.android.core.api.exception;

import cn.callalin.android.core.api.ApiResponse;

/**
 * The server answered with an error envelope (success false). The message and error code are the
 * envelope's; the whole answer stays reachable through {@link #getApiResponse()}.
 */
public class ApiException extends Exception {
    private final ApiResponse apiResponse;
    private final int errorCode;

    public ApiException(ApiResponse apiResponse) {
        super(apiResponse == null ? null : apiResponse.getMessage());
        this.apiResponse = apiResponse;
        this.errorCode = apiResponse == null ? 0 : apiResponse.getErrorCode();
    }

    public ApiException(int errorCode, String message) {
        super(message);
        this.apiResponse = null;
        this.errorCode = errorCode;
    }

    public ApiException(String message) {
        this(0, message);
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
