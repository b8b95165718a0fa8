package com.welvira.aicut.net

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One shared client for the whole process. The service's base address is the setting
 * aicut.service.url (https://service.example when unset); the ApiService is built again when the
 * setting names another base.
 */
object RetrofitUtils {
    private val okHttpClient: OkHttpClient
    private var baseUrl: String? = null
    private var apiService: ApiService? = null

    // Log messages are discarded
    private fun createHttpLogInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor =
            HttpLoggingInterceptor { }
        // BODY level captures full request and response bodies, but the empty logger throws them
        // away.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return httpLoggingInterceptor
    }

    init {
        // The logging interceptor is added before the header interceptor, so any log it writes
        // shows the request without the public headers.
        okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(createHttpLogInterceptor())
            .addInterceptor(HeaderInterceptor())
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .build()
    }

    @Synchronized
    fun getApiService(): ApiService {
        val url = System.getProperty("aicut.service.url") ?: "https://service.example"
        if (url != baseUrl || apiService == null) {
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            apiService = retrofit.create(ApiService::class.java)
            baseUrl = url
        }
        return apiService!!
    }
}
