package com.zenranix.jiakao.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.NativeGraphics;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command: runs the app under Robolectric, its host here, with the manifest's Application.
 * {@code mvn -B -q test -Dtest=AppStart [-Dactivity=<class name> | -Durl=<app URL>] [-Dcallalin.api.data=<folder>]}
 * starts the API replacement server on loopback with the given data folder (the sample one by default), opens the
 * given activity, the screen that the app's router opens for the given URL, or the manifest's launcher, taps the
 * views named by {@code -Dtap=<id name>,...} in turn on the screens that wait for the user, follows the screens
 * that it starts, writes a screenshot of the last one to
 * target/ and prints that screen's visible texts. It is not one of the tests (its name doesn't match
 * them) and runs only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    // before the Application is made, so that its start-up calls reach the server
    @BeforeClass
    public static void startApiServer() throws Exception {
        System.out.println("API server: " + ApiServer.start(ApiServer.dataDirOfRun(), 0));
    }

    @AfterClass
    public static void stopApiServer() {
        ApiServer.stop();
    }

    @Test
    public void start() throws Exception {
        // before any screen decodes images on its background threads
        NativeGraphics.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        String name = System.getProperty("activity", "");
        String url = System.getProperty("url", "");
        if (!url.isEmpty()) {
            // an app URL goes through the router from a blank screen in front, as a link in the app would
            Activity front = Robolectric.buildActivity(Activity.class).setup().get();
            System.out.println("url: " + url + (UrlDispatcher.handle(url) ? "" : " (not handled)"));
            intent = shadowOf(front).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                throw new IllegalStateException("the URL started no screen");
            }
        } else if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            if (info == null) {
                throw new IllegalStateException("the manifest has no launcher yet: name one with -Dactivity=<class>");
            }
            name = info.activityInfo.name;
        }
        if (url.isEmpty()) {
            intent.setClassName(app, name);
        }
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        Activity activity = null;
        for (int hops = 0; intent != null && hops < 8; hops++) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("next screen not in the build yet: " + intent.getComponent().getClassName());
                break;
            }
            System.out.println("screen: " + type.getName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
            // a screen that waits for the user: tap the next named view on it, as a user would
            while (intent == null && !taps.isEmpty()) {
                View target = find(activity, taps.peek());
                if (target == null) {
                    break;
                }
                System.out.println("tap: " + taps.poll());
                target.performClick();
                settle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null && (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName()))) {
                System.out.println("leaves the app: " + intent);
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
        printTexts(root);
    }

    /** background work (HTTP, the database) runs on real threads: lets real time pass with the app's clock */
    private static void settle() throws InterruptedException {
        for (long waited = 0; waited < Long.getLong("wait", 5) * 1000; waited += 100) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The view with the given id name on the screen; a pager is turned to its last page to look there too. */
    private static View find(Activity activity, String name) throws Exception {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View root = activity.getWindow().getDecorView();
        if (id == 0) {
            return null;
        }
        if (root.findViewById(id) == null) {
            turnPagers(root);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return root.findViewById(id);
    }

    private static void turnPagers(View view) throws Exception {
        try {
            Object adapter = view.getClass().getMethod("getAdapter").invoke(view);
            if (adapter != null) {
                int count = (Integer) adapter.getClass().getMethod("getCount").invoke(adapter);
                view.getClass().getMethod("setCurrentItem", int.class).invoke(view, count - 1);
            }
        } catch (NoSuchMethodException notAPager) {
            // not a pager
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                turnPagers(group.getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("text: " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
