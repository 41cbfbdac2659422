/*
 * Shows a two-tab news list under a header that holds a banner, a menu and the tab switch, on top
 * of a paged list base class. A refresh posts to MileFindData, and the first reply's isUseSystem
 * decides whether the tab of type "0" is fed instead from a second news service through
 * requestTTNews. Every reply, from either service, comes back into parseList, which tells them
 * apart by isUpRequest, the header's current type and whether the packet starts with an endkey
 * object. Switching tabs writes the shown rows into mainData for the tab being left, then swaps in
 * the other tab's rows and page number. The header cannot change tab while a request is running.
 */
package simi.android.microsixcall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import simi.android.microsixcall.R;
import simi.android.microsixcall.Utils.PreferenceUtils;
import simi.android.microsixcall.activity.NewWebActivity;
import simi.android.microsixcall.adapter.FindMainAdapter;
import simi.android.microsixcall.fragment.base.BaseListFragment;
import simi.android.microsixcall.fragment.base.ListBaseAdapter;
import simi.android.microsixcall.http.Constants;
import simi.android.microsixcall.http.api.FCS;
import simi.android.microsixcall.model.FindMain;
import simi.android.microsixcall.model.News;
import simi.android.microsixcall.model.SerImg;
import simi.android.microsixcall.widget.findView.FindFragmentHeader;
import simi.android.microsixcall.widget.loading.Loading;

public class NewFindFragment extends BaseListFragment<News> implements FindFragmentHeader.OnTabChanged {
    /**
     * 顶部tab切换和广告展示组件
     */
    private FindFragmentHeader findFragmentHeader;
    /**
     * 用户凭证
     */
    private String token;
    /**
     * 是否首次解析数据
     */
    boolean isFirstParse = true;
    /**
     * Last parsed MileFindData reply. It holds both tabs' lists, and the tab handlers write the
     * current rows back into it.
     */
    private FindMain mainData;
    /**
     * 图片加载组件
     */
    private ImageLoader mLoader;
    /**
     * 广告栏目显示配置
     */
    private DisplayImageOptions ad_options;
    private Gson gson;
    /**
     * 九宫格分页原始当前分页记录
     */
    private int mileCurrentPage = getFirstPageIndex();
    /**
     * 系统新闻分页原始当前分页记录
     */
    private int otherCurrentPage = getFirstPageIndex();
    /**
     * 联网加载组件
     */
    private Loading mLoading;
    /**
     * 是否从数据开始位置开始请求
     */
    private boolean isUpRequest;
    /**
     * 是否加载头条新闻
     */
    boolean getDataNewsL;
    /**
     * The list parseList returns. A branch that does not assign it returns its previous value.
     */
    ArrayList<News> newsData;
    /**
     * Copy of the adapter's rows, taken just before a tab switch.
     */
    ArrayList<News> adapterData;
    /**
     * 头条新闻加载用的参数类型
     */
    private String[] otherNewsType;
    /**
     * Index into otherNewsType. requestTTNews advances it before each call, so from 0 with three
     * types the order is 1, 2, 0, 1 and so on.
     */
    int newsTypeIndex;
    /**
     * 头条新闻加载用的key请求字段
     */
    String startkey;
    /**
     * Reused for every MileFindData post; each request overwrites all four keys.
     */
    HashMap<String, String> requestParams;
    /**
     * Reused for every NextJP post to the news service.
     */
    HashMap<String, String> requestLParams;

    /**
     * The context argument is not used.
     */
    public static NewFindFragment newInstance(Context context) {
        NewFindFragment fragment = new NewFindFragment();
        return fragment;
    }

