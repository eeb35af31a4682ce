/*
 * Declares the callback that receives a posted result's data, or its failure code and message.
 */
package cn.callalin.android.wuhan.api;

public class PostApi {
    public interface Callback {
        void onSuccessPosted(Object data);
        void onFailLoaded(int errorCode, String msg);
    }
}
