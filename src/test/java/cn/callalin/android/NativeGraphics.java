package cn.callalin.android;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Host setup for Robolectric's native graphics. Its native runtime looks up the JNI classes that it keeps
 * (java.io.FileDescriptor, java.nio.*Buffer) on the first call that needs one (a file decoded by BitmapFactory, a
 * bitmap copied to a buffer), through one JNIEnv that every thread shares: two threads that make that first call at
 * once (an image grid's decoder threads) mix their JNIEnvs up and the JVM aborts ("JniConstants: Class not found:
 * java/nio/FloatBuffer"). One such call on the main thread, before a screen decodes images in the background, makes
 * the lookup there. Under legacy graphics the call is plain Java.
 */
public final class NativeGraphics {

    private NativeGraphics() {
    }

    /** On the main thread, once the application is set up (in a test or @Before, not @BeforeClass). */
    public static void prepare() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
