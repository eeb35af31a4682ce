/*
 * Cursor mapper that turns each row into its article_id column as a Long; mapper only delegates to
 * getArticleId.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.database.Cursor;

import cn.callalin.android.core.db.CursorMapper;

class ArticleIdMapper implements CursorMapper {
    final ArticleManager owner;

    ArticleIdMapper(ArticleManager manager) {
        this.owner = manager;
    }

    public Long getArticleId(Cursor cursor) {
        // getColumnIndex gives -1 when the column is absent, so the query must select article_id.
        return cursor.getLong(cursor.getColumnIndex("article_id"));
    }

    @Override
    public Object mapper(Cursor cursor) {
        return getArticleId(cursor);
    }
}