    @Override
    public void init() {
        // Read once here; every request this fragment sends carries this stored value.
        token = PreferenceUtils.getInstance().getToken("");
        gson = new Gson();
        //创建单例图片载入管理类
        mLoader = ImageLoader.getInstance();
        ad_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_notdisplay)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(R.drawable.bg_waitting)
                .showImageOnFail(R.drawable.bg_notdisplay)// 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(10))// 设置图片圆角角度
                .build();
        // Starts true so that the first reply parsed is handled as a refresh.
        isUpRequest = true;
        requestParams = new HashMap<String, String>();
        requestLParams = new HashMap<String, String>();
    }

    @Override
    public void initView(View view) {
        // Built before super.initView; requestDataIfViewCreated calls mLoading, so it must exist
        // before the first request.
        mLoading = new Loading(getActivity());
        super.initView(view);
        // Locking the tabs while a request runs keeps the header's type the same from send to
        // parse, and parseList chooses its branch by that type.
        setOnDataRequestingListener(new DataRequesting() {
            @Override
            public void onDataRequesting(boolean requesting) {
                if (findFragmentHeader != null) {
                    findFragmentHeader.setCanTabChange(!requesting);
                }
            }
        });
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // The loading view shown here is hidden again in onDataProcessed.
        mLoading.showLoading(null);
        return super.requestDataIfViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until addHeaderView has run.
        if (findFragmentHeader != null) {
            findFragmentHeader.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (findFragmentHeader != null) {
            findFragmentHeader.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment pauses the header just as onPause does, and resumes it when shown
        // again.
        if (findFragmentHeader != null) {
            if (hidden) {
                findFragmentHeader.onPause();
            } else {
                findFragmentHeader.onResume();
            }
        }
    }

    @Override
    protected int getPageSize() {
        // Sent as pageSize with every MileFindData request.
        return 10;
    }

    @Override
    protected void addHeaderView(ListView listView) {
        super.addHeaderView(listView);
        // The header takes list position 0, so adapter rows sit one position later in onItemClick.
        findFragmentHeader = (FindFragmentHeader) getActivity().getLayoutInflater().inflate(R.layout.view_find_header, null);
        listView.addHeaderView(findFragmentHeader);
        findFragmentHeader.setSwipeRefresh(mSwipeRefreshLayout);
        findFragmentHeader.setOnTabChangedListener(this);

    }

    @Override
    protected ListBaseAdapter<News> getListAdapter() {
        return new FindMainAdapter(getActivity(), mLoader, ad_options);
    }

    @Override
    protected void sendRequestRefresh() {
        isUpRequest = true;
        // With the news service on and tab "0" shown, only that service is asked. With tab "1"
        // shown, or while the service is off, MileFindData page 1 is posted.
        if (getDataNewsL && "0".equals(findFragmentHeader.getType()))
            requestTTNews();

        if (!getDataNewsL || "1".equals(findFragmentHeader.getType())) {
            requestParams.put("token", token);
            // A refresh always asks for type "0", page 1, whichever tab is shown; parseList takes
            // the list for the current tab from the reply.
            requestParams.put("type", "0");
            requestParams.put("pageIndex", "1");
            requestParams.put("pageSize", String.valueOf(getPageSize()));
            FCS.post(Constants.TEST_URL + "MileFindData", requestParams, mCallBack);
        }
    }

    @Override
    protected void sendRequestNextData() {
        isUpRequest = false;
        // Next page: for tab "0" with the news service on, it continues from the kept startkey.
        // Otherwise MileFindData is posted with the current tab's type and mCurrentPage.
        if (getDataNewsL && "0".equals(findFragmentHeader.getType())) {
            requestTTNews();
        } else {
            requestParams.put("token", token);
            requestParams.put("type", findFragmentHeader.getType());
            requestParams.put("pageIndex", String.valueOf(mCurrentPage));
            requestParams.put("pageSize", String.valueOf(getPageSize()));
            FCS.post(Constants.TEST_URL + "MileFindData", requestParams, mCallBack);
        }
    }

    @Override
    protected List<News> parseList(String dataPacket) throws Exception {
        // True by default so the results replace the list; only the branch that stores
        // news-service rows for the other tab sets it false.
        needClear = true;
        boolean isRight = "0".equals(findFragmentHeader.getType());
        if (isUpRequest) {
            // First refresh: parse the reply to read isUseSystem. A value of "0" turns the news
            // service on and requests it right away; isUpRequest is still true, so it starts from
            // an empty key.
            if (isFirstParse) {
                isFirstParse = false;
                mainData = gson.fromJson(dataPacket, FindMain.class);
                getDataNewsL = "0".equals(mainData.getIsUseSystem());
                if (getDataNewsL)
                    requestTTNews();
            }

            // A news-service reply while tab "0" is shown becomes the list directly. One that
            // arrives while tab "1" is shown is stored as mainData's other list and not returned.
            if (getDataNewsL && isRight) {
                newsData = parseTTNews(dataPacket);
                return newsData;
            } else if (getDataNewsL && dataPacket.startsWith("{\"endkey")) {
                // 头条新闻数据追加到系统新闻列表
                ArrayList<News> ttNewsData = parseTTNews(dataPacket);
                // Stored for the other tab, so onRightPressed shows these rows when the user
                // switches.
                mainData.setOtherNewsList(ttNewsData);
                needClear = false;
                return null;
            }

            // A MileFindData reply: getDataNewsL is recomputed, and the banner and menu are pushed
            // to the header through runOnUiThread, because setData touches views.
            mainData = gson.fromJson(dataPacket, FindMain.class);
            getDataNewsL = "0".equals(mainData.getIsUseSystem());
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    findFragmentHeader.setData(mainData.getBannerList(), mainData.getMenuList());
                }
            });
            // Tab "1" takes the mile list. Tab "0" takes the other list only while the news
            // service is off.
            if (!isRight)
                newsData = mainData.getMileNewsList();
            else {
                if (!getDataNewsL)
                    newsData = mainData.getOtherNewsList();
            }
        } else {
            // Next-page replies: news-service packets for tab "0"; otherwise MileFindData's mile
            // list, or its other list when the mile list is null.
            if (getDataNewsL && isRight) {
                newsData = parseTTNews(dataPacket);
                return newsData;
            }
            FindMain findMain = gson.fromJson(dataPacket, FindMain.class);
            if (findMain.getMileNewsList() == null)
                newsData = findMain.getOtherNewsList();
            else
                newsData = findMain.getMileNewsList();
        }

        return newsData;
    }

    private void requestTTNews() {
        // Loaded once from the resource array and kept.
        if (otherNewsType == null)
            otherNewsType = getResources().getStringArray(R.array.news_type);
        newsTypeIndex++;
        newsTypeIndex %= otherNewsType.length;
        // A refresh starts from an empty key; a next page goes on from the endkey that parseTTNews
        // kept.
        if (isUpRequest) {
            startkey = "";
        }
        requestLParams.put("type", otherNewsType[newsTypeIndex]);
        requestLParams.put("startkey", startkey);
        // Current time in whole seconds.
        requestLParams.put("_", String.valueOf(System.currentTimeMillis() / 1000));
        requestLParams.put("jsonpcallback", "jsonp");
        requestLParams.put("qid", "YOUR_QID");
        // The reply goes to codeCallback and from there into parseList.
        FCS.post(Constants.NEWSURL + "NextJP", requestLParams, codeCallback);
    }

    private ArrayList<News> parseTTNews(String dataPacket) throws JSONException {
        JSONObject jo = new JSONObject(dataPacket);
        // The endkey is kept as startkey for the next page. A missing endkey or data key throws
        // JSONException.
        startkey = jo.getString("endkey");
        ArrayList<News> dataList = gson.fromJson(jo.getString("data"), new TypeToken<ArrayList<News>>() {
        }.getType());
        // A JSON null data value yields null from Gson and is replaced by an empty list.
        if (dataList == null) {
            dataList = new ArrayList<News>();
        } else {
            List<SerImg> imgs;
            // Each item's first image src becomes its imgUrl, and imgs is cleared. Items with no
            // images keep their imgUrl.
            for (News news : dataList) {
                imgs = news.getImgs();
                if (imgs != null && imgs.size() > 0) {
                    news.setImgUrl(imgs.get(0).getSrc());
                    news.setImgs(null);
                }
            }
        }
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // A click at the position equal to the adapter count asks for the next page. Any other
        // position opens that row's linkUrl in NewWebActivity.
        if (position == mAdapter.getCount()) {
            getNextDataByUser();
        } else {
            Intent intent = new Intent(getActivity(), NewWebActivity.class);
            intent.putExtra("url", mAdapter.getItem(position - 1).getLinkUrl());// 注意 position-1是因为添加了一个头布局
            startActivity(intent);

        }
    }

    public void smoothToHeader() {
        // Jumps to the top only when there are more than 8 rows and the view has scrolled past row
        // 8. For example, first visible 10 jumps; first visible 5 does nothing.
        if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getCount() > 8 && mListView.getFirstVisiblePosition() >= 8)
            mListView.setSelection(0);
    }

    @Override
    public void onLeftPressed() {
        // Saves the shown rows as the other list, shows the mile list, and swaps the page
        // counters. The copy keeps later adapter changes out of the stored list.
        adapterData = new ArrayList<News>(mAdapter.getData());
        if (mainData != null) {
            mainData.setOtherNewsList(adapterData);
            mAdapter.setData(mainData.getMileNewsList());
        }
        // The page counters swap so that each tab resumes paging where it left off.
        otherCurrentPage = mCurrentPage;
        setCurrentPage(mileCurrentPage);
    }

    @Override
    public void onRightPressed() {
        // Mirror of onLeftPressed: the shown rows become the mile list, and the other list and its
        // page are restored.
        adapterData = new ArrayList<News>(mAdapter.getData());
        if (mainData != null) {
            mainData.setMileNewsList(adapterData);
            mAdapter.setData(mainData.getOtherNewsList());
        }
        mileCurrentPage = mCurrentPage;
        setCurrentPage(otherCurrentPage);
    }

    /**
     * 滚动加载并刷新成功
     */
    @Override
    protected void onDataProcessed() {
        // Hides the loading view shown in requestDataIfViewCreated.
        super.onDataProcessed();
        mLoading.hideLoading();
    }
}
