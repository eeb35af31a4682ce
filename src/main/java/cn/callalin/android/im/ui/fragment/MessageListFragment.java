/*
 * Shows the message list for one chat, filling it in pages from the local database and then
 * keeping it current from event-bus events and the chat's send and receive callbacks. setChatInfo
 * installs those callbacks and loads the first page. Each later page, bounded by
 * lastFetchHistoryTime, loads when scrolling stops with the top row showing. Callback messages are
 * matched to existing rows by their extra value to update send status, or appended as new rows.
 * Notice rows are added or removed by notice type, and a read broadcast carrying the chat's target
 * id goes out on resume, on pause and on each received message.
 */
package cn.callalin.android.im.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.event.OnMessageReceivedEvent;
import cn.callalin.android.im.event.OnRemoteImageLoadEvent;
import cn.callalin.android.im.event.UpdateChatMessageEvent;
import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuNoticeMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.Notice;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.adapter.MCMessageListAdapter;
import cn.callalin.android.im.utils.Constants;
import cn.callalin.android.im.utils.EventBus;
import cn.callalin.android.im.utils.MiscUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * setChatInfo's page load and listeners use adapter and listView, which exist only after
 * onViewCreated has run.
 */
public class MessageListFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Rows per database read; a page shorter than this turns off further paging.
     */
    private static final int FETCH_COUNT = 20;
    private static final String TAG = "MessageListFragment";

    MCMessageListAdapter adapter;
    Comparator<MuMessage> comparator;

    ListView listView;
    List<UIMessage> entities = new ArrayList<UIMessage>();
    /**
     * Upper time bound passed to the next history query; it starts at view creation time and
     * becomes the oldest received time of each page of two or more messages.
     */
    long lastFetchHistoryTime;
    boolean isFirstFetch;
    /**
     * False by default, so scrolling loads nothing until a load has returned a full page.
     */
    boolean haveMoreData;
    /**
     * 0 means the first loaded row is on screen, which is the condition for paging older history.
     */
    private int firstVisibleItem;
    private ChatInfo chatInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mcim__fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.register(this);
        listView = (ListView) view.findViewById(R.id.mcim__listview);
        adapter = new MCMessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        adapter.addCollection(entities);
        adapter.notifyDataSetChanged();
        // The first query is bounded by the moment the view was created.
        lastFetchHistoryTime = System.currentTimeMillis();
        comparator = new Comparator<MuMessage>() {
            @Override
            public int compare(MuMessage lhs, MuMessage rhs) {
                // Arguments are swapped so later times sort first, e.g. times 200 and 100 come out
                // as 200, 100.
                return Double.compare(rhs.getReceivedTime(), lhs.getReceivedTime());
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // chatInfo stays null until setChatInfo is called, so no broadcast is sent before then.
        if (chatInfo != null) {
            sendBroadcast(chatInfo.getTargetId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the read broadcast at once, without the visibility checks and delay that
        // sendBroadcast applies.
        if (chatInfo != null) {
            Intent intent = new Intent("cn.callalin.android.im.message.read");
            intent.putExtra("group_id", chatInfo.getTargetId());
            ActivityTracker.getBroadcastManager().sendBroadcast(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//只有滚动停止后才能加载历史消息
            if (!haveMoreData) {
                return;
            } else {
                if (firstVisibleItem == 0) {
                    loadLocalMessage();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;//记录第一个显示的item
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    /**
     * Appends the message as a new row without looking for an existing row, unlike
     * updateUIByMessage.
     */
    public void onEventMainThread(OnMessageReceivedEvent event) {
        LogUtils.e("MUIM", "<----- Message recevie " + event.MESSAGE.toString());
        addUIMessage(event.MESSAGE);
    }


    /**
     * A null message adds nothing.
     */
    private void addUIMessage(MuMessage muMessage) {
        if (muMessage != null) {
            UIMessage uiMessage = new UIMessage(muMessage);
            adapter.add(uiMessage);
            adapter.notifyDataSetChanged();
        }
    }


    public void onEventMainThread(UpdateChatMessageEvent event) {
        LogUtils.e("MUIM", "----> Send message --> " + event.MESSAGE.getDirection().name());

        addUIMessage(event.MESSAGE);
    }

    /**
     * Every row whose extra equals the event's message id and holds an image gets its local URI
     * set to the downloaded file and is written back through ImDb.
     */
    public void onEventMainThread(OnRemoteImageLoadEvent event) {
        LogUtils.e("MUIM", "Remote image load event");
        UIMessage uiMessage;
        for (Iterator<UIMessage> iterator = adapter.getData().iterator(); iterator.hasNext(); ) {
            uiMessage = iterator.next();
            if (uiMessage.getExtra().equals(event.MESSAGE_ID) && uiMessage.getContent() instanceof MuImageMessage) {
                MuImageMessage image = ((MuImageMessage) uiMessage.getContent());
                image.setLocalUri(Uri.parse(event.LOCAL_URI));
                ImDb.getInstance().updateMessage(uiMessage);
            }
        }
    }

    private void loadLocalMessage() {
        // Copied into a final local so the background task reads the chat in place when the load
        // started.
        final ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null) {
            new AsyncTask<Void, Void, List<MuMessage>>() {
                @Override
                protected List<MuMessage> doInBackground(Void... params) {
                    List<MuMessage> messages = ImDb.getInstance().getMessageByChatId(chatInfo.getKey(), lastFetchHistoryTime, FETCH_COUNT);
                    LogUtils.i("MUIM", "Read " + messages.size() + " messages from DB");
                    // The sorted list's last (oldest) entry sets lastFetchHistoryTime, which is the
                    // bound passed to the next page query.
                    if (messages.size() > 1) {
                        // After sorting newest first, the last entry is the oldest; with pages at
                        // times 500 down to 310, the next query is bounded by 310. A single
                        // message leaves the bound unchanged.
                        Collections.sort(messages, comparator);
                        lastFetchHistoryTime = messages.get(messages.size() - 1).getReceivedTime();
                    }

                    return messages;
                }

                @Override
                protected void onPostExecute(List<MuMessage> muMessages) {
                    super.onPostExecute(muMessages);
                    // An empty or null page stops paging.
                    if (muMessages == null || muMessages.size() == 0) {
                        haveMoreData = false;
                    } else {
                        // A full page of 20 keeps paging on; 12 rows means the history is used up.
                        haveMoreData = muMessages.size() >= FETCH_COUNT;
                        Collection<UIMessage> toAddDatas = new ArrayList<UIMessage>();
                        for (MuMessage message : muMessages) {
                            UIMessage uiMessage = new UIMessage(message);
                            toAddDatas.add(uiMessage);
                        }
                        isFirstFetch = adapter.getCount() == 0;
                        adapter.addCollection(toAddDatas);
                        View firstView = listView.getChildAt(0);
                        int top = firstView != null ? firstView.getTop() : 0;
                        adapter.notifyDataSetChanged();
                        // Focus is requested through MiscUtils.postOnUiThread rather than inside
                        // onPostExecute itself.
                        MiscUtils.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.requestFocusFromTouch();
                            }
                        });
                    }

                }
            }.execute();
        }
    }

    /**
     * Replaces the chat's send and receive listeners, each routing the message through
     * updateMessage so status changes land on the matching row, then starts the first page load.
     */
    public void setChatInfo(final ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        this.chatInfo.setMessageSendListener(new MuMessage.MessageSendListener() {
            @Override
            public void onError(MuMessage msg, int errorCode) {
                updateMessage(msg);
                LogUtils.i("MUIM", "MessageListFragment Error: " + errorCode);
                // Code 405 adds the IN_BLACK notice; any other code only updates the message row.
                switch (errorCode) {
                    case 405: // black
                        insertNotice(Notice.IN_BLACK);
                        break;
                }
            }

            @Override
            public void onSuccess(MuMessage msg) {
                // On success any IN_BLACK notice is dropped and, for a coach chat, the
                // COACH_OFFLINE notice is moved to the bottom before the row is updated.
                removeBlackBlockNotice();
                insertOffLineNotice();
                updateMessage(msg);
                LogUtils.i("MUIM", "MessageListFragment Success: " + msg.toString());
            }

            @Override
            public void onProgress(MuMessage msg, int progress) {
                updateMessage(msg);
                LogUtils.i("MUIM", "MessageListFragment Progress: " + msg.toString());
            }

            @Override
            public void onBeforeSend(MuMessage msg) {
                updateMessage(msg);
                LogUtils.i("MUIM", "MessageListFragment Send before: " + msg.toString());
            }
        });

        this.chatInfo.setMessageReceiveListener(new MuMessage.MessageReceiveListener() {
            @Override
            public void onMessageReceive(MuMessage msg) {
                LogUtils.i("MUIM", "MessageListFragment onMessageReceive: " + msg.toString());
                updateMessage(msg);
                // Marks the chat read only when sendBroadcast's visibility checks pass.
                sendBroadcast(chatInfo.getTargetId());
            }
        });

        loadLocalMessage();
    }

    final void insertOffLineNotice() {
        // The user type must equal the COACH enum name lower-cased in the default locale.
        if (this.chatInfo != null && this.chatInfo.getUserType().equals(Constants.UserType.COACH.name().toLowerCase(Locale.getDefault()))) {
            this.insertNotice(Notice.COACH_OFFLINE);
        }
    }

    /**
     * Builds a notice row, drops the first existing row with the same notice, appends the new one
     * so that notice sits at the bottom, then scrolls down.
     */
    final void insertNotice(Notice notice) {
        UIMessage message = new UIMessage();
        message.setDirection(Direction.MESSAGE);
        MuNoticeMessage noticeMessage = new MuNoticeMessage();
        noticeMessage.setNotice(notice);

        message.setContent(noticeMessage);

        for (int i = 0; i < this.adapter.getCount(); i++) {
            UIMessage item = this.adapter.getItem(i);
            if (item.getContent() instanceof MuNoticeMessage) {
                Notice temp = ((MuNoticeMessage) item.getContent()).getNotice();
                if (temp == notice) {
                    // Stopping after one removal keeps the index from going stale; at most one
                    // earlier copy is removed.
                    this.adapter.remove(i);
                    break;
                }
            }
        }

        this.adapter.add(message);
        this.adapter.notifyDataSetChanged();

        scrollMyListViewToBottom();
    }

    private void scrollMyListViewToBottom() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The selection runs 100 ms later, after the data change above has been posted to
                // the list; an empty adapter gives index -1.
                listView.setSelection(adapter.getCount() - 1);
            }
        }, 100);
    }

    final void removeBlackBlockNotice() {
        // Removing through the iterator lets every IN_BLACK row be dropped in one pass over the
        // adapter's data.
        Iterator<UIMessage> it = this.adapter.getData().iterator();
        UIMessage item;
        while (it.hasNext()) {
            item = it.next();
            if (item.getContent() instanceof MuNoticeMessage) {
                Notice temp = ((MuNoticeMessage) item.getContent()).getNotice();
                if (temp == Notice.IN_BLACK) {
                    it.remove();
                }
            }
        }

    }

    final void sendBroadcast(final String targetId) {
        // Broadcasts only while the fragment is added, resumed and visible, so the chat is marked
        // read only when it is on screen.
        if (!this.isAdded() || !this.isResumed() || !this.isVisible()) {
            return;
        }

        // Uses the same action and group_id extra as onPause, sent 100 ms later through
        // ActivityTracker.
        ActivityTracker.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("cn.callalin.android.im.message.read");
                intent.putExtra("group_id", targetId);
                ActivityTracker.getBroadcastManager().sendBroadcast(intent);
            }
        }, 100);
    }

    final void updateMessage(final MuMessage message) {
        // Posts the work through MiscUtils.postOnUiThread so the adapter is changed from the UI
        // thread, whichever thread the listener runs on.
        MiscUtils.postOnUiThread(new Runnable() {
            public void run() {
                updateUIByMessage(message);
            }
        });
    }

    final void updateUIByMessage(MuMessage message) {
        boolean exist = false;
        for (UIMessage uiMessage : this.adapter.getData()) {
            // A row matches only when both extras are non-empty and equal; only the first match is
            // updated, and only its sent status is copied.
            if (!TextUtils.isEmpty(uiMessage.getExtra()) && !TextUtils.isEmpty(message.getExtra()) && uiMessage.getExtra().equals(message.getExtra())) {
                uiMessage.setSentStatus(message.getSentStatus());
                this.adapter.notifyDataSetChanged();
                exist = true;
                break;
            }
        }
        // A message with no matching row is appended only once a chat has been set.
        if (!exist && chatInfo != null) {
            this.adapter.add(new UIMessage(message));
            this.adapter.notifyDataSetChanged();
        }
    }
}
