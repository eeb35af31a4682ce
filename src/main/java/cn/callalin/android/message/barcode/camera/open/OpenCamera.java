/*
 * Holds a camera handle along with its index, facing and orientation, all fixed when the object is
 * constructed. Only the camera and orientation have getters, and index and facing are read only by
 * toString.
 */
package cn.callalin.android.message.barcode.camera.open;

/**
 * Encapsulates a camera instance in active use.
 *
 */
public final class OpenCamera {

    private final int index;
    private final android.hardware.Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int index, android.hardware.Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public android.hardware.Camera getCamera() {
        return camera;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // For index 0 and orientation 90 this gives "Camera #0 : ", then the facing's text, a
        // comma and 90.
        return "Camera #" + index + " : " + facing + ',' + orientation;
    }

}
