package cn.callalin.android.qichetoutiao.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.db.CursorMapper;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserArticleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news module's local data, in the database qichetoutiao.db: the channels (t_category), the
 * cached article lists per channel (t_article_list), the cached article details (t_article), the
 * articles seen (t_user_article), the articles collected by the signed-in user (t_collect) and the
 * user events waiting to be uploaded (t_event).
 */
public class ArticleManager {
    private static ArticleManager instance;
    private Db db;

    private ArticleManager() {
    }

    public static synchronized ArticleManager getInstance() {
        if (instance == null) {
            instance = new ArticleManager();
        }
        return instance;
    }

    /**
     * Opens the database; called by ArticleRouter.initModules when the application starts.
     */
    public synchronized void init(Context context) {
        if (db == null) {
            Db opened = new DbBuilder().setContext(context).setDbName("qichetoutiao.db").setDbVersion(1).build();
            // Reading each entity's table once makes the tables that don't exist yet.
            opened.queryList(CategoryEntity.class, DbQuery.create("select * from t_category where 0"));
            opened.queryList(ArticleListEntity.class, DbQuery.create("select * from t_article_list where 0"));
            opened.queryList(ArticleEntity.class, DbQuery.create("select * from t_article where 0"));
            opened.queryList(UserArticleEntity.class, DbQuery.create("select * from t_user_article where 0"));
            opened.queryList(CollectEntity.class, DbQuery.create("select * from t_collect where 0"));
            opened.queryList(EventEntity.class, DbQuery.create("select * from t_event where 0"));
            db = opened;
        }
    }

    private Db db() {
        if (db == null) {
            init(ActivityTracker.getContext());
        }
        return db;
    }

    // ---- channels ----

    /**
     * kind 0: the user's channels in their order; kind 1: the channels not added.
     */
    public List<CategoryEntity> getCategoryList(int kind) {
        if (kind == 0) {
            return db().queryList(CategoryEntity.class,
                    DbQuery.create("select * from t_category where mine=1 order by sort asc, _id asc"));
        }
        return db().queryList(CategoryEntity.class,
                DbQuery.create("select * from t_category where mine=0 order by _id asc"));
    }

    /**
     * Saves the channels as they are (mine and sort included).
     */
    public void saveCategories(List<CategoryEntity> categories) {
        db().saveAll(categories);
    }

