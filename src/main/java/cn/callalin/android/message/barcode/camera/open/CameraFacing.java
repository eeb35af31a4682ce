package cn.callalin.android.message.barcode.camera.open;

/**
 * 摄像头朝向
 */
public enum CameraFacing {
    BACK,
    FRONT
}
