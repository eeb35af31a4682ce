/*
 * Closes the album screen: a click finishes the AlbumActivity passed to the constructor.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class AlbumFinishClickListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumFinishClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View view) {
        activity.finish();
	}

}
