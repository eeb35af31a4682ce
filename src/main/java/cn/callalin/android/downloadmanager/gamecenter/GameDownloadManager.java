/*
 * Manages game APK downloads for a web-based game center. A lazily created singleton prepares the
 * APK storage directory, starts the monitor and download services, and passes stored statistic
 * entries to commitAppStatisticToServer. startDownloadTask keys tasks by URL within the caller's
 * list: it resumes or re-enqueues an existing item, or saves a new TaskEntity and enqueues a
 * request under the package-specific group. Install-state queries turn stored download status into
 * codes 0–3. Registered web views get status JSON through javascript:updateGameStatus, and package
 * broadcasts act only on currentTask (set by installApk) before being forwarded to the
 * AppInstallListeners.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.downloadmanager.gamecenter.listener.AppInstallListener;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;
import cn.callalin.android.downloadmanager.gamecenter.util.StorageUtils;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.StatisticEntity;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.downloadmanager.gamecenter.service.DownloadMonitorService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameDownloadManager {
	private static GameDownloadManager instance;
	/**
	 * Shared by all methods and set in init from ActivityTracker; every DownloadManager lookup and
	 * install check below depends on it being non-null.
	 */
	static Context context;

	/**
	 * Static and guarded by synchronizing on the list itself. Weak references let web views be
	 * collected, and the notify methods prune entries whose referent is gone.
	 */
	private static final List<WeakReference<CallalinWebView>> webViews = new ArrayList<WeakReference<CallalinWebView>>();
	/**
	 * Copy-on-write, so the onPackage* loops can iterate while other threads add or remove
	 * listeners without a ConcurrentModificationException.
	 */
	private final List<AppInstallListener> appInstallListeners = new CopyOnWriteArrayList<AppInstallListener>();
	// 当前下载任务
	private DownloadItem currentTask;

	private GameDownloadManager() {
	}

	/**
	 * The method is synchronized and init runs inside it, so other callers block until init has
	 * finished and never see a half-initialized instance.
	 */
	public static synchronized GameDownloadManager getInstance() {
		if (instance == null) {
			synchronized (GameDownloadManager.class) {
				if (instance == null) {
					instance = new GameDownloadManager();
					instance.init();
				}
			}
		}

		return instance;
	}

	/**
	 * Runs once, right after construction; later calls to getInstance skip it.
	 */
	private void init() {
		try {
			context = ActivityTracker.getContext();
			File file = StorageUtils.getStorageDir(context);
			// The APK root becomes <storage dir>/apks/<package name>, and startDownloadTask builds
			// every store path under it.
			file = new File(new File(file, "apks"), context.getPackageName());
			ApkStoragePaths.PATH_APK_STORAGE = file.getAbsolutePath();
			// The result of mkdirs is not checked; a failure shows up only when a download tries
			// to write there.
			if (!file.exists()) {
				file.mkdirs();
			}

			// The tracked context must be a CallalinApplication. Any exception here or below is only
			// printed, so the remaining steps (services, statistics upload) are skipped and init()
			// is never retried for this instance.
			CallalinApplication app = (CallalinApplication) context;
			PageJumpActivity.register(app);
			PageJumpActivity.registerCallalinProtocol();

			// 启动下载监控服务
			context.startService(new Intent(context, DownloadMonitorService.class));
			// 启动下载服务
			DownloadManager.getInstance(context).startDownloadService();

			// Statistics already stored are handed on with refreshUI set to true; an empty list is
			// dropped by commitAppStatisticToServer.
			commitAppStatisticToServer(GameDownloadDb.getInstance().listStatisticEntityList(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries downloads by group, and the group string must match the one set on requests in
	 * startDownloadTask, or those downloads are missed. TaskListMerger receives the empty
	 * thread-safe list together with the callback.
	 */
	public synchronized void loadDownloadTasks(final ResultCallback<List<DownloadItem>> resultCallback) {
		final List<DownloadItem> downloadTasks = new CopyOnWriteArrayList<DownloadItem>();

		final DownloadManager.QueryFilter queryFilter = new DownloadManager.QueryFilter()
				.withGroup("GameDownload:apk:" + context.getPackageName());

		DownloadManager.getInstance(context).query(queryFilter, new TaskListMerger(this,downloadTasks,resultCallback));
	}

	private static DownloadItem findTaskByUrl(String url, List<DownloadItem> downloadTasks) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		for (DownloadItem task : downloadTasks) {
			if (task.taskEntity != null && url.equalsIgnoreCase(task.taskEntity.getUrl())) {
				return task;
			}
		}

		return null;
	}

	/**
	 * 根据url为唯一键，开启下载任务
	 */
	public synchronized void startDownloadTask(final List<DownloadItem> downloadTasks, long gameId, String gameName,
			String url, String iconUrl, final ResultCallback<DownloadItem> resultCallback) {
		// All three values are required. The toast is posted to the UI thread, and the callback
		// receives null immediately rather than an item.
		if (TextUtils.isEmpty(gameName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(iconUrl)) {
			ActivityTracker.postOnUiThread(new ErrorToastRunnable(this));
			LogUtils.d("Download_GameCenter", "create download-task failed! title:" + gameName + ", url:" + url
					+ ", iconUrl:" + iconUrl);
			if (resultCallback != null) {
				resultCallback.onReceivedValue(null);
			}
			return;
		}

		final DownloadItem downloadItem = findTaskByUrl(url, downloadTasks);
		if (downloadItem == null) {
			final DownloadItem target = new DownloadItem();
			// The new item goes into the caller's list and its TaskEntity is saved before the
			// request is enqueued, so later lookups in that list find it by URL.
			downloadTasks.add(target);
			final TaskEntity taskEntity = new TaskEntity(gameId, gameName, url, iconUrl);
			target.taskEntity = taskEntity;
			GameDownloadDb.getInstance().saveTask(taskEntity);

			// The group matches the query filter in loadDownloadTasks, and the store path is built
			// from the storage root and this TaskEntity.
			final DownloadManager.Request download = new DownloadManager.Request(url)
					.setAllowNetworkType(3)
					.setGroup("GameDownload:apk:" + context.getPackageName())
					.setTitle(gameName)
					.setStorePath(new File(AppLauncher.buildApkPath(ApkStoragePaths.PATH_APK_STORAGE, taskEntity)));

			// Enqueueing completes asynchronously; NewTaskStarter gets the new item and its entity
			// so it can finish the task and answer resultCallback.
			DownloadManager.getInstance(context).enqueueForEntity(download, new NewTaskStarter(this,gameName,url,taskEntity,target,resultCallback));
		} else {
			// For a known item that already has a download, only a paused one is resumed; running,
			// finished or failed ones are left alone. The callback is posted to the UI thread with
			// the existing item either way.
			if (downloadItem.downloadEntity != null) {
				final DownloadEntity entity = downloadItem.downloadEntity;
				switch (entity.getDownloadStatus()) {
				case DownloadEntity.STATUS_PAUSED:
					DownloadManager.getInstance(context).resume(entity.getId());
					break;
				default:
					break;
				}

				ActivityTracker.postOnUiThread(new CallbackNotifier(this,resultCallback, downloadItem));
			} else {
				// The item is known by URL but has no download entity, so a fresh request is
				// enqueued that reuses the item's existing TaskEntity for its path; no new
				// TaskEntity is saved.
				DownloadManager.getInstance(context).enqueueForEntity(
						new DownloadManager.Request(url)
								.setAllowNetworkType(3)
								.setGroup("GameDownload:apk:" + context.getPackageName()).setTitle(gameName)
								// 设置下载存放路径
								.setStorePath(new File(AppLauncher.buildApkPath(ApkStoragePaths.PATH_APK_STORAGE,
										downloadItem.taskEntity))),
						new ExistingTaskStarter(this,gameName,url,downloadItem,resultCallback));
			}
		}
	}

	/**
	 * Returns 3 when the task's package is installed, 2 when its download is STATUS_SUCCESSFUL,
	 * and 0 when there is no task, no positive download id or no download row. Any other nonzero
	 * status gives 1, for example a task whose download is still running.
	 */
	public int queryInstallState(long gameId) {
		TaskEntity taskEntity = GameDownloadDb.getInstance().getTaskByGameId(gameId);
		String packageName = (taskEntity != null) ? taskEntity.getPackageName() : null;

		int status = 0;
		if (taskEntity != null) {
			if (AppLauncher.isInstalled(context, packageName)) {
				// 手机已存在该应用，不论下载与否，均无法设置状态
				return 3;
			} else if (taskEntity.getDownloadId() > 0) {
				final DownloadEntity downloadEntity = DownloadDatabase.getInstance().queryById(DownloadEntity.class, taskEntity.getDownloadId());
				status = downloadEntity != null ? downloadEntity.getDownloadStatus() : 0;
			}
		}

		int _status = 1;
		switch (status) {
		case 0:
			_status = 0;
			break;
		case DownloadEntity.STATUS_SUCCESSFUL:
			_status = 2;// 安装.下载存在
			break;
		default:
			break;
		}
		return _status;
	}

	/**
	 * Same mapping as queryInstallState, except that the caller's package name is checked first,
	 * so 3 can be returned even when no task is stored for gameId.
	 */
	public int queryInstallStateByPackage(long gameId, String packageName) {
		if (AppLauncher.isInstalled(context, packageName)) {
			// 手机已存在该应用，不论下载与否，均无法设置状态
			return 3;
		}

		TaskEntity taskEntity = GameDownloadDb.getInstance().getTaskByGameId(gameId);
		int status = 0;
		if (taskEntity != null) {
			if (AppLauncher.isInstalled(context, taskEntity.getPackageName())) {
				// 手机已存在该应用，不论下载与否，均无法设置状态
				return 3;
			} else if (taskEntity.getDownloadId() > 0) {
				final DownloadEntity downloadEntity = DownloadDatabase.getInstance().queryById(DownloadEntity.class,
						taskEntity.getDownloadId());
				status = downloadEntity != null ? downloadEntity.getDownloadStatus() : 0;
			}
		}

		int _status = 1;
		switch (status) {
		case 0:
			_status = 0;
			break;
		case DownloadEntity.STATUS_SUCCESSFUL:
			_status = 2;// 安装.下载存在
			break;
		default:
			break;
		}

		return _status;
	}

	/**
	 * Set by installApk and cleared by onPackageInstalled and onPackageRemoved; the package
	 * callbacks act only on this item.
	 */
	public void setCurrentTask(DownloadItem currentTask) {
		this.currentTask = currentTask;
	}

	public DownloadItem getCurrentTask() {
		return currentTask;
	}

	/**
	 * Duplicates are not filtered, so adding the same view twice makes it receive each update
	 * twice.
	 */
	public void addWebView(WeakReference<CallalinWebView> callalinWebViewWeakReference) {
		synchronized (webViews) {
			webViews.add(callalinWebViewWeakReference);
		}
	}

	/**
	 * Builds the status JSON for one game and runs updateGameStatus in every live web view.
	 * Cleared or null references are removed through the iterator while the lock is held, and any
	 * exception is only printed.
	 */
	public void notifyGameStatusChanged(TaskEntity taskEntity) {
		if (taskEntity != null) {
			try {
				String jsonString = PageJumpActivity.checkAppStatusByGameId(taskEntity.getGameId());

				synchronized (webViews) {
					for (Iterator<WeakReference<CallalinWebView>> iterator = webViews.iterator(); iterator.hasNext();) {
						WeakReference<CallalinWebView> next = iterator.next();
						if (next != null) {
							final CallalinWebView callalinWebView = next.get();
							if (callalinWebView != null) {
								LogUtils.d("Download_GameCenter", "updateGameStatus: " + jsonString);
								callalinWebView.loadUrl("javascript:updateGameStatus(" + jsonString + ")");
							} else {
								iterator.remove();
							}
						} else {
							iterator.remove();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Same broadcast as notifyGameStatusChanged, but with one JSON built for several game ids.
     */
    public void notifyGamesStatusChanged(List<Long> gameIds) {
		try {
			String jsonString = PageJumpActivity.setAppStatusByGameIds(gameIds, 0);

			synchronized (webViews) {
				for (Iterator<WeakReference<CallalinWebView>> iterator = webViews.iterator(); iterator.hasNext();) {
					WeakReference<CallalinWebView> next = iterator.next();
					if (next != null) {
						final CallalinWebView callalinWebView = next.get();
						if (callalinWebView != null) {
							LogUtils.d("Download_GameCenter", "updateGameStatus: " + jsonString);
							callalinWebView.loadUrl("javascript:updateGameStatus(" + jsonString + ")");
						} else {
							iterator.remove();
						}
					} else {
						iterator.remove();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * The caller's string is inserted verbatim as the JavaScript argument, so it must already be a
     * valid expression such as a JSON array.
     */
    public void notifyWebViewsWithStatus(String statusJsonArrayString) {
        try {
            synchronized (webViews) {
                for (Iterator<WeakReference<CallalinWebView>> iterator = webViews.iterator(); iterator.hasNext();) {
                    WeakReference<CallalinWebView> next = iterator.next();
                    if (next != null) {
                        final CallalinWebView callalinWebView = next.get();
                        if (callalinWebView != null) {
                            LogUtils.d("Download_GameCenter", "updateGameStatus: " + statusJsonArrayString);
                            callalinWebView.loadUrl("javascript:updateGameStatus(" + statusJsonArrayString + ")");
                        } else {
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Null and already-registered listeners are ignored.
	 */
	public void addAppInstallListener(AppInstallListener appInstallListener) {
		if (appInstallListener == null || appInstallListeners.contains(appInstallListener)) {
			return;
		}

		appInstallListeners.add(appInstallListener);
	}

	public void removeAppInstallListener(AppInstallListener appInstallListener) {
		appInstallListeners.remove(appInstallListener);
	}

	/**
	 * Acts only when currentTask has both entities and its stored package equals packageName,
	 * ignoring case. It refreshes the web views, reports status 4, removes the download, and tells
	 * the listeners through onGameDeleted.
	 */
	public void onPackageInstalled(String packageName) {
		if (currentTask == null || currentTask.taskEntity == null || currentTask.downloadEntity == null ||
				TextUtils.isEmpty(currentTask.taskEntity.getPackageName()) || TextUtils.isEmpty(packageName) ||
                (!packageName.equalsIgnoreCase(currentTask.taskEntity.getPackageName()))) {
			return;
		}

		getInstance().notifyGameStatusChanged(currentTask.taskEntity);
		getInstance().updateTaskStatusAsync(currentTask.taskEntity.getGameId(), currentTask.taskEntity.getUuid(), 4);
		DownloadManager.getInstance(context).remove(currentTask.downloadEntity.getId());

		for (AppInstallListener appInstallListener : appInstallListeners) {
			if (appInstallListener != null) {
				appInstallListener.onGameDeleted(currentTask);
			}
		}

		// Clearing the task makes a repeated broadcast for the same package a no-op.
		setCurrentTask(null);
	}

	/**
	 * Same guard and steps as onPackageInstalled, except that the listeners get onGameRemoved.
	 */
	public void onPackageRemoved(String packageName) {
		if (currentTask == null || currentTask.taskEntity == null || currentTask.downloadEntity == null ||
				TextUtils.isEmpty(currentTask.taskEntity.getPackageName()) || TextUtils.isEmpty(packageName) ||
                (!packageName.equalsIgnoreCase(currentTask.taskEntity.getPackageName()))) {
			return;
		}

		getInstance().notifyGameStatusChanged(currentTask.taskEntity);
		getInstance().updateTaskStatusAsync(currentTask.taskEntity.getGameId(), currentTask.taskEntity.getUuid(), 4);
		DownloadManager.getInstance(context).remove(currentTask.downloadEntity.getId());

		for (AppInstallListener appInstallListener : appInstallListeners) {
			if (appInstallListener != null) {
				appInstallListener.onGameRemoved(currentTask);
			}
		}

		setCurrentTask(null);
	}

	/**
	 * On an update only the listeners are told; currentTask is kept, no status is reported and the
	 * download is not removed.
	 */
	public void onPackageUpdated(String packageName) {
		if (currentTask == null || currentTask.taskEntity == null || currentTask.downloadEntity == null ||
				TextUtils.isEmpty(currentTask.taskEntity.getPackageName()) || TextUtils.isEmpty(packageName) ||
                (!packageName.equalsIgnoreCase(currentTask.taskEntity.getPackageName()))) {
			return;
		}

		for (AppInstallListener appInstallListener : appInstallListeners) {
			if (appInstallListener != null) {
				appInstallListener.onGameUpdated(currentTask);
			}
		}
	}

	/**
	 * 异步提交game-task状态
	 */
	public void updateTaskStatusAsync(long gameId, String uuid, int status) {
		ActivityTracker.execute(new StatisticReporter(this,gameId, uuid, status));
	}

	/**
	 * 向服务器批量提交application的状态
	 */
	public void commitAppStatisticToServer(final List<StatisticEntity> statisticList, final boolean refreshUI) {
		// Null or empty lists return without scheduling any work.
		if (statisticList == null) return;
		if (statisticList.size() == 0) return;

		ActivityTracker.execute(new StatisticBatchReporter(this,statisticList,refreshUI));
	}

	/**
	 * 安装下载完成的安装包
	 * 
	 * @param context
	 *            Activity
	 * @param item
	 *            下载任务条目
	 */
	public void installApk(Context context, DownloadItem item) {
		try {
			if (item == null || item.downloadEntity == null) {
				Toast.makeText(context,"安装失败", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!AppLauncher.verifyApk(item.downloadEntity)) {
				Toast.makeText(context, "安装文件不存在或校验失败，无法安装。", Toast.LENGTH_SHORT).show();
				return;
			}

			// The task is recorded before the installer starts, so the package broadcast that
			// follows can be matched to it in onPackageInstalled.
			setCurrentTask(item);
			final Intent install = new Intent();
			install.setAction(Intent.ACTION_VIEW);
			install.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Falls back to the standard APK MIME type when the download recorded none.
			if (TextUtils.isEmpty(item.downloadEntity.getMimeType())) {
				install.setDataAndType(Uri.fromFile(new File(item.downloadEntity.getStorePath())),
						"application/vnd.android.package-archive");
			} else {
				install.setDataAndType(Uri.fromFile(new File(item.downloadEntity.getStorePath())),
						item.downloadEntity.getMimeType());
			}

			context.startActivity(install);
			// Reported only after startActivity returns; if launching throws, the exception is
			// printed and no status is sent, although currentTask stays set.
			getInstance().updateTaskStatusAsync(item.taskEntity.getGameId(), item.taskEntity.getUuid(), 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These four controls use the download id stored on the TaskEntity, not the download entity,
	 * and have no null checks, so item and item.taskEntity must be non-null.
	 */
	public void pauseDownload(Context context, DownloadItem item) {
		DownloadManager.getInstance(context).pause(item.taskEntity.getDownloadId());
	}

	public void cancelDownload(Context context, DownloadItem item) {
		DownloadManager.getInstance(context).remove(item.taskEntity.getDownloadId());
	}

	public void resumeDownload(Context context, DownloadItem item) {
		DownloadManager.getInstance(context).resume(item.taskEntity.getDownloadId());
	}

	public void restartDownload(Context context, DownloadItem item) {
		DownloadManager.getInstance(context).restart(item.taskEntity.getDownloadId());
	}
}
