package com.welvira.aicut.net

import java.util.concurrent.TimeUnit

import l.s
import l.x.a.a

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * One shared client and ApiService for the whole process, built once when the object is first
 * used.
 */
object RetrofitUtils {
    val apiService: ApiService

    // Log messages are discarded
    private fun createHttpLogInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor =
            HttpLoggingInterceptor { }
        // BODY level captures full request and response bodies, but the empty logger throws them
        // away.
        httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.BODY)
        return httpLoggingInterceptor
    }

    init {
        // The logging interceptor is added before the header interceptor, so any log it writes
        // shows the request without the public headers.
        val okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(createHttpLogInterceptor())
            .addInterceptor(HeaderInterceptor())
            .connectTimeout(35, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .build()

        val retrofit = s.b()
            .f(okHttpClient)
            .b("https://service.example")
            .a(a.f())
            .d()
        apiService = retrofit.b(ApiService::class.java)
    }
}
