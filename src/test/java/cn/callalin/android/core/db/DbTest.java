package cn.callalin.android.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    public static class NoteGroupEntity extends IdEntity {
        String groupId;
        long lastUpdateTime;
        boolean pinned;
        transient String label;
    }

    @Test
    public void entitiesMapToASnakeCaseTableMadeOnFirstUse() {
        Db db = new Db("notes", 1, RuntimeEnvironment.getApplication());
        NoteGroupEntity a = new NoteGroupEntity();
        a.groupId = "a";
        a.lastUpdateTime = 5;
        db.save(a);
        NoteGroupEntity b = new NoteGroupEntity();
        b.groupId = "b' or '1'='1";
        b.pinned = true;
        db.save(b);
        assertTrue(Db.isPersisted(a));

        List<NoteGroupEntity> found = db.queryList(NoteGroupEntity.class,
                DbQuery.create("select * from t_note_group where group_id = ?", "a"));
        assertEquals(1, found.size());
        assertEquals(a.getId(), found.get(0).getId());
        assertEquals(5, found.get(0).lastUpdateTime);

        ContentValues values = new ContentValues();
        values.put("last_update_time", 9);
        db.updateById(NoteGroupEntity.class, values, a.getId());
        assertEquals(9, db.loadById(NoteGroupEntity.class, a.getId()).lastUpdateTime);
        assertTrue(db.queryFirst(NoteGroupEntity.class, new Query("select * from t_note_group where pinned = 1")).pinned);

        RowMapper<Long> sum = new RowMapper<Long>() {
            @Override
            public Long mapper(Cursor cursor) {
                return cursor.getLong(0);
            }
        };
        assertEquals(Long.valueOf(9), db.queryValue(sum, new SqlQuery("select sum(last_update_time) from t_note_group")));

        db.deleteById(NoteGroupEntity.class, a.getId());
        assertNull(db.loadById(NoteGroupEntity.class, a.getId()));
        assertNull(db.queryValue(sum, new SqlQuery("select count(*) from t_missing")));
    }
}
