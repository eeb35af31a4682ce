/*
 * One row in the latest-topics section. update shows the first image, the title and the summary,
 * each only when present, and hides the missing parts. TopicListUpdater creates one row per topic
 * and calls hideDivider on the last one.
 */
package cn.callalin.android.saturn.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.data.ImageData;

import java.util.List;

/**
 * 用户最新话题
 */
public class UserTopicItemView extends FrameLayout {

    private ImageView imageView;
    private TextView contentText;// 内容
    private TextView title;// 名称
    private View divider;

    public UserTopicItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__user_latest_topic, this);
        imageView = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.content);
        divider = findViewById(R.id.divider);
    }

    public void update(TopicListJsonData topic) {
        List<ImageData> imageList = topic.getAllImages();

        if (MiscUtils.isEmptyCollection(imageList)) {
            // 没有图片 隐藏图片部分
            imageView.setVisibility(GONE);
            // Without an image, the text block gets a top margin from the dimension resource
            // instead. Its layout params must be LinearLayout params or the cast throws.
            // getDimension returns pixels as a float, and the int cast truncates, so 12.6 becomes
            // 12.
            View contentView = findViewById(R.id.content_no_image);
            LinearLayout.LayoutParams paramsContent = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            paramsContent.setMargins(0, (int) getResources().getDimension(R.dimen.saturn__user_item_latest_topic_top_gap), 0, 0);
            findViewById(R.id.content_no_image).setLayoutParams(paramsContent);
        } else {
            imageView.setVisibility(VISIBLE);
            // Only the first image is shown, using the URL of that image's list entry.
            AppUtils.getImageLoader().displayImage(imageList.get(0).getList().getUrl(), imageView);
        }

        // Title and summary are checked independently, so a topic with only a summary shows just
        // that line.
        if (MiscUtils.isEmpty(topic.getTitle())) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
            title.setText(topic.getTitle());
        }

        if (MiscUtils.isEmpty(topic.getSummary())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(topic.getSummary());
        }
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

}
