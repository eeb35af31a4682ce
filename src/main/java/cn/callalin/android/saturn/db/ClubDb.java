package cn.callalin.android.saturn.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;
import cn.callalin.android.saturn.db.entity.ClubEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Clubs kept on the device: the user's club table in its order (display order 0 and up), and the
 * topic tags of any club seen (a club known only for its tags has display order -1).
 */
public class ClubDb {
    private static ClubDb instance;

    private ClubDb() {
    }

    public static synchronized ClubDb getInstance() {
        if (instance == null) {
            instance = new ClubDb();
        }
        return instance;
    }

    private Db db() {
        return SaturnDatabase.get();
    }

    public ClubEntity findById(long clubId) {
        return db().queryFirst(ClubEntity.class,
                DbQuery.create("select * from t_club where club_id=?", String.valueOf(clubId)));
    }

    /**
     * The user's clubs in their display order.
     */
    public List<ClubEntity> getClubList() {
        return db().queryList(ClubEntity.class,
                DbQuery.create("select * from t_club where display_order>=0 order by display_order"));
    }

    /**
     * Replaces the user's club table with these clubs (their display order as given); tags already
     * kept stay.
     */
    public synchronized void saveClubList(List<ClubEntity> clubs) {
        List<ClubEntity> changed = new ArrayList<ClubEntity>();
        for (ClubEntity old : getClubList()) {
            old.setDisplayOrder(-1);
            changed.add(old);
        }
        db().saveAll(changed);
        List<ClubEntity> saved = new ArrayList<ClubEntity>();
        for (ClubEntity club : clubs) {
            ClubEntity old = findById(club.getClubId());
            if (old != null) {
                club.setId(old.getId());
                if (club.getTagListJson() == null) {
                    club.setTagListJson(old.getTagListJson());
                }
            }
            saved.add(club);
        }
        db().saveAll(saved);
    }

    public synchronized void saveClubTagList(long clubId, List<ClubTagListJsonData> tags) {
        ClubEntity club = findById(clubId);
        if (club == null) {
            club = new ClubEntity();
            club.setClubId(clubId);
            club.setDisplayOrder(-1);
        }
        club.setTagListJson(tags == null ? null : JSON.toJSONString(tags));
        db().save(club);
    }

    /**
     * The tags kept for the club (none selected), empty when none are.
     */
    public List<ClubTagListJsonData> getClubTagList(long clubId) {
        ClubEntity club = findById(clubId);
        if (club == null || club.getTagListJson() == null) {
            return new ArrayList<ClubTagListJsonData>();
        }
        List<ClubTagListJsonData> tags = JSON.parseArray(club.getTagListJson(), ClubTagListJsonData.class);
        for (ClubTagListJsonData tag : tags) {
            tag.setSelected(false);
        }
        return tags;
    }
}
