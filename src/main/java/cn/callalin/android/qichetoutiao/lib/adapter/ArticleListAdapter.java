/*
 * Backs an article list view: it keeps the article list and picks one of eight row layouts per
 * entry. Row building is handed to a NewsListItemBuilder, along with a shared image loader and
 * display options. Card highlight and simple mode live in that builder and are set through this
 * adapter; selectCard redraws the list only when the highlighted id changes. Bounds-checked
 * position getters return defaults outside the list and are used by the row click listeners.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.TextMeasureUtils;
import cn.callalin.android.qichetoutiao.lib.card.CardNewsUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.ui.adapter.ListDataAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文章列表适配器
 */
public class ArticleListAdapter extends ListDataAdapter<ArticleListEntity> {
    private ImageLoader imageLoader = null;
    private List<ArticleListEntity> articles;
    private String listTag;
    private boolean showCommentCount;
    private DisplayImageOptions options;
    private NewsListItemBuilder cardHelper;

    public ArticleListAdapter(List<ArticleListEntity> articles, boolean showCommentCount, String listTag) {
        super(articles);
        this.articles = articles;
        this.listTag = listTag;
        this.showCommentCount = showCommentCount;
        imageLoader = AppUtils.getImageLoader();
        // One default drawable covers loading, empty URIs and failures; RGB_565 uses two bytes per
        // pixel and drops alpha, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.toutiao__default_image)
                .showImageForEmptyUri(R.drawable.toutiao__default_image)
                .showImageOnFail(R.drawable.toutiao__default_image)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();

        cardHelper = new NewsListItemBuilder();
        // Highlighting starts off, so selectCard returns false until setCardFlag(true) is called.
        setCardFlag(false);
    }

    public void setCardFlag(boolean cardFlag) {
        cardHelper.setHighlightSelected(cardFlag);
    }

    /**
     * 选中指定id的card
     */
    public boolean selectCard(long id) {
        if (!cardHelper.getHighlightSelected()) {
            return false;
        }
        // Redraws only when the id changes, so selecting the same card twice does not trigger a
        // refresh.
        if (cardHelper.getSelectedArticleId() != id) {
            cardHelper.setSelectedArticleId(id);
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Sets the builder's simple mode, not the selected card id.
     */
    public void setCardSelected(boolean cardSelected) {
        cardHelper.setSimpleMode(cardSelected);
    }

    @Override
    public boolean isEmpty() {
        return MiscUtils.isEmptyCollection(articles);
    }

    @Override
    public List<ArticleListEntity> getData() {
        return articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; entries are reached through getData instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which here are 0 through 7.
        return 8;
    }

    @Override
    public int getItemViewType(int i) {
        ArticleListEntity articleListEntity = articles.get(i);
        // Type 64 entries map by section type: 1 to 5, 2 to 6, 4 to 7, anything else to 0.
        if (articleListEntity.getType() == 64) {
            int type = CardNewsUtils.parseSectionType(articleListEntity);
            if (type == 1) {
                return 5;
            } else if (type == 2) {
                return 6;
            } else if (type == 4) {
                return 7;
            }
            return 0;
        } else {
            int type = articleListEntity.getDisplayType();
            if (type == 1) {
                // Width of one image in a three-across row: screen width minus two side paddings
                // and two gaps, split in three; e.g. (1080 - 2*30 - 2*15) / 3 = 330.
                int hasImageTextMax = (ActivityTracker.getContext().getResources().getDisplayMetrics().widthPixels
                        - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2
                        - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between) * 2) / 3;

                // Title width beside one image: screen width minus that image and three side
                // paddings; with the same numbers, 1080 - 330 - 90 = 660.
                int imageTextMax = ActivityTracker.getContext().getResources().getDisplayMetrics().widthPixels - hasImageTextMax - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2 - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding);

                int lines = 1;
                if (!MiscUtils.isEmpty(articleListEntity.getTitle())) {
                    // HTML tags are stripped first so markup does not add to the measured lines;
                    // an empty title counts as one line.
                    lines = TextMeasureUtils.measureTextLines(ActivityTracker.getContext(), articleListEntity.getTitle().replaceAll("<[^>]+>", ""), ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_single_image_title_size), imageTextMax);
                }
                // Titles longer than two lines at that width get layout 4, others layout 0.
                if (lines > 2) {
                    return 4;
                } else {
                    return 0;
                }
            }
            // Remaining display types: 2 to 0, 3 to 1, 0 to 3, any other to 2.
            if (type == 2) {
                return 0;
            }
            if (type == 3) {
                return 1;
            }
            if (type == 0) {
                return 3;
            }
            return 2;
        }
    }

    public long getArticleIdAt(int i) {
        // Out-of-range positions give defaults rather than throwing: 0 for ids and counts, 1 for
        // type, an empty string for content.
        if (i < 0 || i >= articles.size()) {
            return 0L;
        }
        return articles.get(i).getArticleId();
    }

    public long getIdAt(int i) {
        if (i < 0 || i > articles.size() - 1) {
            return 0L;
        }
        return articles.get(i).getId();
    }

    public int getCommentCountAt(int i) {
        if (i < 0 || i >= articles.size()) {
            return 0;
        }
        return articles.get(i).getCommentCount();
    }

    public int getTypeAt(int i) {
        if (i < 0 || i >= articles.size()) {
            return 1;
        }
        return articles.get(i).getType();
    }

    public String getContentAt(int i) {
        // Content is returned only for type 3 entries.
        if (i < 0 || i >= articles.size() || getTypeAt(i) != 3) {
            return "";
        }
        return articles.get(i).getContent();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type, including text measuring for display type 1, is recomputed on every call.
        int itemViewType = getItemViewType(position);

        ArticleListEntity entity = articles.get(position);
        // Passes this adapter and the list so the builder's listeners can call back into the
        // getters.
        return cardHelper.createItemView(position, convertView, parent, itemViewType, showCommentCount, imageLoader, options, entity, this, articles);
    }

    @Override
    public View getItemView(ArticleListEntity entity, int pos, View convertView, ViewGroup parent) {
        return getView(pos, convertView, parent);
    }
}
