/*
 * Declares the Retrofit endpoints for video material, voices and music, single and mixed video
 * tasks, batch tasks and file download. GET calls send query parameters and POST calls send
 * form-encoded fields. downLoadFile is the exception: it takes a full URL through @Url and streams
 * the body. Most methods return the app's Response wrapper, but downLoadFile returns
 * retrofit2.Response so the caller can check the HTTP status. The paged lists take pageIdx and
 * pageSize, and VideoRepository passes some of them to its Paging sources as method references.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.BatchVideos
import com.welvira.aicut.data.remote.bean.CategoryTitle
import com.welvira.aicut.data.remote.bean.Commodity
import com.welvira.aicut.data.remote.bean.DataList
import com.welvira.aicut.data.remote.bean.MixVideoBean
import com.welvira.aicut.data.remote.bean.MixVideoStatus
import com.welvira.aicut.data.remote.bean.MusicBean
import com.welvira.aicut.data.remote.bean.NewBatchVideos
import com.welvira.aicut.data.remote.bean.QueryVideoBean
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.data.remote.bean.VideoBean
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.data.remote.bean.VoiceBean
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * For suspend methods that return the body type directly, Retrofit throws HttpException on a
 * non-2xx status. Only callers of downLoadFile see error codes without an exception.
 */
interface VideoService {

    /**

    获取分类下故事板列表
     */

    @GET("v1/kocqd/hwcp/storyboard/list")
    suspend fun getMaterialStoryboardList(@Query("cid") cid: Int): Response<List<CategoryTitle>>

    /**
     *获取随机视频
     */
    @GET("v1/kocqd/hwcp/random/videos")
    suspend fun getRandomVideo(@Query("cid") cid: Int): Response<List<VideoBean>>

    /**
     *获取分故事板视频
     */
    @GET("v1/kocqd/hwcp/video/list")
    suspend fun getVideoList(@Query("sid") sid: Int): Response<List<VideoBean>>

    /**
     *  提交任务
     */
    @FormUrlEncoded
    @POST("v1/kocqd/hwcp/task/submit")
    suspend fun submitVideoTask(@Field("dubberId") dubberId: Int, @Field("subtitle") subTitle: Int, @Field("tid") tid: Int, @Field("cid") cid: Int, @Field("bgm") bgm: String, @Field("videos") videos: String): Response<VideoStatus>


    /**
     *  查询任务状态
     */
    @GET("v1/kocqd/hwcp/task/info")
    suspend fun queryVideoTask(@Query("taskNo") taskNo: String): Response<QueryVideoBean>

    /**
     *  获取配音列表
     */
    @GET("v1/dubbing/dubbers")
    suspend fun getDubberList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<VoiceBean>>

    /**
     *  获取音乐列表
     */
    @GET("v1/dubbing/musics")
    suspend fun getMusicList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<MusicBean>>

    /**
     *  获取任务
     */
    @GET("v1/kocqd/hwcp/task/list")
    suspend fun getVideoTaskList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<VideoStatus>>

    /**
     *  获取广播
     */
    @GET("v1/kocqd/hwcp/random/text")
    suspend fun getBroadcastText(@Query("cid") cid: Int): Response<TitleBean>

    /**
     *  获取随机标题
     */
    @GET("v1/kocqd/hwcp/random/title")
    suspend fun getVideoContent(@Query("cid") cid: Int): Response<TitleBean>

    /**
     * 下载视频
     */
    @Streaming
    @GET
    suspend fun downLoadFile(@Url fileUrl: String): retrofit2.Response<ResponseBody>


    /**
     * 混剪视频
     */
    @GET("v1/mixing/wnhj/category/list")
    suspend fun getMixVideoList(): Response<List<MixVideoBean>>

    /**
     * Overloads the no-argument category call by its parameters; this one returns a page of mix
     * tasks as VideoStatus.
     */
    @GET("v1/mixing/wnhj/task/list")
    suspend fun getMixVideoList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<VideoStatus>>

    /**
     * Returns MixVideoStatus for one taskNo, the same type that submitMixVideoTask returns.
     */
    @GET("v1/mixing/wnhj/task/info")
    suspend fun getMixVideoTaskDetail(@Query("taskNo") taskNo: String): Response<MixVideoStatus>

    /**
     * The wire names differ from the Kotlin names: subtitle goes out as subtitles and music as
     * bgm, so renaming the parameters does not change the request.
     */
    @FormUrlEncoded
    @POST("v1/mixing/wnhj/task/submit")
    suspend fun submitMixVideoTask(@Field("cid") cid: Int, @Field("title") title: String, @Field("subtitles") subtitle: String, @Field("dubberId") dubberId: Int, @Field("bgm") music: String): Response<MixVideoStatus>

    /**
     * 批量创作视频
     */
    @FormUrlEncoded
    @POST("v1/mixing/wnhj/batch/submit")
    suspend fun submitBatchVideoTask(@Field("count") videoCount: Int, @Field("videos") videos: String, @Field("title") title: String, @Field("subtitles") subtitle: String, @Field("dubberId") dubberId: Int, @Field("bgm") music: String): Response<BatchVideos>

    /**
     * 商品素材
     */
    @GET("v1/kocqd/hwcp/commodity/list")
    suspend fun getMaterialCommodityList(@Query("cid") cid: Int): Response<DataList<Commodity>>

    /**
     * The parameter is named cid but is sent as the query key id.
     */
    @GET("v1/kocqd/hwcp/commodity/info")
    suspend fun getCommodityDetail(@Query("id") cid: Int): Response<Commodity>

    /**
     * 素材批量剪辑任务
     */
    @GET("v1/mixing/videos/hj/batch/list")
    suspend fun getBatchVideoList(@Query("pageIdx") pageIdx: Int, @Query("pageSize") pageSize: Int): Response<DataList<BatchVideos>>

    /**
     * Looks up one batch task by taskNo and returns the same BatchVideos type as the paged list
     * entries.
     */
    @GET("v1/mixing/videos/hj/batch/task/info")
    suspend fun getBatchVideoDetail(@Query("taskNo") taskNo: String): Response<BatchVideos>

    /**
     * Each entry becomes a form field using the value's string form. Retrofit rejects a null key
     * or value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("v1/mixing/videos/hj/batch/task/submit")
    suspend fun submitNewBatchVideoTask(@FieldMap map: HashMap<String, Any>): Response<NewBatchVideos>

    /**
     * Takes no parameters and returns the top-level category list.
     */
    @GET("v1/kocqd/hwcp/category/list")
    suspend fun getMaterialCategoryList(): Response<List<CategoryTitle>>
}
