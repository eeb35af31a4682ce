/*
 * Pages through a list of draft images taken from the intent, starting at a given index, and lets
 * the user delete the one on screen. The title shows the position as "current/total". Each
 * deletion edits imageList in place, marks it as changed and rebuilds the pager. Back or the last
 * deletion sends the list and the changed flag back as the result, and the final deletion also
 * closes the screen.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class DeleteImageActivity extends SaturnBaseActivity {

    ArrayList<DraftImageEntity> imageList;
    private ViewPager viewPager;
    private ImagePagerAdapter imageAdapter;
    NavigationBarLayout navigationBarLayout;

    /**
     * Goes into the result as "__list_changed__" so that the caller knows whether the list it
     * passed in was edited.
     */
    private boolean imageListChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_del_image);

        initOther();
    }

    private void initOther() {
        imageList = getIntent().getParcelableArrayListExtra("__image_list__");
        int index = getIntent().getIntExtra("__image_index__", 0);
        // The start index must lie in 0..size-1. Example: with 3 images, index 3 or -1 makes the
        // screen show a toast and close.
        if (MiscUtils.isEmptyCollection(imageList) || index > imageList.size() - 1 || index < 0) {
            ToastHelper.showToast("查看的图片列表非法");
            finish();
            return;
        }

        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(
                navigationBarLayout.getLeftPanel(),
                new DeleteImageSelectClickListener(this));
        ImageView rightButton = navigationBarLayout.setDefaultBackImage(
                navigationBarLayout.getRightPanel(),
                new DeleteImageActionClickListener(this));
        rightButton.setPadding(0,0,MiscUtils.dipToPx(10), 0);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setImageResource(R.drawable.saturn__btn_delete);

        imageAdapter = new ImagePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(index);
        // The index is 0-based but shown 1-based. Example: index 0 of 3 shows "1/3".
        navigationBarLayout.setTitle((index + 1) + "/" + imageList.size());

        viewPager.setOnPageChangeListener(new DeleteImagePageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        // Puts the result in place before super.onBackPressed finishes the screen; passing false
        // avoids a second finish call.
        finishWithResult(false);
        super.onBackPressed();
    }

    final void finishWithResult(boolean singleImage) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("__image_list__", imageList);
        intent.putExtra("__list_changed__", imageListChanged);
        setResult(RESULT_OK, intent);
        if (singleImage) {
            // 需要时才将界面finish
            finish();
        }
    }

    final void deleteCurrentImage() {
        int currentItem = viewPager.getCurrentItem();
        // After removal the pager keeps its current index within the new count, so the title reads
        // from it again. Example: deleting the third of 3 images changes "3/3" to "2/2".
        imageList.remove(currentItem);
        imageAdapter.notifyDataSetChanged();
        imageListChanged = true;
        // 还有图片列表
        if (imageList.size() > 0) {
            navigationBarLayout.setTitle((viewPager.getCurrentItem() + 1) + "/" + imageList.size());
        } else {
            // 图片都删除完了就返回
            finishWithResult(true);
        }
    }

    @Override
    public String getStatName() {
        return "删除图片界面";
    }

    class ImagePagerAdapter extends PagerAdapter {
        final DeleteImageActivity activity = DeleteImageActivity.this;

        private ImagePagerAdapter() {}

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 返回POSITION_NONE，在所有页面数据改变时刷新所有的页面
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DraftImageEntity imageEntity = imageList.get(position);

            // The PhotoView is both the page and the key returned to the pager, which matches the
            // identity check in isViewFromObject. The image itself is loaded by a separate task
            // run through ActivityTracker.
            PhotoView photoView = new PhotoView(DeleteImageActivity.this);
            container.addView(photoView);
            ActivityTracker.execute(new DeleteImageLoadRunnable(this, imageEntity, photoView));
            return photoView;
        }
    }
}
