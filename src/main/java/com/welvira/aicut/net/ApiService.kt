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
import java.util.List

import l.y.d_2
import l.y.e_2
import l.y.f_2
import l.y.o
import l.y.t
import l.y.y

/**
 * Every call takes its full endpoint through the url parameter, so the retrofit base address is
 * overridden for each request. Methods marked with both e_2 and o send their HashMap as form
 * fields. Methods marked only with f_2 send no body and pass values as query parameters.
 */
interface ApiService {

    @f_2
    suspend fun analysisJson(
        @y url: String
    ): ChangeTextState

    @f_2
    suspend fun analysisImgJson(
        @y url: String
    ): ImageChangeTextState

    @e_2
    @o
    suspend fun wxLogin(@y url: String, @d_2 body: HashMap<String, String>): BaseBean<UserInfoState>

    @f_2
    suspend fun queryUserInfo(
        @y url: String
    ): BaseBean<UserInfoState>

    @e_2
    @o
    suspend fun wxPay(
        @y url: String, @d_2 body: HashMap<String, String>
    ): BaseBean<WXPayBean>

    @e_2
    @o
    suspend fun aliPay(
        @y url: String, @d_2 body: HashMap<String, String>
    ): BaseBean<AliPayBean>

    @f_2
    suspend fun getGoods(
        @y url: String
    ): BaseBean<VipDataState>


    @e_2
    @o
    suspend fun analysisVideo(
        @y url: String, @d_2 body: HashMap<String, String>
    ): AnalysisBean

    /**
     * Marked with o but takes no body parameter, so the request carries only the url.
     */
    @o
    suspend fun queryVipInfo(
        @y url: String
    ): BaseBean<List<PurchaseInfo>>

    @f_2
    suspend fun queryDownLoadCount(
        @y url: String
    ): BaseBean<DownLoadCountBeean>

    @f_2
    suspend fun addDownLoadCount(
        @y url: String
    ): BaseBean<DownLoadCountBeean>

    @f_2
    suspend fun getBackMusicClass(@y url: String): BaseBean<ArrayList<BackMusicClassState>>


    /**
     * Paged list. Page index and page size go as query values. Results arrive in BasePageBean, not
     * BaseBean.
     */
    @f_2
    suspend fun getBackMusicItemClass(
        @y url: String,
        @t("classificationId") classificationId: Int,
        @t("pageIdx") pageIdx: Int,
        @t("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<BackMusicState>>

    /**
     * needShuffle is an Int query value. The server reads it, so only send values it accepts.
     */
    @f_2
    suspend fun copy_writing_class(
        @y url: String,
        @t("needShuffle") needShuffle: Int
    ): BaseBean<ArrayList<CopyWritingClassState>>


    @f_2
    suspend fun copy_writing_item(
        @y url: String,
        @t("classificationId") id: Int,
        @t("needShuffle") needShuffle: Int
    ): BasePageBean<ArrayList<CopyWritingItemState>>


    /**
     * The parameter is named pageIdx but is sent as the dubberId query value.
     */
    @f_2
    suspend fun getDubbingDubberCollection(
        @y url: String, @t("dubberId") pageIdx: Int
    ): BaseBean<DubbingDubberCollection>

    @f_2
    suspend fun getDubbingDubberDetails(
        @y url: String, @t("dubberId") pageIdx: Int
    ): BaseBean<DubbingDetailsState>

    @f_2
    suspend fun getDUbbingDubberList(
        @y url: String,
        @t("classificationId") classificationId: Int,
        @t("pageIdx") pageIdx: Int,
        @t("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<DubbingDubberListState>>

    @f_2
    suspend fun getDubbingCollection(
        @y url: String,
        @t("pageIdx") pageIdx: Int,
        @t("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<DubbingDubberListState>>

    /**
     * Form body with Int values. The map's keys become the field names.
     */
    @e_2
    @o
    suspend fun changeDubbingDubberCollection(
        @y url: String, @d_2 body: HashMap<String, Int>
    ): BaseBean<DubbingDubberSystemCollection>

    @f_2
    suspend fun getDubbingClassItemState(
        @y url: String,
        @t("classificationId") classificationId: Int,
        @t("pageIdx") pageIdx: Int,
        @t("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<ClassificationIdList>>

    @f_2
    suspend fun getDubbingClassifcation(
        @y url: String
    ): BaseBean<ArrayList<DubbingListState>>

    @f_2
    suspend fun getDubbingDubber(
        @y url: String
    ): BaseBean<ArrayList<DubbingDubberState>>

    /**
     * Sent with o and no body. It returns the whole list, with no paging parameters.
     */
    @o
    suspend fun query_temeprompter(
        @y url: String
    ): BaseBean<ArrayList<TeleprompterState>>

    @e_2
    @o
    suspend fun add_temeprompter(
        @y url: String, @d_2 body: HashMap<String, String>
    ): BaseBean<TeleprompterState>

    /**
     * Values are of type Any, so each is sent in its string form as a form field.
     */
    @e_2
    @o
    suspend fun update_temeprompter(
        @y url: String, @d_2 body: HashMap<String, Any>
    ): BaseBean<TeleprompterState>

    @e_2
    @o
    suspend fun delete_temeprompter(
        @y url: String, @d_2 body: HashMap<String, Int>
    ): BaseBean<DeleteTeleprompterState>


    @e_2
    @o
    suspend fun configDubbing(
        @y url: String, @d_2 body: HashMap<String, String>
    ): BaseBean<ConfigDubbingTaskId>

    /**
     * taskId is the id that configDubbing returned as ConfigDubbingTaskId, passed as a query
     * value.
     */
    @f_2
    suspend fun dubbingTaskidEnd(
        @y url: String,
        @t("taskId") taskId: String
    ): BaseBean<DubbingState>


    @e_2
    @o
    suspend fun pushVoiceTask(
        @y url: String, @d_2 body: HashMap<String, String>
    ): BaseBean<CreateDubbingTaskState>

    @f_2
    suspend fun queryPhshVoiceTask(
        @y url: String,
        @t("taskId") taskId: String
    ): BaseBean<QueryPhshVoiceDataState>

    @f_2
    suspend fun queryAllPhshVoiceTask(
        @y url: String,
        @t("pageIdx") pageIdx: Int,
        @t("pageSize") pageSize: Int
    ): BasePageBean<ArrayList<QueryPhshVoiceDataState>>

    /**
     * Values are of type Any, so numbers and strings can be mixed in one form body.
     */
    @e_2
    @o
    suspend fun createDubbingTask(
        @y url: String, @d_2 body: HashMap<String, Any>
    ): BaseBean<CreateDubbingTaskState>

}
