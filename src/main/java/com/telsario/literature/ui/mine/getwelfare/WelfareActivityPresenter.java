/*
 * Runs a welfare and sign-in screen for a SignContract.View: attach fetches a key pair, then all
 * model classes for it, then chains advert requests over the type 1 classes and a gift request for
 * each type 6 class. The async callbacks fill shared fields (modelClasses, adverts,
 * welfareClassId, signInActivityId, defaultCardId and two flags), which startSign, startDraw and
 * the getters read later, so those only carry data once refreshSignInfo has delivered a response.
 * User actions each make one repository call on the io scheduler and report on the main thread,
 * skipping the view once detach has cleared it.
 */
package com.telsario.literature.ui.mine.getwelfare;

import android.text.TextUtils;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.InviteCodeMsg;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.model.bean.SignedInfo;
import com.telsario.literature.model.bean.SignedModel;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subscriptions are never stored, so detach does not cancel requests in flight; callbacks that
 * reach the view check it for null instead.
 */
public class WelfareActivityPresenter implements SignContract.Presenter {

    /**
     * Set by the constructor and cleared by detach; callbacks read it after a thread switch, so it
     * can be null by the time they run.
     */
    private SignContract.View view;
    /**
     * The type 1 model classes from the latest loadModelClasses response; loadAdvertsFrom indexes
     * into it, so it must stay non-empty while that chain runs.
     */
    private List<ModelClass> modelClasses;
    /**
     * Adverts gathered across every loadAdvertsFrom call; it is created lazily and never cleared
     * here, so a second attach appends to the earlier results.
     */
    private List<Adverts> adverts;
    /**
     * The class id of a type 6 model class, passed to fetchSignedGifts when refreshSignInfo builds
     * its request.
     */
    private String welfareClassId;
    /**
     * Activity id sent by startSign and returned by getRuleId; taken from the gift response, then
     * possibly replaced by the next unsigned day's gift.
     */
    private String signInActivityId;
    /**
     * The templateChannelId from the keys response, returned by getPendingCode; null until
     * loadKeys succeeds.
     */
    private String welfareKey;
    /**
     * Card id that startDraw passes to fetchVouchers; it is set in the same two steps as
     * signInActivityId.
     */
    private String defaultCardId;
    /**
     * True when the response's retro-active count is above zero; isSignedToday returns it, and it
     * stays false until refreshSignInfo maps a response.
     */
    private boolean canRetroSign = false;
    /**
     * True when SignedInfo reports missed sign days above zero; isSignatureRequired returns it.
     */
    private boolean hasMissedSign = false;

    /**
     * Only stores the view; no request starts until attach.
     */
    public WelfareActivityPresenter(SignContract.View view) {
        this.view = view;
    }

    @Override
    public void attach() {
        // Starts the chain keys, then model classes, then adverts and sign info; each step begins
        // from the previous step's callback.
        loadKeys();
    }

