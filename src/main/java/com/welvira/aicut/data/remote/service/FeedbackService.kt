/*
 * Sends feedback as a GET with the content and contact text as query parameters; the Kotlin
 * parameter feedback fills contacts.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedbackService {

    /**
     * 反馈
     */
    @GET("v1/product/feedback")
    suspend fun submitFeedback(@Query("content") content: String, @Query("contacts") feedback: String): Response<Any>
}
