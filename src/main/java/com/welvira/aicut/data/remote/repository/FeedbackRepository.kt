/*
 * Forwards feedback text and a contact phone to FeedbackService and returns its server response
 * unchanged, without validation or mapping.
 */
package com.welvira.aicut.data.remote.repository

import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.service.FeedbackService

class FeedbackRepository(private val feedbackService: FeedbackService) {
    suspend fun submitFeedback(
        content: String,
        phone: String,
    ): Response<Any> = feedbackService.submitFeedback(content, phone)
}
