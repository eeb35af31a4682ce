/*
 * Builds and binds the row views of a news feed list. createItemView inflates a layout by view
 * type when no recycled view is passed in. It then fills either a card row (types 5, 6 and 7) from
 * the card's nested article list, or a plain article row with title, metadata, thumbnails, a media
 * badge and an optional two-car vote ("PK") panel. Thumbnail sizes are computed once at
 * construction from the screen width. Read state comes from ArticleReadCache, with a tag-checked
 * background TagCheckRunnable as fallback. The vote panel loads and submits votes through
 * ApiExecutor callbacks that hold the row's views only weakly, and every row's more-menu shares
 * one lazily created popup window.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.api.VoteApi;
import cn.callalin.android.qichetoutiao.lib.api.data.CommunityInfo;
import cn.callalin.android.qichetoutiao.lib.card.CommunityCardNews;
import cn.callalin.android.qichetoutiao.lib.card.ToutiaoCardNews;
import cn.callalin.android.qichetoutiao.lib.card.VideoCardNews;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.CardViewHelper;
import cn.callalin.android.qichetoutiao.lib.news.NewsLoader;
import cn.callalin.android.qichetoutiao.lib.util.DateUtils;
import cn.callalin.android.qichetoutiao.lib.util.DeviceUtils;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;
import cn.callalin.android.qichetoutiao.lib.util.ViewUtils;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;
import cn.callalin.android.qichetoutiao.lib.widget.PKProgressView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Construction needs ActivityTracker.getContext() to return a context, because the constructors
 * size thumbnails from its resources; the mode flags set afterwards only affect rows bound after
 * the change.
 */
public class NewsListItemBuilder {
    /**
     * Created on the first more-button click by DeleteMenuClickListener and then reused for every
     * row; its dislike button gets a fresh listener each time it is shown, so the listener always
     * refers to the row last clicked.
     */
    PopupWindow popupWindow;
    /**
     * Filled on the first plain-row bind and refilled only when the previous adapter has been
     * collected; being weak, it does not by itself keep the adapter reachable.
     */
    WeakReference<BaseAdapter> adapterRef;
    /**
     * Built lazily by initClickListener and shared by both car images of every vote panel; the
     * per-car data it needs travels in the image views' tags.
     */
    private View.OnClickListener clickListener = null;
    /**
     * One fade-in listener for all thumbnails; because its record of loaded URLs is static, a
     * given URL fades in only on its first completed load across all builders.
     */
    private NewsListItemBuilder.FadeInImageListener imageListener = new NewsListItemBuilder.FadeInImageListener();

    /**
     * Pixel width of one thumbnail in three-image rows, also used for the single right-hand image
     * of types 0 and 4.
     */
    private int width;
    /**
     * Pixel height of those thumbnails, derived from width in computeImageSize.
     */
    private int height;

    /**
     * Matches any text shaped like an HTML tag, for example "<b>"; a title is only passed through
     * Html.fromHtml when this finds a match.
     */
    private Pattern pattern;
    /**
     * Overwritten on every plain-row bind and only read within that same bind.
     */
    private Matcher matcher;

    /**
     * When true, type-3 articles lose their label, show their own source and may show the read
     * colour like other articles.
     */
    private boolean simpleMode;
    /**
     * Together with selectedArticleId, switches a video row's play icon to the selected variant in
     * bindMediaBadge.
     */
    private boolean highlightSelected;
    /**
     * Compared with each video row's article id; both constructors start it at -1.
     */
    private long selectedArticleId;

    /**
     * Builds a builder in normal (non-simple) mode with no selected article.
     */
    public NewsListItemBuilder() {
        this.simpleMode = false;
        this.highlightSelected = false;
        this.selectedArticleId = -1;
        init();
    }

    /**
     * Same as the default constructor but with the given simple mode.
     */
    public NewsListItemBuilder(boolean simpleMode) {
        this.simpleMode = simpleMode;
        this.highlightSelected = false;
        this.selectedArticleId = -1;
        init();
    }

    /**
     * Must run from each constructor: thumbnail sizes and the tag pattern are read by every
     * plain-row bind.
     */
    private void init() {
        computeImageSize();
        pattern = Pattern.compile("<[^>]+>");
    }

