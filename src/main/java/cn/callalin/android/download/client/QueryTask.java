/*
 * Builds a parameterised select over t_download from a QueryFilter, runs it on the calling thread,
 * and dispatches the rows to the callback. The id, status and group conditions are each built
 * separately and then joined with and.
 */
package cn.callalin.android.download.client;

import android.text.TextUtils;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

class QueryTask implements Runnable {

    final DownloadManager manager;
    final DownloadManager.QueryFilter filter;
    final ResultCallback<List<DownloadEntity>> callback;

    QueryTask(DownloadManager manager, DownloadManager.QueryFilter filter, ResultCallback<List<DownloadEntity>> callback) {
        this.manager = manager;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public void run() {
        StringBuffer sqlBuffer;

        sqlBuffer = new StringBuffer();
        List<Object> args = new ArrayList<Object>();
        // filter must not be null, because its fields are read directly. Each id adds one
        // placeholder, and the id is passed as a string.
        if(filter.ids != null && filter.ids.length > 0) {
            for(long id : filter.ids) {
                sqlBuffer.append("_id = ? or ");
                args.add(String.valueOf(id));
            }
            // Drops the trailing " or ". For two ids this gives "(_id = ? or _id = ?)".
            if(sqlBuffer.length() > 4) {
                sqlBuffer.setLength(sqlBuffer.length() - 4);
                sqlBuffer.insert(0, "(").append(")");
            }
        }

        StringBuffer statBuffer = new StringBuffer();
        List<Object> statArgs = new ArrayList<Object>();

        int statusFlag = filter.statusMask;
        // Each set bit of the mask that matches a STATUS_FLAGS entry adds one condition; a mask of
        // 6 gives two, for statuses 2 and 4.
        for(int eachFlag : DownloadManager.STATUS_FLAGS) {
            if((eachFlag & statusFlag) != 0) {
                statBuffer.append("download_status = ? or ");
                statArgs.add(String.valueOf(eachFlag));
            }
        }
        // drop the trailing " or "
        if(statBuffer.length() > 4) {
            statBuffer.setLength(statBuffer.length() - 4);
        }


        // Example: ids {3, 7}, mask 6 and group g give (_id = ? or _id = ?) and (download_status =
        // ? or download_status = ?) and download_group = ?, with args 3, 7, 2, 4, g.
        StringBuffer allBuffer = new StringBuffer(sqlBuffer);
        List<Object> allArgs = new ArrayList<Object>(args);
        if(statBuffer.length() > 0) {
            if( allBuffer.length() > 0) {
                allBuffer.append(" and ");
            }
            allBuffer.append("(").append(statBuffer).append(")");
            allArgs.addAll(statArgs);
        }

        if(!TextUtils.isEmpty(filter.group)) {
            if(allBuffer.length() > 0) {
                allBuffer.append(" and ");
            }
            allBuffer.append("download_group = ?");
            allArgs.add(filter.group);
        }

        StringBuffer queryBuffer = new StringBuffer().append("select * from " + "t_download");
        // An empty filter leaves out the where clause, so every row is returned.
        if(allBuffer.length() > 0) {
            queryBuffer.append(" where ").append(allBuffer);
        }

        SqlQuery query = new SqlQuery(queryBuffer.toString()).addArgs(allArgs);
        DownloadDatabase db = DownloadDatabase.getDatabase();
        List<DownloadEntity> result = db.query(DownloadEntity.class, query);
        manager.dispatchResult(callback, result);
    }
}
