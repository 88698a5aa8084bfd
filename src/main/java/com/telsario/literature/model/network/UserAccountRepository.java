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

/**
 * Facade over UserRepository for account, payment and social calls, plus UserLocalStore for the
 * locally kept current user. No remote result is cached here.
 */
public class UserAccountRepository {

    /**
     * Holder idiom: INSTANCE is created lazily and only once, on the first getInstance call. The
     * private constructor keeps it the only instance.
     */
    private static class InstanceHolder {
        private static final UserAccountRepository INSTANCE = new UserAccountRepository();
    }

    private UserAccountRepository() {
    }

    public static UserAccountRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fetches a profile by id. The response is validated the same way as the other UserDetailData
     * calls below.
     */
    public Observable<UserInfo> fetchUserById(final String userId) {
        return UserRepository.getInstance().getUserProfile(userId).map(new Function<UserDetailData, UserInfo>() {

            @Override
            public UserInfo apply(UserDetailData data) throws Exception {
                return toUserInfo(data);
            }

            // A missing body or result block becomes code "9999" with a fixed message. Callers
            // therefore always see an ApiException here, never a NullPointerException.
            private UserInfo toUserInfo(UserDetailData data) throws ApiException {
                if (data == null || data.getResult() == null) {
                    throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                }

                // Only retCode "1" counts as success. Calling equals on the literal means a null
                // retCode also fails here instead of throwing. The server's own code and message
                // are carried in the exception.
                if (!"1".equals(data.getResult().getRetCode())) {
                    throw new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
                }

                // The user payload is not checked, so a successful result with no user info yields
                // null.
                return data.getUserInfo();
            }
        });
    }

    /**
     * Same checks as fetchUserById, against the summary call.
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
        // Returned unmapped, so callers get the raw BaseDetailData and must check its result
        // themselves.
        return UserRepository.getInstance().getBindInfo(userId);
    }

    /**
     * Also unmapped. The page and count values pass straight through.
     */
    public Observable<BaseListData> fetchEarningsPage(String userId, int page, int count){
        return UserRepository.getInstance().getItemList(userId,page,count);
    }

    public Observable<ListData<CostInfo>> fetchCostInfos(final String userId, final int page,
                                                final int limit) {
        return UserRepository.getInstance().getCostRecords(userId, page, limit)
                .map(new ListDataMapper());
    }

