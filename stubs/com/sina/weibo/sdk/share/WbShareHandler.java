/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): shares with no Weibo app.
 * As with the real SDK, the result comes back to the calling activity's onNewIntent, from where the
 * app hands it to doResultIntent. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {
    private static final String EXTRA_RESULT = "_weibo_resp_errcode";
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 1;
    private static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** A registered handler shares any message with text or an image; the result arrives on the main thread. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // clientOnly is ignored and a cancel is never sent here, unlike the Weibo SDK, which uses
        // clientOnly to decide whether sharing may fall back to the web, and where the user can
        // cancel.
        boolean ok = registered && message != null && (message.textObject != null || message.imageObject != null);
        final Intent result = new Intent().putExtra(EXTRA_RESULT, ok ? RESULT_SUCCESS : RESULT_FAIL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                try {
                    Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
                    onNewIntent.setAccessible(true);
                    onNewIntent.invoke(activity, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot deliver the Weibo share result", e);
                }
            }
        });
    }

    /** Reports a result intent from shareMessage to callback; other intents are ignored. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) return;
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
        }
    }
}
