/*
 * Declares the app's remote calls for Retrofit to implement: text and image analysis, login and
 * user info, payments, goods and VIP data, download counts, background music, copywriting, dubbers
 * and dubbing classes, teleprompter records, and dubbing and voice tasks. Each suspend method
 * yields a model parsed by the Gson converter, mostly wrapped in BaseBean, or in BasePageBean for
 * paged lists. The declared results are bodies rather than Response wrappers, so a status outside
 * 2xx makes the call throw HttpException instead of returning.
 */
package com.welvira.aicut.net

import com.pelvovik.model.bean.TeleprompterState
import com.welvira.aicut.base.AliPayBean
import com.welvira.aicut.base.AnalysisBean
import com.welvira.aicut.base.BackMusicClassState
import com.welvira.aicut.base.BackMusicState
import com.welvira.aicut.base.BaseBean
import com.welvira.aicut.base.BasePageBean
import com.welvira.aicut.base.ChangeTextState
import com.welvira.aicut.base.ClassificationIdList
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.CopyWritingClassState
import com.welvira.aicut.base.CopyWritingItemState
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.DeleteTeleprompterState
import com.welvira.aicut.base.DownLoadCountBeean
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.DubbingDubberCollection
import com.welvira.aicut.base.DubbingDubberListState
import com.welvira.aicut.base.DubbingDubberState
import com.welvira.aicut.base.DubbingDubberSystemCollection
import com.welvira.aicut.base.DubbingListState
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.base.ImageChangeTextState
import com.welvira.aicut.base.PurchaseInfo
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.base.VipDataState
import com.welvira.aicut.base.WXPayBean

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call takes its full endpoint through the url parameter, so the retrofit base address is
 * overridden for each request. Methods marked with both FormUrlEncoded and POST send their HashMap as form
 * fields. Methods marked only with GET send no body and pass values as query parameters.
 */
interface ApiService {

    /**
     * Returns ChangeTextState directly, without the BaseBean wrapper most other calls use, so its
     * fields are read from the top level of the JSON.
     */
    @GET
    suspend fun analysisJson(
        @Url url: String
    ): ChangeTextState

    @GET
    suspend fun analysisImgJson(
        @Url url: String
    ): ImageChangeTextState

    /**
     * Each map entry becomes one form field, and an empty map sends a form with no fields at all.
     */
    @FormUrlEncoded
    @POST
    suspend fun wxLogin(@Url url: String, @FieldMap body: HashMap<String, String>): BaseBean<UserInfoState>

    @GET
    suspend fun queryUserInfo(
        @Url url: String
    ): BaseBean<UserInfoState>

    @FormUrlEncoded
    @POST
    suspend fun wxPay(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): BaseBean<WXPayBean>

    @FormUrlEncoded
    @POST
    suspend fun aliPay(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): BaseBean<AliPayBean>

    @GET
    suspend fun getGoods(
        @Url url: String
    ): BaseBean<VipDataState>


    /**
     * Unlike the other POST calls that take a map, the result is AnalysisBean itself rather than a
     * BaseBean wrapper.
     */
    @FormUrlEncoded
    @POST
    suspend fun analysisVideo(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): AnalysisBean

    /**
     * A POST without FormUrlEncoded and with no body parameter, so every value must already be in
     * url and Retrofit sends an empty request body.
     */
    @POST
    suspend fun queryVipInfo(
        @Url url: String
    ): BaseBean<List<PurchaseInfo>>

    @GET
    suspend fun queryDownLoadCount(
        @Url url: String
    ): BaseBean<DownLoadCountBeean>

    /**
     * Declared exactly like queryDownLoadCount, as a GET with the same result type; the two differ
     * only in the endpoint passed as url.
     */
    @GET
    suspend fun addDownLoadCount(
        @Url url: String
    ): BaseBean<DownLoadCountBeean>

    @GET
    suspend fun getBackMusicClass(@Url url: String): BaseBean<ArrayList<BackMusicClassState>>


