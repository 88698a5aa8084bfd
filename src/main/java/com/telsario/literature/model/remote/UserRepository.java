/*
 * Gives the rest of the app one shared set of user-account calls. Each method forwards its
 * arguments to one UserApi endpoint and returns the resulting Observable unchanged, with no
 * mapping, caching or error translation. The UserApi proxy is created once, when the holder class
 * first initialises. A few methods fix some arguments instead of passing them through: order
 * records, tickets, props, money data, avatars and the last-chapter call each supply constant
 * values. Because responses arrive as they are, callers unwrap payloads and handle errors
 * themselves.
 */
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

public class UserRepository {

    private UserApi api;

    /**
     * Private, so getInstance is the only way to obtain one; the proxy built here is shared by
     * every method.
     */
    private UserRepository() {
        api = ApiClient2.getInstance().createService(UserApi.class);
    }

    public static UserRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Loaded on first access by getInstance, which gives one instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final UserRepository instance = new UserRepository();
    }

    /**
     * The method name differs from the endpoint: this sends the getBindPhoneTicket request.
     */
    public io.reactivex.Observable<BaseDetailData<BindInfo>> getBindInfo(String phone) {
        return api.getBindPhoneTicket(phone);
    }

    public io.reactivex.Observable<BaseListData<RemindInfo>> getRemindInfos(String phone, int page, int pageSize) {
        return api.getRemindList(phone, page, pageSize);
    }

    /**
     * i goes out as an int here, while getConsumeRecords takes its matching argument as a String
     * and calls a different endpoint.
     */
    public io.reactivex.Observable<BaseListData<Consume>> getConsumes(String phone, int i, int page, int pageSize) {
        return api.getConsumeQueryList(phone, i, page, pageSize);
    }

    public io.reactivex.Observable<UserDetailData> getUserDetail(String phone, String endTime) {
        return api.getUserDetailById(phone, endTime);
    }

    public io.reactivex.Observable<BaseListData<Fans>> getFans(String url, String keyword, int page, int pageSize) {
        return api.getFansList(url, keyword, page, pageSize);
    }

    public io.reactivex.Observable<ResultData> bindSignInTicket(String userId, String signInTicketFee, String ticketId) {
        return api.bindSignInTicket(userId, signInTicketFee, ticketId);
    }

    /**
     * Only returns the response; keeping the logged-in user is left to whoever subscribes.
     */
    public io.reactivex.Observable<UserDetailData> login(String platform, String openId, String token, String unionId) {
        return api.login(platform, openId, token, unionId);
    }

    public io.reactivex.Observable<ResultData> secondRegUser(String userId, String nickName, String icon, String platform, String openId, String token) {
        return api.secondRegUser(userId, nickName, icon, platform, openId, token);
    }

    /**
     * Differs from secondRegUser only by the extra unionId, which goes to a separate endpoint
     * method.
     */
    public io.reactivex.Observable<ResultData> secondRegUserWithUnion(String userId, String nickName, String icon, String platform, String openId, String token, String unionId) {
        return api.secondRegUserWithUnion(userId, nickName, icon, platform, openId, token, unionId);
    }

    public io.reactivex.Observable<BaseListData<PayTypeInfo>> getPayTypes() {
        return api.getFeeTypeList();
    }

    /**
     * Sends getUserDetail with just the phone, whereas getUserDetail above sends getUserDetailById
     * with an endTime; both yield UserDetailData.
     */
    public io.reactivex.Observable<UserDetailData> getUserProfile(String phone) {
        return api.getUserDetail(phone);
    }

    public io.reactivex.Observable<BaseListData<BookReadRecord>> getReadRecords(String phone, int page, int pageSize) {
        return api.getReadRecordList(phone, page, pageSize);
    }

    public io.reactivex.Observable<ResultData> addFollower(String userId, String followerId) {
        return api.addFollower(userId, followerId);
    }

    public io.reactivex.Observable<BaseListData<Fans>> getFollowers(String phone, String toPhone, int page, int pageSize) {
        return api.getFollowerList(phone, toPhone, page, pageSize);
    }

    public io.reactivex.Observable<BaseDetailData<BindInfo>> bindPhone(String userId, String validateCode, String phone) {
        return api.bindPhone(userId, validateCode, phone);
    }

    /**
     * All six arguments are Strings passed in this order, so swapping two still compiles but sends
     * wrong fields.
     */
    public io.reactivex.Observable<OrderInfoData> createOrder(String phone, String pid, String li, String bookId, String actionId, String productId) {
        return api.generateOrder(phone, pid, li, bookId, actionId, productId);
    }

    /**
     * Sends getBindPhoneFee, not a ticket request, despite returning the same BindInfo type as
     * getBindInfo.
     */
    public io.reactivex.Observable<BaseDetailData<BindInfo>> getThirdPartyBind(String phone) {
        return api.getBindPhoneFee(phone);
    }

    public io.reactivex.Observable<BaseListData<AddMoneyInfo>> getAddMoneyRecords(String phone, int page, int pageSize) {
        // The fixed "yes" is always sent as the second argument; callers cannot change it.
        return api.getOrderList(phone, "yes", page, pageSize);
    }

    public io.reactivex.Observable<ResultData> cancelFollower(String userId, String followerId) {
        return api.cancelFollower(userId, followerId);
    }

    public io.reactivex.Observable<BaseListData<Consume>> getConsumeRecords(String phone, String i, int page, int pageSize) {
        return api.getConsumeChapterDetail(phone, i, page, pageSize);
    }

    public io.reactivex.Observable<BaseListData<MoneyData>> getMoneyData(String phone, String providerNo, String endTime) {
        // Requests page 1 with a page size of Integer.MAX_VALUE (2147483647), so one call asks for
        // the whole list in a single page.
        return api.getFeeList(phone, providerNo, 1, Integer.MAX_VALUE, endTime);
    }

    public io.reactivex.Observable<UserUpdata> uploadAvatar(String phone, String img) {
        // Whatever img holds is always labelled "jpg", so the caller must supply data that
        // matches.
        return api.updateIcon(phone, img, "jpg");
    }

    public io.reactivex.Observable<UserUpdata> updateNickname(String phone, String nick) {
        return api.updateNickName(phone, nick);
    }

    public io.reactivex.Observable<BaseDetailData<SignRule>> getSignRules(String phone) {
        return api.getSignInSpecification(phone);
    }

    public io.reactivex.Observable<ResultData> userSignIn(String userId, String signActivityId) {
        return api.userSignIn(userId, signActivityId);
    }

    public io.reactivex.Observable<ResultData> getValidateCode(String type, String phone, String smsType) {
        return api.getValidateCode(type, phone, smsType);
    }

    /**
     * Takes a JSON payload naming the records, while deleteReadRecord below takes a deletion mode
     * instead.
     */
    public io.reactivex.Observable<ResultData> deleteReadRecords(String userId, String jsonData) {
        return api.deleteReadRecords(userId, jsonData);
    }

    public io.reactivex.Observable<ResultData> deleteReadRecord(String userId, String delMode) {
        return api.deleteReadRecord(userId, delMode);
    }

    public io.reactivex.Observable<BaseDetailData<VivoOrderInfo>> getVivoOrder(String li, String mobile, String bookId, String orderId, String notifyUrl, String body) {
        return api.getVivoOrderInfo(li, mobile, bookId, orderId, notifyUrl, body);
    }

    public io.reactivex.Observable<UserDetailData> getUserSummary(String phone) {
        // Sends getFee with only the phone; the summary arrives as a full UserDetailData.
        return api.getFee(phone);
    }

    public io.reactivex.Observable<BaseListData<CostInfo>> getCostRecords(String phone, int page, int pageSize) {
        return api.getConsumeList(phone, page, pageSize);
    }

    public io.reactivex.Observable<BaseDetailData<InviteCodeMsg>> getInviteStatus(String phone, String inviteCode) {
        // Despite the get prefix, this sends the bindInviteCode request with the given inviteCode.
        return api.bindInviteCode(phone, inviteCode);
    }

    public io.reactivex.Observable<BaseDetailData<InviteData>> getInviteData(String phone) {
        return api.getInviteDetailMsg(phone);
    }

    public io.reactivex.Observable<BaseDetailData<InviteCodeMsg>> getInviteCode(String phone) {
        // Sends getBindInviteMsg, which needs only the phone, unlike getInviteStatus.
        return api.getBindInviteMsg(phone);
    }

    public io.reactivex.Observable<BaseListData<EarningsInfo>> getEarnings(String phone, int page, int pageSize) {
        return api.getInviteProfitList(phone, page, pageSize);
    }

    public io.reactivex.Observable<UserUpdata> updateIntroduce(String userId, String introduce) {
        return api.updateIntroduce(userId, introduce);
    }

    public io.reactivex.Observable<UserUpdata> getUserUpdate(String phone) {
        // Sends getUnReadCount; the result arrives as UserUpdata.
        return api.getUnReadCount(phone);
    }

    public io.reactivex.Observable<UserUpdata> updateSex(String userId, String sex) {
        return api.updateSex(userId, sex);
    }

    /**
     * Returns a raw BaseListData, so the items carry no element type and callers must cast them.
     * The fixed "1" is sent as the second argument, while getProps sends "2" to another endpoint.
     */
    public io.reactivex.Observable<BaseListData> getTicketList(String userId, int page, int pageSize) {
        return api.getTicketList(userId, "1", page, pageSize);
    }

    public io.reactivex.Observable<BaseListData<SignedGift>> getSignedGifts(String phone, String monthInfo) {
        return api.getSignInList(phone, monthInfo);
    }

    public io.reactivex.Observable<BaseListData<Prop>> getProps(String phone, int page, int pageSize) {
        // The fixed "2" is always sent as the second argument to getMergerTicketList.
        return api.getMergerTicketList(phone, "2", page, pageSize);
    }

    public io.reactivex.Observable<BaseListData<VoucherBean>> getVouchers(String phone) {
        // Sends getSignInCards with only the phone, so vouchers come back unpaged.
        return api.getSignInCards(phone);
    }

    public io.reactivex.Observable<ResultData> addLastChapter(String userId, String chapterCode, String novelId) {
        // The last argument (Position) is always "0". Only the user, chapter and novel vary.
        return api.addLastChapter(userId, chapterCode, novelId, "0");
    }
}
