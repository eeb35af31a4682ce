package cn.callalin.android.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps anywhere on the viewer: a single tap shows or hides the title and tool bars; double taps are
 * left to the page's zoom.
 */
class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final PhotoViewerFragment fragment;

    PhotoDoubleTapListener(PhotoViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.toggleBars();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
