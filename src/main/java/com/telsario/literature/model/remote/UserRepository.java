package com.telsario.literature.model.remote;

import com.telsario.literature.model.api.UserApi;
import com.telsario.literature.model.bean.AddMoneyInfo;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Consume;
import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.EarningsInfo;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.InviteCodeMsg;
import com.telsario.literature.model.bean.InviteData;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.model.bean.PayTypeInfo;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.model.bean.SignRule;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.model.bean.VivoOrderInfo;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.OrderInfoData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.bean.gsonData.UserDetailData;
import com.telsario.literature.model.bean.gsonData.UserUpdata;
import com.telsario.literature.request.ApiClient2;

/**
 * Thin singleton over UserApi. Unlike HomeRepository it does not unwrap or null-check responses.
 * Callers get the raw envelopes and must check for a missing list or detail themselves.
 */
public class UserRepository {

    private UserApi api;

    /**
     * The private constructor leaves the holder's instance as the only one, so every caller shares
     * one service proxy.
     */
    private UserRepository() {
        api = ApiClient2.getInstance().createService(UserApi.class);
    }

    public static UserRepository getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final UserRepository instance = new UserRepository();
    }

    public io.reactivex.q<BaseDetailData<BindInfo>> getBindInfo(String phone) {
        return api.getBindInfo(phone);
    }

    public io.reactivex.q<BaseListData<RemindInfo>> getRemindInfos(String phone, int page, int pageSize) {
        return api.getRemindInfos(phone, page, pageSize);
    }

    public io.reactivex.q<BaseListData<Consume>> getConsumes(String phone, int i, int page, int pageSize) {
        return api.getConsumes(phone, i, page, pageSize);
    }

    public io.reactivex.q<UserDetailData> getUserDetail(String phone, String endTime) {
        return api.getUserDetail(phone, endTime);
    }

    public io.reactivex.q<BaseListData<Fans>> getFans(String url, String keyword, int page, int pageSize) {
        return api.getFans(url, keyword, page, pageSize);
    }

    public io.reactivex.q<ResultData> submitForm(String pid, String phone, String headImg) {
        return api.submitForm(pid, phone, headImg);
    }

    public io.reactivex.q<UserDetailData> getUserInfo(String phone, String headImg, String md5Sign, String nickName) {
        return api.getUserInfo(phone, headImg, md5Sign, nickName);
    }

    public io.reactivex.q<ResultData> submitPayment(String pid, String phone, String tradeNo, String amount, String md5Sign, String headImg) {
        return api.submitPayment(pid, phone, tradeNo, amount, md5Sign, headImg);
    }

    public io.reactivex.q<ResultData> submitPaymentDetails(String phone, String tradeNo, String channel, String amount, String charset, String sign, String pid) {
        return api.submitPaymentDetails(phone, tradeNo, channel, amount, charset, sign, pid);
    }

    public io.reactivex.q<BaseListData<PayTypeInfo>> getPayTypes() {
        return api.getPayTypes();
    }

    public io.reactivex.q<UserDetailData> getUserProfile(String phone) {
        return api.getUserProfile(phone);
    }

    public io.reactivex.q<BaseListData<BookReadRecord>> getReadRecords(String phone, int page, int pageSize) {
        return api.getReadRecords(phone, page, pageSize);
    }

    public io.reactivex.q<ResultData> submitAction(String phone, String channel) {
        return api.submitAction(phone, channel);
    }

    public io.reactivex.q<BaseListData<Fans>> getFollowers(String phone, String toPhone, int page, int pageSize) {
        return api.getFollowers(phone, toPhone, page, pageSize);
    }

    public io.reactivex.q<BaseDetailData<BindInfo>> getBindStatus(String mobile, String code, String account) {
        return api.getBindStatus(mobile, code, account);
    }

    public io.reactivex.q<OrderInfoData> createOrder(String phone, String pid, String li, String bookId, String actionId, String productId) {
        return api.createOrder(phone, pid, li, bookId, actionId, productId);
    }

    public io.reactivex.q<BaseDetailData<BindInfo>> getThirdPartyBind(String phone) {
        return api.getThirdPartyBind(phone);
    }

    public io.reactivex.q<BaseListData<AddMoneyInfo>> getAddMoneyRecords(String phone, int page, int pageSize) {
        // Always sends "yes" as the extra argument. Only phone and paging come from the caller.
        return api.getAddMoneyRecords(phone, "yes", page, pageSize);
    }

    public io.reactivex.q<ResultData> submitReceipt(String phone, String txId) {
        return api.submitReceipt(phone, txId);
    }

    public io.reactivex.q<BaseListData<Consume>> getConsumeRecords(String phone, String i, int page, int pageSize) {
        return api.getConsumeRecords(phone, i, page, pageSize);
    }

    public io.reactivex.q<BaseListData<MoneyData>> getMoneyData(String phone, String providerNo, String endTime) {
        // Always asks for page 1 with Integer.MAX_VALUE as the page size, so the whole set comes
        // back in one request. Callers cannot page this data.
        return api.getMoneyData(phone, providerNo, 1, Integer.MAX_VALUE, endTime);
    }

    public io.reactivex.q<UserUpdata> uploadAvatar(String phone, String img) {
        // The format argument is always "jpg", whatever encoding img actually holds.
        return api.uploadAvatar(phone, img, "jpg");
    }

    public io.reactivex.q<UserUpdata> updateNickname(String phone, String nick) {
        return api.updateNickname(phone, nick);
    }

    public io.reactivex.q<BaseDetailData<SignRule>> getSignRules(String phone) {
        return api.getSignRules(phone);
    }

    public io.reactivex.q<ResultData> submitWithdrawal(String phone, String amount) {
        return api.submitWithdrawal(phone, amount);
    }

    public io.reactivex.q<ResultData> submitSignIn(String phone, String signData, String str) {
        return api.submitSignIn(phone, signData, str);
    }

    public io.reactivex.q<ResultData> submitAvatar(String phone, String img) {
        return api.submitAvatar(phone, img);
    }

    public io.reactivex.q<ResultData> submitFeedback(String phone, String content) {
        return api.submitFeedback(phone, content);
    }

    public io.reactivex.q<BaseDetailData<VivoOrderInfo>> getVivoOrder(String li, String mobile, String bookId, String orderId, String notifyUrl, String body) {
        return api.getVivoOrder(li, mobile, bookId, orderId, notifyUrl, body);
    }

    public io.reactivex.q<UserDetailData> getUserSummary(String phone) {
        return api.getUserSummary(phone);
    }

    public io.reactivex.q<BaseListData<CostInfo>> getCostRecords(String phone, int page, int pageSize) {
        return api.getCostRecords(phone, page, pageSize);
    }

    public io.reactivex.q<BaseDetailData<InviteCodeMsg>> getInviteStatus(String phone, String inviteCode) {
        return api.getInviteStatus(phone, inviteCode);
    }

    public io.reactivex.q<BaseDetailData<InviteData>> getInviteData(String phone) {
        return api.getInviteData(phone);
    }

    public io.reactivex.q<BaseDetailData<InviteCodeMsg>> getInviteCode(String phone) {
        return api.getInviteCode(phone);
    }

    public io.reactivex.q<BaseListData<EarningsInfo>> getEarnings(String phone, int page, int pageSize) {
        return api.getEarnings(phone, page, pageSize);
    }

    public io.reactivex.q<UserUpdata> updateUserInfo(String phone, String data) {
        return api.updateUserInfo(phone, data);
    }

    public io.reactivex.q<UserUpdata> getUserUpdate(String phone) {
        return api.getUserUpdate(phone);
    }

    public io.reactivex.q<UserUpdata> updateUserField(String phone, String keyValue) {
        return api.updateUserField(phone, keyValue);
    }

    /**
     * Returns the raw BaseListData type, so the element type is unchecked and callers must cast
     * the entries themselves. Sends "1" where getProps sends "2", though the two call different
     * UserApi methods.
     */
    public io.reactivex.q<BaseListData> getItemList(String phone, int page, int pageSize) {
        return api.getItemList(phone, "1", page, pageSize);
    }

    public io.reactivex.q<BaseListData<SignedGift>> getSignedGifts(String phone, String monthInfo) {
        return api.getSignedGifts(phone, monthInfo);
    }

    public io.reactivex.q<BaseListData<Prop>> getProps(String phone, int page, int pageSize) {
        // Sends "2" as the fixed argument. Page and page size pass through unchanged.
        return api.getProps(phone, "2", page, pageSize);
    }

    public io.reactivex.q<BaseListData<VoucherBean>> getVouchers(String phone) {
        return api.getVouchers(phone);
    }

    public io.reactivex.q<ResultData> submitRefund(String bookId, String chapterId, String reason) {
        // The last argument is always "0". Only the book, chapter and reason vary.
        return api.submitRefund(bookId, chapterId, reason, "0");
    }
}
