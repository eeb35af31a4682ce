/*
 * Stand-in for the RongCloud IM SDK (io.rong), which no public registry serves: a small working replacement,
 * an in-process relay. connect(token) signs in the user that the token names: the token is the user id, or
 * "userId:anything" (the part before the first ":"); an empty token is incorrect. A message sent to a user is
 * kept in both users' in-memory history and delivered to the receive listener while that user is the
 * connected one, otherwise queued and delivered when that user connects. A user's blacklist rejects private
 * messages from the users on it (error 405). Nothing leaves the process and nothing outlives it.
 * All callbacks and listeners are called on the main thread.
 */
package io.rong.common;

import android.os.Parcel;

/**
 * Reads and writes nullable strings on a parcel.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    /** The next string of the parcel; null when it was null or the parcel has no more data. */
    public static String readFromParcel(Parcel in) {
        return in.dataAvail() > 0 ? in.readString() : null;
    }
}