    /**
     * Retrofit appends the three Int values as query parameters after any query url already
     * carries. For example, classificationId=3, pageIdx=1 and pageSize=20 add
     * ?classificationId=3&pageIdx=1&pageSize=20 to a url without its own query.
     */
    @GET
    suspend fun getBackMusicItemClass(
        @Url url: String,
        @Query("classificationId") classificationId: Int,
        @Query("pageIdx") pageIdx: Int,
        @Query("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<BackMusicState>>

    @GET
    suspend fun copy_writing_class(
        @Url url: String,
        @Query("needShuffle") needShuffle: Int
    ): BaseBean<ArrayList<CopyWritingClassState>>


    /**
     * The parameter named id goes out under the key classificationId.
     */
    @GET
    suspend fun copy_writing_item(
        @Url url: String,
        @Query("classificationId") id: Int,
        @Query("needShuffle") needShuffle: Int
    ): BasePageBean<ArrayList<CopyWritingItemState>>


    /**
     * The value passed as pageIdx goes out under the key dubberId, and the same holds for
     * getDubbingDubberDetails below.
     */
    @GET
    suspend fun getDubbingDubberCollection(
        @Url url: String, @Query("dubberId") pageIdx: Int
    ): BaseBean<DubbingDubberCollection>

    @GET
    suspend fun getDubbingDubberDetails(
        @Url url: String, @Query("dubberId") pageIdx: Int
    ): BaseBean<DubbingDetailsState>

    @GET
    suspend fun getDUbbingDubberList(
        @Url url: String,
        @Query("classificationId") classificationId: Int,
        @Query("pageIdx") pageIdx: Int,
        @Query("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<DubbingDubberListState>>

    @GET
    suspend fun getDubbingCollection(
        @Url url: String,
        @Query("pageIdx") pageIdx: Int,
        @Query("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<DubbingDubberListState>>

    /**
     * FieldMap values that are not strings, like these Int values, are form-encoded as their
     * toString text.
     */
    @FormUrlEncoded
    @POST
    suspend fun changeDubbingDubberCollection(
        @Url url: String, @FieldMap body: HashMap<String, Int>
    ): BaseBean<DubbingDubberSystemCollection>

    @GET
    suspend fun getDubbingClassItemState(
        @Url url: String,
        @Query("classificationId") classificationId: Int,
        @Query("pageIdx") pageIdx: Int,
        @Query("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<ClassificationIdList>>

    @GET
    suspend fun getDubbingClassifcation(
        @Url url: String
    ): BaseBean<ArrayList<DubbingListState>>

    @GET
    suspend fun getDubbingDubber(
        @Url url: String
    ): BaseBean<ArrayList<DubbingDubberState>>

    /**
     * Same shape as queryVipInfo: a bare POST whose only input is the url.
     */
    @POST
    suspend fun query_temeprompter(
        @Url url: String
    ): BaseBean<ArrayList<TeleprompterState>>

    @FormUrlEncoded
    @POST
    suspend fun add_temeprompter(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): BaseBean<TeleprompterState>

    /**
     * Values typed Any are sent as their toString text, so a nested object goes out as that text
     * rather than as JSON.
     */
    @FormUrlEncoded
    @POST
    suspend fun update_temeprompter(
        @Url url: String, @FieldMap body: HashMap<String, Any>
    ): BaseBean<TeleprompterState>

    @FormUrlEncoded
    @POST
    suspend fun delete_temeprompter(
        @Url url: String, @FieldMap body: HashMap<String, Int>
    ): BaseBean<DeleteTeleprompterState>


    @FormUrlEncoded
    @POST
    suspend fun configDubbing(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): BaseBean<ConfigDubbingTaskId>

    /**
     * Retrofit URL-encodes the taskId string before adding it to the query.
     */
    @GET
    suspend fun dubbingTaskidEnd(
        @Url url: String,
        @Query("taskId") taskId: String
    ): BaseBean<DubbingState>


    @FormUrlEncoded
    @POST
    suspend fun pushVoiceTask(
        @Url url: String, @FieldMap body: HashMap<String, String>
    ): BaseBean<CreateDubbingTaskState>

    @GET
    suspend fun queryPhshVoiceTask(
        @Url url: String,
        @Query("taskId") taskId: String
    ): BaseBean<QueryPhshVoiceDataState>

    @GET
    suspend fun queryAllPhshVoiceTask(
        @Url url: String,
        @Query("pageIdx") pageIdx: Int,
        @Query("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<QueryPhshVoiceDataState>>

    /**
     * Uses the same Any-valued form as update_temeprompter and returns the same
     * CreateDubbingTaskState result as pushVoiceTask.
     */
    @FormUrlEncoded
    @POST
    suspend fun createDubbingTask(
        @Url url: String, @FieldMap body: HashMap<String, Any>
    ): BaseBean<CreateDubbingTaskState>

}
