/*
 * Reads phone entries from the device contacts provider, filtered by the caller's selection clause
 * when one is given, and returns them as name and number pairs with each number reduced to its
 * digits. The cursor is closed in every case, and any exception while querying or reading is
 * logged and ends the scan, returning the contacts collected up to that point.
 */
package cn.callalin.android.core.scan;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录扫描助手
 */
public class ContactScanner {
    /**
     * 扫描手机通讯录
     */
    public static List<Person> scan(Context context, String selection) {
        List<Person> list = new ArrayList<Person>();
        Cursor cursor = null;
        // 需要查询的字段
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try {
            cursor = context.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            columns, selection, null, null);
            // A null cursor from query throws here, is caught, and an empty list is returned.
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                StringBuilder stringBuilder = new StringBuilder();
                // Drops spaces, dashes, plus signs and every other non-digit character.
                for (int i = 0; i < phone.length(); i++) {
                    char charAt = phone.charAt(i);
                    if (charAt >= '0' && charAt <= '9') {
                        stringBuilder.append(charAt);
                    }
                }
                phone = stringBuilder.toString();
                // Numbers of 11 digits or fewer pass unchanged; longer ones keep their last 12
                // digits, and lose the first of those unless it is '0'. Example: digits
                // 12345678901234 (14) become 345678901234, whose first digit is 3, giving the
                // 11-digit 45678901234.
                if (phone.length() > 11) {
                    phone = phone.substring(phone.length() - 12);
                    if (phone.charAt(0) != '0') {
                        phone = phone.substring(1);
                    }
                }
                Person person = new Person();
                person.setName(name);
                person.setNumber(phone);
                list.add(person);
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        } finally {
            DisplayUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * One contact row: the display name and the normalised number.
     */
    public static class Person {
        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
