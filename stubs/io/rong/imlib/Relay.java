/*
 * Stand-in for the RongCloud IM SDK (io.rong), which no public registry serves: a small working replacement,
 * an in-process relay. connect(token) signs in the user that the token names: the token is the user id, or
 * "userId:anything" (the part before the first ":"); an empty token is incorrect. A message sent to a user is
 * kept in both users' in-memory history and delivered to the receive listener while that user is the
 * connected one, otherwise queued and delivered when that user connects. A user's blacklist rejects private
 * messages from the users on it (error 405). Nothing leaves the process and nothing outlives it.
 * All callbacks and listeners are called on the main thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The relay's server side, one per process: each user's message history, the messages queued for users who
 * are not connected, and each user's blacklist. All in memory.
 */
final class Relay {
    static final Relay INSTANCE = new Relay();

    private int lastMessageId;
    private final Map<String, List<Message>> histories = new HashMap<String, List<Message>>();
    private final Map<String, List<Message>> queues = new HashMap<String, List<Message>>();
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();

    private Relay() {
    }

    synchronized int newMessageId() {
        return ++lastMessageId;
    }

    /** Adds the message to the user's history. */
    synchronized void keep(String userId, Message message) {
        List<Message> history = histories.get(userId);
        if (history == null) {
            history = new ArrayList<Message>();
            histories.put(userId, history);
        }
        history.add(message);
    }

    /**
     * The user's messages of one conversation older than the message beforeId (all when beforeId <= 0),
     * newest first, at most count.
     */
    synchronized List<Message> history(String userId, Conversation.ConversationType type, String targetId,
                                       int beforeId, int count) {
        List<Message> result = new ArrayList<Message>();
        List<Message> history = histories.get(userId);
        if (history == null) {
            return result;
        }
        for (int i = history.size() - 1; i >= 0 && result.size() < count; i--) {
            Message message = history.get(i);
            if (message.getConversationType() == type && targetId.equals(message.getTargetId())
                    && (beforeId <= 0 || message.getMessageId() < beforeId)) {
                result.add(message);
            }
        }
        return result;
    }

    /** Queues the message for the user until the user connects. */
    synchronized void queue(String userId, Message message) {
        List<Message> queue = queues.get(userId);
        if (queue == null) {
            queue = new ArrayList<Message>();
            queues.put(userId, queue);
        }
        queue.add(message);
    }

    /** Takes out the messages queued for the user, oldest first. */
    synchronized List<Message> takeQueued(String userId) {
        List<Message> queue = queues.remove(userId);
        return queue == null ? Collections.<Message>emptyList() : queue;
    }

    /** Whether the user has the other user on the blacklist. */
    synchronized boolean blocks(String userId, String otherId) {
        Set<String> blacklist = blacklists.get(userId);
        return blacklist != null && blacklist.contains(otherId);
    }

    synchronized void addToBlacklist(String userId, String otherId) {
        Set<String> blacklist = blacklists.get(userId);
        if (blacklist == null) {
            blacklist = new LinkedHashSet<String>();
            blacklists.put(userId, blacklist);
        }
        blacklist.add(otherId);
    }

    synchronized void removeFromBlacklist(String userId, String otherId) {
        Set<String> blacklist = blacklists.get(userId);
        if (blacklist != null) {
            blacklist.remove(otherId);
        }
    }

    synchronized String[] blacklist(String userId) {
        Set<String> blacklist = blacklists.get(userId);
        return blacklist == null ? new String[0] : blacklist.toArray(new String[blacklist.size()]);
    }
}
