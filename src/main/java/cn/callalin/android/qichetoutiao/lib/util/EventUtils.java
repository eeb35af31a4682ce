/*
 * Logs click statistics and stores article events locally through ArticleManager, then may trigger
 * an upload. recordEvent stores an EventEntity and a user-article entry, then posts
 * UploadEventRunnable to the UI thread. That runnable hands UploadEventTask to ApiExecutor, whose
 * request calls UploadUserEventApi.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.api.async.ApiTask;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.qichetoutiao.lib.api.UploadUserEventApi;
import cn.callalin.android.qichetoutiao.lib.detail.NewsNavigator;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserArticleEntity;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;

public class EventUtils {

	public static void onEvent(String eventName) {
		// Any statistics exception is swallowed, so tracking never breaks the click path.
		try {
			StatisticsUtils.onEvent(ActivityTracker.getContext(), "toutiao-click", eventName);
		} catch (Exception e) {
			// ignore
		}
	}

	public static void recordEvent(long articleId, int actionType, long stayTime) {
		EventEntity eventEntity = new EventEntity();
		eventEntity.setArticleId(articleId);
		eventEntity.setTimestamp(System.currentTimeMillis());
		eventEntity.setActionType(actionType);
		// Duration stays unset for a zero or negative stay time.
		if (stayTime > 0) {
			eventEntity.setDuration(stayTime);
		}
		ArticleManager.getInstance().insertEvent(eventEntity);
		recordUserArticle(articleId, actionType);

		// 统计提交到服务器端
		if ((eventEntity.getActionType() == 3
				|| eventEntity.getActionType() == 2
				|| ArticleManager.getInstance().getEventCount() > 3)
				&& NewsNavigator.isQichetoutiaoApp(ActivityTracker.getContext())) {
			// Upload is triggered at once for action types 2 or 3, or once more than three events
			// are stored, and only inside the app NewsNavigator recognises. The count is read
			// after this event's insert.
			ActivityTracker.postOnUiThread(new UploadEventRunnable());
		}
	}

	// 记录用户看过的articleId
	public static void recordUserArticle(long articleId, int actionType) {
		UserArticleEntity userArticleEntity = new UserArticleEntity();
		userArticleEntity.setArticleId(articleId);
		userArticleEntity.setUpdateTime(System.currentTimeMillis());
		// A non-positive action type leaves the entity's action type unset.
		if (actionType > 0) {
			userArticleEntity.setActionType(actionType);
		}
		ArticleManager.getInstance().insertUserArticle(userArticleEntity);
	}

	/**
	 * ApiTask whose background request uploads events and whose success callback passes the result
	 * to onUploadFinished, which does nothing here.
	 */
	static class UploadEventTask extends ApiTask<Boolean, Boolean> {
		public UploadEventTask(Boolean aBoolean) {
			super(aBoolean);
		}

		@Override
		public Boolean request() throws Exception {
			return uploadEvent();
		}

		@Override
		public void onApiSuccess(Boolean content) {
			onUploadFinished(content);
		}

		public Boolean uploadEvent() throws Exception {
			new UploadUserEventApi().postEvent();
			// Success is reported as true whenever postEvent returns without throwing.
			return true;
		}

		public void onUploadFinished(Boolean success) {
		}
	}

}
