package cn.callalin.android.core.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download log: for each URL and download thread, how many bytes are already in the file, and the
 * file's whole length, so that a stopped download resumes where it was.
 */
class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "core_download.db";
    private static final int DB_VERSION = 1;

    DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "downpath VARCHAR(1024), threadid INTEGER, downlength INTEGER, filelength INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS filedownlog");
        onCreate(db);
    }
}
