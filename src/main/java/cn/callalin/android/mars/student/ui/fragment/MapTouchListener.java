/*
 * Tracks touches on the Baidu map so the fragment knows when more than one finger is down. The
 * first finger's position is saved on ACTION_DOWN. The fragment's locationSet flag becomes true
 * when a second finger lands and false when the last one lifts. Single-finger moves are measured
 * against the saved point.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MapTouchListener implements BaiduMap.OnMapTouchListener {

    /**
     * Created once and reused, so each ACTION_DOWN overwrites it without allocating.
     */
    private PointF lastTouchPoint;

    final CitySchoolMapFragment fragment;

    MapTouchListener(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
        lastTouchPoint = new PointF();
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches whichever extra
        // finger went down.
        switch ((event.getAction()) & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                fragment.locationSet = true;
                break;
            case MotionEvent.ACTION_UP:
                fragment.locationSet = false;
                break;
        }
        // The raw action is compared here; ACTION_MOVE carries no pointer index, so the check
        // still matches multi-finger moves.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            if (!fragment.locationSet) {
                // 单指拖动超过阈值时暂不处理
                if ((Math.abs(x - lastTouchPoint.x) > 50) && ((Math.abs(y - lastTouchPoint.y)) > 50)) {
                }
            }
        }
    }
}
