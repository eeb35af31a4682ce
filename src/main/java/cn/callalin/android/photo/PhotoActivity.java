/*
 * Image viewer host: launch packs images, start position, comment data, menu and fullscreen
 * options and a PhotoViewerFragment subclass into Intent extras. onCreate reads them back, builds
 * that fragment and places it in an empty container layout. A missing or non-instantiable fragment
 * class shows a toast and finishes the activity.
 */
package cn.callalin.android.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.libui.R;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {

    private PhotoViewerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android requires requestWindowFeature to be
        // called before content is added.
        setupWindow();
        Bundle bundle = getIntent().getExtras();
        // The defaults here (position 0, comment id and number -1, menu off) apply only when a key
        // is missing; launch always writes all of them.
        ArrayList<ImageEntity> urls = bundle.getParcelableArrayList("__urls");
        int initPos = bundle.getInt("__init_pos", 0);
        long commentId = bundle.getLong("__comment_id", -1);
        int commentNumber = bundle.getInt("__comment_number", -1);
        boolean isShowMenu = bundle.getBoolean("__is_show_menu", false);
        // The class travels as a Serializable extra and is cast unchecked; a null class means
        // nothing usable was passed.
        Class<? extends PhotoViewerFragment> cls = (Class<? extends PhotoViewerFragment>) bundle.getSerializable("__fragment_class_name");
        if (cls == null) {
            DialogHelper.showToastOnMainThread(getApplication(), "fragment传入错误");
            finish();
        } else {
            try {
                // An IllegalAccessException or InstantiationException from creating the class ends
                // the activity the same way as a null class.
                fragment = PhotoViewerFragment.newInstance(cls, urls, initPos, commentId, commentNumber, isShowMenu);
                setContentView(R.layout.libui__activity_empty_to_add_fragment);
                getSupportFragmentManager().beginTransaction().replace(R.id.libui__blank_content_to_add_fragment, fragment).commit();
                setStatusBarColor(getResources().getColor(R.color.libui__activity_statusbar_bg));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                DialogHelper.showToastOnMainThread(getApplication(), "fragment传入错误");
                finish();
            } catch (InstantiationException e) {
                e.printStackTrace();
                DialogHelper.showToastOnMainThread(getApplication(), "fragment传入错误");
                finish();
            }
        }
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Defaults to fullscreen when the extra is absent, though each launch overload passes the
        // flag explicitly.
        if (getIntent().getBooleanExtra("__is_fullscreen", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void launch(Context context,
                              boolean isShowMenu,
                              int initPos,
                              long commentId,
                              String categoryId,
                              int commentNumber,
                              ArrayList<ImageEntity> urls,
                              boolean isFullScreen,
                              Class<? extends PhotoViewerFragment> cls) {
        // A null context does nothing. FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity
        // context such as the application.
        if (context != null) {
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putParcelableArrayListExtra("__urls", urls);
            intent.putExtra("__init_pos", initPos);
            intent.putExtra("__comment_id", commentId);
            intent.putExtra("__comment_number", commentNumber);
            intent.putExtra("__is_show_menu", isShowMenu);
            intent.putExtra("__fragment_class_name", cls);
            intent.putExtra("__is_fullscreen", isFullScreen);
            intent.putExtra("__category_id_string", categoryId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public static void launch(Context context,
                              int initPos,
                              long commentId,
                              int commentNumber,
                              ArrayList<ImageEntity> urls) {
        // Defaults: menu shown, no category, not fullscreen, base PhotoViewerFragment.
        launch(context, true, initPos, commentId, null, commentNumber, urls, false, PhotoViewerFragment.class);

    }

    public static void launch(Context context, int initPos, ArrayList<ImageEntity> urls) {
        // Comment id and number -1 match the defaults onCreate uses when those extras are missing.
        launch(context, initPos, -1, -1, urls);
    }

    public static void launch(Context context,
                              long commentId,
                              int commentNumber,
                              String categoryId,
                              Class<? extends PhotoViewerFragment> cls) {
        // Passes a null image list and position 0, with the menu shown and not fullscreen.
        launch(context, true, 0, commentId, categoryId, commentNumber, null, false, cls);
    }


    @Override
    public String getStatName() {
        // Screen name returned to BaseActivity through getStatName.
        return "图片查看";
    }
}
