/*
 * Shows a web page in a WebView with a progress bar. onCreateView enables JavaScript, DOM and
 * database storage and disables cache and zoom. It keeps link navigation inside the view,
 * appending each followed URL to loadHistoryUrls, then loads the mall page under Constants.VOSURL.
 * webBack lets the host step back through the WebView's own history, or shows a toast when there
 * is none. mContext comes from newInstance, or from the hosting activity when the system recreates
 * the fragment.
 */
package simi.android.microsixcall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import simi.android.microsixcall.R;
import simi.android.microsixcall.http.Constants;

public class FindFragment extends Fragment{
	
	private Context mContext;
	private ProgressBar pb_web;
	private WebView wv_find;
	/**
	 * Seeded with the initial page, then grows by one entry per link the WebViewClient intercepts.
	 */
	private ArrayList<String> loadHistoryUrls = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_find, null);
		wv_find = (WebView) view.findViewById(R.id.wv_find);
		pb_web = (ProgressBar) view.findViewById(R.id.pb_web);
		WebSettings webSettings=wv_find.getSettings();
		webSettings.setJavaScriptEnabled(true);  
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
	    webSettings.setAllowFileAccess(true);  
	    webSettings.setSupportZoom(false);  
	    webSettings.setBuiltInZoomControls(false); 
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
	    webSettings.setDomStorageEnabled(true);
	    webSettings.setDatabaseEnabled(true);
		wv_find.setWebViewClient(new WebViewClient() {  
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing it to another app.
				view.loadUrl(url);
				loadHistoryUrls.add(url);
				return true;  
			}  
		}); 
		// Reset before seeding, because onCreateView runs again when the view is recreated while
		// this field survives.
		loadHistoryUrls.clear();
		loadHistoryUrls.add(Constants.VOSURL + "/More/mall.php");
		wv_find.loadUrl(Constants.VOSURL + "/More/mall.php");
		wv_find.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {  
				//设置进度条的进度  
				if(newProgress==100){  
					// At 100 the bar is reset to 0 but its visibility is left as is. Below 100 it
					// is shown only if it was INVISIBLE, so a GONE bar stays hidden.
					pb_web.setProgress(0);  
				}else{  
					if(View.INVISIBLE==pb_web.getVisibility()){  
						pb_web.setVisibility(View.VISIBLE);  
					}  
					pb_web.setProgress(newProgress);  
				}  
				super.onProgressChanged(view, newProgress);  
			}  
		});
		return view;
	}
	
	public void webBack(){
		if(wv_find.canGoBack()){
			wv_find.goBack();
		}else{
			// mContext must already be set, by newInstance or onCreate, when this runs.
			Toast.makeText(mContext, "已返回到最上层", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 动态获取context
	 * @param context
	 */
	private void setContext(Context context){
		this.mContext = context;
	}

	/**
	 * 传入context
	 * @param context
	 * @return
	 */
	public static FindFragment newInstance(Context context){
		FindFragment fragment = new FindFragment();
		fragment.setContext(context);
		return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system made again has no factory context.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (getArguments() != null) {
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
