/*
 * Declares Retrofit endpoints for AI creation and for subtitle imitation. Creation goes from
 * category and creator lookups to a task submitted as a request body object, which is then polled
 * by taskNo and sentenceId; task records can be listed and deleted. Subtitle imitation submits
 * form fields and is then queried by taskNo.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.data.remote.bean.CreatorInfo
import com.welvira.aicut.data.remote.bean.DataList
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.ResultBean
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.data.remote.bean.StyleBean
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.data.remote.bean.SubtitleBean
import com.welvira.aicut.data.remote.bean.TitleBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AICreateService {
    /**
     * AI创作
     */

    @GET("v1/chatgpt/aiopen/creator/classifications")
    suspend fun getAICreateCategoryList(): Response<List<TitleBean>>

    /**
     * cid and keyword are always sent as query parameters, even when empty, along with the page
     * index and size.
     */
    @GET("v1/chatgpt/aiopen/creator/list")
    suspend fun getCreatorList(@Query("cid") cid: String, @Query("keyword") keyword: String, @Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<Creator>>

    @GET("v1/chatgpt/aiopen/creator/info")
    suspend fun getCreatorInfo(@Query("id") id: Int): Response<CreatorInfo>

    /**
     * Unlike the form posts, the whole SubmitTaskBean is sent as the request body through the
     * Retrofit converter.
     */
    @POST("v1/chatgpt/aiopen/creator/task/submit")
    suspend fun submitCreatorTask(@Body submitTaskBean: SubmitTaskBean): Response<ResultTaskBean>

    /**
     * Each call asks for the task's output at one sentenceId and returns a list of ResultTaskBean.
     */
    @GET("v1/chatgpt/aiopen/creator/task/stream/info")
    suspend fun queryCreatorTaskStream(@Query("taskNo") taskNo: String, @Query("sentenceId") sentenceId: Int): Response<List<ResultTaskBean>>

    @GET("v1/chatgpt/aiopen/creator/task/list")
    suspend fun getTaskRecordList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<ResultTaskBean>>

    /**
     * All task numbers travel in one field named tasks, and the caller builds that string.
     */
    @FormUrlEncoded
    @POST("v1/chatgpt/aiopen/creator/task/del")
    suspend fun deleteTaskRecordList(@Field("tasks") taskNos: String): Response<ResultBean>

    /**
     * 仿写字幕
     */
    @GET("v1/chatgpt/txt/imitation/style/list")
    suspend fun getStyleList(): Response<List<StyleBean>>

    /**
     * The title argument is sent as the txt field, and wordLimit goes as an Int field.
     */
    @FormUrlEncoded
    @POST("v1/chatgpt/txt/imitation/submit1")
    suspend fun submitSubTitleTask(@Field("txt") title: String, @Field("scene") scene: String, @Field("style") style: String, @Field("wordLimit") wordLimit: Int): Response<SubtitleBean>

    @GET("v1/chatgpt/txt/imitation/task/info")
    suspend fun querySubTitleTask(@Query("taskNo") taskNo: String): Response<SubtitleBean>
}