    /**
     * price is a string and is forwarded as given, with no parsing or range check here.
     */
    public Observable<OrderInfoData> createOrder(String userId, String bookId, String chapterId ,
                 String price, String rechargeId,String accountType){
        return UserRepository.getInstance().createOrder(userId, bookId, chapterId , price, rechargeId,accountType)
                .map(new Function<OrderInfoData, OrderInfoData>() {
            @Override
            public OrderInfoData apply(OrderInfoData data) throws Exception {
                return checkOrder(data);
            }

            // The whole OrderInfoData is returned after the check, so callers keep both the result
            // and the order fields.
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
     * userName and userSex are forwarded unchecked along with userId.
     */
    public Observable<BaseDetailData<BindInfo>> fetchBindDetail(String userId, String userName, String userSex){
        return UserRepository.getInstance().getBindStatus(userId,userName,userSex);
    }

    //获取第三方绑定信息
    public Observable<BaseDetailData<BindInfo>> fetchBindStatus(String userId){
        return UserRepository.getInstance().getThirdPartyBind(userId);
    }

    /**
     * Looks up the user by phone number, using the caller-supplied timestamp, appId and bundle.
     * The same result-code checks apply.
     */
    public Observable<UserInfo> fetchUserDetailByToken(final  String phoneNumber, final String timestamp,
                                              final String appId, final String bundle){
        return UserRepository.getInstance().getUserInfo(phoneNumber, timestamp,appId,bundle)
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
     * from is passed to getUserDetail untouched.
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

    /**
     * Only the unread counts are kept, after the usual null and retCode checks.
     */
    public Observable<UnReadCount> fetchUnreadCount(final String userId){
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

    public Observable<UserUpdata> submitAddress(String userId, String address){
        // The full UserUpdata is returned, so callers can read more than just the result.
        return UserRepository.getInstance().updateUserField(userId, address).map(new Function<UserUpdata, UserUpdata>() {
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
        // base64 is sent as is, with no size or format check here.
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
    public Observable<UserUpdata> submitSignIn(String nickname, String sex){
        // Takes no userId. Only nickname and sex are sent.
        return UserRepository.getInstance().updateUserInfo(nickname, sex).map(new Function<UserUpdata, UserUpdata>() {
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
    public Observable<Boolean> submitDeleteRecord(String opinion,String contact){
        // Empty opinion or contact strings are forwarded, so any input check is left to the
        // caller.
        return UserRepository.getInstance().submitFeedback(opinion, contact).map(new ResultDataMapper());
    }

    /**
     * totalPrice is a string and is forwarded unparsed.
     */
    public Observable<Boolean> submitOrder(String phoneNumber, String rechargeId, String totalPrice,
                                  String text, String productData, String channel){
        return UserRepository.getInstance().submitPayment(phoneNumber, rechargeId, totalPrice,
                text, productData,channel).map(new ResultDataMapper());
    }

    public Observable<Boolean> submitTransfer(String accounttype, String gameserver, String resolutionInfo,
                                     String gameroleid, String dataInfo, String gamerolename, String rechargeId){
        // All seven strings are positional, so their order must match the parameters of
        // submitPaymentDetails.
        return UserRepository.getInstance().submitPaymentDetails( accounttype, gameserver
                ,resolutionInfo,gameroleid,dataInfo, gamerolename,rechargeId)
                .map(new ResultDataMapper());
    }

    public Observable<ListData<Fans>> fetchFans(String userId, String from,
                                        final int page, final int limit) {
        return UserRepository.getInstance().getFans(userId, from,page, limit)
                .map(new ListDataMapper());
    }

    public Observable<Boolean> submitRefund(String refundAmount,String refundHistoryId,String reason){
        return UserRepository.getInstance().submitRefund(refundAmount,refundHistoryId,reason).map(new ResultDataMapper());
    }

    /**
     * No paging parameters: the whole voucher list comes back in one response.
     */
    public Observable<ListData<VoucherBean>> fetchVouchers(final String userId) {
        return UserRepository.getInstance()
                .getVouchers( userId).map(new ListDataMapper());
    }

    /**
     * 账户余额明细
     */
    public Observable<ListData<MoneyData>> fetchMoneyRecords(String accountType, String listType, String recordDate){
        // recordDate is sent in whatever string format the caller builds.
        return UserRepository.getInstance().getMoneyData(accountType,listType,recordDate ).map(new ListDataMapper());
    }

    /**
     * 重置密码
     */
    public Observable<Boolean> submitPassword(String name,String phone){
        return UserRepository.getInstance().submitReceipt(name, phone).map(new ResultDataMapper());
    }

    // 关注
    public Observable<Boolean> submitEdit(String userId, String followerId){
        return UserRepository.getInstance().submitAction(userId, followerId).map(new ResultDataMapper());
    }

    public Observable<Boolean> submitVerify(String rechargeId,String extra,String channelOrder){
        return UserRepository.getInstance().submitRefund(rechargeId,extra,channelOrder).map(new ResultDataMapper());
    }

    public Observable<Boolean> submitBindInfo(String userId, String key, String value){
        return UserRepository.getInstance().submitInfo(userId, key, value).map(new ResultDataMapper());
    }

    public Observable<Boolean> submitLike(String id, String channel){
        return UserRepository.getInstance().submitAvatar(id, channel).map(new ResultDataMapper());
    }

    public Observable<VivoOrderInfo> fetchVivoOrder(String userId, String tokenId, String marker, String extra,
                                           String amount, String channel) {
        // Applies the same "9999" and retCode rules, but reads the result and detail fields
        // directly. Only detail is returned.
        return UserRepository.getInstance().getVivoOrder(userId, tokenId, marker, extra, amount, channel)
                       .map(data ->{
                           if (data == null || data.result == null) {
                               throw new ApiException("9999", "\u7f51\u7edc\u9519\u8bef");
                           }

                           if (!"1".equals( data.result.getRetCode())) {
                               throw new ApiException(data.result.getRetCode(), data.result.getRetMsg());
                           }

                           return data.detail;
                       });
    }


    /**
     * 关注粉丝列表
     */
    public Observable<ListData<Fans>> fetchFansPage(String userId, String from,
                                     final int page, final int limit) {
        return UserRepository.getInstance().getFollowers(userId, from,page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<Consume>> fetchConsumeList(String userId, String from,
                                           int page, int limit) {
        return UserRepository.getInstance().getConsumeRecords(userId, from, page, limit).map(new ListDataMapper());

    }

    /**
     * Unlike fetchConsumeList, this filters by an int type instead of a from string.
     */
    public Observable<ListData<Consume>> fetchConsumeRecords(String userId, int type,
                                              int page, int limit) {
        return UserRepository.getInstance().getConsumes(userId, type, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<PayTypeInfo>> fetchPayTypes() {
        return UserRepository.getInstance().getPayTypes().map(new ListDataMapper());

    }

    public Observable<SignRule> fetchSignRule(String userId) {
        // The response holds a single object, so DetailDataMapper is used here instead of
        // ListDataMapper.
        return UserRepository.getInstance().getSignRules(userId).map(new DetailDataMapper());

    }

    /**
     * month is forwarded as given, in the caller's format.
     */
    public Observable<ListData<SignedGift>> fetchSignedGifts(String userId, String month) {
        return UserRepository.getInstance().getSignedGifts(userId, month).map(new ListDataMapper());

    }

    public Observable<ListData<AddMoneyInfo>> fetchAddMoneyRecords(String userId, final int page,
                                                      final int limit) {
        return UserRepository.getInstance()
                .getAddMoneyRecords(userId, page, limit).map(new ListDataMapper());
    }
    public Observable<ListData<EarningsInfo>> fetchEarningsList(String userId, final int page,
                                                          final int limit) {
        return UserRepository.getInstance()
                .getEarnings(userId, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<RemindInfo>> fetchRemindList(String userId, final int page,
                                                    final int limit) {
        return UserRepository.getInstance()
                .getRemindInfos(userId, page, limit).map(new ListDataMapper());
    }

    /**
     * Reads the locally stored user. No network call is made, so the value reflects the last save.
     */
    public UserInfo getCurrentUser() {
        return UserLocalStore.getInstance().getUser();
    }

    /**
     * Only clears the local copy; nothing is sent to the server.
     */
    public void clearCurrentUser() {
        UserLocalStore.getInstance().clearUser();
    }

    // 保存用户信息
    public long saveUserInfo(UserInfo userInfo) {
        // The long is passed straight through from UserLocalStore.saveUser.
        return UserLocalStore.getInstance().saveUser(userInfo);
    }

    public Observable<ListData<Prop>> fetchCostRecords(String userId, final  int page, final int limit) {
        return UserRepository.getInstance().getProps(userId, page, limit).map(new ListDataMapper());
    }

    public Observable<ListData<BookReadRecord>> fetchReadRecords(String userId, final  int page, final int limit) {
        return UserRepository.getInstance().getReadRecords(userId, page, limit).map(new ListDataMapper());
    }

    //初始化邀请码绑定状态
    public Observable<InviteCodeMsg> fetchInviteCode(String userId){
        return UserRepository.getInstance().getInviteCode(userId).map(new DetailDataMapper());
    }

    //请求验证邀请码状态
    public Observable<InviteCodeMsg> fetchInviteCodeByCode(String userId, String code){
        return UserRepository.getInstance().getInviteStatus(userId,code).map(new DetailDataMapper());
    }

    //绑定签到抽中的券
    public Observable<Boolean> submitUpdate(final String userId, final String ticketFee, final String ticketId){
        return UserRepository.getInstance().submitForm(userId,ticketFee,ticketId).map(new ResultDataMapper());
    }

    //初始化邀请数据
    public Observable<InviteData> fetchInviteData(String userId){
        return UserRepository.getInstance().getInviteData(userId).map(new DetailDataMapper());
    }

    public Observable<Boolean> submitRedeem(String from,String to){
        return UserRepository.getInstance().submitWithdrawal(from,to).map(new ResultDataMapper());
    }
}
