/*
 * Exposes methods to page scripts in HtmlActivity, which registers an instance as PzRead. Each
 * @JavascriptInterface method turns a script call into an action on the held activity, such as
 * opening a screen, showing a toast or sharing.
 */
package com.telsario.literature.ui.html;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;
import com.telsario.literature.ui.mine.voucher.VoucherActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.view.dialog.ShareDialog;

/**
 * 定义webview的接口
 */
public class JsBridge {

    /**
     * The host activity, used as the Context for every screen, toast and dialog that a script
     * starts.
     */
    private Activity activity;

    public JsBridge(Activity mContext_Activity) {
        this.activity = mContext_Activity;
    }

    @JavascriptInterface
    // 定义了这个的方法，JS才能调用
    public void test(String msg) {
        DeviceUtils.showToast(activity, "调用Android:" + msg);
    }

    @JavascriptInterface
    public void goBack() {
        // Closes the whole screen, unlike the back key, which first steps back through the page
        // history.
        activity.finish();
    }

    @JavascriptInterface
    public void openAD(String funcType, String funcId, String linkUrl, String adTitle, String tag) {
        // Script arguments are copied into an Adverts without checks, and routing is left to
        // AdvertRouter.
        Adverts adverts = new Adverts();
        adverts.funcType = funcType;
        adverts.funcId = funcId;
        adverts.adTitle = adTitle;
        adverts.linkUrl = linkUrl;
        adverts.tag = tag;

        AdvertRouter.openLegacyAdvert(activity, adverts);
    }

    @JavascriptInterface
    public void openBooksDetail(String bookId) {
        // An empty or null id shows a toast instead of opening the detail screen.
        if (TextUtils.isEmpty(bookId)) {
            DeviceUtils.showToast(activity, "书籍ID为空");
            return;
        }
        BookDetailActivity.start(activity, bookId);
    }

    @JavascriptInterface
    public void openVoucher() {
        VoucherActivity.start(activity);
    }

    @JavascriptInterface
    public void share(String content, String title, String url, String picUrl) {
        ShareDialog.startShare(activity, content, title, url, picUrl);
    }
}
