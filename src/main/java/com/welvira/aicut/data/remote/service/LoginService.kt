/*
 * Declares the Retrofit login endpoints: anonymous login by unique id, verification code request,
 * user info lookup, phone code login, token login and two phone binding calls. All are
 * form-encoded POSTs except the user info GET, and all but getVerifyCode return UserInfo in the
 * Response wrapper.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.ResultBean
import com.welvira.aicut.data.remote.bean.UserInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {

    /**
     * 登录模块
     */
    @FormUrlEncoded
    @POST("v3/user/login/")
    suspend fun anonymousLogin(
        @Field("uniqueId") uniqueId: String
    ): Response<UserInfo>

    @FormUrlEncoded
    @POST("v1/sign/verification/code/issue")
    suspend fun getVerifyCode(
        @Field("phoneNum") phoneNumber: String
    ): Response<ResultBean>

    @GET("v1/user/info")
    suspend fun getUserInfo(@Query("userId") userId: String): Response<UserInfo>

    @FormUrlEncoded
    @POST("v5/user/login/")
    suspend fun phoneCodeLogin(
        @Field("phoneNum") phoneNum: String,
        @Field("code") code: String
    ): Response<UserInfo>

    @FormUrlEncoded
    @POST("v2/jg/token/verify/")
    suspend fun fastLogin(@Field("loginToken") loginToken: String): Response<UserInfo>

    /**
     * Shares its path with bindPhoneToDidLogin. The two differ only in the form fields sent:
     * phoneNum and code here, loginToken there.
     */
    @FormUrlEncoded
    @POST("v2/phone/binding/")
    suspend fun bindPhoneNumber(
        @Field("phoneNum") phoneNum: String,
        @Field("code") code: String
    ): Response<UserInfo>

    @FormUrlEncoded
    @POST("v2/phone/binding/")
    suspend fun bindPhoneToDidLogin(@Field("loginToken") loginToken: String): Response<UserInfo>
}
