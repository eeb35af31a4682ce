/*
 * View animation that turns a view about its vertical axis around a given centre, pushing it away
 * along Z and back over 1.5 s. On each frame, applyTransformation reports the interpolated time to
 * the optional listener, computes the angle, and builds the matrix with the Camera created in
 * initialize. The animation therefore has to be initialized before it runs.
 */
package cn.callalin.android.core.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
    private Camera camera;
    private float centerX;
    private float centerY;
    private final boolean reverse;
    private OnInterpolateListener listener;

    public Flip3dAnimation(float centerX, float centerY, boolean reverse) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        setDuration(1500);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public void setListener(OnInterpolateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (listener != null) {
            listener.onInterpolate(interpolatedTime);
        }
        float fromDegrees = 0.0F;
        float toDegrees = 0.0F;

        // With reverse the angle runs from 0 to 180 degrees; otherwise it runs from 360 down to
        // 180.
        if (reverse) {
            fromDegrees = 0;
            toDegrees = 180;
        } else if (!reverse) {
            toDegrees = 180;
            fromDegrees = 360;
        }

        float of = fromDegrees;
        float degrees = of + (toDegrees - of) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        boolean b = interpolatedTime > 0.5f;
        // Past halfway, 180 is taken off, which keeps the angle within 90 degrees of facing the
        // viewer. Example at t=0.75: reverse gives 135 then -45; forward gives 225 then 45.
        if (b) {
            degrees -= 180;
        }

        // 翻转过程中沿Z轴先远离再靠近
        float translateZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310;

        Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.translate(0, 0, translateZ);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre- and post-translations move the centre to the origin for the rotation and back
        // again, so the view turns about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public static interface OnInterpolateListener {
        void onInterpolate(float interpolatedTime);
    }
}
