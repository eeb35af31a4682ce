/*
 * Decodes a barcode from an image Uri on a background thread through ImageDecoder, then on the UI
 * thread either passes the result to the activity's handleDecode or shows a not-found toast.
 */
package cn.callalin.android.message.barcode;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.message.R;

import com.google.zxing.Result;

/**
 * 异步解析二维码图片
 *
 */
class ImageDecodeTask extends AsyncTask<Void, Void, Result> {

  private final CaptureActivity activity;
  private final Uri uri;


  ImageDecodeTask(CaptureActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  protected Result doInBackground(Void... voids) {
    return decode(voids);
  }

  @Override
  protected void onPostExecute(Result result) {
    handleResult(result);
  }

  /**
   * Runs on the background thread; the result is null when the image cannot be loaded or holds no
   * readable code.
   */
  protected Result decode(Void... voids) {
    return new ImageDecoder(uri).decode(activity);
  }


  /**
   * Runs on the UI thread; a null result covers both a missing image and an image without a
   * recognised code.
   */
  protected void handleResult(Result result) {
    if (result != null) {
      LogUtils.i("CaptureActivity", "handlerDecode");
      activity.handleDecode(result, null);
    } else {
      Toast.makeText(activity, R.string.message__not_found_code, Toast.LENGTH_SHORT).show();
    }
  }
}
