package simi.android.microsixcall.fragment.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import simi.android.microsixcall.R;
import simi.android.microsixcall.http.StateCodeCallback;
import simi.android.microsixcall.http.VosMSCallCallback;

/**
 * A pull-to-refresh list read page by page. Refreshing asks for the first page and replaces the
 * rows; scrolling to the end (or tapping the footer) asks for the next page, mCurrentPage, and
 * appends it, until a short page. Subclasses send the requests with mCallBack (app server) or
 * codeCallback (jsonp feeds) and turn the replies into rows in parseList; a null list leaves the
 * rows alone, and needClear false keeps them on a refresh.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected ListBaseAdapter<T> mAdapter;
    /** The last page asked for. */
    protected int mCurrentPage = getFirstPageIndex();
    protected boolean needClear = true;
    private boolean refreshing;
    private boolean requesting;
    private DataRequesting dataRequesting;

    public interface DataRequesting {
        void onDataRequesting(boolean requesting);
    }

    protected final VosMSCallCallback mCallBack = new VosMSCallCallback() {
        @Override
        public void onDataSuccess(String data) {
            onListData(data);
        }

        @Override
        public void onDataError(JSONObject error) {
            super.onDataError(error);
            onListError();
        }

        @Override
        public void onDataProcessed() {
            BaseListFragment.this.onDataProcessed();
        }
    };

    protected final StateCodeCallback codeCallback = new StateCodeCallback() {
        @Override
        public void onDataSuccess(String data) {
            onListData(data);
        }

        @Override
        public void onDataError(JSONObject error) {
            super.onDataError(error);
            onListError();
        }

        @Override
        public void onDataProcessed() {
            BaseListFragment.this.onDataProcessed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        initView(view);
        requestDataIfViewCreated();
        return view;
    }

    /** Sets up the fields before the view exists. */
    public void init() {
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) view.findViewById(R.id.listview);
        addHeaderView(mListView);
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    /** Loads the first page when the view is made. */
    protected boolean requestDataIfViewCreated() {
        onRefresh();
        return true;
    }

    protected void addHeaderView(ListView listView) {
    }

    protected int getFirstPageIndex() {
        return 1;
    }

    protected int getPageSize() {
        return 10;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    public void setOnDataRequestingListener(DataRequesting listener) {
        dataRequesting = listener;
    }

    private void setRequesting(boolean value) {
        requesting = value;
        if (dataRequesting != null) {
            dataRequesting.onDataRequesting(value);
        }
    }

    @Override
    public void onRefresh() {
        if (requesting) {
            return;
        }
        refreshing = true;
        mCurrentPage = getFirstPageIndex();
        setRequesting(true);
        sendRequestRefresh();
    }

    /** Asks for the next page unless one is on its way or the last page was short. */
    public void getNextDataByUser() {
        if (requesting || mAdapter.getState() != ListBaseAdapter.STATE_LOAD_MORE) {
            return;
        }
        refreshing = false;
        mCurrentPage++;
        setRequesting(true);
        sendRequestNextData();
    }

    private void onListData(String data) {
        try {
            List<T> list = parseList(data);
            if (list == null) {
                return;
            }
            if (refreshing) {
                if (needClear) {
                    mAdapter.setData(new ArrayList<>(list));
                }
            } else {
                ArrayList<T> all = new ArrayList<>(mAdapter.getData());
                all.addAll(list);
                mAdapter.setData(all);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onListError();
        }
    }

    private void onListError() {
        if (!refreshing) {
            mCurrentPage--;
        }
    }

    /** Runs after every reply, success or not. */
    protected void onDataProcessed() {
        setRequesting(false);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            getNextDataByUser();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected abstract void sendRequestRefresh();

    protected abstract void sendRequestNextData();

    protected abstract List<T> parseList(String dataPacket) throws Exception;
}