    /**
     * Splits the screen width, less two side paddings and two gaps, into three equal thumbnails.
     * Example: screen 1080, padding 30, gap 9 gives (1080 - 60 - 18) / 3 = 334 with integer
     * division.
     */
    private void computeImageSize() {
        // 三张小图
        width = (ActivityTracker.getContext().getResources().getDisplayMetrics().widthPixels
                - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2
                - ActivityTracker.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between) * 2) / 3;
        // The cast truncates: 334 * 0.6514 = 217.57 becomes a height of 217.
        height = (int) (width * 0.6514);
    }

    /**
     * Only rows bound after this call reflect the new mode; rows already on screen keep their text
     * and colours until rebound.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public boolean getHighlightSelected() {
        return highlightSelected;
    }

    public long getSelectedArticleId() {
        return selectedArticleId;
    }

    /**
     * Changing this does not refresh visible rows; the new value is seen on the next bind of a
     * video row.
     */
    public void setSelectedArticleId(long selectedArticleId) {
        this.selectedArticleId = selectedArticleId;
    }

    /**
     * Fills and returns a row view for one list entry. A non-null convertView is reused as is, so
     * it must come from the same view type, as the list recycling contract guarantees. Card types
     * read their nested list; every other type, including unknown ones, is bound as a plain
     * article row.
     */
    public View createItemView(int position, View convertView, ViewGroup parent, int viewType, boolean showExtraButton, ImageLoader imageLoader,
                               DisplayImageOptions options, ArticleListEntity entity, BaseAdapter adapter, List<ArticleListEntity> articleList) {
        View view = convertView;
        if (view == null) {
            // Chooses the layout only when nothing is recycled; type 3 and any type not listed
            // share the no-image layout.
            switch (viewType) {
                case 2:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_banner, null);
                    break;
                case 3:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_no_image, null);
                    break;
                case 0:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_1_image_two_lines, null);
                    break;
                case 4:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_1_image_three_lines, null);
                    break;
                case 1:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_3_image, null);
                    break;
                case 5:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_card_news, null);
                    break;
                case 6:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_card_video, null);
                    break;
                case 7:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_card_community, null);
                    break;
                default:
                    view = View.inflate(parent.getContext(), R.layout.toutiao__item_list_news_type_no_image, null);
                    break;
            }
        }

        // Type 5 is a card of plain articles; when the entity carries no card data the view is
        // returned without any binding.
        if (viewType == 5) {
            ToutiaoCardNews toutiaoCardNews = entity.getToutiaoCardNews();

            if (toutiaoCardNews != null) {
                //内容上间距
                setSpacingVisible(position, R.id.item_news_card_top_spacing, view);

                //内容底部间距
                setBottomSpacingVisible(adapter, position, R.id.item_news_card_bottom_spacing, articleList, view);

                CardViewHelper.setTitle(view, toutiaoCardNews.title);

                // The content container is emptied first because a recycled card still holds the
                // previous card's rows; without this, items would pile up on each rebind.
                LinearLayout layout = (LinearLayout) ViewHolderUtils.findViewCached(view, R.id.news_content);
                layout.removeAllViews();

                ArrayList<ArticleListEntity> list = toutiaoCardNews.articleItemList;
                // A throwaway adapter is used only to produce each child row; getView is called
                // with a null convertView, so no child view is recycled inside the card.
                ArticleListAdapter articleListAdapter = new ArticleListAdapter(list, false, null);

                for (int i = 0; i < articleListAdapter.getCount(); i++) {
                    View cardItemView = articleListAdapter.getView(i, null, layout);
                    layout.addView(cardItemView);
                    // Each child's listener receives its index within the card plus the card's own
                    // list position and the list parent.
                    cardItemView.setOnClickListener(new ArticleClickListener(this, articleListAdapter, i, list, position, parent));
                }

                // Binds the card's "more" entry from its section type and id, labelled with the
                // outer entity's title.
                CardViewHelper.bindSectionMore(parent.getContext(), view, toutiaoCardNews.sectionType, toutiaoCardNews.sectionId, entity.getTitle());
            }
        } else if (viewType == 6) {
            // Type 6 is a video card with four fixed slots looked up from the layout.
            VideoCardNews videoCardNews = entity.getVideoCardNews();

            if (videoCardNews != null) {
                //内容上间距
                setSpacingVisible(position, R.id.item_news_card_top_spacing, view);

                //内容底部间距
                setBottomSpacingVisible(adapter, position, R.id.item_news_card_bottom_spacing, articleList, view);

                CardViewHelper.setTitle(view, videoCardNews.title);

                ArrayList<ArticleListEntity> list = videoCardNews.articleItemList;

                // The slot count to fill comes straight from the list size.
                int size = list.size();

                List<ImageView> imageView = new ArrayList<ImageView>();
                List<TextView> titleView = new ArrayList<TextView>();
                List<View> linearLayout = new ArrayList<View>();

                ImageView imageView1 = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_image1);
                ImageView imageView2 = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_image2);
                ImageView imageView3 = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_image3);
                ImageView imageView4 = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_image4);

                TextView title1 = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_title1);
                TextView title2 = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_title2);
                TextView title3 = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_title3);
                TextView title4 = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_video_title4);

                View layout1 = ViewHolderUtils.findViewCached(view, R.id.item_list_video1);
                View layout2 = ViewHolderUtils.findViewCached(view, R.id.item_list_video2);
                View layout3 = ViewHolderUtils.findViewCached(view, R.id.item_list_video3);
                View layout4 = ViewHolderUtils.findViewCached(view, R.id.item_list_video4);

                imageView.add(imageView1);
                imageView.add(imageView2);
                imageView.add(imageView3);
                imageView.add(imageView4);

                titleView.add(title1);
                titleView.add(title2);
                titleView.add(title3);
                titleView.add(title4);

                linearLayout.add(layout1);
                linearLayout.add(layout2);
                linearLayout.add(layout3);
                linearLayout.add(layout4);

                // The card has exactly four slots, so list must hold at most four items. Only the
                // first size slots are made visible and bound here, and the rest are hidden.
                for (int i = 0; i < size; i++) {
                    linearLayout.get(i).setVisibility(View.VISIBLE);
                    titleView.get(i).setVisibility(View.VISIBLE);

                    // Only the first thumbnail of each video is displayed in its slot.
                    String[] thumbnails = DetailHelper.splitThumbnails(list.get(i).getThumbnails());

                    imageLoader.displayImage(thumbnails[0], imageView.get(i), options, imageListener);

                    titleView.get(i).setText(list.get(i).getTitle());

                    // Each slot's listener gets the whole video list and its own index, plus the
                    // parent and the outer entity.
                    linearLayout.get(i).setOnClickListener(new VideoClickListener(this, list, i, parent, entity));
                }
                // Slots beyond the list are hidden so a recycled card shows no leftovers; for
                // example with two videos, slots three and four become GONE.
                for (int i = size; i < linearLayout.size(); i++) {
                    linearLayout.get(i).setVisibility(View.GONE);
                }

                CardViewHelper.bindSectionMore(parent.getContext(), view, videoCardNews.sectionType, videoCardNews.sectionId, entity.getTitle());
            }
        } else if (viewType == 7) {
            // Type 7 is a community card: a block of tag views followed by a list of topic rows.
            CommunityCardNews communityCardNews = entity.getCommunityCardNews();

            if (communityCardNews != null) {
                //内容上间距
                setSpacingVisible(position, R.id.item_news_card_top_spacing, view);

                //内容底部间距
                setBottomSpacingVisible(adapter, position, R.id.item_news_card_bottom_spacing, articleList, view);

                CardViewHelper.setTitle(view, communityCardNews.title);

                List<TextView> tagViewList = new ArrayList<TextView>();
                View tagLine1 = ViewHolderUtils.findViewCached(view, R.id.community_tag_line1);
                View tagLine2 = ViewHolderUtils.findViewCached(view, R.id.community_tag_line2);

                TextView tagView1 = (TextView) ViewHolderUtils.findViewCached(view, R.id.community_tag1);
                TextView tagView2 = (TextView) ViewHolderUtils.findViewCached(view, R.id.community_tag2);
                TextView tagView3 = (TextView) ViewHolderUtils.findViewCached(view, R.id.community_tag3);
                TextView tagView4 = (TextView) ViewHolderUtils.findViewCached(view, R.id.community_tag4);

                List<CommunityInfo> communityInfos = communityCardNews.communityInfos;

                // Tag layout by count: none hides both lines; one or two use only the second line
                // (tag3, then tag4); three or more show both lines with tag1 to tag3, adding tag4
                // only past three. The number of views handed to bindCommunityTags is therefore
                // min(count, 4), e.g. 2 infos pass tag3 and tag4, 5 infos pass all four.
                if (communityInfos.size() < 1) {
                    tagLine1.setVisibility(View.GONE);
                    tagLine2.setVisibility(View.GONE);
                } else if (communityInfos.size() < 3) {
                    tagLine1.setVisibility(View.GONE);
                    tagLine2.setVisibility(View.VISIBLE);
                    tagViewList.add(tagView3);
                    if (communityInfos.size() > 1) {
                        tagViewList.add(tagView4);
                        tagView4.setVisibility(View.VISIBLE);
                    } else {
                        tagView4.setVisibility(View.GONE);
                    }
                    CardViewHelper.bindCommunityTags(tagViewList, communityInfos);
                } else {
                    tagLine1.setVisibility(View.VISIBLE);
                    tagLine2.setVisibility(View.VISIBLE);
                    tagViewList.add(tagView1);
                    tagViewList.add(tagView2);
                    tagViewList.add(tagView3);
                    if (communityInfos.size() > 3) {
                        tagViewList.add(tagView4);
                        tagView4.setVisibility(View.VISIBLE);
                    } else {
                        tagView4.setVisibility(View.GONE);
                    }
                    CardViewHelper.bindCommunityTags(tagViewList, communityInfos);
                }

                // Emptied for the same reason as the article card: a recycled view still holds the
                // old topic rows.
                LinearLayout layout = (LinearLayout) ViewHolderUtils.findViewCached(view, R.id.community_topic_content);
                layout.removeAllViews();

                List<ArticleListEntity> list = communityCardNews.articleItemList;
                ArticleListAdapter articleListAdapter = new ArticleListAdapter(list, false, null);

                for (int i = 0; i < articleListAdapter.getCount(); i++) {
                    View cardItemView = articleListAdapter.getView(i, null, layout);
                    layout.addView(cardItemView);
                    // Unlike the article card, these listeners get no list position or parent.
                    cardItemView.setOnClickListener(new CardClickListener(this, articleListAdapter, list, i));
                }

                CardViewHelper.bindSectionMore(parent.getContext(), view, communityCardNews.sectionType, communityCardNews.sectionId, entity.getTitle());
            }
        } else {
            // Only plain rows store the adapter; card rows never touch this reference.
            if (adapterRef == null || adapterRef.get() == null) {
                adapterRef = new WeakReference<BaseAdapter>(adapter);
            }

            TextView tvTitle = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_title);
            TextView tvCommentCount = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_comment_count);
            TextView tvTime = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_time);

            ImageView imgTag = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_extra);
            TextView tvSource = (TextView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_source);
            ImageView labelView = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_label);

            // Sets label icon, more-button listener, source, time and comment count;
            // bindMediaBadge may later replace the comment count text with a play count.
            bindNewsMeta(tvCommentCount, tvTime, imgTag, tvSource, labelView, entity, adapter, articleList);

            // INVISIBLE keeps the button's space so the row layout does not shift.
            if (!showExtraButton) {
                imgTag.setVisibility(View.INVISIBLE);
            }

            // Titles are rendered as HTML only when they contain something tag-shaped, e.g.
            // "<b>新车</b>上市" gets bold text while a title with no "<...>" is set verbatim.
            if (MiscUtils.isEmpty(entity.getTitle())) {
                tvTitle.setText("");
            } else {
                if (pattern != null) {
                    matcher = pattern.matcher(entity.getTitle());
                    if (matcher.find())
                        tvTitle.setText(Html.fromHtml(entity.getTitle()));
                    else
                        tvTitle.setText(entity.getTitle());
                } else {
                    tvTitle.setText(Html.fromHtml(entity.getTitle()));
                }
            }

            // The article id is stored on the title view so a pending TagCheckRunnable can tell
            // whether this view has since been rebound to another article.
            tvTitle.setTag(R.id.toutiao__tag_item, entity.getArticleId());
            // A cached value colours the title immediately; on a miss the colour is left as it is
            // and the lookup is handed to TagCheckRunnable.
            Boolean read = ArticleReadCache.getRead(entity.getArticleId());
            //确定标题颜色
            if (read != null) {
                // Type-3 articles outside simple mode never get the read colour: with type 3,
                // simpleMode false and read true, hasRead is false.
                boolean hasRead = (entity.getType() != 3 || simpleMode)
                        && read;
                setTitleColor(entity.getArticleId(), tvTitle, hasRead);
            } else {
                // The runnable captures the current id, type and title view, and it reads
                // simpleMode only when it runs.
                NewsLoader.getInstance().execute(new TagCheckRunnable(entity.getArticleId(), entity.getType(), tvTitle));
            }

            // Split once here and shared by every image case below.
            String[] thumbnails = DetailHelper.splitThumbnails(entity.getThumbnails());
            switch (viewType) {
                case 2:
                    ImageView imgBanner = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_banner);
                    // The banner is sized only when there is exactly one thumbnail; with any other
                    // count the view keeps its previous params and no image is requested.
                    if (thumbnails != null && thumbnails.length == 1) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgBanner.getLayoutParams();
                        // Height follows the size parsed from the URL; when parsing fails the
                        // height is a fixed 203 px, and when the parsed width or height is not
                        // positive it is 0.
                        int[] whs = parseImageSize(thumbnails[0]);
                        if (whs != null) {
                            int w = whs[0];
                            int h = whs[1];
                            if (w > 0 && h > 0) {
                                int screenWidth = DeviceUtils.getScreenWidth(parent.getContext()) - MiscUtils.dipToPx(20);
                                // Multiplying before dividing keeps integer precision. Example:
                                // screen 1080 with 20dp = 60 px gives 1020, and a 640X360 image
                                // gives 1020 * 360 / 640 = 573.
                                params.height = screenWidth * h / w;
                            } else {
                                params.height = 0;
                            }
                        } else {
                            params.height = 203;
                        }
                        imgBanner.setLayoutParams(params);
                        // The image is loaded with ImageHeightAdjustListener, which receives this
                        // builder rather than the shared fade-in listener.
                        imageLoader.displayImage(thumbnails[0], imgBanner, options, new ImageHeightAdjustListener(this));
                    }
                    break;
                case 4:
                case 0:
                    ImageView imgOneRight = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_right_image);
                    // Display type 0 shows the time and no image, and the title block wraps its
                    // content. Otherwise the time is hidden and the title
                    // block is forced to the image height so both line up.
                    if (entity.getDisplayType() == 0) {
                        tvTime.setVisibility(View.VISIBLE);
                        imgOneRight.setVisibility(View.GONE);
                        View groupLeft = ViewHolderUtils.findViewCached(view, R.id.item_title_container);
                        setViewHeight(groupLeft, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        tvTime.setVisibility(View.GONE);
                        imgOneRight.setVisibility(View.VISIBLE);
                        // The right image uses the same size as one thumbnail of the three-image
                        // layout, and the title block is set to that same height.
                        setViewSize(imgOneRight, width, height);
                        View groupLeft = ViewHolderUtils.findViewCached(view, R.id.item_title_container);
                        setViewHeight(groupLeft, height);
                        // The media badge is only refreshed when there is a thumbnail to show.
                        if (thumbnails != null && thumbnails.length > 0) {
                            imageLoader.displayImage(thumbnails[0], imgOneRight, options, imageListener);
                            bindMediaBadge(view, entity, tvCommentCount);
                        }
                    }
                    break;
                case 1:
                    ImageView imgThreeFirst = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_image1);
                    ImageView imgThreeSecond = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_image2);
                    ImageView imgThreeThird = (ImageView) ViewHolderUtils.findViewCached(view, R.id.item_list_news_image3);
                    // All three slots are sized even when too few thumbnails exist.
                    setViewSize(imgThreeFirst, width, height);
                    setViewSize(imgThreeSecond, width, height);
                    setViewSize(imgThreeThird, width, height);

                    // Images and the media badge are only bound when at least three thumbnails are
                    // present.
                    if (thumbnails != null && thumbnails.length > 2) {
                        imageLoader.displayImage(thumbnails[0], imgThreeFirst, options, imageListener);
                        imageLoader.displayImage(thumbnails[1], imgThreeSecond, options, imageListener);
                        imageLoader.displayImage(thumbnails[2], imgThreeThird, options, imageListener);
                        bindMediaBadge(view, entity, tvCommentCount);
                    }
                    break;
                default:
                    break;
            }

            // Every plain row goes through the vote-panel binding, which hides the panel itself
            // when it does not apply.
            bindPkView(view, position, entity);
        }

        return view;
    }

    //item内容上间距
    private void setSpacingVisible(int position, int itemId, View view) {
        View spacing = ViewHolderUtils.findViewCached(view, itemId);
        if (spacing != null) {
            if (position == 0) {
                spacing.setVisibility(View.GONE);
            } else {
                spacing.setVisibility(View.VISIBLE);
            }
        }
    }

    //item内容下间距
    private void setBottomSpacingVisible(BaseAdapter adapter, int position, int itemId, List<ArticleListEntity> articleList, View view) {
        // Returns with the spacing untouched when there is no next item: with ten articles,
        // position 9 gives 10 > 9 and nothing changes.
        if (position + 1 > articleList.size() - 1 || position + 1 < 0) {
            return;
        }

        // The next row's type comes from the adapter, so its positions must line up with
        // articleList's indices.
        int nextViewType = adapter.getItemViewType(position + 1);

        View spacing = ViewHolderUtils.findViewCached(view, itemId);
        if (spacing != null) {
            // Hidden when the next item is a card (types 5, 6, 7); shown for any other next type.
            if (nextViewType == 6 || nextViewType == 5 || nextViewType == 7) {
                spacing.setVisibility(View.GONE);
            } else {
                spacing.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks one of two colour resources from the read flag; the id argument does not influence the
     * result.
     */
    void setTitleColor(long articleId, TextView title, boolean hasRead) {
        if (hasRead) {
            title.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.toutiao__text_color_watched_day));
        } else {
            title.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.toutiao__text_color_day_252525));
        }
    }

    /**
     * Fades a thumbnail in over 300 ms the first time its URL finishes loading; later loads of the
     * same URL appear without animation. The URL is recorded only after a non-null bitmap arrives,
     * so a failed load does not consume the first fade.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Shared by every listener instance and guarded by a synchronized wrapper because image
         * callbacks may come from the loader's threads; membership is checked by a linear scan.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    animate(imageView, 300);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Creates the shared car-image listener on first need; later calls reuse it.
     */
    private void initClickListener() {
        if (clickListener == null) {
            clickListener = new TagClickListener(this);
        }
    }

    /**
     * Opens the shared more-menu popup beside the tapped button, carrying the row's entity,
     * adapter and list to the dislike action.
     */
    class DeleteMenuClickListener implements View.OnClickListener {
        final NewsListItemBuilder outer = NewsListItemBuilder.this;

        final ArticleListEntity entity;
        final BaseAdapter adapter;
        final List<ArticleListEntity> articleList;

        public DeleteMenuClickListener(ArticleListEntity entity, BaseAdapter adapter, List<ArticleListEntity> articleList) {
            this.entity = entity;
            this.adapter = adapter;
            this.articleList = articleList;
        }

        /**
         * Only the first call inflates and configures the popup; later calls find it already
         * built, even if a different row or context is passed.
         */
        private void createPopupWindow(Context context) {
            if (popupWindow == null) {
                View view = View.inflate(context, R.layout.toutiao__pop_window_item_news_delete, null);
                ViewUtils.prepareContentView(view);

                // Wrap-content sizing means the popup's measured size is read from its content
                // view when positioning it.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setAnimationStyle(R.style.TOUTIAO__PopAnimation);
            }
        }

        /**
         * Rebinds the dislike button to this row, then places the popup to the left of the button
         * and vertically centred on it. Example: button at (900, 500), popup 300x120, button
         * height 60, paddings 10, 6dp = 18 px gives x = 900 - 300 + 10 - 18 = 592 and y = 500 -
         * (120 - 60 - 10) / 2 = 475.
         */
        private void showPopupWindow(View view, int x, int y) {

            View dislikeButton = popupWindow.getContentView().findViewById(R.id.toutiao__dislike_news);
            dislikeButton.setOnClickListener(new DislikeClickListener(this));
            /*
             * 第一个参数是PopupWindow父控件，它决定了PopupWindow显示后的窗口token
             * 第二三个参数是 相对于屏幕左上角的 x,y
             */
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    x - popupWindow.getContentView().getMeasuredWidth() + view.getPaddingLeft() - MiscUtils.dipToPx(6), y
                            - (popupWindow.getContentView().getMeasuredHeight() - view.getMeasuredHeight() - view.getPaddingTop()) / 2);

            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            // 刷新状态
            popupWindow.update();
        }

        /**
         * Screen coordinates are needed because showAtLocation with NO_GRAVITY places the popup
         * relative to the screen's top-left corner.
         */
        @Override
        public void onClick(View v) {
            createPopupWindow(v.getContext());

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            showPopupWindow(v, location[0], location[1]);
            EventUtils.onEvent("列表页小加号");
        }
    }

    /**
     * Resolves an article's read state off the binding call and posts the resulting flag back to
     * the UI thread. The title view is held weakly, and the work is dropped if the view is gone or
     * now carries a different article id.
     */
    class TagCheckRunnable implements Runnable {
        final NewsListItemBuilder outer = NewsListItemBuilder.this;

        WeakReference<TextView> tagViewRef;
        long articleId;
        int type;

        TagCheckRunnable(long articleId, int type, TextView tagView) {
            this.articleId = articleId;
            this.type = type;
            this.tagViewRef = new WeakReference<TextView>(tagView);
        }

        @Override
        public void run() {
            // A collected view means the row no longer exists, so nothing is computed.
            TextView tv = tagViewRef.get();
            if (tv != null) {
                // The tag was stored as a boxed long by createItemView, which is why a Long cast
                // is used; a view rebound to another article fails the id check and the result is
                // discarded.
                Long tagId = (Long) tv.getTag(R.id.toutiao__tag_item);
                if (tagId != null && tagId.longValue() == articleId) {
                    boolean read;

                    // The cache is checked again because another runnable may have filled it since
                    // this one was queued; a miss asks ArticleManager and stores the answer for
                    // later binds.
                    Boolean cacheValue = ArticleReadCache.getRead(articleId);
                    if (cacheValue != null) {
                        read = cacheValue;
                    } else {
                        read = ArticleManager.getInstance().isRead(articleId);
                        ArticleReadCache.setRead(articleId, read);
                    }

                    // Same rule as the immediate path: type-3 articles outside simple mode are
                    // always treated as unread.
                    final boolean finalRead = (type != 3 || simpleMode)
                            && read;
                    ActivityTracker.postOnUiThread(new CommentCountUpdater(this, finalRead));
                }
            }
        }
    }

    /**
     * Edits the params object in place without calling setLayoutParams, so the change relies on a
     * layout pass that follows the bind.
     */
    private void setViewHeight(View view, int height) {
        view.getLayoutParams().height = height;
    }

    // 从形如 xxx_宽X高.jpg 的地址中解析图片宽高，解析失败返回null
    private static int[] parseImageSize(String url) {
        // Returns null for an empty URL or any parsing exception, which callers treat as an
        // unknown size.
        int[] size = null;
        if (!MiscUtils.isEmpty(url)) {
            int[] parsed = new int[2];
            try {
                String suffix = ".jpg";
                // The suffix is chosen from how the URL ends; anything not ending in png or jpeg
                // is assumed to be .jpg.
                if (url.endsWith("png")) {
                    suffix = ".png";
                } else if (url.endsWith("jpeg")) {
                    suffix = ".jpeg";
                }
                // Takes the text after the last "_" up to the first suffix occurrence and splits
                // it on "X". Example: "a_640X360.jpg" gives "640X360", then 640 and 360. A URL
                // missing the suffix makes indexOf return -1 and substring throw, and one without
                // an "X" makes parts[1] throw; both end in null.
                String[] parts = url.substring(url.lastIndexOf("_") + 1, url.indexOf(suffix)).split("X");
                parsed[0] = MiscUtils.parseInt(parts[0]);
                parsed[1] = MiscUtils.parseInt(parts[1]);
                size = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Fades from fully transparent to opaque, accelerating; a null view is ignored.
     */
    private static void animate(View imageView, int durationMillis) {
        if (imageView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0f, 1f);
            fadeImage.setInterpolator(new AccelerateInterpolator());
            fadeImage.setDuration(durationMillis);
            imageView.startAnimation(fadeImage);
        }
    }

    /**
     * Like setViewHeight, it mutates the params in place and depends on a later layout pass.
     */
    private void setViewSize(View view, int width, int height) {
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }


    /**
     * Binds everything in the row except title and images. The label icon depends on article type
     * and either label type or hot flag; the source is fixed text for type 3 outside simple mode;
     * the time is shown as a relative string; comments are shown only when positive.
     */
    private void bindNewsMeta(TextView tvCommentCount, TextView tvTime, ImageView deleteMenu, TextView tvSource, ImageView labelView, ArticleListEntity entity,
                              BaseAdapter adapter,
                              List<ArticleListEntity> articleList) {

        //文章标记
        if (entity.getType() == 3 && !simpleMode) {
            // Type 3 outside simple mode: label type 1 and 2 get their own icons, any other value
            // hides the label.
            if (entity.getLabelType() == 1) {
                labelView.setImageResource(R.drawable.toutiao__ic_topic);
                labelView.setVisibility(View.VISIBLE);
            } else if (entity.getLabelType() == 2) {
                labelView.setImageResource(R.drawable.toutiao__ic_news_album);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        } else if (entity.getType() == 1) {
            // Type 1 articles: hot flags 1, 2 and 3 each pick an icon; other values hide the
            // label.
            if (entity.getRecommendHot() == 1) {
                labelView.setImageResource(R.drawable.toutiao__ic_recommend);
                labelView.setVisibility(View.VISIBLE);
            } else if (entity.getRecommendHot() == 2) {
                labelView.setImageResource(R.drawable.toutiao__ic_hot);
                labelView.setVisibility(View.VISIBLE);
            } else if (entity.getRecommendHot() == 3) {
                labelView.setImageResource(R.drawable.toutiao__ic_tuiguang);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        } else {
            labelView.setVisibility(View.GONE);
        }

        // 列表项右侧的更多按钮
        deleteMenu.setOnClickListener(new DeleteMenuClickListener(entity, adapter, articleList));

        // 来源
        tvSource.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.toutiao__color_common_line_day));
        if (entity.getType() == 3 && !simpleMode) {
            tvSource.setText("汽车头条原创");
        } else {
            tvSource.setText(entity.getSource());
        }

        // 时间
        tvTime.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.toutiao__color_common_line_day));
        tvTime.setText(DateUtils.formatTimeAgo(entity.getPublishTime()));

        // 评论数
        tvCommentCount.setTextColor(ActivityTracker.getContext().getResources().getColor(R.color.toutiao__color_common_line_day));
        int commentCount = entity.getCommentCount();
        // A count of 0 or less hides the view; e.g. 0 comments shows nothing rather than "0评论".
        if (commentCount > 0) {
            tvCommentCount.setText(DateUtils.formatWanCount(commentCount) + "评论");
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
    }

    /**
     * Tolerates layouts without a vote panel by doing nothing when the container is absent.
     */
    private void setPkContainerVisibility(View view, int visibility, int position) {
        View pkContainer = ViewHolderUtils.findViewCached(view, R.id.toutiao__pk_container);
        if (pkContainer != null) {
            pkContainer.setVisibility(visibility);
        }
    }

    /**
     * Shows the vote panel only when the layout has one, the entity has non-empty content, carries
     * vote data and the vote has not ended. It then styles both sides from the locally stored vote
     * and, as needed, starts a background reload of the counts.
     */
    private void bindPkView(View view, int position, final ArticleListEntity articleEntity) {
        View pkContainer = ViewHolderUtils.findViewCached(view, R.id.toutiao__pk_container);
        if (pkContainer == null) {
            return;
        }

        if (articleEntity == null || MiscUtils.isEmpty(articleEntity.getContent())) {
            setPkContainerVisibility(view, View.GONE, position);
            return;
        }

        final CarPKEntity carPKEntity = articleEntity.carPKEntity;
        if (carPKEntity != null) {
            // endTime is compared with the current epoch milliseconds, so a vote whose end has
            // passed is hidden.
            boolean enable = carPKEntity.endTime > System.currentTimeMillis();
            if (enable) {
                // The car id this device voted for is stored under "pk_id_" plus the vote id; a
                // value above 0 means the user has voted.
                long carId = UserConfig.getLongValue("pk_id_" + carPKEntity.voteId);
                // A vote that was never loaded and was already voted on is hidden while a load
                // starts. Example: lastLoadTime 0 with a stored car id 34 hides the panel and
                // queues PKLoadCallback.
                if (carPKEntity.lastLoadTime <= 0 && (carId > 0 || !enable)) {
                    setPkContainerVisibility(view, View.GONE, position);
                    ApiExecutor.execute(
                            new PKLoadCallback(this, carPKEntity, articleEntity)
                    );
                } else {
                    setPkContainerVisibility(view, View.VISIBLE, position);

                    // A shown panel whose counts are over 300000 ms (five minutes) old is
                    // reloaded, but only after the user has voted.
                    if (System.currentTimeMillis() - carPKEntity.lastLoadTime > 300000 && carId > 0) {
                        ApiExecutor.execute(
                                new PKLoadCallback(this, carPKEntity, articleEntity)
                        );
                    }

                    final ImageView leftImage = (ImageView) ViewHolderUtils.findViewCached(view, R.id.pk_left_img);
                    final ImageView rightImage = (ImageView) ViewHolderUtils.findViewCached(view, R.id.pk_right_img);
                    final TextView leftText = (TextView) ViewHolderUtils.findViewCached(view, R.id.pk_left_txt);
                    final TextView rightText = (TextView) ViewHolderUtils.findViewCached(view, R.id.pk_right_txt);
                    final ImageView vsImage = (ImageView) ViewHolderUtils.findViewCached(view, R.id.pk_vs_img);

                    final ImageView actionLeftImage = (ImageView) ViewHolderUtils.findViewCached(view, R.id.pk_action_left);
                    final ImageView actionRightImage = (ImageView) ViewHolderUtils.findViewCached(view, R.id.pk_action_right);
                    final PKProgressView progressView = (PKProgressView) ViewHolderUtils.findViewCached(view, R.id.pk_progress);

                    // 按已投票的车型设置投票按钮图片
                    if (carId > 0) {
                        // Any stored id other than the left car's is styled as a vote for the
                        // right car.
                        if (carId == carPKEntity.leftCar.id.longValue()) {
                            actionLeftImage.setImageResource(R.drawable.toutiao__ic_news_red_select);
                            actionRightImage.setImageResource(R.drawable.toutiao__ic_news_right_enable);
                        } else {
                            actionLeftImage.setImageResource(R.drawable.toutiao__ic_news_left_enable);
                            actionRightImage.setImageResource(R.drawable.toutiao__ic_news_blue_select);
                        }
                    } else {
                        actionLeftImage.setImageResource(R.drawable.toutiao__pk_left_img_selector);
                        actionRightImage.setImageResource(R.drawable.toutiao__pk_right_img_selector);
                    }
                    // 将选中状态置为false
                    actionLeftImage.setSelected(false);
                    actionRightImage.setSelected(false);
                    actionLeftImage.setEnabled(enable);
                    actionRightImage.setEnabled(enable);

                    // 重新计算能够显示的空间
                    if (vsImage.getMeasuredWidth() <= 0) {
                        vsImage.measure(0, 0);
                    }

                    int vsWidth = vsImage.getMeasuredWidth();
                    if (vsWidth > 0) {
                        LinearLayout.LayoutParams leftTextParams = (LinearLayout.LayoutParams) leftText.getLayoutParams();
                        // Each name is kept clear of the centre icon by half its width plus 6 px
                        // plus 5dp. Example: width 60 and 5dp = 15 px gives 30 + 6 + 15 = 51 px.
                        leftTextParams.rightMargin = vsWidth / 2 + 6 + MiscUtils.dipToPx(5);
                        leftText.setLayoutParams(leftTextParams);
                        LinearLayout.LayoutParams rightTextParams = (LinearLayout.LayoutParams) rightText.getLayoutParams();
                        rightTextParams.leftMargin = vsWidth / 2 + 6 + MiscUtils.dipToPx(5);
                        rightText.setLayoutParams(rightTextParams);
                    }

                    // With both car images present they are loaded at 105x70dp and become
                    // clickable; otherwise fixed red and blue drawables fill each side and clicks
                    // are cleared.
                    if (MiscUtils.isNotEmpty(carPKEntity.leftCar.image) && MiscUtils.isNotEmpty(carPKEntity.rightCar.image)) {
                        int IMG_WIDTH = MiscUtils.dipToPx(105);
                        int IMG_HEIGHT = MiscUtils.dipToPx(70);

                        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        setViewSize(leftImage, IMG_WIDTH, IMG_HEIGHT);

                        rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        setViewSize(rightImage, IMG_WIDTH, IMG_HEIGHT);

                        // Only the left image load gets ImageFlipListener; the right image uses
                        // the loader's defaults.
                        AppUtils.getImageLoader().displayImage(carPKEntity.leftCar.image, leftImage, new ImageFlipListener(this));
                        AppUtils.getImageLoader().displayImage(carPKEntity.rightCar.image, rightImage);

                        leftText.setGravity(Gravity.CENTER);
                        rightText.setGravity(Gravity.CENTER);

                        // The shared click listener reads the car's serial id and name back from
                        // these two tags.
                        leftImage.setTag(R.id.toutiao__tag_item, carPKEntity.leftCar.serialId);
                        rightImage.setTag(R.id.toutiao__tag_item, carPKEntity.rightCar.serialId);

                        leftImage.setTag(R.id.toutiao__adview_tag_key, carPKEntity.leftCar.name);
                        rightImage.setTag(R.id.toutiao__adview_tag_key, carPKEntity.rightCar.name);

                        initClickListener();

                        leftImage.setOnClickListener(clickListener);
                        rightImage.setOnClickListener(clickListener);
                    } else {
                        leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        leftImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        leftImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        rightImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        rightImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        leftImage.setImageResource(R.drawable.toutiao__ic_news_vs_red);
                        rightImage.setImageResource(R.drawable.toutiao__ic_news_vs_blue);

                        leftText.setGravity(Gravity.LEFT);
                        rightText.setGravity(Gravity.LEFT);

                        leftImage.setOnClickListener(null);
                        rightImage.setOnClickListener(null);
                    }

                    leftText.setText(carPKEntity.leftCar.name);
                    rightText.setText(carPKEntity.rightCar.name);

                    // 投票结果展示
                    if (enable && carId <= 0) {
                        progressView.setIsVoted(false);
                        progressView.setProgress(50, false);
                        // 初始化PK点击事件
                        final long leftCarId = carPKEntity.leftCar.id;
                        final long rightCarId = carPKEntity.rightCar.id;
                        final long voteId = carPKEntity.voteId;
                        View.OnClickListener voteClickListener = new PKVoteClickListener(this, carPKEntity, articleEntity, actionLeftImage, actionRightImage, progressView, leftCarId, rightCarId, voteId);
                        actionLeftImage.setOnClickListener(voteClickListener);
                        actionRightImage.setOnClickListener(voteClickListener);
                    } else {
                        // After a vote the bar shows the left car's share: left 30 and right 10
                        // votes give 30 * 100 / 40 = 75; with no votes it stays at 50.
                        int totalVoteCount = carPKEntity.leftCar.voteCount + carPKEntity.rightCar.voteCount;
                        float percent = 50;
                        if (totalVoteCount > 0) {
                            percent = ((float) carPKEntity.leftCar.voteCount) * 100 / totalVoteCount;
                        }

                        progressView.setIsVoted(true);
                        progressView.setProgress(percent, false);
                        actionLeftImage.setOnClickListener(null);
                        actionRightImage.setOnClickListener(null);
                    }
                }
            } else {
                setPkContainerVisibility(view, View.GONE, position);
            }
        } else {
            setPkContainerVisibility(view, View.GONE, position);
        }
    }

    /**
     * Chooses between a video play icon with play count, an image-count badge, or neither. Video
     * articles overwrite the comment count view with the play count.
     */
    private void bindMediaBadge(View view, ArticleListEntity entity, TextView tvCommentCount) {
        if (view == null) {
            return;
        }
        TextView mImageCountBadge = (TextView) ViewHolderUtils.findViewCached(view, R.id.albums_image_count);
        ImageView videoImageView = (ImageView) ViewHolderUtils.findViewCached(view, R.id.imageView_video);

        int articleType = entity.getType();
        // Video means type 5, or type 3 with label type 2.
        boolean isVideoArticle = articleType == 5
                || (articleType == 3 && entity.getLabelType() == 2);

        if (isVideoArticle) {
            mImageCountBadge.setVisibility(View.GONE);
            videoImageView.setVisibility(View.VISIBLE);

            // The highlighted play icon appears only when highlighting is on and this row is the
            // selected article.
            if (highlightSelected && entity.getArticleId() == selectedArticleId) {
                videoImageView.setImageResource(R.drawable.toutiao__news_list_video_play_selected);
            } else {
                videoImageView.setImageResource(R.drawable.toutiao__news_list_video_play);
            }

            String playCount = "";
            Long hitCount = entity.getHitCount();
            // Above 10000 the count is divided by 10000 with one decimal, e.g. 25000 gives
            // "2.5播放"; 1 to 10000 is shown as is, so exactly 10000 gives "10000播放"; zero or less
            // hides the view.
            if (hitCount > 10000) {
                playCount = String.format("%.1f播放", hitCount / 10000.0F);
            } else if (hitCount > 0) {
                playCount = hitCount + "播放";
            }

            if (!TextUtils.isEmpty(playCount)) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount.setText(playCount);
            } else {
                tvCommentCount.setVisibility(View.GONE);
            }

        } else if (articleType == 4) {
            //图文
            if (MiscUtils.isEmpty(entity.getContent())) {
                mImageCountBadge.setVisibility(View.GONE);
            } else {
                mImageCountBadge.setText(entity.getContent().trim() + "图");
                mImageCountBadge.setVisibility(View.VISIBLE);
            }
            videoImageView.setVisibility(View.GONE);
        } else {
            mImageCountBadge.setVisibility(View.GONE);
            videoImageView.setVisibility(View.GONE);
        }
    }

    // 投票请求及UI更新
    static class PKVoteCallback extends ApiCallback<NewsListItemBuilder, List<CarPKEntity.CarInfoEntity>> {

        CarPKEntity carPKEntity;
        long carId;
        long voteId;
        long selectedCarId;
        ArticleListEntity articleEntity;
        Reference<ImageView> leftImageRef, rightImageRef;
        Reference<PKProgressView> progressRef;

        public PKVoteCallback(NewsListItemBuilder owner, CarPKEntity carPKEntity, ArticleListEntity articleListEntity, ImageView leftImage, ImageView rightImage, PKProgressView progressView, long carId, long voteId, long selectedCarId) {
            super(owner);
            this.carPKEntity = carPKEntity;
            this.carId = carId;
            this.voteId = voteId;
            this.selectedCarId = selectedCarId;
            this.articleEntity = articleListEntity;
            leftImageRef = new WeakReference<ImageView>(leftImage);
            rightImageRef = new WeakReference<ImageView>(rightImage);
            this.progressRef = new WeakReference<>(progressView);
        }

        @Override
        public List<CarPKEntity.CarInfoEntity> request() throws Exception {
            VoteApi voteApi = new VoteApi();
            return voteApi.vote(carId);
        }

        @Override
        public void onApiSuccess(List<CarPKEntity.CarInfoEntity> data) {
            // Fewer than two entries cannot describe both cars, so the result is handled as a
            // failure.
            if (MiscUtils.isEmptyCollection(data) || data.size() < 2) {
                onApiFailure(new Exception("返回结果为null"));
                return;
            }

            CarPKEntity.CarInfoEntity tmp = null;
            for (CarPKEntity.CarInfoEntity entity : data) {
                // The entry matching selectedCarId supplies the bar's percentage; if none matches,
                // it is handled as a failure.
                if (entity.id.longValue() == selectedCarId) {
                    tmp = entity;
                    break;
                }
            }

            if (tmp == null) {
                onApiFailure(new Exception("返回结果错误"));
                return;
            }

            // The total uses the first two entries. Example: 40 and 60 votes with the 60-vote car
            // selected give 60 * 100 / 100 = 60; a zero total keeps 50.
            int totalVoteCount = data.get(0).voteCount + data.get(1).voteCount;
            float percent = 50;
            if (totalVoteCount > 0) {
                percent = ((float) tmp.voteCount) * 100 / totalVoteCount;
            }

            // 投票百分比显示
            PKProgressView progressView = progressRef.get();
            if (progressView != null) {
                progressView.setIsVoted(true);
                progressView.setProgress(percent, true);
            }

            // 更新pk内部持有的值
            for (CarPKEntity.CarInfoEntity entity : data) {
                if (entity.id != null && entity.id.equals(carPKEntity.leftCar.id)) {
                    carPKEntity.leftCar.voteCount = entity.voteCount;
                } else if (entity.id != null && entity.id.equals(carPKEntity.rightCar.id)) {
                    carPKEntity.rightCar.voteCount = entity.voteCount;
                }
            }

            ImageView leftImage = leftImageRef.get();
            ImageView rightImage = rightImageRef.get();
            // Button icons are changed only when both views still exist.
            if (leftImage != null && rightImage != null) {
                if (carId == carPKEntity.leftCar.id.longValue()) {
                    leftImage.setImageResource(R.drawable.toutiao__ic_news_red_select);
                    rightImage.setImageResource(R.drawable.toutiao__ic_news_right_enable);
                } else {
                    leftImage.setImageResource(R.drawable.toutiao__ic_news_left_enable);
                    rightImage.setImageResource(R.drawable.toutiao__ic_news_blue_select);
                }
            }

            // PKVoteSaveTask is queued through ActivityTracker before the success toast is shown.
            ActivityTracker.execute(new PKVoteSaveTask(this));
            DialogHelper.showToast("投票成功!");
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
        }

        /**
         * Restores only the voted side's button to its selectable image, then shows the failure
         * toast; also called from onApiSuccess for malformed results.
         */
        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            ImageView leftImage = leftImageRef.get();
            ImageView rightImage = rightImageRef.get();
            if (carId == carPKEntity.leftCar.id.longValue()) {
                if (leftImage != null) {
                    leftImage.setImageResource(R.drawable.toutiao__pk_left_img_selector);
                }
            } else {
                if (rightImage != null) {
                    rightImage.setImageResource(R.drawable.toutiao__pk_right_img_selector);
                }
            }
            DialogHelper.showToast("投票失败~");
        }
    }

    /**
     * Fetches current counts for one vote and hands them to VoteRefreshTask; the vote id is taken
     * from the entity when the callback is built.
     */
    static class PKLoadCallback extends ApiCallback<NewsListItemBuilder, List<CarPKEntity.CarInfoEntity>> {

        long voteId;
        final CarPKEntity carPKEntity;
        final ArticleListEntity articleEntity;

        public PKLoadCallback(NewsListItemBuilder owner, CarPKEntity carPKEntity, ArticleListEntity articleListEntity) {
            super(owner);
            this.voteId = carPKEntity.voteId;
            this.carPKEntity = carPKEntity;
            this.articleEntity = articleListEntity;
        }

        @Override
        public List<CarPKEntity.CarInfoEntity> request() throws Exception {
            VoteApi voteApi = new VoteApi();
            return voteApi.getVote(voteId);
        }

        @Override
        public void onApiSuccess(List<CarPKEntity.CarInfoEntity> data) {
            // The whole result, including an empty list, is passed to VoteRefreshTask through
            // ActivityTracker without any checks here.
            ActivityTracker.execute(new VoteRefreshTask(this, data));
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
        }
    }
}
