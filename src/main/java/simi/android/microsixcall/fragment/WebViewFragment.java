/*
 * Wraps one WebView whose navigation is driven by the host through the public methods. The home
 * page is stored in homePage and loaded either at once or when the view is made, whichever comes
 * later; each method that uses webView checks it for null first, so calls before onCreateView do
 * nothing or return a fallback.
 */
package simi.android.microsixcall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView page with history. The home page may be set before the view exists; going back with
 * no history left asks the host to close.
 */
public class WebViewFragment extends Fragment {
    /**
     * Null until onCreateView runs.
     */
    private WebView webView;
    private String homePage;
    private ActionCallBack actionCallBack;

    public interface ActionCallBack {
        void onReceivedTitle(String title);

        void onClose();
    }

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this view instead of leaving
        // for another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles are dropped while no callback is set.
                if (actionCallBack != null) {
                    actionCallBack.onReceivedTitle(title);
                }
            }
        });
        if (homePage != null) {
            webView.loadUrl(homePage);
        }
        return webView;
    }

    /**
     * Can be called before or after the view exists; the latest URL wins.
     */
    public void setHomePage(String url) {
        homePage = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setActionCallBack(ActionCallBack callBack) {
        actionCallBack = callBack;
    }

    public boolean canBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Before the view exists canBack is false, so this also calls onClose.
     */
    public void goBack() {
        if (canBack()) {
            webView.goBack();
        } else if (actionCallBack != null) {
            actionCallBack.onClose();
        }
    }

    public boolean canForward() {
        return webView != null && webView.canGoForward();
    }

    public void forward() {
        if (canForward()) {
            webView.goForward();
        }
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public String getTitle() {
        return webView == null ? null : webView.getTitle();
    }

    public String getCurrentUrl() {
        // Falls back to homePage before the view exists or before a page reports its URL.
        return webView == null || webView.getUrl() == null ? homePage : webView.getUrl();
    }
}
