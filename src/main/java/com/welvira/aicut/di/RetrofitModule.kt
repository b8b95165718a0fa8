/*
 * Supplies the network stack through Hilt: an OkHttpClient with fixed timeouts and a request
 * interceptor, a Retrofit built on that client, and one Retrofit proxy for each service interface.
 * No provider here is scoped, so each service that is injected gets a newly built client and
 * Retrofit of its own.
 */
package com.welvira.aicut.di

import android.app.Application
import com.welvira.aicut.data.remote.interceptor.RequestParamsInterceptor
import com.welvira.aicut.data.remote.service.AICreateService
import com.welvira.aicut.data.remote.service.AliOssService
import com.welvira.aicut.data.remote.service.FeedbackService
import com.welvira.aicut.data.remote.service.GoodsService
import com.welvira.aicut.data.remote.service.LoginService
import com.welvira.aicut.data.remote.service.PayService
import com.welvira.aicut.data.remote.service.UserService
import com.welvira.aicut.data.remote.service.VideoService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class RetrofitModule {

    /**
     * Connect, read and write each get their own 15-second limit, so a slow response can take
     * longer than 15 s in total as long as no single read stalls that long. The interceptor is
     * given the Application and sees every request this client sends.
     */
    @Provides
    fun providerOkhttpClient(context: Application): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(RequestParamsInterceptor(context))
            .build()
    }

    @Provides
    fun providerRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Relative paths in the service interfaces resolve against this base URL. Gson converts
        // request and response bodies. The aicut.api.url property (set by the stand-in server's
        // start) replaces the shipped host.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("aicut.api.url") ?: "https://api.example")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Retrofit builds a runtime proxy from the interface's annotations; every provider below does
     * the same, so all services share the base URL, the Gson converter and the client settings
     * above.
     */
    @Provides
    fun providerLoginService(retrofit: Retrofit): LoginService {
        return retrofit.create(LoginService::class.java)
    }

    @Provides
    fun providerUserService(retrofit: Retrofit): UserService {
        return retrofit.create(UserService::class.java)
    }

    @Provides
    fun providerGoodsService(retrofit: Retrofit): GoodsService {
        return retrofit.create(GoodsService::class.java)
    }

    @Provides
    fun providerPayService(retrofit: Retrofit): PayService {
        return retrofit.create(PayService::class.java)
    }

    @Provides
    fun providerMaterialService(retrofit: Retrofit): VideoService {
        return retrofit.create(VideoService::class.java)
    }

    @Provides
    fun providerFeedbackService(retrofit: Retrofit): FeedbackService {
        return retrofit.create(FeedbackService::class.java)
    }

    @Provides
    fun providerAliOssService(retrofit: Retrofit): AliOssService {
        return retrofit.create(AliOssService::class.java)
    }

    @Provides
    fun providerAICreateService(retrofit: Retrofit): AICreateService {
        return retrofit.create(AICreateService::class.java)
    }
}
