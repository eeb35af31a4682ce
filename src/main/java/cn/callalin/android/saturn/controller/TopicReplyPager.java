/*
 * Loads a topic's replies through three kinds of task: the first page together with the topic
 * detail, a chosen page, or the replies located by a comment id. Every load cancels any running
 * task first, so only the newest task is tracked, and all results go to the shared
 * CommentListener. Changing the sort order, the author filter or the page starts a new load
 * immediately.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.saturn.listener.CommentListTask;
import cn.callalin.android.saturn.listener.CommentListener;
import cn.callalin.android.saturn.listener.CommentPageTask;
import cn.callalin.android.saturn.listener.TopicDetailTask;

public class TopicReplyPager {

    private final CommentListener callback;
    private final long topicId;
    private long commentId;
    private int currentPage = 1;
    /**
     * Only stored here; callers set it and read it back.
     */
    private int totalPage;
    private boolean desc;
    private boolean onlyAuthor;
    private TopicDetailTask firstPageTask;
    private CommentPageTask pageTask;
    private CommentListTask floorTask;

    public TopicReplyPager(long topicId, long commentId, CommentListener callback) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.callback = callback;
    }

    // 首页
    public void loadFirstPage(boolean clear) {
        cancelTasks();
        firstPageTask = new TopicDetailTask(clear, 1, topicId, commentId, callback, onlyAuthor, desc);
        firstPageTask.execute();
        // Cleared after the first load, so later first-page reloads no longer target the initial
        // comment.
        this.commentId = -1;
    }

    // 查看楼层
    public void loadCommentAt(long commentId) {
        cancelTasks();
        // Loads by the given comment id without changing the stored commentId or currentPage.
        this.floorTask = new CommentListTask(3, topicId, callback, onlyAuthor, desc, commentId);
        this.floorTask.execute();
    }

    // 加载其他页
    private void loadCurrentPage() {
        cancelTasks();
        this.pageTask = new CommentPageTask(2, topicId, callback, onlyAuthor, desc, currentPage);
        this.pageTask.execute();
    }

    /**
     * Cancels and forgets every pending task, and does nothing when none is running.
     */
    public void cancelTasks() {
        if (pageTask != null) {
            pageTask.cancel();
            pageTask = null;
        }
        if (floorTask != null) {
            floorTask.cancel();
            floorTask = null;
        }
        if (firstPageTask != null) {
            firstPageTask.cancel();
            firstPageTask = null;
        }
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean isOnlyAuthor() {
        return onlyAuthor;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setOnlyAuthor(boolean onlyAuthor) {
        this.onlyAuthor = onlyAuthor;
        // Reloads the current page with the new filter.
        loadCurrentPage();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        loadCurrentPage();
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
        this.currentPage = 0;
        loadCurrentPage();
    }

}