    public void updateCategory(Long id, int mine, int sort) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("mine", mine);
        values.put("sort", sort);
        db().updateById(CategoryEntity.class, values, id);
    }

    /**
     * Takes the server's channel list: a channel already stored keeps the user's mine and sort
     * (its name is updated), a new one comes in with the server's defaults, and a stored channel
     * the server no longer has is removed. Returns the user's channels.
     */
    public List<CategoryEntity> mergeCategories(List<CategoryEntity> serverCategories) {
        Map<Long, CategoryEntity> stored = new HashMap<>();
        for (CategoryEntity entity : db().queryList(CategoryEntity.class, DbQuery.create("select * from t_category"))) {
            stored.put(entity.getCategoryId(), entity);
        }
        List<CategoryEntity> merged = new ArrayList<>();
        for (CategoryEntity server : serverCategories) {
            CategoryEntity local = stored.remove(server.getCategoryId());
            if (local != null) {
                local.setCategoryName(server.getCategoryName());
                merged.add(local);
            } else {
                server.setId(null);
                merged.add(server);
            }
        }
        SQLiteDatabase database = db().getDatabase();
        database.beginTransaction();
        try {
            for (CategoryEntity gone : stored.values()) {
                db().deleteById(CategoryEntity.class, gone.getId());
            }
            db().saveAll(merged);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return getCategoryList(0);
    }

    // ---- article lists ----

    /**
     * Stores a page of a channel's list. With cleanUp the channel's cached list is dropped first;
     * an article already cached for the channel is replaced. The entities get their row ids.
     */
    public void saveArticleList(long categoryId, List<ArticleListEntity> articles, boolean cleanUp) {
        SQLiteDatabase database = db().getDatabase();
        database.beginTransaction();
        try {
            if (cleanUp) {
                db().delete(ArticleListEntity.class, "category_id=?", new String[]{String.valueOf(categoryId)});
            }
            for (ArticleListEntity article : articles) {
                db().delete(ArticleListEntity.class, "category_id=? and article_id=?",
                        new String[]{String.valueOf(categoryId), String.valueOf(article.getArticleId())});
                article.setCategoryId(categoryId);
                article.setId(null);
                db().insert(article);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The newest count cached articles of the channel.
     */
    public List<ArticleListEntity> loadCachedArticles(long categoryId, int count) {
        return db().queryList(ArticleListEntity.class, DbQuery.create(
                "select * from t_article_list where category_id=? order by publish_time desc, article_id desc limit ?",
                String.valueOf(categoryId), String.valueOf(count)));
    }

    /**
     * The next count cached articles of the channel after the cached row entityId (older ones);
     * empty when that row isn't cached.
     */
    public List<ArticleListEntity> loadCachedArticlesAfter(long categoryId, long entityId, int count) {
        ArticleListEntity last = db().loadById(ArticleListEntity.class, entityId);
        if (last == null) {
            return new ArrayList<>();
        }
        String time = String.valueOf(last.getPublishTime());
        return db().queryList(ArticleListEntity.class, DbQuery.create(
                "select * from t_article_list where category_id=? and (publish_time<? or (publish_time=? and article_id<?))"
                        + " order by publish_time desc, article_id desc limit ?",
                String.valueOf(categoryId), time, time, String.valueOf(last.getArticleId()), String.valueOf(count)));
    }

    /**
     * Writes a cached list article back (e.g. its content after a vote); one not cached is ignored.
     */
    public void updateArticle(ArticleListEntity article) {
        if (Db.isPersisted(article)) {
            db().update(article);
        }
    }

    /**
     * The article's latest comment count, into its cached list rows and details.
     */
    public void updateCommentCount(long articleId, int commentCount) {
        if (articleId <= 0 || commentCount < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("comment_count", commentCount);
        String[] args = new String[]{String.valueOf(articleId)};
        db().update(ArticleListEntity.class, values, "article_id=?", args);
        db().update(ArticleEntity.class, values, "article_id=?", args);
    }

    // ---- article details ----

    /**
     * The cached details of the article, null when not cached.
     */
    public ArticleEntity getArticle(long articleId) {
        return db().queryFirst(ArticleEntity.class, DbQuery.create(
                "select * from t_article where article_id=?", String.valueOf(articleId)));
    }

    public void saveArticle(ArticleEntity article) {
        invalidateArticle(article.getArticleId());
        article.setId(null);
        db().insert(article);
    }

    /**
     * Drops the cached details, so the next load fetches them again.
     */
    public void invalidateArticle(long articleId) {
        db().delete(ArticleEntity.class, "article_id=?", new String[]{String.valueOf(articleId)});
    }

    // ---- read ----

    public boolean isRead(long articleId) {
        Object found = db().queryValue(new ArticleIdMapper(this), DbQuery.create(
                "select article_id from t_user_article where article_id=? limit 1", String.valueOf(articleId)));
        return found != null;
    }

    /**
     * Records a seen article, one row per article (the latest action and time).
     */
    public void insertUserArticle(UserArticleEntity userArticle) {
        db().delete(UserArticleEntity.class, "article_id=?", new String[]{String.valueOf(userArticle.getArticleId())});
        userArticle.setId(null);
        db().insert(userArticle);
    }

    // ---- collected ----

    public boolean isCollected(long articleId) {
        Object found = db().queryValue(new ArticleIdMapper(this), DbQuery.create(
                "select article_id from t_collect where article_id=? limit 1", String.valueOf(articleId)));
        return found != null;
    }

    public void setCollected(long articleId, boolean collected) {
        db().delete(CollectEntity.class, "article_id=?", new String[]{String.valueOf(articleId)});
        if (collected) {
            CollectEntity entity = new CollectEntity();
            entity.articleId = articleId;
            db().insert(entity);
        }
    }

    /**
     * Replaces the collected articles with the ids the server has for the signed-in user.
     */
    public void replaceCollectedIds(List<Long> articleIds) {
        SQLiteDatabase database = db().getDatabase();
        database.beginTransaction();
        try {
            db().delete(CollectEntity.class, null, null);
            for (Long articleId : articleIds) {
                CollectEntity entity = new CollectEntity();
                entity.articleId = articleId;
                db().insert(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- events ----

    public void insertEvent(EventEntity event) {
        db().insert(event);
    }

    public int getEventCount() {
        Integer count = db().queryValue(new CountMapper(), DbQuery.create("select count(*) from t_event"));
        return count == null ? 0 : count;
    }

    public List<EventEntity> getEvents() {
        return db().queryList(EventEntity.class, DbQuery.create("select * from t_event order by _id asc"));
    }

    /**
     * Removes the events that were uploaded (those up to the given row id).
     */
    public void deleteEventsUpTo(long lastId) {
        db().delete(EventEntity.class, "_id<=?", new String[]{String.valueOf(lastId)});
    }

    /**
     * A row of t_collect: one article the signed-in user collected.
     */
    public static class CollectEntity extends IdEntity {
        public Long articleId;
    }

    private static class CountMapper implements CursorMapper<Integer> {
        @Override
        public Integer mapper(Cursor cursor) {
            return cursor.getInt(0);
        }
    }

}
