/*
 * Extends WebView with a thin progress bar and a network-error view drawn over the page. It turns
 * on JavaScript, DOM storage, zoom and database storage, and sends some URLs out of the view.
 * loadUrl checks the network first and shows the error view with a retry button when offline. It
 * opens URLs containing "type?id" through an intent and finishes the host Activity. Otherwise it
 * records the target host and loads the page. When a page on that host finishes, the page's
 * getDetail function is called with the session token and productId. An optional WebViewCallBack
 * receives title changes and tel: links.
 */
package com.ellezo.pratt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.utils.DensityUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.NetWorkStateUtil;

import necer.network.SessionManager;

//使用customwebview只用调用get loadurl就可
public class CustomWebView extends WebView {

    /**
     * Public so that subclasses can restyle it. CustomWebViewForRedPacket swaps its drawable.
     */
    public ProgressBar progressbar;
    private Context mContext;
    private LayoutInflater mInflate;
    private String productId;

    /**
     * Holds the URL of the last page that finished loading, set in onPageFinished.
     */
    public String weburl = "";
    /**
     * Host of the last URL passed to loadUrl that was not a javascript: URL. onPageFinished
     * injects getDetail only when the finished page has this host.
     */
    private String trustedHost;

    /**
     * Prefers SessionManager.token, and falls back to MyApplication's token when that is null or
     * empty.
     */
    public String getToken() {
        if (TextUtils.isEmpty(SessionManager.token)) {
            return MyApplication.getInstance().getToken();
        } else {
            return SessionManager.token;
        }
    }

    private View failView;
    private boolean isProductDetial = false;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductDetial(boolean productDetial) {
        this.isProductDetial = productDetial;
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The progress bar uses AbsoluteLayout params at (0,0), 3dp high and full width, and
     * onScrollChanged moves them. failView fills the view and stays hidden until a load fails or
     * the network is down.
     */
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 3), 0, 0);

        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(layoutParams);
        // Inflated without a parent, so its layout params are set explicitly on the next line.
        failView = mInflate.inflate(R.layout.item_neterror, null);
        failView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        failView.setVisibility(View.GONE);
        progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bar_bg));
        addView(progressbar);
        addView(failView);
        //WebView加载web资源
        setWebChromeClient();
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启javascript
        getSettings().setJavaScriptEnabled(true);
        //开启DOM storage API功能
        getSettings().setDomStorageEnabled(true);

        // These file-URL access setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        //以兼容模式加载http与https混合内容（不加载不安全的脚本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available from API 21. In compatibility mode, the WebView chooses which insecure
            // subresources to load.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Lets media start playing without a tap, from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        getSettings().setSupportZoom(true); //支持缩放
        getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件。
        getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        getSettings().setDatabaseEnabled(true);
        // The WebView database is kept in the app's cache directory.
        String dbPath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setDatabasePath(dbPath);
        getSettings().setSaveFormData(true);


        getSettings().setJavaScriptCanOpenWindowsAutomatically(false);//js不可以开启一个新窗口
        requestFocus();


/**
 * 下载文件
 */
        setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * Installs both the chrome client and the view client. If a caller later calls
     * setWebViewClient, the URL routing, getDetail injection and error view here stop working.
     */
    private void setWebChromeClient() {
//必须为WebView设置setWebChromeClient方法，否则JS中的alert、promot都无法弹出
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            // The bar is shown on every update and hidden once newProgress reaches its max, which
            // is 100 by default for ProgressBar.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("MainActivity", "progress=" + newProgress);
                super.onProgressChanged(view, newProgress);
                progressbar.setProgress(newProgress);
                progressbar.setVisibility(View.VISIBLE);
                // 当加载完毕，设置ProgressBar的visibility为GONE
                if (progressbar.getMax() == newProgress) {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches "tel:" anywhere in the URL, not only as the scheme. The URL is consumed
                // even when no callback is set.
                if (url.contains("tel:")) {
                    if (webViewCallBack != null) {
                        webViewCallBack.onCallPhone(url);
                    }
                    return true;
                }else if (url.contains("type?id")) {
                    //交给系统打开该链接并关闭当前页面
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                    IntentUtils.finishActivity((Activity) mContext);
                    Log.v("tag_url",url);
                    return true;
                }
                // All other URLs get the default handling and load inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The URL and title callback are updated for every finished page, before the host
                // check below.
                weburl = url;
                if (webViewCallBack != null) {
                    //回调 修改标题
                    webViewCallBack.onTitleChange(view.getTitle());
                }
                // The host comparison is an exact, case-sensitive string match.
                if (!TextUtils.equals(Uri.parse(url).getHost(), trustedHost)) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 19) {
                    // Below API 19 the call goes through this class's loadUrl. That loadUrl is
                    // subject to its network check, and because the URL starts with "javascript:"
                    // it leaves the recorded host unchanged. With token "abc" and productId "7",
                    // the script is javascript:getDetail('abc','7'). A null productId is passed as
                    // the text null.
                    loadUrl("javascript:getDetail('" + getToken() + "','" + productId + "')");
                } else if (Build.VERSION.SDK_INT >= 19) {
                    // In KitKat+ you should use the evaluateJavascript method
                    evaluateJavascript("javascript:getDetail('" + getToken() + "','" + productId + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
                failView.setVisibility(View.VISIBLE);
                failView.findViewById(R.id.retry_bt).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failView.setVisibility(View.GONE);
                        loadUrl(failingUrl);
                    }
                });
            }
        });
        setAlwaysDrawnWithCacheEnabled(true);
    }

    public WebViewCallBack getWebViewCallBack() {
        return webViewCallBack;
    }

    public void setWebViewCallBack(WebViewCallBack webViewCallBack) {
        this.webViewCallBack = webViewCallBack;
    }

    /**
     * onTitleChange fires after every finished page, and onCallPhone fires for URLs containing
     * "tel:".
     */
    public interface WebViewCallBack {
        void onTitleChange(String title);

        void onCallPhone(final String url);

        void onOpenNewWindow(JsonOrder order);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //将进度条的位置跟随滚动偏移
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
                .getLayoutParams();
        // Moves the bar by the scroll offset so it stays at the top-left of the visible area. A
        // scroll of y = 500 places it at y = 500.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);


    }

    private WebViewCallBack webViewCallBack;



    @Override
    public void loadUrl(final String url) {
        // Checked before anything else, so even empty or javascript: URLs bring up the error view
        // when offline.
        if (!NetWorkStateUtil.isNetworkAvailableWithToast()) {
            failView.setVisibility(View.VISIBLE);
            failView.findViewById(R.id.retry_bt).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    failView.setVisibility(View.GONE);
                    loadUrl(url);
                }
            });
            return;
        }
        if (failView != null) {
            failView.setVisibility(View.GONE);
        }
        // Empty or null URLs are ignored after the error view is hidden.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("type?id")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            // mContext must be an Activity here too, or the cast throws.
            IntentUtils.finishActivity((Activity) mContext);
            Log.v("tag_url",url);
            return;
        }
        // javascript: URLs keep the recorded host of the current page, so injected calls do not
        // affect the getDetail host check.
        if (!url.startsWith("javascript:")) {
            trustedHost = Uri.parse(url).getHost();
        }
        super.loadUrl(url);
    }

    /**
     * 处理webview下载
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        /**
         * A non-empty download URL is handed to another app with ACTION_VIEW, and the MIME type
         * and length are ignored. startActivity throws ActivityNotFoundException if no app handles
         * the URL.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        }
    }


}
