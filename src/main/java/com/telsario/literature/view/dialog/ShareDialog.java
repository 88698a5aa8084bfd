/*
 * Activity shown as a share sheet that reads title, content, image and link from its launching
 * intent, lists share targets in a grid and sends the content to WeChat, QQ or Weibo depending on
 * the tapped item. When WeChat or Weibo has an image URL, the bitmap is loaded first, from a
 * resource or over the network. The static wechatShareMode flag then sends the result to
 * sendWechatMessage or shareToWeibo. The weak SDK callbacks, the WeChat EventBus event and onPause
 * after a share launch each call finishWithDelay, which notifies finishListener and closes the
 * activity 700 ms later.
 */
package com.telsario.literature.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.ShareDialogAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.MaskHost;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ImageUtils;
import com.telsario.literature.utils.QqLoginListener;
import com.telsario.literature.utils.ThemeUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.share.ShareConfig;
import com.telsario.literature.utils.share.WeiboLoginHelper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ShareDialog extends AppCompatActivity implements MaskHost {
    /**
     * Static, so a value set for one share outlives the activity; onCreate overwrites it from the
     * intent or falls back to the download link each time.
     */
    private static String shareUrl = ShareConfig.shareDownloadUrl;
    @BindView(R.id.vBlank)
    View vBlank;
    @BindView(R.id.rvOption)
    RecyclerView rvOption;
    private RecyclerView.LayoutManager layoutManager;
    private ShareDialogAdapter adapter;
    private String title;
    private String content;
    private String imgUrl;
    private boolean wxInstalled;
    private Bitmap shareBitmap;
    private ImageObject imageObject;
    private WeiboLoginHelper shareManager;
    private WbShareHandler sinaShare;
    private IWXAPI wxApi;
    private int wxScene = 0;
    /**
     * Static flag telling the image-loading path where to send its result: true goes to
     * sendWechatMessage, false to shareToWeibo. Item clicks set it before sharing and
     * sendWechatMessage clears it.
     */
    public static boolean wechatShareMode;
    /**
     * Set after a share app is launched; the next onPause then schedules the finish, once.
     */
    boolean finishOnPause = false;
    private int resourceImageId;
    private boolean isLocalImage;
    public ShareFinishListener finishListener;

    public static void startShare(Context context, String title, String content, String imgUrl) {
        Intent intent = new Intent(context, ShareDialog.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);

    }
    public static void startShare(Context context, String title, String content, String imgUrl, String linkUrl) {
        Intent intent = new Intent(context, ShareDialog.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("shareUrl", linkUrl);
        context.startActivity(intent);
    }
    /**
     * The resourImage extra name must match the key read in onCreate; the resource id is used only
     * when isLocal is true and an image URL is present.
     */
    public static void startShare(Context context, String title, String content, String imgUrl, String linkUrl, int resourceImage, boolean isLocal) {
        Intent intent = new Intent(context, ShareDialog.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("shareUrl", linkUrl);
        intent.putExtra("resourImage", resourceImage);
        intent.putExtra("isLocal", isLocal);
        context.startActivity(intent);
    }

    /**
     * Appends the current millisecond time to the type, so "text" gives text followed by the
     * timestamp; a null type gives the timestamp alone.
     */
    private String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private TextObject buildTextObject() {
        TextObject textobject = new TextObject();
        // Keeps at most the first 100 characters of content, then always appends four dots and the
        // share URL. A 250-character text becomes its first 100 characters plus "...." and the
        // link; a 40-character one stays whole but still gets the dots.
        textobject.text = (content == null || content.length() <= 100 ? content : content.substring(0, 100)) + "...." + shareUrl;
        return textobject;
    }

    public void shareToWeibo() {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = buildTextObject();
        // The image is attached only when a bitmap has been loaded; otherwise a text-only post is
        // sent.
        if (!ValidateUtils.isNull(shareBitmap)) {
            imageObject = new ImageObject();
            imageObject.setImageObject(shareBitmap);
            message.imageObject = imageObject;
        }
        // Creates the Weibo handler and registers the weak callback only when none exists yet, so
        // repeated calls do not register twice.
        if (sinaShare == null) {
            sinaShare = new WbShareHandler(this);
            shareManager.registerShare(new WeakSinaShareCallback(this), sinaShare);
        }
        shareManager.shareMessage(message);
    }

    public void shareToWechat(int scene) {
        // The scene is stored because sendWechatMessage may run later, after the image has
        // finished loading.
        wxScene = scene;
        if (ValidateUtils.isBlank(imgUrl)) {
            sendWechatMessage();
        } else {
            loadImageAndShare(imgUrl);
        }
    }

    public void loadImageAndShare(String imgUrl) {
        // Local images come from a drawable resource; an id of 0 is the default read in onCreate,
        // and then nothing is shared.
        if (isLocalImage) {
            if (!isFinishing()) {
                if (resourceImageId == 0) return;
                shareBitmap = BitmapFactory.decodeResource(getResources(), resourceImageId);
                // wechatShareMode picks the destination, since this method serves both WeChat and
                // Weibo.
                if (wechatShareMode) {
                    sendWechatMessage();
                } else {
                    shareToWeibo();
                }
            }
        } else {
            // The bitmap is loaded on an I/O thread and delivered on the main thread, where the
            // SDK calls and activity state are touched.
            ImageUtils.loadBitmap(imgUrl).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new Subscriber() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Requests a single item, the one bitmap needed for the share.
                            s.request(1);
                        }

                        @Override
                        public void onNext(Object o) {
                            onBitmapLoaded((Bitmap) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On load failure the share still goes ahead with whatever bitmap is
                            // already held, possibly none, unless the activity is closing.
                            if (isFinishing()) return;
                            if (wechatShareMode) {
                                ShareDialog.this.sendWechatMessage();
                            } else {
                                shareToWeibo();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }


                        public void onBitmapLoaded(Bitmap bitmap) {
                            // Skips sharing if the dialog was closed while the image was loading.
                            if (isFinishing()) return;
                            shareBitmap = bitmap;
                            if (wechatShareMode) {
                                sendWechatMessage();
                            } else {
                                shareToWeibo();
                            }
                        }
                    });

        }
    }

    public void sendWechatMessage() {
        // Clears the static mode flag so a later Weibo image load is not routed to WeChat.
        wechatShareMode = false;
        WXWebpageObject webpage = new WXWebpageObject();
        // Sent as a webpage card: the share URL is the link, title and content become the card
        // text, and the bitmap, if any, becomes its thumbnail.
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        try {
            // A failure while setting the thumbnail is only logged; the message is sent without
            // it.
            if (!ValidateUtils.isNull(shareBitmap)) {
                msg.setThumbImage(shareBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("text");
        req.message = msg;
        // wxScene comes from shareToWechat, which picks the chat or timeline scene.
        req.scene = wxScene;

        wxApi.sendReq(req);
    }

    public void shareToQq(String scene) {
        Tencent mTencent = Tencent.createInstance(ShareConfig.qqAppId, this);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // Only the qqkj target sets the cflag entry; qqhy sends the bundle without it.
        if ("qqkj".equals(scene)) {
            bundle.putInt("cflag", 1);
        }
        bundle.putString("title", title);
        bundle.putString("summary", content);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", imgUrl);
        // The share is sent through QqLoginListener with a weakly held listener, and both its
        // success and cancel close the dialog.
        new QqLoginListener().loginWithBundle(mTencent, this, new WeakQqShareListener(this), bundle);
    }


    public void finishWithDelay() {
        // The listener fires before the delay starts, not when the activity actually finishes.
        if (finishListener != null) {
            finishListener.onFinish();
        }
        Observable.timer(700L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                doOnComplete(() -> finish()).subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ and Qzone share results
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar is set only on API 21 and up, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.dialog_share);
        // Binding must follow setContentView so vBlank and rvOption can be found; the EventBus
        // registration is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        imgUrl = intent.getStringExtra("imgUrl");
        String linkUrl = intent.getStringExtra("shareUrl");
        isLocalImage = intent.getBooleanExtra("isLocal", false);
        resourceImageId = intent.getIntExtra("resourImage", 0);
        // An empty or missing shareUrl extra falls back to the download link, replacing any link
        // left by an earlier share.
        if (!TextUtils.isEmpty(linkUrl)) {
            shareUrl = linkUrl;
        } else {
            shareUrl = ShareConfig.shareDownloadUrl;
        }
        shareManager = new WeiboLoginHelper();
        wxApi = WXAPIFactory.createWXAPI(ReaderApplication.instance, ShareConfig.wechatAppId);
        // Installation is checked once here, and the WeChat items rely on this cached value.
        wxInstalled = wxApi.isWXAppInstalled();

        if (layoutManager != null) {
            rvOption.setLayoutManager(layoutManager);
        } else {
            // Without a preset layout manager, the options are laid out four per row.
            rvOption.setLayoutManager(new GridLayoutManager(this, 4));
        }
        adapter = new ShareDialogAdapter(com.telsario.literature.model.local.ShareConfig.getInstance().getShareBeans());
        rvOption.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShareItemClickListener());
        // Tapping the blank area outside the option grid closes the dialog without sharing.
        vBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ThemeUtils.applyThemeByState(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the Weibo helper, which handles share responses that arrive
        // this way.
        shareManager.handleShareResponse(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once a share app has been opened, leaving this activity schedules its close. The flag is
        // reset so a later pause does not schedule another.
        if (finishOnPause) {
            finishWithDelay();
            finishOnPause = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showMask() {
        // The mask view is optional in the layout, so it is toggled only when present; on API 21
        // and up the navigation bar colour changes with it.
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#7F7F7F"));
        }
    }

    @Override
    public void hideMask() {
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Subscribe
    public void wechatShare(ActionHolder.StringHolder action) {
        // Only the wechatShare event closes the dialog; other string actions posted on the bus are
        // ignored.
        if (ActionHolder.wechatShare.equals(action.getText())) {
            finishWithDelay();
        }
    }

    /**
     * Holds the activity weakly so a pending Weibo callback does not keep it alive. Every outcome
     * closes the dialog unless it is gone or already finishing.
     */
    private static class WeakSinaShareCallback implements WeiboLoginHelper.ShareStatusListener {
        private WeakReference<ShareDialog> dialogRef;

        public WeakSinaShareCallback(ShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onSuccess(String msg) {
            ShareDialog dialog = dialogRef == null ? null : dialogRef.get();
            if (dialog == null || dialog.isFinishing()) return;
            dialog.finishWithDelay();
        }

        @Override
        public void onCancel(String msg) {
            ShareDialog dialog = dialogRef == null ? null : dialogRef.get();
            if (dialog == null || dialog.isFinishing()) return;
            dialog.finishWithDelay();
        }

        @Override
        public void onFailure(String msg) {
            ShareDialog dialog = dialogRef == null ? null : dialogRef.get();
            if (dialog == null || dialog.isFinishing()) return;
            dialog.finishWithDelay();
        }
    }


    class ShareItemClickListener implements BaseRecyclerViewHolder.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            com.telsario.literature.model.local.ShareConfig shareConfig = com.telsario.literature.model.local.ShareConfig.getInstance();
            // The position is looked up in ShareConfig's bean list, the same source the adapter
            // was built from, so their order must match.
            String shareType = shareConfig.getShareBeans().get(position).getType();
            // Reset first so that only the WeChat cases send a loaded image to WeChat.
            wechatShareMode = false;
            switch (shareType) {
                case "wxhy":
                    // Each target checks the network first and stops here when the check fails.
                    if (!DeviceUtils.checkNetwork(true)) return;
                    if (wxInstalled) {
                        wechatShareMode = true;
                        shareToWechat(SendMessageToWX.Req.WXSceneSession);
                        // Set after the request so the pause caused by WeChat opening schedules
                        // the close.
                        finishOnPause = true;
                    } else {
                        DeviceUtils.showToast(ReaderApplication.instance, "微信未安装！");
                    }

                    break;
                case "wxpyq":
                    if (!DeviceUtils.checkNetwork(true)) return;
                    if (wxInstalled) {
                        wechatShareMode = true;
                        shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                        finishOnPause = true;
                    } else {
                        DeviceUtils.showToast(ReaderApplication.instance, "微信未安装！");
                    }

                    break;
                case "qqhy":
                    if (!DeviceUtils.checkNetwork(true)) return;
                    shareToQq("qqhy");
                    finishOnPause = true;
                    break;
                case "qqkj":
                    if (!DeviceUtils.checkNetwork(true)) return;
                    shareToQq("qqkj");
                    finishOnPause = true;
                    break;
                case "sina":
                    if (!DeviceUtils.checkNetwork(true)) return;
                    // A fresh handler and callback are registered on every Weibo tap. With an
                    // image URL, the load path reaches shareToWeibo because wechatShareMode is
                    // false. Closing waits for the Weibo callbacks rather than finishOnPause.
                    sinaShare = new WbShareHandler(ShareDialog.this);
                    shareManager.registerShare(new WeakSinaShareCallback(ShareDialog.this), sinaShare);
                    if (ValidateUtils.isBlank(imgUrl)) {
                        WeiboMultiMessage message = new WeiboMultiMessage();
                        message.textObject = buildTextObject();
                        shareManager.shareMessage(message);
                    } else {
                        loadImageAndShare(imgUrl);
                    }
                    break;
            }
        }
    }

    /**
     * Weak counterpart for QQ: a reported success and a cancel both close the dialog after the
     * delay.
     */
    private static class WeakQqShareListener implements com.telsario.literature.utils.share.ThirdLoginListener {
        private WeakReference<ShareDialog> dialogRef;

        public WeakQqShareListener(ShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onLoginSuccess(String token, String username, String snsId, String headUrl) {
            ShareDialog dialog = dialogRef == null ? null : dialogRef.get();
            if (dialog == null || dialog.isFinishing()) return;
            dialog.finishWithDelay();
        }

        @Override
        public void onCancel() {
            ShareDialog dialog = dialogRef == null ? null : dialogRef.get();
            if (dialog == null || dialog.isFinishing()) return;
            dialog.finishWithDelay();
        }
    }

    /**
     * Called by finishWithDelay at the start of the delay, before the activity finishes.
     */
    public interface ShareFinishListener{
        void onFinish();
    }
}
