/*
 * Forwards a channel to UserService for WeChat customer service data.
 */
package com.welvira.aicut.data.remote.repository

import com.welvira.aicut.data.remote.service.UserService

class UserRepository(private val userService: UserService) {
    suspend fun getWeChatService(channel: String)=userService.getWeChatService(channel)
}
