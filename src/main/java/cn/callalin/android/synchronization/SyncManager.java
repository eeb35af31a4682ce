package cn.callalin.android.synchronization;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.synchronization.data.Action;
import cn.callalin.android.synchronization.data.SyncCallback;
import cn.callalin.android.synchronization.data.SyncResult;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.type.ActionType;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.stat.PracticeDao;
import com.zenranix.jiakao.android.utils.AppHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 做题数据同步：做题时把动作记进 t_action，同步时按车型上传给服务器，成功后删除已上传的动作并记下同步时间；
 * 同步页的同步随后读回服务器上该用户的错题、收藏。
 */
public class SyncManager {

    private static final String PREF_NAME = "synchronization";
    private static final String KEY_LAST_SYNC = "last_sync_time_";
    /** 一次上传的动作数，进度按批次推进 */
    private static final int BATCH_SIZE = 100;

    private static SyncManager instance;

    private final ActionStore store;
    private final SharedPreferences preferences;
    private volatile boolean stopped;

    private SyncManager(Context context) {
        store = new ActionStore(context);
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager(ActivityTracker.getContext());
        }
        return instance;
    }

    public void recordRightAnswer(String questionId, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert(questionId, ActionType.RIGHT_COUNT.getType(), Action.ADD.getAction(), "1",
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }

    public void recordWrongAnswer(String questionId, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert(questionId, ActionType.ERROR_COUNT.getType(), Action.ADD.getAction(), "1",
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }

    public void syncError(String questionId, Action action, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert(questionId, ActionType.ERROR.getType(), action.getAction(), "",
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }

    public void syncFavorite(String questionId, Action action, KemuStyle kemuStyle, CarStyle carStyle) {
        store.insert(questionId, ActionType.FAVOR.getType(), action.getAction(), "",
                carStyle.getCarStyle(), kemuStyle.getKemuStyle());
    }

    public void removeFavorites(ArrayList<String> questionIds, CarStyle carStyle, KemuStyle kemuStyle) {
        for (String questionId : questionIds) {
            syncFavorite(questionId, Action.DELETE, kemuStyle, carStyle);
        }
    }

    public void removeErrors(ArrayList<String> questionIds, CarStyle carStyle, KemuStyle kemuStyle) {
        for (String questionId : questionIds) {
            syncError(questionId, Action.DELETE, kemuStyle, carStyle);
        }
    }

    /**
     * 在后台同步全部车型
     */
    public void sync() {
        stopped = false;
        ActivityTracker.execute(new SyncAllTask(this));
    }

    public void startSync(Activity activity) {
        sync();
    }

    /**
     * 在调用线程上同步一个车型（kemuStyle 为 KEMU_NULL 时不分科目），callback 收到 0..100 的进度和结束
     */
    public SyncResult startSync(Activity activity, CarStyle carStyle, KemuStyle kemuStyle, boolean notifyProgress,
                                SyncCallback callback, boolean saveTime) {
        stopped = false;
        SyncResult result = upload(carStyle, kemuStyle, notifyProgress ? callback : null);
        if (result.isSuccess()) {
            result = download(carStyle);
        }
        if (result.isSuccess() && saveTime) {
            recordSyncTime(carStyle);
        }
        if (callback != null) {
            callback.onFinish();
        }
        return result;
    }

    final SyncResult upload(CarStyle carStyle, KemuStyle kemuStyle, SyncCallback callback) {
        JSONArray pending = store.pending(carStyle.getCarStyle(), kemuStyle.getKemuStyle());
        int total = pending.length();
        SyncApi api = new SyncApi();
        for (int start = 0; start < total; start += BATCH_SIZE) {
            if (stopped) {
                return new SyncResult(false, "同步已取消");
            }
            JSONArray batch = new JSONArray();
            for (int i = start; i < Math.min(total, start + BATCH_SIZE); i++) {
                batch.put(pending.optJSONObject(i));
            }
            try {
                api.upload(carStyle.getCarStyle(), kemuStyle.getKemuStyle(), batch.toString());
            } catch (Exception e) {
                return new SyncResult(false, e.getMessage());
            }
            store.delete(ActionStore.idsOf(batch));
            if (callback != null) {
                callback.onProgress((start + batch.length()) * 100 / total);
            }
        }
        if (callback != null) {
            callback.onProgress(100);
        }
        return new SyncResult(true, null);
    }

    /**
     * 服务器上该车型的错题、收藏（本机和别处传过的）每题取最后一次动作，记进当前科目的做题记录；
     * 读回的记录不再生成同步动作
     */
    final SyncResult download(CarStyle carStyle) {
        Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
        try {
            for (JSONObject action : new SyncApi().download(carStyle.getCarStyle())) {
                latest.put(action.getString("type") + ":" + action.getString("questionId"), action);
            }
        } catch (Exception e) {
            return new SyncResult(false, e.getMessage());
        }
        for (JSONObject action : latest.values()) {
            if (!AppHelper.currentKemuStyle().getKemuStyle().equals(action.getString("kemuStyle"))) {
                continue;
            }
            int questionId = action.getIntValue("questionId");
            boolean add = Action.ADD.getAction().equals(action.getString("action"));
            if (ActionType.FAVOR.getType().equals(action.getString("type"))) {
                PracticeDao.setFavorite(questionId, new Question(questionId).getChapter(), add, false);
            } else if (ActionType.ERROR.getType().equals(action.getString("type"))
                    && add != PracticeDao.isErrorQuestion(questionId)) {
                if (add) {
                    PracticeDao.recordError(questionId, new Question(questionId).getChapter(), false);
                } else {
                    PracticeDao.removeError(questionId, false);
                }
            }
        }
        return new SyncResult(true, null);
    }

    public void stopSync() {
        stopped = true;
    }

    /**
     * 同步页面关闭时调用：没做完的同步不再继续
     */
    public void notifySyncFinished() {
        stopped = true;
    }

    /**
     * 该车型上次同步成功的时间，从未同步过时为 null
     */
    public Date getLastSyncDate(CarStyle carStyle) {
        long time = preferences.getLong(KEY_LAST_SYNC + carStyle.getCarStyle(), 0);
        return time > 0 ? new Date(time) : null;
    }

    final void recordSyncTime(CarStyle carStyle) {
        preferences.edit().putLong(KEY_LAST_SYNC + carStyle.getCarStyle(), System.currentTimeMillis()).apply();
    }
}
