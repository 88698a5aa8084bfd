/*
 * Declares the version-check endpoint as a Retrofit service.
 */
package com.telsario.literature.model.api;

import com.telsario.literature.model.bean.gsonData.VersionData;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Although it uses POST, every value travels as a URL query parameter, so the request body stays
 * empty.
 */
public interface VersionApi {

    //检测版本更新
    @POST("/User/VersionCheckNoUser.aspx")
    Observable<VersionData> checkVersion(@Query("UN")String loginUserId, @Query("Platform")String platform, @Query("Token")String WXToken, @Query("UnionId")String WXUnionId, @Query("OpenId")String WXOpenId, @Query("SecurityStr")String SecurityStr, @Query("UCode")String UCode, @Query("TimeStamp")String TimeStamp);
}
