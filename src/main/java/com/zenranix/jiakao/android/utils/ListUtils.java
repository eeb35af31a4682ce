/*
 * Small list and string helpers: a user id built from the device's screen info, array and list
 * copies, joins with a separator, mm:ss formatting, and a random sample without repeats.
 * randomSample works on a copy made by copyList, so the caller's list is left unchanged.
 */
package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.utils.IdUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.callalin.android.core.config.ActivityTracker;

public class ListUtils {

    public static String getUserId() {
        String screenInfo = MiscUtils.getScreenInfo() + "." + ActivityTracker.getContext().getString(R.string.product);
        return IdUtils.createId(screenInfo);
    }

    public static ArrayList<String> toArrayList(String[] stringArray) {
        ArrayList<String> arrayList = new ArrayList<>(stringArray.length);
        for (String str : stringArray) {
            arrayList.add(str);
        }
        return arrayList;
    }

    public static String joinIntegers(List<Integer> numberList) {
        if (MiscUtils.isEmptyCollection(numberList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Integer number : numberList) {
            sb.append(number).append(",");
        }
        // Removes the separator left after the last item, so [1, 2, 3] gives 1,2,3; an empty list
        // has already returned, so there is always a character to delete.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static String joinStrings(List<String> list) {
        if (MiscUtils.isEmptyCollection(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str).append("@");
        }
        // Same as joinIntegers, but with @ between items: [a, b] gives a@b.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static String formatMinutesSeconds(int timeInSeconds) {
        // Minutes are not capped at 59, and each part is padded to two digits: 125 gives 02:05 and
        // 6000 gives 100:00.
        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds - (minutes * 60);
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    public static <T> List<T> copyList(List<T> list) {
        List<T> copy = new ArrayList<>();
        for (T t : list) {
            copy.add(t);
        }
        return copy;
    }

    public static <T> List<T> randomSample(List<T> list, int count) {
        // Asking for more items than the list holds throws; a count equal to the size returns
        // every item in random order.
        if (list.size() < count) {
            throw new IllegalArgumentException("the count must be less than the source size");
        }
        List<T> copy = copyList(list);
        List<T> result = new ArrayList<>();
        Random r = new Random(System.currentTimeMillis());
        for (int i = 0; i < count; i++) {
            int size = copy.size();
            int idx = r.nextInt(size);

            T t = copy.get(idx);
            result.add(t);
            // Removing the chosen item means no element is picked twice; with 5 items and a count
            // of 2, the random bounds are 5 and then 4.
            copy.remove(idx);
        }
        return result;
    }
}
