/*
 * Fetches the topic detail by id through the task's TopicApi and stores it in topicDetail for
 * TopicDetailCallback.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.task.TaskStep;

class TopicDetailStep implements TaskStep {
    final TopicDetailTask task;

    TopicDetailStep(TopicDetailTask task) {
        this.task = task;
    }

    @Override
    public void perform() throws Exception {
        task.topicDetail = task.detailApi.getTopicDetail(task.topicId);
    }
}