    private void loadKeys() {
        // There is no observeOn, so onNext runs on an io thread, which is acceptable because it
        // only touches fields and starts the next request. Errors are ignored, so a failure here
        // leaves the whole screen without data.
        HomeRepository.getInstance().getKeys("11", null)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Keys>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Keys keys) {
                        // Both template ids are needed for the next request; if either is missing
                        // the chain stops silently.
                        if (keys == null || TextUtils.isEmpty(keys.templateChannelId) || TextUtils.isEmpty(keys.templateId)) {
                            return;
                        }
                        // Stored before the next request so getPendingCode can return it even if
                        // the class load fails.
                        WelfareActivityPresenter.this.welfareKey = keys.templateChannelId;
                        loadModelClasses(keys.templateChannelId, keys.templateId);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadModelClasses(String key, String keyword) {
        // Asks for page 1 with Integer.MAX_VALUE as the page size so that every class arrives in a
        // single response.
        HomeRepository.getInstance()
                .getModelClasses(key, keyword, 1, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ListData<ModelClass>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<ModelClass> modelClassListData) {
                        if (modelClassListData == null || modelClassListData.list == null) return;
                        // A missing or empty list is replaced and a filled one is cleared, so a
                        // repeated load does not add duplicates to the advert queue.
                        if (modelClasses == null || modelClasses.isEmpty()) {
                            modelClasses = new ArrayList<>();
                        } else {
                            modelClasses.clear();
                        }
                        for (ModelClass mc : modelClassListData.list) {
                            if (mc.type == 1) {
                                modelClasses.add(mc);
                            }
                            // Each type 6 class starts its own refreshSignInfo at once, and each
                            // request uses the class id current at that moment; if there are two,
                            // both requests run and the later one to finish wins.
                            if (mc.type == 6) {
                                welfareClassId = String.valueOf(mc.classId);
                                refreshSignInfo();
                            }
                        }
                        // Without any type 1 class, loadAdvertsFrom(0) would fail on get(0), so
                        // the advert chain is not started.
                        if (modelClasses == null || modelClasses.isEmpty()) {
                            return;
                        }
                        loadAdvertsFrom(0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Loads the adverts of each model class in turn; the collected list is shown after the last one.
    private void loadAdvertsFrom(final int i) {
        // Requests the model list of one class on io. The map appends the result, and for every
        // index but the last it starts the next request itself and emits false, so only the last
        // index emits true. Example with 3 classes: i=0 appends and starts i=1, i=1 starts i=2,
        // and i=2 emits true, which shows all adverts.
        HomeRepository.getInstance()
                .getModelList(modelClasses.get(i).type, modelClasses.get(i).classId + "",
                        modelClasses.get(i).id + "")
                .subscribeOn(Schedulers.io())
                .map(new Function<ModelListData, Boolean>() {
                    @Override
                    public Boolean apply(ModelListData listData) throws Exception {
                        if (adverts == null) {
                            adverts = new ArrayList<>();
                        }
                        if (listData != null) {
                            // If listData.list is null, addAll throws NullPointerException before
                            // the recursion, which sends the chain to onError and on to the next
                            // index.
                            adverts.addAll(listData.list);
                        }
                        if (i < modelClasses.size() - 1) {
                            loadAdvertsFrom(i + 1);
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(i == modelClasses.size() - 1 ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean loaded) {
                        // The false values from earlier indexes are dropped, so the view receives
                        // the list exactly once, after the last request.
                        if (loaded && view != null) {
                            view.showAdverts(adverts);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing class, from the network or from the map, is skipped by moving
                        // to the next index; if the last one fails, whatever was collected so far
                        // is shown.
                        if (i < modelClasses.size() - 1) {
                            loadAdvertsFrom(i + 1);
                        } else if (view != null) {
                            view.showAdverts(adverts);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        // Requests keep running after this; they then skip the view because of their null checks.
        view = null;
    }

    @Override
    public void bindInviteCode(final String inviteCode) {
        // view.getCurrentUserName() is read when the request is built, so this must be called
        // while a view is attached.
        UserAccountRepository.getInstance()
                .fetchInviteCodeByCode(view.getCurrentUserName(), inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteCodeMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteCodeMsg inviteCodeMsg) {
                        if (view == null) {
                            return;
                        }
                        // A response counts as success only if it carries a non-empty
                        // bindTicketFee; otherwise a fixed failure toast appears.
                        if (inviteCodeMsg == null || TextUtils.isEmpty(inviteCodeMsg.bindTicketFee)) {
                            DeviceUtils.showToast(view.getHostContext(), "绑定邀请码失败");
                        } else {
                            view.onInviteCodeBound(inviteCode, inviteCodeMsg.bindTicketFee);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // A server-side ApiException shows its result message; any other throwable
                        // shows its own message, which may be null.
                        if (e instanceof ApiException) {
                            ApiException e1 = (ApiException) e;
                            DeviceUtils.showToast(view.getHostContext(), e1.getResultMsg());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void drawSign(String name, String vendor) {
        // The user name comes from UserSession rather than the view, so this needs no attached
        // view at call time.
        UserAccountRepository.getInstance()
                .bindSignInTicket(UserSession.getInstance().getCurrentUserName(), name, vendor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean succeeded) {
                        if (view == null) {
                            return;
                        }
                        // Any emitted value, true or false, reaches onSignSuccess; only an error
                        // leads to onDrawFailed.
                        view.onSignSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.onDrawFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onInviteCodeClick() {
        // As in bindInviteCode, the view must be attached when this is called because its user
        // name is read right away.
        UserAccountRepository.getInstance()
                .fetchInviteCode(view.getCurrentUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteCodeMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InviteCodeMsg inviteCodeMsg) {
                        if (view == null) {
                            return;
                        }

                        view.showInviteCode(inviteCodeMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // A failure is reported as showInviteCode(null), so the view must accept a
                        // null message.
                        view.showInviteCode(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refreshSignInfo() {
        // Three maps on io turn the response into a SignedModel: first the info and window, then
        // the day labels, then the gift per day; only the result moves to the main thread. The
        // shared ids and flags are written from the io thread during the first and third maps.
        UserAccountRepository.getInstance()
                .fetchSignedGifts(UserSession.getInstance().getCurrentUserName(), welfareClassId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ListData<SignedGift>, SignedModel>() {
                    @Override
                    public SignedModel apply(ListData<SignedGift> signedGiftListData) throws Exception {
                        SignedModel model = new SignedModel();
                        if (signedGiftListData != null) {
                            // These are response-level defaults; the third map may replace them
                            // with the ids of the gift for the day after signedDays.
                            defaultCardId = signedGiftListData.defaultCardId;
                            signInActivityId = signedGiftListData.signInactivityId;
                            SignedInfo info = new SignedInfo();
                            info.signedDays = signedGiftListData.signInCount;
                            info.signatureDays = signedGiftListData.retroActiveCount;
                            info.signInStatus = signedGiftListData.signInStatus;
                            canRetroSign = info.getSignatureDays() > 0;
                            hasMissedSign = info.getMissSignDays() > 0;
                            // Show a window of days around the signed count, clamped to the start and end of the month.
                            int signedDays = info.getSignedDays();
                            // The window is always seven days. For a 31-day month, signedDays 29
                            // gives 25..31, signedDays 28 gives 25..31 through the middle branch,
                            // 10 gives 7..13, and 2 gives 1..7.
                            int startDay = signedDays > DateUtils.getMaxDayOfMonth() - 3 ? DateUtils.getMaxDayOfMonth() - 6 : signedDays > 4 ? signedDays - 3 : 1;
                            info.startDay = startDay;
                            int endDay = signedDays > DateUtils.getMaxDayOfMonth() - 3 ? DateUtils.getMaxDayOfMonth() : signedDays > 4 ? signedDays + 3 : 7;
                            info.endDay = endDay;
                            model.info = info;
                            model.signedGiftList = signedGiftListData.list;
                            return model;
                        }
                        // A null response becomes the error model; the later maps pass it through
                        // and onNext shows nothing for it.
                        return SignedModel.getErrorSignedModel();
                    }
                })
                .map(new Function<SignedModel, SignedModel>() {
                    @Override
                    public SignedModel apply(SignedModel model) throws Exception {
                        if (model.isErrorSignedModel()) {
                            return model;
                        }
                        List<String> signDayList = new ArrayList<>();
                        // One label per day from startDay to endDay inclusive, each day number
                        // followed by a fixed suffix, so a 7..13 window yields 7 labels.
                        for (int i = model.info.startDay; i <= model.info.endDay; i++) {
                            signDayList.add(i + "天");
                        }
                        model.signDayList = signDayList;
                        return model;
                    }
                })
                .map(new Function<SignedModel, SignedModel>() {
                    @Override
                    public SignedModel apply(SignedModel signedModel) throws Exception {
                        if (signedModel.isErrorSignedModel()) {
                            return signedModel;
                        }
                        // With a null or empty gift list the model keeps that list, and onNext
                        // shows it only if it is non-null.
                        if (signedModel.signedGiftList != null && !signedModel.signedGiftList.isEmpty()) {
                            List<SignedGift> signedGiftList = signedModel.signedGiftList;
                            Iterator<SignedGift> iterator = signedGiftList.iterator();
                            int signedDays = signedModel.info.getSignedDays();
                            // Keep only the gifts of days not yet signed within the shown range.
                            while (iterator.hasNext()) {
                                SignedGift signedGift = iterator.next();
                                // For example, with signedDays 10 and endDay 13, only gifts for
                                // days 11, 12 and 13 survive.
                                if (signedGift.getDay() <= signedDays || signedGift.getDay() > signedModel.info.endDay) {
                                    iterator.remove();
                                }
                            }
                            List<SignedGift> gifts = new ArrayList<>();
                            // Each day in the window starts with an empty SignedGift; the
                            // remaining gifts are searched for that day, and a match is removed so
                            // it is used once. Days before signedDays therefore stay empty
                            // placeholders, because their gifts were filtered out above.
                            for (int i = signedModel.info.startDay; i <= signedModel.info.endDay; i ++) {
                                SignedGift gift = new SignedGift();
                                iterator = signedGiftList.iterator();
                                // The placeholder for the day equal to signedDays is marked
                                // signed, and its day field holds startDay.
                                if (signedDays == i) {
                                    gift.isSign = true;
                                    gift.day = signedModel.info.startDay + "";
                                }
                                while (iterator.hasNext()) {
                                    SignedGift g = iterator.next();
                                    if (signedDays == g.getDay()) {
                                        g.isSign = true;
                                    }
                                    if (g.getDay() == i) {
                                        iterator.remove();
                                        gift = g;
                                        break;
                                    }
                                }
                                // The next day's gift decides the activity and card used for signing.
                                if (i == signedDays + 1 && !TextUtils.isEmpty(gift.id)) {
                                    signInActivityId = gift.signInActivityId;
                                    defaultCardId = gift.cardId;
                                }
                                gifts.add(gift);
                            }
                            signedModel.signedGiftList = gifts;
                        }
                        return signedModel;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignedModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignedModel signedModel) {
                        if (view == null) {
                            return;
                        }
                        // Each part is shown only when present, so a model without gifts still
                        // shows its info and labels.
                        if (!signedModel.isErrorSignedModel()) {
                            if (signedModel.info != null) {
                                view.showSignInfo(signedModel.info);
                            }
                            if (signedModel.signDayList != null) {
                                view.showSignDays(signedModel.signDayList);
                            }
                            if (signedModel.signedGiftList != null) {
                                view.showGifts(signedModel.signedGiftList);
                            }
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
    public void startSign() {
        // Uses signInActivityId from the last refreshSignInfo; before one finishes, the field is
        // still null when the request is built.
        UserAccountRepository.getInstance()
                .userSignIn(UserSession.getInstance().getCurrentUserName(), signInActivityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean succeeded) {
                        if (view == null) {
                            return;
                        }
                        // A false result and an error both end in the same fixed failure toast;
                        // only true leads to showDrawable.
                        if (succeeded) {
                            view.showDrawable();
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), "签到失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        DeviceUtils.showToast(view.getHostContext(), "签到失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void startDraw() {
        // defaultCardId comes from refreshSignInfo, so a call before that finishes passes null.
        UserAccountRepository.getInstance()
                .fetchVouchers(defaultCardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<VoucherBean>>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<VoucherBean> dt) {
                        // A null response is ignored, while an error shows an empty state through
                        // showVouchers(null).
                        if (view != null && dt != null) {
                            view.showVouchers(dt.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showVouchers(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean isSignedToday() {
        // Returns the retro-sign flag set in refreshSignInfo, which is false before any response.
        return canRetroSign;
    }

    @Override
    public boolean isSignatureRequired() {
        // Returns the missed-day flag from the latest sign info.
        return hasMissedSign;
    }

    @Override
    public String getRuleId() {
        // Returns the activity id that startSign uses, null until refreshSignInfo sets it.
        return signInActivityId;
    }

    @Override
    public String getPendingCode() {
        // Returns the templateChannelId saved by loadKeys.
        return welfareKey;
    }
}
