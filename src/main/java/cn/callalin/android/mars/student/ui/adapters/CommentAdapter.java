package cn.callalin.android.mars.student.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.config.ImageOptions;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 点评列表。本地还没发出的点评显示发送状态：发送失败时点状态重发，长按可删除
 */
public class CommentAdapter extends BaseListAdapter<CommentItemData> {

    /**
     * 点评上的操作。同一操作在不同页面里有不同的叫法，默认方法依次转给下一个叫法，页面实现其中一个即可
     */
    public interface CommentAdapterListener {
        default void onPraiseClick(CommentItemData item) {
            onPraise(item);
        }

        default void onPraise(CommentItemData item) {
            onPraiseClicked(item);
        }

        default void onPraiseClicked(CommentItemData item) {
        }

        /**
         * 点了第 commentPosition 条点评的第 imagePosition 张图
         */
        default void onImageClick(int commentPosition, int imagePosition) {
            openPhotos(commentPosition, imagePosition);
        }

        default void openPhotos(int commentPosition, int imagePosition) {
            onImageClicked(commentPosition, imagePosition);
        }

        default void onImageClicked(int commentPosition, int imagePosition) {
        }

        default void onCommentClick(CommentItemData item) {
        }

        /**
         * 重发一条发送失败的点评
         */
        default void resendComment(CommentItemData item) {
            onCommentAction(item);
        }

        default void onCommentAction(CommentItemData item) {
            onReplyClick(item);
        }

        default void onReplyClick(CommentItemData item) {
            onCommentMenu(item);
        }

        default void onCommentMenu(CommentItemData item) {
        }

        /**
         * 删除一条本地的点评
         */
        default void showDeleteDialog(CommentItemData item) {
            onCommentLongClick(item);
        }

        default void onCommentLongClick(CommentItemData item) {
        }
    }

    private CommentAdapterListener listener;

    public CommentAdapter(Context context) {
        super(context);
    }

    public void setCommentAdapterListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    public void setListener(CommentAdapterListener listener) {
        setCommentAdapterListener(listener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__comment_list_item, parent, false);
        }
        final CommentItemData item = getItem(position);
        AppUtils.getImageLoader().displayImage(item.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_user_logo),
                ImageOptions.userDisplayOptions);
        ((TextView) convertView.findViewById(R.id.tv_comment_title)).setText(item.getNickname());
        ((FiveStarView) convertView.findViewById(R.id.view_scorestaritem)).setRating(item.getAvgScore());
        ((TextView) convertView.findViewById(R.id.tv_comment_date)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(item.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_zan_count)).setText(String.valueOf(item.getZanCount()));
        bindImages((CustomGridView) convertView.findViewById(R.id.gridview_image), position, item.getImages());

        TextView statusText = (TextView) convertView.findViewById(R.id.tv_send_status);
        View praiseLayout = convertView.findViewById(R.id.layout_praise);
        boolean local = item.getDianpingId() == 0;
        statusText.setVisibility(local ? View.VISIBLE : View.GONE);
        praiseLayout.setVisibility(local ? View.GONE : View.VISIBLE);
        statusText.setOnClickListener(null);
        if (local && item.getSendStatus() == CommentSendStatus.SEND_FAIL.ordinal()) {
            statusText.setText("发送失败，点击重发");
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.resendComment(item);
                    }
                }
            });
        } else if (local) {
            statusText.setText("发送中...");
        }
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPraiseClick(item);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(item);
                }
            }
        });
        convertView.setOnLongClickListener(local ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.showDeleteDialog(item);
                }
                return true;
            }
        } : null);
        return convertView;
    }

    private void bindImages(CustomGridView gridView, final int commentPosition, List<String> images) {
        if (MiscUtils.isEmptyCollection(images)) {
            gridView.display(null);
            return;
        }
        List<View> views = new ArrayList<View>();
        for (String url : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtils.getImageLoader().displayImage(url, imageView, ImageOptions.defaultDisplayImageOptions);
            views.add(imageView);
        }
        gridView.display(views);
        gridView.setOnGridViewClickListener(new CustomGridView.OnGridItemClickListener() {
            @Override
            public void onGridItemClick(int position) {
                if (listener != null) {
                    listener.onImageClick(commentPosition, position);
                }
            }
        });
    }
}
