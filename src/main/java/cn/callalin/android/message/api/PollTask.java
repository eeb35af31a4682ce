package cn.callalin.android.message.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.api.data.MessageRootData;

class PollTask implements Runnable {

    final ApiManager manager;
    final boolean repeat;

    PollTask(ApiManager manager, boolean repeat) {
        this.manager = manager;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        try {
            final long now = System.currentTimeMillis();
            if (repeat && now - manager.lastPollTime < manager.sleepTime * 1000L) {
                LogUtils.d("hadeslee", "本来是要取的,但是最近" + manager.sleepTime + "秒已经取过了,这次算了吧");
                return;
            }
            LogUtils.d("hadeslee", "即将请求接收消息...");
            final SlaveApi slaveApi = manager.getSlaveApi();
            if (slaveApi != null) {
                MessageRootData rootData = slaveApi.receiveMessages(manager.readCursor());
                manager.lastPollTime = System.currentTimeMillis();
                manager.sleepTime = rootData.getSleepTime();
                if (manager.sleepTime < 10) {
                    manager.sleepTime = 10;
                }
                // 记录最新的cursor
                manager.saveCursor(rootData.getCursor());
                // 通知消息管理器
                MessageManager.getInstance().onMessageReceived(rootData);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
            // 尝试重新拿SlaveHost
            manager.handleApiError(e);
        } finally {
            // 做个延迟, 继续后面的任务
            if (repeat) {
                manager.mainHandler.postDelayed(new RepollTask(this), manager.sleepTime * 1000L);
            }
        }
    }
}
