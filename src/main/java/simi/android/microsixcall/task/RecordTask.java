/*
 * Loads call records on a worker thread and passes the list to the listener on the UI thread.
 * doInBackground reads the records from UserDao through getRecordNew. getRecord builds the same
 * kind of list straight from the system call log instead. setOnRecordListener must be called
 * before the task completes.
 */
package simi.android.microsixcall.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.db.table.UserDao;
import simi.android.microsixcall.model.RecordEntity;

public class RecordTask extends AsyncTask<Object, Integer, List<RecordEntity>> {

    public interface OnRecordListener{
        void result(List<RecordEntity> list);
    }

    private OnRecordListener listener;

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    private Context context;

    private UserDao dao;

    public RecordTask(Context context) {
        this.context = context;
        // The DAO is built here from the constructor's context, so it exists before doInBackground
        // uses it on the worker thread.
        dao = new UserDao(context);
    }

    private List<RecordEntity> getRecord(){
        List<RecordEntity> dataList = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = null;
        try {
            // A null projection returns every column, and "date desc" puts the newest call first.
            cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, "date desc");

            if (cursor == null) {
                // Returns null rather than an empty list when the provider gives no cursor.
                return null;
            }

            while (cursor.moveToNext()) {
                RecordEntity entity = new RecordEntity();

                // Column indexes are looked up again on every row; each call-log field is copied
                // into the entity.
                entity.name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                entity.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                entity.type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                entity.lDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                entity.duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                entity._new = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.NEW));

                Log.e("test", entity.toString());

                dataList.add(entity);
            }
        } finally {
            // Runs even after the early return or an exception, so the cursor is closed on every
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }


        return dataList;
    }

    @Override
    protected List<RecordEntity> doInBackground(Object... params) {
        return getRecordNew();
    }

    private List<RecordEntity> getRecordNew(){
        return dao.getRecordList();
    }

    @Override
    protected void onPostExecute(List<RecordEntity> list) {
        // Delivered on the UI thread; listener must already be set.
        listener.result(list);
    }
}
