/*
 * Fetches call records for a given list of phone numbers on a background thread. It delegates to
 * UserDao.getRecordList with the app's content resolver, then passes the result to a listener on
 * the main thread.
 */
package simi.android.microsixcall.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import simi.android.microsixcall.db.table.UserDao;
import simi.android.microsixcall.model.RecordEntity;

public class RecordPhoneSearchTask extends AsyncTask<Object, Integer, List<RecordEntity>> {

	private List<String> phoneList ;
	private Context context;
	private OnRecordListener listener;
	private UserDao dao;

	public void setOnRecordListener(OnRecordListener listener){
		this.listener = listener;
	}

	public RecordPhoneSearchTask(Context context,List<String> phoneList) {
		this.phoneList = phoneList;
		this.context = context;
		// The DAO is built in the constructor, on the caller's thread; only the query runs in the
		// background.
		dao = new UserDao(context);
	}

	@Override
	protected List<RecordEntity> doInBackground(Object... params) {
		return getRecordNew();
	}

	private List<RecordEntity> getRecordNew() {
		return dao.getRecordList(context.getContentResolver(), phoneList);
	}

	@Override
	protected void onPostExecute(List<RecordEntity> result) {
		listener.result(result);
	}

	public interface OnRecordListener{
		void result(List<RecordEntity> records);
	}
}
