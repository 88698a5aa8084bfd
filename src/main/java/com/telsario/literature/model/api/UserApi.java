/*
 * Declares the account, payment, follow, reading-history, ticket, invite and sign-in endpoints as
 * a Retrofit service; each method maps to one server page and returns an RxJava Observable whose
 * request runs only when subscribed. Nearly every call identifies the caller through the "UN"
 * query value, and list calls page with "pageindex" and "pagesize". Paths beginning with "/"
 * resolve from the host root, dropping any path in the base URL, while the others resolve relative
 * to it. bindPhone takes the SMS code that getValidateCode requests, so those two run in that
 * order.
 */
package com.telsario.literature.model.api;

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
import com.telsario.literature.model.bean.ThirdAccessToken;
import com.telsario.literature.model.bean.ThirdUser;
import com.telsario.literature.model.bean.UserThird;
import com.telsario.literature.model.bean.VivoOrderInfo;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.OrderInfoData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.bean.gsonData.UserDetailData;
import com.telsario.literature.model.bean.gsonData.UserUpdata;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi {
    //获取充值类型列表
    @GET("/User/Order/FeeTypeList.aspx")
    Observable<BaseListData<PayTypeInfo>> getFeeTypeList();

    //获取绑定手机信息
    @GET("/User/Ticket/GetBindPhoneTicket.aspx")
    Observable<BaseDetailData<BindInfo>> getBindPhoneTicket(@Query("UN")String userId);

    //获取提醒列表
    @GET("User/Remind/List.aspx")
    Observable<BaseListData<RemindInfo>> getRemindList(@Query("UN")String userId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //获取消费列表
    @GET("/User/Order/ConsumeQueryList.aspx")
    Observable<BaseListData<Consume>> getConsumeQueryList(@Query("UN")String userId, @Query("OrderType")int OrderType, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //关注某个用户
    @GET("User/Follower/Add.aspx")
    Observable<ResultData> addFollower(@Query("UN")String userId, @Query("FollowerId")String followerId);

    //获取某个用户关注列表
    @GET("User/Follower/List.aspx")
    Observable<BaseListData<Fans>> getFollowerList(@Query("UserId")String userId, @Query("LDUN")String loginUserId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //充值列表
    @GET("User/Order/FeeList.aspx")
    Observable<BaseListData<MoneyData>> getFeeList(@Query("UN")String userId, @Query("TypeId")String typeId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize,@Query("PayType") String paytype);

    //获取短信验证码
    @GET("/User/ValidateCode.aspx")
    Observable<ResultData> getValidateCode(@Query("Type")String type, @Query("Phone")String phone, @Query("smstype")String smstype);

    //登录
    @GET("User/Auth/Login.aspx")
    Observable<UserDetailData> login(@Query("Platform")String platform, @Query("OpenId")String openId, @Query("Token") String token, @Query("UnionId") String unionId);

    //第三方自动注册
    @GET("User/Auth/SecondRegUser.aspx")
    Observable<ResultData> secondRegUser(@Query("UN")String userId, @Query("NickName")String nickName, @Query("Icon")String icon, @Query("Platform")String platform, @Query("OpenId")String openId, @Query("Token")String token);

    //微信自动注册
    @GET("User/Auth/Wechat/Union/SecondRegUser.aspx")
    Observable<ResultData> secondRegUserWithUnion(@Query("UN") String uUserId, @Query("NickName")String uNickName, @Query("Icon")String uAvatarUrl, @Query("Platform")String uMtype, @Query("OpenId")String openId, @Query("Token")String token, @Query("UnionId")String uUnionId);

    //获取用户基本信息
    @GET("User/I/Detail.aspx")
    Observable<UserDetailData> getUserDetail(@Query("UN")String userId);

    //阅读记录
    @GET("Product/Chapter/ReadRecordList.aspx")
    Observable<BaseListData<BookReadRecord>> getReadRecordList(@Query("UN")String userId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //取消关注
    @GET("User/Follower/Cancel.aspx")
    Observable<ResultData> cancelFollower(@Query("UN")String userId, @Query("FollowerId")String cancelUserId);

    //获取某个用户的粉丝列表
    @GET("User/Fans/List.aspx")
    Observable<BaseListData<Fans>> getFansList(@Query("UserId")String userId, @Query("LDUN")String loginUserId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //绑定手机
    @GET("/Lottery/User/BindPhone.aspx")
    Observable<BaseDetailData<BindInfo>> bindPhone(@Query("UN")String userId, @Query("ValidateCode")String validateCode, @Query("Phone")String phone);

    //保存阅读位置
    @GET("user/LastChapter/add.aspx")
    Observable<ResultData> addLastChapter(@Query("UN")String userId, @Query("ChapterCode")String chapterCode, @Query("NovelId")String NovelId, @Query("Position")String Position);

    //生成订单
    @GET("User/Order/Generate.aspx")
    Observable<OrderInfoData> generateOrder(@Query("UN")String userId, @Query("RFCID")String RFCID, @Query("paytype")String paytype, @Query("Name")String name, @Query("Money")String Money, @Query("MerchantId")String MerchantId);



    //按完整地址获取第三方访问令牌
    @GET
    Observable<ThirdAccessToken> getThirdAccessToken(@Url String url);

    //获取消费列表
    @GET("User/Order/ConsumeList.aspx")
    Observable<BaseListData<CostInfo>> getConsumeList(@Query("UN")String userId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //删除阅读记录
    @FormUrlEncoded
    @POST("Product/ReadRecord/Delete.aspx")
    Observable<ResultData> deleteReadRecords(@Field("UN")String userId, @Field("jsondata")String arrays);



    //用户充值列表
    @GET("User/Order/List.aspx")
    Observable<BaseListData<AddMoneyInfo>> getOrderList(@Query("UN")String userId, @Query("Status")String status, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);


    //更新头像
    @FormUrlEncoded
    @POST("User/I/UpdateIcon.aspx")
    Observable<UserUpdata> updateIcon(@Field("UN")String userId ,@Field("Icon")String Icon ,@Field("Extension")String Extension );

    //Vivo充值
    @GET("/User/Order/VivoPay/NewIndex.aspx")
    Observable<BaseDetailData<VivoOrderInfo>> getVivoOrderInfo(@Query("orderAmount")String orderAmount, @Query("storeOrder")String storeOrder, @Query("orderDesc")String orderDesc, @Query("orderTitle")String orderTitle, @Query("orderTime")String orderTime, @Query("UN")String userId);

    //绑定信息
    @GET
    Observable<UserThird> getUserThird(@Url String url);

    //获取会员邀约奖励
    @GET("/User/Activity/Invite/InviteProfitList.aspx")
    Observable<BaseListData<EarningsInfo>> getInviteProfitList(@Query("UN")String userId, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //删除阅读记录
    @GET("Product/ReadRecord/Delete.aspx")
    Observable<ResultData> deleteReadRecord(@Query("UN")String userId, @Query("DelMode")String delMode);

    //某一本书的消费记录
    @GET("/User/Order/ConsumeChapterDetail.aspx")
    Observable<BaseListData<Consume>> getConsumeChapterDetail(@Query("UN")String userId, @Query("NovelId")String novelId, @Query("pageindex")int pageindex, @Query("pagesize")int pagesize);

    //绑定签到凭证
    @GET("/User/Activity/NewSignIn/BindSignInTicket.aspx")
    Observable<ResultData> bindSignInTicket(@Query("UN") String userId, @Query("SignInTicketFee")String signInTicketFee, @Query("TicketId")String ticketId);


    //按完整地址获取第三方用户信息
    @GET
    Observable<ThirdUser> getThirdUser(@Url String url);

//    修改性别
    @GET("User/I/UpdateSex.aspx")
    Observable<UserUpdata> updateSex(@Query("UN")String userId, @Query("Sex")String sex);

    //获取券列表
    @GET("/User/Ticket/NewList.aspx")
    Observable<BaseListData> getTicketList(@Query("UN")String userId, @Query("TicketType")String tickType, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

//    获取余额
    @GET("User/I/GetFee.aspx")
    Observable<UserDetailData> getFee(@Query("UN")String userId);

    //修改昵称
    @GET("User/I/UpdateNickName.aspx")
    Observable<UserUpdata> updateNickName(@Query("UN")String userId, @Query("NickName")String nickName);

    //获取合并道具列表
    @GET("/User/Ticket/MergerList.aspx")
    Observable<BaseListData<Prop>> getMergerTicketList(@Query("UN")String userId, @Query("TicketType")String tickType, @Query("pageindex")int pageIndex, @Query("pagesize")int pageSize);

    //获取绑定手机的费用信息
    @GET("/User/Ticket/GetBindPhoneFee.aspx")
    Observable<BaseDetailData<BindInfo>> getBindPhoneFee(@Query("UN")String userId);

    //修改签名
    @GET("User/I/UpdateIntroduce.aspx")
    Observable<UserUpdata> updateIntroduce(@Query("UN")String userId, @Query("Introduce")String Introduce);

    //按完整地址获取原始文本
    @GET
    Observable<String> getUnionInfo(@Url String url);

    //根据id获取个人详细信息
    @GET("User/Detail.aspx")
    Observable<UserDetailData> getUserDetailById(@Query("UN")String	userId,@Query("UserId")String userIds);

    //获取未读信息的条数
    @GET("User/Remind/GetUnReadCount.aspx")
    Observable<UserUpdata> getUnReadCount(@Query("UN")String userId);

    //签到
    @GET("/User/Activity/NewSignIn/UserSignIn.aspx")
    Observable<ResultData> userSignIn(@Query("UN")String userId, @Query("SignActivityId")String signActivityId);

    //获取签到卡
    @GET("/User/Activity/NewSignIn/GetSignInCards.aspx")
    Observable<BaseListData<VoucherBean>> getSignInCards(@Query("CardId")String cardId);

    //绑定邀请码
    @GET("/User/Activity/Invite/BindInviteCode.aspx")
    Observable<BaseDetailData<InviteCodeMsg>> bindInviteCode(@Query("UN")String userId, @Query("InviteCode")String inviteCode);

    //获取邀请信息
    @GET("/User/Activity/Invite/InviteDetailMsg.aspx")
    Observable<BaseDetailData<InviteData>> getInviteDetailMsg(@Query("UN")String userId);

    //根据类别获取签到列表
    @GET("/User/Activity/NewSignIn/List.aspx")
    Observable<BaseListData<SignedGift>> getSignInList(@Query("UN")String userId, @Query("ClassId")String classId);

    //获取用户的邀请绑定信息
    @GET("/User/Activity/Invite/BindInviteMsg.aspx")
    Observable<BaseDetailData<InviteCodeMsg>> getBindInviteMsg(@Query("UN")String userId);

    //签到规则说明
    @GET("/User/Activity/NewSignIn/GetSignInSpecification.aspx")
    Observable<BaseDetailData<SignRule>> getSignInSpecification(@Query("Id")String Id);





}
