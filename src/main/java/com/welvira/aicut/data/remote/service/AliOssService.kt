/*
 * Fetches an Ali STS token as a bare OssBean, not wrapped in the Response type the other services
 * use.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.OssBean
import retrofit2.http.GET

interface AliOssService {


    /**
     * 阿里sts
     */
    @GET("v1/dubbing/ali/sts/token")
    suspend fun getAliOssToken(): OssBean

}
