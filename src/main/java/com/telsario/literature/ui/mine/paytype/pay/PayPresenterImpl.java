/*
 * Presenter for the recharge screen that talks to the repositories with RxJava and starts vivo SDK
 * payments. loadPayTypes records the server's type ids and tells the view which methods to show.
 * attach starts a separate chain, fetchKeys then loadModelClasses then loadAdvertAt, that finds
 * the ad. A payment runs createOrder, then submitVivoOrder, then VivoUnionSDK.payNow, with
 * payCallback; a success leads to queryUserInfo, which updates the session balance before the view
 * is told. view is shared by every callback and set to null by detach, which is why most callbacks
 * check it first.
 */
package com.telsario.literature.ui.mine.paytype.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.telsario.literature.R;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.model.bean.PayTypeInfo;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.VivoOrderInfo;
import com.telsario.literature.model.bean.gsonData.OrderInfoData;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.SignUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.telsario.literature.event.ActionHolder;

public class PayPresenterImpl implements PayContract.PayPresenter {
    private String wechatTypeId;
    private String alipayTypeId;
    /**
     * Filled nowhere in the shown code.
     */
    private List<MoneyData> moneyList = new ArrayList<>();
    private PayContract.PayView view;
    private Context context;
    private Activity activity;
    /**
     * Set by loadModelClasses and walked in order by loadAdvertAt.
     */
    private List<ModelClass> modelClasses;
    /**
     * Built in submitVivoOrder for the most recent payment.
     */
    private VivoPayInfo payInfo;
    /**
     * Set from keys.templateChannelId. It stays null until fetchKeys succeeds, and PayActivity logs only when
     * it is non-empty.
     */
    public String key;

