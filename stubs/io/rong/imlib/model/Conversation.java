/*
 * Stand-in for the RongCloud IM SDK (io.rong), which no public registry serves: a small working replacement,
 * an in-process relay. connect(token) signs in the user that the token names: the token is the user id, or
 * "userId:anything" (the part before the first ":"); an empty token is incorrect. A message sent to a user is
 * kept in both users' in-memory history and delivered to the receive listener while that user is the
 * connected one, otherwise queued and delivered when that user connects. A user's blacklist rejects private
 * messages from the users on it (error 405). Nothing leaves the process and nothing outlives it.
 * All callbacks and listeners are called on the main thread.
 */
package io.rong.imlib.model;

/**
 * A conversation is a type and a target id.
 */
public class Conversation {
    public enum ConversationType {
        /** One to one: the target is the other user. */
        PRIVATE,
        /** A group: the relay knows no members, so group messages are only kept in the sender's history. */
        GROUP,
        /** From the system to a user: delivered to the target user like a private message. */
        SYSTEM
    }
}
