/*
 * Gives the app one entry point to user and account data: most methods forward their arguments to
 * the remote UserRepository singleton and reduce the reply, while getCurrentUser, clearCurrentUser
 * and saveUserInfo work on the locally stored user through UserLocalStore. Replies are reduced
 * with ResultDataMapper to a Boolean, ListDataMapper to a ListData, DetailDataMapper to one bean,
 * or an inline Function. That Function throws ApiException with code "9999" when the body or its
 * result is null, or with the server's code and message when retCode is not "1", and otherwise
 * returns the payload. A few methods return the raw reply unmapped, leaving those checks to the
 * subscriber. The class has no fields.
 */
package com.telsario.literature.model.network;

import com.telsario.literature.model.local.UserLocalStore;
import com.telsario.literature.model.remote.UserRepository;
import com.telsario.literature.model.bean.AddMoneyInfo;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Consume;
import com.telsario.literature.model.bean.CostInfo;
import com.telsario.literature.model.bean.EarningsInfo;
import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.InviteCodeMsg;
import com.telsario.literature.model.bean.InviteData;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.MoneyData;
import com.telsario.literature.model.bean.PayTypeInfo;
import com.telsario.literature.model.bean.Prop;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.model.bean.SignRule;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.model.bean.UnReadCount;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.VivoOrderInfo;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.OrderInfoData;
import com.telsario.literature.model.bean.gsonData.UserDetailData;
import com.telsario.literature.model.bean.gsonData.UserUpdata;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.request.DetailDataMapper;
import com.telsario.literature.request.ListDataMapper;
import com.telsario.literature.request.ResultDataMapper;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class UserAccountRepository {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final UserAccountRepository INSTANCE = new UserAccountRepository();
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain the object.
     */
    private UserAccountRepository() {
    }

    public static UserAccountRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A missing body or result becomes ApiException "9999"; a reply with retCode "0" and retMsg m
     * becomes ApiException("0", m); only retCode "1" lets the user through.
     */
    public Observable<UserInfo> fetchUserById(final String userId) {
        return UserRepository.getInstance().getUserProfile(userId).map(new Function<UserDetailData, UserInfo>() {

            @Override
            public UserInfo apply(UserDetailData data) throws Exception {
                return toUserInfo(data);
            }

            // The helper is private to this anonymous Function, so each method in this class
            // carries its own copy of the same checks, and changing one leaves the others
            // untouched.
            private UserInfo toUserInfo(UserDetailData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                // Writing "1".equals(...) rather than the reverse means a null retCode counts as a
                // failure and is rethrown, instead of causing a NullPointerException.
                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                // Under RxJava 2, a null returned from map is not passed on; the stream ends with
                // a NullPointerException, so a success reply without user info still reaches
                // onError.
                return data.getUserInfo();
            }
        });
    }

    /**
     * Same checks as fetchUserById, but the data comes from getUserSummary rather than
     * getUserProfile.
     */
    public Observable<UserInfo> fetchUserProfile(final String userId) {
        return UserRepository.getInstance().getUserSummary(userId).map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply(UserDetailData data) throws Exception {
                return toUserInfo(data);
            }

            private UserInfo toUserInfo(UserDetailData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                return data.getUserInfo();
            }
        });
    }

    //绑定信息
    public Observable<BaseDetailData<BindInfo>> fetchBindInfo(String userId){
        // The reply is returned unmapped, so no retCode check happens here and the subscriber must
        // inspect BaseDetailData itself.
        return UserRepository.getInstance().getBindInfo(userId);
    }

    /**
     * Also unmapped: the raw BaseListData is returned as is, with page and count forwarded without
     * checks.
     */
    public Observable<BaseListData> fetchTicketList(String userId, int page, int count){
        return UserRepository.getInstance().getTicketList(userId,page,count);
    }

    /**
     * ListDataMapper turns the paged cost records into a typed ListData.
     */
    public Observable<ListData<CostInfo>> fetchCostInfos(final String userId, final int page,
                                                final int limit) {
        return UserRepository.getInstance().getCostRecords(userId, page, limit)
                .map(new ListDataMapper());
    }

    /**
     * price and rechargeId are plain strings passed through without parsing; the remote argument
     * order must match this parameter order.
     */
    public Observable<OrderInfoData> createOrder(String userId, String bookId, String chapterId ,
                 String price, String rechargeId,String accountType){
        return UserRepository.getInstance().createOrder(userId, bookId, chapterId , price, rechargeId,accountType)
                .map(new Function<OrderInfoData, OrderInfoData>() {
            @Override
            public OrderInfoData apply(OrderInfoData data) throws Exception {
                return checkOrder(data);
            }

            // Unlike the user lookups, the whole OrderInfoData is returned after the checks, so
            // the caller keeps every field of the order reply.
            private OrderInfoData checkOrder(OrderInfoData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                return data;
            }
        });
    }

    /**
     * validateCode and phone are forwarded unchecked along with userId.
     */
    public Observable<BaseDetailData<BindInfo>> bindPhone(String userId, String validateCode, String phone){
        // The reply is returned unmapped, so retCode is not checked on this path.
        return UserRepository.getInstance().bindPhone(userId,validateCode,phone);
    }

    //获取第三方绑定信息
    public Observable<BaseDetailData<BindInfo>> fetchBindStatus(String userId){
        // Unmapped as well; the third-party binding data comes back raw from getThirdPartyBind.
        return UserRepository.getInstance().getThirdPartyBind(userId);
    }

    /**
     * Signs in with the third-party platform, open id, token and union id the caller supplies.
     * The same result-code checks apply.
     */
    public Observable<UserInfo> login(final  String platform, final String openId,
                                              final String token, final String unionId){
        // A rejected sign-in reaches the subscriber as an ApiException carrying the server's
        // retCode and retMsg, never as a normal emission.
        return UserRepository.getInstance().login(platform, openId,token,unionId)
                .map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply(UserDetailData data) throws Exception {
                return toUserInfo(data);
            }

            private UserInfo toUserInfo(UserDetailData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                return data.getUserInfo();
            }
        });
    }

    /**
     * id and from are forwarded as given to getUserDetail; the result is checked exactly as in the
     * other user lookups.
     */
    public Observable<UserInfo> fetchUserDetail(final String id, final String from) {

        return UserRepository.getInstance().getUserDetail(id, from).map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply(UserDetailData data) throws Exception {
                return toUserInfo(data);
            }

            private UserInfo toUserInfo(UserDetailData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                return data.getUserInfo();
            }
        });
    }

    public Observable<UnReadCount> fetchUnreadCount(final String userId){
        // The checks run on the UserUpdata wrapper, then only its UnReadCount is emitted; a null
        // count ends the stream with a NullPointerException under RxJava 2.
        return UserRepository.getInstance().getUserUpdate(userId).map(new Function<UserUpdata, UnReadCount>() {
            @Override
            public UnReadCount apply(UserUpdata data) throws Exception {
                return toUnReadCount(data);
            }
            private UnReadCount toUnReadCount(UserUpdata data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                return data.getUnReadCount();
            }
        });
    }

    /**
     * sex is forwarded as a string without validation; on success the whole UserUpdata is emitted,
     * not just a flag.
     */
    public Observable<UserUpdata> updateSex(String userId, String sex){
        return UserRepository.getInstance().updateSex(userId, sex).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply(UserUpdata updata) throws Exception {
                return checkUpdata(updata);
            }

            private UserUpdata checkUpdata(UserUpdata updata) throws ApiException {
                if(updata==null||updata.getResult()==null){
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }
                if(!"1".equals(updata.getResult().getRetCode())){
                    throw new ApiException(updata.getResult().getRetCode(),updata.getResult().getRetMsg());
                }
                return updata;
            }
        });
    }

    /**
     * 上传头像
     */
    public Observable<UserUpdata> submitProfile(String userId, String base64){
        // The whole base64 string is passed to uploadAvatar in one request; no size or format
        // check happens here.
        return UserRepository.getInstance().uploadAvatar(userId, base64).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply(UserUpdata updata) throws Exception {
                return checkUpdata(updata);
            }

            private UserUpdata checkUpdata(UserUpdata updata) throws ApiException {
                if(updata==null||updata.getResult()==null){
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }
                if(!"1".equals(updata.getResult().getRetCode())){
                    throw new ApiException(updata.getResult().getRetCode(),updata.getResult().getRetMsg());
                }
                return updata;
            }
        });
    }

    /**
     * 更新用户信息
     */
    public Observable<UserUpdata> updateIntroduce(String userId, String introduce){
        // introduce is forwarded unchanged, and the same null and retCode checks decide between
        // emitting the UserUpdata and ApiException.
        return UserRepository.getInstance().updateIntroduce(userId, introduce).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply(UserUpdata updata) throws Exception {
                return checkUpdata(updata);
            }
            private UserUpdata checkUpdata(UserUpdata updata) throws ApiException {
                if(updata==null||updata.getResult()==null){
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }
                if(!"1".equals(updata.getResult().getRetCode())){
                    throw new ApiException(updata.getResult().getRetCode(),updata.getResult().getRetMsg());
                }
                return updata;
            }
        });
    }

    public Observable<UserUpdata> submitNickname(String userId, String nickname){
        // The nickname goes to updateNickname as given; checks match updateSex.
        return UserRepository.getInstance().updateNickname(userId, nickname).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply(UserUpdata updata) throws Exception {
                return checkUpdata(updata);
            }

            private UserUpdata checkUpdata(UserUpdata updata) throws ApiException {
                if(updata==null||updata.getResult()==null){
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }
                if(!"1".equals(updata.getResult().getRetCode())){
                    throw new ApiException(updata.getResult().getRetCode(),updata.getResult().getRetMsg());
                }
                return updata;
            }
        });
    }

    /**
     * 删除阅读记录（DelMode，"all" 为全部）
     */
    public Observable<Boolean> deleteReadRecord(String userId,String delMode){
        // Empty strings are forwarded, so any input check is left to the caller.
        return UserRepository.getInstance().deleteReadRecord(userId, delMode).map(new ResultDataMapper());
    }

    /**
     * Six positional strings go to secondRegUser in this order; ResultDataMapper reduces the reply
     * to a Boolean.
     */
    public Observable<Boolean> secondRegUser(String userId, String nickName, String icon,
                                  String platform, String openId, String token){
        return UserRepository.getInstance().secondRegUser(userId, nickName, icon,
                platform, openId,token).map(new ResultDataMapper());
    }

    public Observable<Boolean> secondRegUserWithUnion(String userId, String nickName, String icon,
                                     String platform, String openId, String token, String unionId){
        // All seven strings are positional, so their order must match the parameters of
        // UserRepository.secondRegUserWithUnion.
        return UserRepository.getInstance().secondRegUserWithUnion( userId, nickName
                ,icon,platform,openId, token,unionId)
                .map(new ResultDataMapper());
    }

    /**
     * Calls getFans, whereas fetchFansPage, which takes the same parameters, calls getFollowers.
     */
    public Observable<ListData<Fans>> fetchFans(String userId, String from,
                                        final int page, final int limit) {
        return UserRepository.getInstance().getFans(userId, from,page, limit)
                .map(new ListDataMapper());
    }

    public Observable<Boolean> submitRefund(String refundAmount,String refundHistoryId,String reason){
        return UserRepository.getInstance().addLastChapter(refundAmount,refundHistoryId,reason).map(new ResultDataMapper());
    }

    /**
     * No paging arguments are taken, so the full voucher list for the user comes back in one
     * ListData.
     */
    public Observable<ListData<VoucherBean>> fetchVouchers(final String userId) {
        return UserRepository.getInstance()
                .getVouchers( userId).map(new ListDataMapper());
    }

    /**
     * 账户余额明细
     */
    public Observable<ListData<MoneyData>> fetchMoneyRecords(String accountType, String listType, String recordDate){
        // No user id is passed; only account type, list type and record date are sent, forwarded
        // as given.
        return UserRepository.getInstance().getMoneyData(accountType,listType,recordDate ).map(new ListDataMapper());
    }

    /**
     * 重置密码
     */
    public Observable<Boolean> cancelFollower(String userId,String followerId){
        // Forwards the same two ids that addFollower takes, to cancelFollower, and reduces the
        // reply to a Boolean.
        return UserRepository.getInstance().cancelFollower(userId, followerId).map(new ResultDataMapper());
    }

    // 关注
    public Observable<Boolean> addFollower(String userId, String followerId){
        // Mirror of cancelFollower: the same userId and followerId pair, sent to addFollower.
        return UserRepository.getInstance().addFollower(userId, followerId).map(new ResultDataMapper());
    }

    /**
     * userId, chapterCode and novelId are forwarded in this order to addLastChapter.
     */
    public Observable<Boolean> addLastChapter(String userId,String chapterCode,String novelId){
        return UserRepository.getInstance().addLastChapter(userId,chapterCode,novelId).map(new ResultDataMapper());
    }

    /**
     * Only the Boolean from ResultDataMapper is emitted.
     */
    public Observable<Boolean> getValidateCode(String type, String phone, String smsType){
        return UserRepository.getInstance().getValidateCode(type, phone, smsType).map(new ResultDataMapper());
    }

    /**
     * jsonData is sent as one string, so building the JSON is the caller's job.
     */
    public Observable<Boolean> deleteReadRecords(String userId, String jsonData){
        return UserRepository.getInstance().deleteReadRecords(userId, jsonData).map(new ResultDataMapper());
    }

    public Observable<VivoOrderInfo> fetchVivoOrder(String userId, String tokenId, String marker, String extra,
                                           String amount, String channel) {
        // The lambda reads the result and detail fields directly, but applies the same two checks
        // as the Function classes above.
        return UserRepository.getInstance().getVivoOrder(userId, tokenId, marker, extra, amount, channel)
                       .map(data ->{
                           if (data == null || data.result == null) {
                               throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                           }

                           if (!"1".equals( data.result.getRetCode())) {
                               throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                           }

                           // Only detail is emitted; if it is null, RxJava 2 ends the stream with
                           // a NullPointerException.
                           return data.detail;
                       });
    }


    /**
     * 关注粉丝列表
     */
    public Observable<ListData<Fans>> fetchFansPage(String userId, String from,
                                     final int page, final int limit) {
        // Same parameters as fetchFans, but the data comes from getFollowers.
        return UserRepository.getInstance().getFollowers(userId, from,page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<Consume>> fetchConsumeList(String userId, String from,
                                           int page, int limit) {
        // Filters by the string from; fetchConsumeRecords below filters by an int type instead.
        return UserRepository.getInstance().getConsumeRecords(userId, from, page, limit).map(new ListDataMapper());

    }

    public Observable<ListData<Consume>> fetchConsumeRecords(String userId, int type,
                                              int page, int limit) {
        // type is an int here, forwarded to getConsumes with page and limit.
        return UserRepository.getInstance().getConsumes(userId, type, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<PayTypeInfo>> fetchPayTypes() {
        // Takes no arguments, so every caller gets the same list of pay types.
        return UserRepository.getInstance().getPayTypes().map(new ListDataMapper());

    }

    public Observable<SignRule> fetchSignRule(String userId) {
        // DetailDataMapper reduces the reply to a single SignRule bean instead of a list.
        return UserRepository.getInstance().getSignRules(userId).map(new DetailDataMapper());

    }

    public Observable<ListData<SignedGift>> fetchSignedGifts(String userId, String month) {
        // month is forwarded as the caller formats it; no parsing happens here.
        return UserRepository.getInstance().getSignedGifts(userId, month).map(new ListDataMapper());

    }

    public Observable<ListData<AddMoneyInfo>> fetchAddMoneyRecords(String userId, final int page,
                                                      final int limit) {
        // Paged like the other list calls; page and limit reach getAddMoneyRecords unchanged.
        return UserRepository.getInstance()
                .getAddMoneyRecords(userId, page, limit).map(new ListDataMapper());
    }
    public Observable<ListData<EarningsInfo>> fetchEarningsList(String userId, final int page,
                                                          final int limit) {
        // Earnings come from getEarnings, wrapped in ListData by ListDataMapper.
        return UserRepository.getInstance()
                .getEarnings(userId, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<RemindInfo>> fetchRemindList(String userId, final int page,
                                                    final int limit) {
        // Remind entries, paged with page and limit, through ListDataMapper.
        return UserRepository.getInstance()
                .getRemindInfos(userId, page, limit).map(new ListDataMapper());
    }

    public UserInfo getCurrentUser() {
        // Unlike the network methods, this reads the local store synchronously and returns at
        // once.
        return UserLocalStore.getInstance().getUser();
    }

    public void clearCurrentUser() {
        // Clears only the locally stored user; no request is sent.
        UserLocalStore.getInstance().clearUser();
    }

    // 保存用户信息
    public long saveUserInfo(UserInfo userInfo) {
        // The long from saveUser is returned unchanged.
        return UserLocalStore.getInstance().saveUser(userInfo);
    }

    public Observable<ListData<Prop>> fetchProps(String userId, final  int page, final int limit) {
        // Paged per user, unlike RewardPropRepository.fetchProps, which takes no arguments.
        return UserRepository.getInstance().getProps(userId, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<BookReadRecord>> fetchReadRecords(String userId, final  int page, final int limit) {
        // Read history, paged, through ListDataMapper.
        return UserRepository.getInstance().getReadRecords(userId, page, limit).map(new ListDataMapper());
    }

    //初始化邀请码绑定状态
    public Observable<InviteCodeMsg> fetchInviteCode(String userId){
        // DetailDataMapper yields one InviteCodeMsg for the user.
        return UserRepository.getInstance().getInviteCode(userId).map(new DetailDataMapper());
    }

    //请求验证邀请码状态
    public Observable<InviteCodeMsg> fetchInviteCodeByCode(String userId, String code){
        // Same result type as fetchInviteCode, but code is sent along to getInviteStatus.
        return UserRepository.getInstance().getInviteStatus(userId,code).map(new DetailDataMapper());
    }

    //绑定签到抽中的券
    public Observable<Boolean> bindSignInTicket(final String userId, final String ticketFee, final String ticketId){
        // ticketFee is a string passed through without parsing, and the reply is reduced to a
        // Boolean.
        return UserRepository.getInstance().bindSignInTicket(userId,ticketFee,ticketId).map(new ResultDataMapper());
    }

    //初始化邀请数据
    public Observable<InviteData> fetchInviteData(String userId){
        // One InviteData bean via DetailDataMapper.
        return UserRepository.getInstance().getInviteData(userId).map(new DetailDataMapper());
    }

    public Observable<Boolean> userSignIn(String userId,String signActivityId){
        // Sign-in for the given activity id; the reply is reduced to a Boolean by
        // ResultDataMapper.
        return UserRepository.getInstance().userSignIn(userId,signActivityId).map(new ResultDataMapper());
    }
}