    public PayPresenterImpl(Activity activity, Context context, PayContract.PayView view) {
        this.view = view;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Requests the model list for modelClasses[index], then moves on to index+1 whether the
     * request succeeds or fails. It stops after the last entry, so with three classes it requests
     * indexes 0, 1 and 2 in sequence. Every entry with classType 1 calls showAd, so a later one
     * replaces an earlier ad.
     */
    private void loadAdvertAt(final int index) {
        HomeRepository.getInstance().getModelList(modelClasses.get(index).type, modelClasses.get(index).classId + "", modelClasses.get(index).id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModelListData data) {
                        if (ValidateUtils.isListEmpty(modelClasses)) return;
                        if (data != null) {
                            if (view == null) return;
                            if (data.classType == 1) {
                                // An empty or missing list clears the ad with showAd(null). A
                                // first item that is not an Adverts leaves the current ad
                                // unchanged.
                                if (data != null && data.list != null && data.list.size() > 0) {
                                    if (data.list.get(0) instanceof Adverts) {
                                        Adverts adverts = (Adverts) data.list.get(0);
                                        view.showAd(adverts);
                                    }
                                } else {
                                    view.showAd(null);
                                }
                            }
                        }
                        if (index >= modelClasses.size() - 1) return;
                        loadAdvertAt(index + 1);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (index >= modelClasses.size() - 1) return;
                        loadAdvertAt(index + 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadModelClasses(String key1, String key2) {
        // One request asks for page 1 with Integer.MAX_VALUE as the page size, so all classes come
        // back at once. There is no observeOn, so onNext runs on the io thread, and loadAdvertAt
        // switches to the main thread itself.
        HomeRepository.getInstance().getModelClasses(key1, key2, 1, Integer.MAX_VALUE).subscribeOn(Schedulers.io()).subscribe(new Observer<ListData<ModelClass>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListData<ModelClass> data) {
                // An empty result leaves modelClasses unchanged and loads no ad. Errors are
                // ignored.
                if (data != null && data.list != null && data.list.size() > 0) {
                    PayPresenterImpl.this.modelClasses = data.list;
                    loadAdvertAt(0);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void attach() {
        fetchKeys();
    }

    private void fetchKeys() {
        // The result is not moved to the main thread, so key is assigned on an io thread. The ad
        // chain only starts when both templateChannelId and templateId are present.
        HomeRepository.getInstance().getKeys("12", null).subscribeOn(Schedulers.io()).subscribe(new Observer<Keys>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Keys keys) {
                if (keys != null && !TextUtils.isEmpty(keys.templateChannelId) && !TextUtils.isEmpty(keys.templateId)) {
                    key = keys.templateChannelId;
                    loadModelClasses(keys.templateChannelId, keys.templateId);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Asks the server for vivo order details and then opens the SDK payment. The payment channel
     * number passed to payNow is 1 for wechatPayTag and 2 for alipayPayTag; any other payType
     * opens no payment. The build and the payNow call sit inside one try, so a null response field
     * is printed instead of crashing.
     */
    private void submitVivoOrder(final String price, String orderId, final String productDes, final String productName, String orderTime, final String payType) {
        UserAccountRepository.getInstance().fetchVivoOrder(price, orderId, productDes, productName, orderTime, view.getCurrentUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VivoOrderInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VivoOrderInfo vivoOrderInfo) {
                        try {
                            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                            builder.setProductName(productName);
                            builder.setProductDes(productDes);
                            builder.setProductPrice(price);
                            // accessKey, appId and vivoOrder from the response each pass through
                            // SignUtils.sign before going to the SDK, as the app id does in
                            // PayActivity.initViews.
                            builder.setVivoSignature(SignUtils.sign(vivoOrderInfo.accessKey));
                            builder.setAppId(SignUtils.sign(vivoOrderInfo.appId));
                            builder.setTransNo(SignUtils.sign(vivoOrderInfo.vivoOrder));
                            payInfo = builder.build();
                            if (PayActivity.wechatPayTag.equals(payType)) {
                                VivoUnionSDK.payNow(activity, payInfo, payCallback, 1);
                            } else if (PayActivity.alipayPayTag.equals(payType)) {
                                VivoUnionSDK.payNow(activity, payInfo, payCallback, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The outcome of the SDK payment: success refreshes the balance through queryUserInfo, and
     * failure shows the fail dialog if a view is still attached.
     */
    private VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean success, String msg) {
            if (success) {
                queryUserInfo();
            } else {
                if (view != null) {
                    view.onPayFail();
                }
            }
        }
    };

    @Override
    public void createOrder(final MoneyData moneyData, final String payTag, String sourceId, final String payType) {
        if (view == null) {
            return;
        }
        // The order title is the app name followed by "充值", and the amount is sent as
        // moneyData.money converted to a string.
        UserAccountRepository.getInstance().createOrder(view.getCurrentUserName(), moneyData.id, payTag, AppConfig.getStringRes(R.string.app_name) + "充值", moneyData.money + "", sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onNext(OrderInfoData orderInfoData) {
                        if (view == null) {
                            return;
                        }
                        // A response without pay order info stops here with a toast, and the SDK
                        // is never called.
                        if (orderInfoData.getPayOrderInfo() == null) {
                            DeviceUtils.showToast(context, "支付失败");
                            return;
                        }
                        // The server's orderId and addTime are forwarded so the vivo order refers
                        // to the order just created.
                        submitVivoOrder(String.valueOf(moneyData.money), orderInfoData.getPayOrderInfo().orderId, "充值订单", AppConfig.getStringRes(R.string.app_name) + "充值", orderInfoData.getPayOrderInfo().addTime, payType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiException with result code "0" shows a fixed message, while other
                        // codes show the server's message. Errors of other types are dropped
                        // without feedback.
                        if (e instanceof ApiException) {
                            ApiException ae = (ApiException) e;
                            if ("0".equals(ae.getResultCode())) {
                                DeviceUtils.showToast(context, "生成订单失败!");
                            } else {
                                DeviceUtils.showToast(context, ae.getResultMsg().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        // Afterwards, callbacks that check view return without doing anything.
        view = null;
    }

    @Override
    public void queryUserInfo() {
        // view is used here without a null check, so this must not be called after detach.
        UserAccountRepository.getInstance().fetchUserProfile(view.getCurrentUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfo>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfo userInfoData) {
                if (view == null) return;
                if (userInfoData == null) return;
                // Only userFee and ticketFee are copied into the session user, so its other fields
                // stay as they were. The charge-success event is posted before onPaySuccess.
                UserInfo myinfo = UserSession.getInstance().getUserInfo();
                myinfo.userFee = userInfoData.userFee;
                myinfo.ticketFee = userInfoData.ticketFee;

                UserSession.getInstance().setUserInfo(myinfo);
                EventBus.getDefault().post(new ActionHolder.ChargeSuccessEvent());

                view.onPaySuccess();

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onPaySuccess();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadPayTypes() {
        if (view == null) return;
        // Requires an attached view at the start, and checks again in onNext because the request
        // is asynchronous.
        UserAccountRepository.getInstance().fetchPayTypes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ListData<PayTypeInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ListData<PayTypeInfo> data) {
                if (view == null) return;
                if (data != null && data.list != null && data.list.size() > 0) {
                    boolean hasAlipay = false, hasWechat = false;
                    // Tags are trimmed before they are compared. If a tag appears more than once,
                    // the last matching entry's id wins.
                    for (PayTypeInfo info : data.list) {
                        if (info.tag.trim().equals(PayActivity.alipayPayTag)) {
                            hasAlipay = true;
                            alipayTypeId = info.id;
                        } else if (info.tag.trim().equals(PayActivity.wechatPayTag)) {
                            wechatTypeId = info.id;
                            hasWechat = true;
                        }
                    }
                    // When neither tag matches, none of the three view methods is called and no
                    // method gets selected.
                    if (hasAlipay && hasWechat) {//支付宝，微信都开
                        view.showBothPayTypes();
                    } else if (hasAlipay && !hasWechat) {// 仅支付宝
                        view.showAlipayOnly();
                    } else if (!hasAlipay && hasWechat) {//仅微信
                        view.showWechatOnly();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public String getAlipayTypeId() {
        return alipayTypeId;
    }

    @Override
    public String getWechatTypeId() {
        return wechatTypeId;
    }

    @Override
    public String getKey() {
        // Null until fetchKeys succeeds.
        return key;
    }

}
