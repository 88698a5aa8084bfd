/*
 * Shows a web page in a WebView inside a screen with a title bar, and sends request headers built
 * from application-wide client and user values. The static openUrl and openUrlInNewTask methods
 * are the entry points: a URL containing "alipays" gets the current user name appended and goes to
 * the system as a VIEW intent, which needs a login, and any other URL starts this activity with
 * the URL and title as extras. onCreate prefers push extras over intent extras, then sets up the
 * WebView, registers the JsBridge and installs clients. Those clients keep same-host links inside
 * the WebView and mirror load progress and the page title. onDestroy tears the WebView down before
 * the base class runs its own teardown.
 */
package com.telsario.literature.ui.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.util.HashMap;

/**
 * webview 包装类
 */
public class HtmlActivity extends BaseActivity {

    /**
     * Launch URL, set in onCreate and later used by isSameHostAsLaunchUrl as the reference host
     * for deciding which links stay in the WebView.
     */
    private String url;
    private String title;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public static final String HTML_INTENT_LAUNCH_URL_KEY = "html_intent_launch_url_key";
    public static final String HTML_INTENT_LAUNCH_TITLE_KEY = "html_intent_launch_title_key";
    /**
     * 记录WebView当前加载的URL
     */
    String currentUrl = null;

    /**
     * 构建请求头
     */
    private HashMap<String, String> buildRequestHeaders() {
        // A fresh map is built on every load, so each in-WebView navigation picks up the current
        // token and user name rather than the values at launch.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("ClientId", ReaderApplication.clientId);
        extraHeaders.put("ChannelId", ReaderApplication.channelNo);
        extraHeaders.put("TEL", ReaderApplication.userToken);
        extraHeaders.put("V", ReaderApplication.versionTag);
        extraHeaders.put("UA", ReaderApplication.deviceModel);
        // Only the template channel and user name are replaced by an empty string when missing;
        // the other values go in as they are.
        extraHeaders.put("TemplateChannelId", ReaderApplication.templateChannelId == null ?
                "" : ReaderApplication.templateChannelId);
        extraHeaders.put("UN", TextUtils.isEmpty(UserSession.getInstance().getCurrentUserName()) ?
                "" : UserSession.getInstance().getCurrentUserName());
        extraHeaders.put("ClientType", "2");
        return extraHeaders;
    }

    /**
     * 打开网页；支付宝链接会附加当前用户名后交给系统处理
     */
    public static void openUrl(Context context, String url, String title) {
        // This matches "alipays" anywhere in the string, not only as the scheme.
        if(url.indexOf("alipays") != -1) {
            String userName = UserSession.getInstance().getCurrentUserName();
            // Without a logged-in user, this shows a toast and opens the login screen, and nothing
            // else is opened.
            if(ValidateUtils.isBlank(userName)) {
                DeviceUtils.showToast(context, "请先登录");
                LoginActivity.start(context);
                return;
            }
            try {
                // "%26" and "%3d" are the percent-encoded "&" and "=", so a URL ending in "?x=1"
                // becomes "?x=1%26accountName%3d" followed by the user name.
                String webUrl = url + "%26accountName%3d" + userName;

                if(url.indexOf("alipays") != -1) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(webUrl);
                    intent.setData(content_url);
                    context.startActivity(intent);

                }

            } catch (Exception e) {
                // Any failure here is printed and swallowed, including when no app can handle the
                // URL, so the caller gets no signal.
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra(HTML_INTENT_LAUNCH_URL_KEY, url);
            intent.putExtra(HTML_INTENT_LAUNCH_TITLE_KEY, title);
            context.startActivity(intent);
        }
    }

    /**
     * 用另一个任务新开一个webview
     */
    public static void openUrlInNewTask(Context context, String url, String title) {
        // This matches openUrl except for FLAG_ACTIVITY_NEW_TASK on the in-app branch, which lets
        // a context that is not an activity start the page.
        if(url.indexOf("alipays") != -1) {
            String userName = UserSession.getInstance().getCurrentUserName();
            if(ValidateUtils.isBlank(userName)) {
                DeviceUtils.showToast(context, "请先登录");
                LoginActivity.start(context);
                return;
            }
            try {
                String webUrl = url + "%26accountName%3d" + userName;

                if(url.indexOf("alipays") != -1) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(webUrl);
                    intent.setData(content_url);
                    context.startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra(HTML_INTENT_LAUNCH_URL_KEY, url);
            intent.putExtra(HTML_INTENT_LAUNCH_TITLE_KEY, title);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_html;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // This can be null when no title was supplied; onReceivedTitle later overwrites the title
        // bar with the page's own title.
        return title;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the screen only when there is no
        // earlier page.
        if (wvContent.canGoBack()) {
            Logger.logDebug("WebView", "WebView URL old: " + wvContent.getUrl());
            wvContent.goBack();
            currentUrl = wvContent.getUrl();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The push extras are parsed here as well, since super.onCreate (which parses them) needs
        // the title first.
        parseExtraMap();
        // A push URL wins; when it is empty, both title and URL come from the intent, so any push
        // title is dropped.
        url = getPushUrl();
        title = getPushTitle();
        if(TextUtils.isEmpty(url)) {
            title = getIntent().getStringExtra(HTML_INTENT_LAUNCH_TITLE_KEY);
            url = getIntent().getStringExtra(HTML_INTENT_LAUNCH_URL_KEY);
        }
        if (TextUtils.isEmpty(url)) {
            DeviceUtils.showToast(getHostContext(), "地址错误");
            // super.onCreate must still run before finish, because Android requires every
            // Activity.onCreate to call through to its parent.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            wvContent.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        WebSettings ws = wvContent.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        // 注册JS接口
        wvContent.addJavascriptInterface(new JsBridge(this), "PzRead");

        // The first page gets the same headers as later same-host navigations.
        wvContent.loadUrl(url, buildRequestHeaders());
        currentUrl = url;

        wvContent.setWebChromeClient(new ProgressWebChromeClient());
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlToLoad = "";
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    urlToLoad = request.getUrl().toString();
                } else {
                    urlToLoad = request.toString();
                }

                // Only the launch page's host stays in this WebView, which carries the JS bridge.
                // Other hosts and schemes go to the system.
                if ((urlToLoad.startsWith("http://") || urlToLoad.startsWith("https://")) && isSameHostAsLaunchUrl(urlToLoad)) {
                    view.loadUrl(urlToLoad, buildRequestHeaders());
                } else if (!TextUtils.isEmpty(urlToLoad)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true stops the WebView from loading on its own, which is why the
                // same-host branch calls loadUrl itself so that the headers are attached.
                return true;
            }
        });

        // The back arrow comes from the base class and may be absent; routing it through
        // onBackPressed gives it the same history behaviour as the system back key.
        if (backImageView != null){
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 判断目标地址是否与启动地址属于同一主机
     */
    private boolean isSameHostAsLaunchUrl(String target) {
        // An empty launch or target URL never counts as the same host.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        String launchHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        // A URL without a host gives a null launchHost and returns false, and a null targetHost
        // makes equalsIgnoreCase return false.
        return launchHost != null && launchHost.equalsIgnoreCase(targetHost);
    }

    @Override
    protected void onDestroy() {
        if (wvContent != null) {
            // Loading an empty page and clearing history stops current content first, and the view
            // is detached from its parent before destroy as the WebView API expects.
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvContent.clearHistory();

            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }

    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden at 100 and never shown again, so later navigations show no
            // progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String tag_title) {
            super.onReceivedTitle(view, tag_title);
            // The page's own title replaces the launch title in the title bar.
            titleView.setText(tag_title);
        }
    }
}
