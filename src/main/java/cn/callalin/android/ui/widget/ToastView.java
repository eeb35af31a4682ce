/*
 * Shows toast messages from any thread by posting a ShowToastRunnable to a handler on the main
 * looper, but only while ActivityTracker reports a current activity; otherwise the message is
 * dropped. The static weak references hold toasts without keeping them alive.
 */
package cn.callalin.android.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastView {
    static WeakReference<Toast> commonToast;
    static WeakReference<Toast> updateToast;
    static WeakReference<Toast> pendingToast;
    private final static Handler handler = new Handler(Looper.getMainLooper());
    
    enum Type {
        COMMON, UPDATE
    }
    
    public synchronized static void show(String msg) {
        showToast(msg,Type.COMMON);
    }
    
    private synchronized static void showToast(final String msg,final Type type) {
        if (ActivityTracker.getCurrentActivity() != null) {
            handler.post(new ShowToastRunnable(type,msg));
        }
    }

    static Object getPrivateField(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Object obj = null;
        // getDeclaredField searches only the object's own runtime class, not its superclasses, and
        // throws NoSuchFieldException when the field is absent.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            obj = field.get(object);
        }
        return obj;
    }
}
