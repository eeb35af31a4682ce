/*
 * Runs after a comment has been saved. It returns the screen's extra data as an OK result, closes
 * the send screen and starts CommentSendService with the saved id.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.mars.student.manager.service.CommentSendService;

class CommentSendResultTask implements Runnable {

    final CommentSendTask parentTask;
    final long id;

    CommentSendResultTask(CommentSendTask parent, long id) {
        this.parentTask = parent;
        this.id = id;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("extra_comment_data", parentTask.activity.extraData);
        parentTask.activity.setResult(Activity.RESULT_OK, intent);
        parentTask.activity.finish();
        // finish() only schedules the close, so the activity still serves as the context here.
        CommentSendService.startSending(parentTask.activity, id);
    }
}
