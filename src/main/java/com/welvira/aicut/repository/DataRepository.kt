/*
 * Singleton repository that carries out each remote or local data request for the app and delivers
 * the result by posting into a MutableLiveData the caller passes in. Most methods follow one
 * shape: one call through RetrofitUtils.getApiService() with a fixed relative path, a 200 code
 * posts the response's data, any other code goes to dataCallBack, and any exception goes to
 * errorException; both helpers are inherited and both receive the caller's errorState. Paged
 * endpoints always ask for 20 items and wrap the reply with its page index, page count and the
 * caller's isRefresh flag. The draft download and the three book methods are callback based: they
 * start work and return before any result is posted. Because every result goes through postValue,
 * these suspend functions can run on any dispatcher and observers still receive values on the main
 * thread.
 */
package com.welvira.aicut.repository

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.api.SdkEntry
import com.pelvovik.model.ISortApi
import com.pelvovik.model.bean.TeleprompterState
import com.pelvovik.model.template.TemplateShowInfo
import com.pelvovik.mvp.model.SortModel
import com.pelvovik.utils.PathUtils
import com.alvaza.base.downfile.utils.DownLoadUtils
import com.alvaza.base.http.MD5
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils
import com.welvira.aicut.base.AliPayBean
import com.welvira.aicut.base.AnalysisData
import com.welvira.aicut.base.BackMusicClassState
import com.welvira.aicut.base.BackMusicPagerState
import com.welvira.aicut.base.BasePageUseBean
import com.welvira.aicut.base.ChangeBase
import com.welvira.aicut.base.ConfigDubbingTaskId
import com.welvira.aicut.base.CopyWritingClassState
import com.welvira.aicut.base.CreateDubbingData
import com.welvira.aicut.base.CreateDubbingTaskState
import com.welvira.aicut.base.DownLoadCountBeean
import com.welvira.aicut.base.DubbingDetailsState
import com.welvira.aicut.base.DubbingDubberCollection
import com.welvira.aicut.base.DubbingDubberState
import com.welvira.aicut.base.DubbingDubberSystemCollection
import com.welvira.aicut.base.DubbingListState
import com.welvira.aicut.base.DubbingState
import com.welvira.aicut.base.PurchaseInfo
import com.welvira.aicut.base.QueryPhshVoiceDataState
import com.welvira.aicut.base.UserInfoState
import com.welvira.aicut.base.VipDataState
import com.welvira.aicut.base.WXPayBean
import com.welvira.aicut.net.RetrofitUtils
import com.welvira.aicut.utils.Utils

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

/**
 * The constructor is private, so the only instance is the one the companion object creates.
 */
class DataRepository private constructor() : BaseDataRepository(), IRemoteSource {

    companion object {
        /**
         * Created once when the companion is initialised; getInstance() and instance both return
         * this same object.
         */
        private val S_REQUEST_MANAGER = DataRepository()
        fun getInstance(): DataRepository {
            return S_REQUEST_MANAGER
        }
        /**
         * Without this annotation the property getter would compile to getInstance(), which would
         * clash with the function of the same name on the JVM, so Java callers see instance()
         * instead.
         */
        @get:JvmName("instance")
        val instance: DataRepository get() = S_REQUEST_MANAGER
    }

    /**
     * 登录
     */
    override suspend fun login(
        loginState: MutableLiveData<UserInfoState>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        code: String
    ) {
        // Sends the code in a form map and posts the returned user info to loginState only on
        // success; errors go to errorState, never to loginState.
        try {
            val map = hashMapOf("code" to code, "sign" to "")
            val bean = RetrofitUtils.getApiService().wxLogin("v1/user/login/", map)
            // Logs the response code for every reply, success or not, at error level under the tag
            // "lumo".
            Log.e("lumo", "code=" + bean.code)

            // Only the exact code 200 counts as success; any other value, including other 2xx
            // codes, is treated as a failure by dataCallBack.
            when (bean.code) {
                200 -> {
                    loginState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    /**
     * 获取用户信息
     */
    override suspend fun queryUserInfo(
        data: MutableLiveData<UserInfoState>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            val bean = RetrofitUtils.getApiService().queryUserInfo("v1/user/info")
            when (bean.code) {
                200 -> {
                    data.postValue(bean.data)
                }
                else -> {
                    // Unlike the other methods, this one passes an extra argument of 1 to both
                    // dataCallBack and errorException; how that changes their handling is decided
                    // by the inherited helpers.
                    dataCallBack(errorState, bean, 1)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e, 1)
        }
    }

    override suspend fun aliPay(
        data: MutableLiveData<AliPayBean>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        goodId: Int
    ) {
        try {
            // The map is String to String, so goodId is sent as its decimal text, for example 7
            // becomes "7".
            val map = hashMapOf("goodId" to goodId.toString())
            val bean = RetrofitUtils.getApiService().aliPay("v1/ali/pay/prepay/", map)
            // Same success rule as the when blocks elsewhere: the prepay data is posted only when
            // code is 200.
            if (bean.code == 200) {
                data.postValue(bean.data)
            } else {
                dataCallBack(errorState, bean)
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun requestDraft(draftList: MutableLiveData<List<IShortVideoInfo>>) {
        // Any exception from the SDK's draft lookup becomes an empty list, so observers always
        // receive a list and are never sent an error for this request.
        val mTemplateShowInfos = try {
            // 从草稿箱获取草稿
            SdkEntry.getDraftList(Utils.appContext())
        } catch (e: Exception) {
            emptyList()
        }
        draftList.postValue(mTemplateShowInfos)
    }

    override suspend fun deleteDraftData(
        deleteDraft: MutableLiveData<Boolean>,
        info: ArrayList<IShortVideoInfo>
    ) {
        // Deletes the drafts one by one in list order and posts the SDK's Boolean result after
        // each; an empty list posts nothing at all.
        for (info in info){
            deleteDraft.postValue(SdkEntry.deleteDraft(Utils.appContext(), info))
        }
    }

    override suspend fun downLoadDraftData(
        downLoadDraft: MutableLiveData<TemplateShowInfo>,
        downLoadProgress: MutableLiveData<Int>,
        templateShowInfo: TemplateShowInfo
    ) {
        // The listener holds both LiveData targets and the template, so progress updates and the
        // finished template are posted from it rather than from this method.
        val downLoadCallBack = DraftDownListener(
            downLoadProgress = downLoadProgress,
            templateShowInfo, downLoadDraft
        )
        // A network state of 0 only shows a toast; the method does not return here, so the
        // download below is still started.
        if (CoreUtils.checkNetworkInfo(Utils.appContext()) == 0) {
            com.pelvovik.utils.Utils.autoToastNormal(Utils.appContext(), com.pelvovik.R.string.please_check_network)
        }

        // The target path is derived from the MD5 of the template name, so the same name always
        // maps to the same download location.
        val dir = PathUtils.getDownloadZip(MD5.getMD5(templateShowInfo.name))
        // DownFile works through DraftDownListener, which receives both the progress and the
        // finished-template LiveData. This method returns before the download completes.
        DownLoadUtils(Utils.appContext(), 0, templateShowInfo.file, dir)
            .DownFile(downLoadCallBack)


    }

    /**
     * The style argument picks the endpoint: exactly "image" uses the image parser, and any other
     * value, including an empty one, uses the general parser.
     */
    override suspend fun analysisJson(
        errorState: MutableLiveData<Triple<Int, String, *>>, data: MutableLiveData<ChangeBase>,
        json: String, style: String
    ) {
        try {
            if (style == "image") {
                // The image result is posted as soon as it arrives, without the message check the
                // other branch applies.
                val imageState = RetrofitUtils.getApiService().analysisImgJson(json)
                data.postValue(imageState)
            } else {
                val state = RetrofitUtils.getApiService().analysisJson(json)
                // Success is judged by an exact, case-sensitive comparison of message with
                // "SUCCESS", not by a numeric code.
                if (state.message == "SUCCESS") {
                    data.postValue(state)
                } else {
                    // A "Silent speech" message is replaced by a fixed message; every other
                    // failure posts the server's message, or a fixed fallback when message is
                    // null. Both cases post -1 as the code and an empty third element.
                    if (state.message == "Silent speech") {
                        errorState.postValue(
                            Triple(-1, "视频没有解析到人声", "")
                        )
                    } else {
                        errorState.postValue(
                            Triple(-1, state.message ?: "解析失败", "")
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Network and parse exceptions are handed to errorException and also printed, while
            // failures reported in message never reach errorException.
            errorException(errorState, e)
            e.printStackTrace()
        }
    }

    override suspend fun analysisVideoData(
        errorState: MutableLiveData<Triple<Int, String, *>>,
        analysisData: MutableLiveData<AnalysisData>,
        shareUrl: String
    ) {
        val map = HashMap<String, String>()
        map["shareUrl"] = shareUrl
        try {
            // The share URL is sent in a single-entry form map.
            val bean = RetrofitUtils.getApiService().analysisVideo("v1/watermark/unifiedparse/", map)
            // This endpoint reports success through errMsg rather than code, so a reply is posted
            // only when errMsg equals "SUCCESS"; the posted value is the reply's video field, not
            // the whole response.
            if (bean.errMsg == "SUCCESS") {
                analysisData.postValue(bean.video)
            } else {
                dataCallBack(errorState, bean)
            }
        } catch (e: Exception) {
            errorException(errorState, e)
            e.printStackTrace()
        }
    }

    override suspend fun wxPay(
        wXpay: MutableLiveData<WXPayBean>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        goodId: Int
    ) {
        try {
            // Builds a String-to-String form map; goodId is sent as text alongside the three
            // contact fields.
            val map = hashMapOf(
                "goodId" to goodId.toString(),
                "contactsName" to "",
                "contactsPhone" to "",
                "contactsAddress" to ""
            )
            val bean = RetrofitUtils.getApiService().wxPay("v1/wechat/pay/prepay/", map)
            when (bean.code) {
                200 -> {
                    wXpay.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun queryUserByVip(
        queryUserByVipState: MutableLiveData<List<PurchaseInfo?>>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Fetches all of the user's balance orders; the posted list's element type is
            // nullable, so observers must cope with null entries.
            val bean = RetrofitUtils.getApiService().queryVipInfo("v1/balance/order/all")
            when (bean.code) {
                200 -> {
                    queryUserByVipState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    //----------------------------------配音模块

    override suspend fun getDubbingClassState(
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubbingClassIficationStat: MutableLiveData<ArrayList<DubbingListState>>
    ) {
        try {
            // Loads the dubbing template classifications in one unpaged call.
            val bean = RetrofitUtils.getApiService().getDubbingClassifcation("v1/dubbing/template/classifications")
            when (bean.code) {
                200 -> {
                    dubbingClassIficationStat.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getDubbingClassListState(
        classificationId: Int,
        pageIdx: Int,
        isRefresh:Boolean,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>
    ) {
        try {
            // Requests page pageIdx of one classification with a fixed size of 20 items.
            val bean = RetrofitUtils.getApiService().getDubbingClassItemState("v1/dubbing/templates", classificationId, pageIdx, 20)
            when (bean.code) {
                200 -> {
                    // The classificationId is echoed into the bean so an observer shared by
                    // several tabs can tell which one the page belongs to; pageIdx and pageCount
                    // come from the server reply. For example, a request for classification 3,
                    // page 2 posts (items, 3, server pageIdx, server pageCount, isRefresh).
                    baseTypeAliasPageState.postValue(BasePageUseBean(bean.data.data, classificationId, bean.data.pageIdx, bean.data.pageCount,isRefresh))
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getDubbingState(
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubbingEndState: MutableLiveData<DubbingState>,
        taskid: String
    ) {
        try {
            // Queries the state of one recognition task by its id; each call makes exactly one
            // request, so any repeated checking is up to the caller.
            val bean = RetrofitUtils.getApiService().dubbingTaskidEnd("v1/dubbing/recognition/task", taskid)
            when (bean.code) {
                200 -> {
                    dubbingEndState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
            e.printStackTrace()
        }
    }

    override suspend fun getVip(
        vipState: MutableLiveData<VipDataState>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Loads the virtual goods list and posts it as VipDataState.
            val bean = RetrofitUtils.getApiService().getGoods("v2/good/virtual/")
            when (bean.code) {
                200 -> {
                    vipState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun configDubbingChange(
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubbingTaskId: MutableLiveData<ConfigDubbingTaskId>,
        media: String,
        mediaAddress: String,
        taskType: String
    ) {
        // The map is built before the try block, so only the request and the response handling are
        // covered by the exception path.
        val map = HashMap<String, String>()
        map["media"] = media
        map["mediaAddress"] = mediaAddress
        map["taskType"] = taskType
        try {
            // Sends media, mediaAddress and taskType as form fields and posts the returned task id
            // object on success.
            val bean = RetrofitUtils.getApiService().configDubbing("v1/dubbing/voice/recognition", map)
            if (bean.code == 200) {
                dubbingTaskId.postValue(bean.data)
            } else {
                dataCallBack(errorState, bean)
            }
        } catch (e: Exception) {
            errorException(errorState, e)
            e.printStackTrace()
        }
    }

    override suspend fun getDubbingDubberList(
        baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        classificationId: Int,
        pageIdx: Int,
        isRefresh:Boolean
    ) {
        try {
            // Same paging scheme as the template list: fixed size 20, with the classification id
            // carried into the posted bean.
            val bean = RetrofitUtils.getApiService().getDUbbingDubberList("v1/dubbing/dubbers", classificationId, pageIdx, 20)
            when (bean.code) {
                200 -> {
                    baseTypeAliasPageState.postValue(
                        BasePageUseBean(
                            bean.data.data,
                            classificationId,
                            bean.data.pageIdx,
                            bean.data.pageCount,
                            isRefresh
                        )
                    )
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getDubbingIsCollection(
        dubbingDubberState: MutableLiveData<DubbingDubberCollection>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubberId: Int
    ) {
        try {
            // Reads the collection state for a single dubber; changeDubbingCollection uses the
            // same relative path through a different API method.
            val bean = RetrofitUtils.getApiService().getDubbingDubberCollection("v1/dubbing/collection/dubber", dubberId)
            when (bean.code) {
                200 -> {
                    dubbingDubberState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getDubbingDubber(
        dbingDubberState: MutableLiveData<ArrayList<DubbingDubberState>>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Loads the dubber classifications in one unpaged call.
            val bean = RetrofitUtils.getApiService().getDubbingDubber("v1/dubbing/dubber/classifications")
            when (bean.code) {
                200 -> {
                    dbingDubberState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun createDubbing(
        createDubbingState: MutableLiveData<CreateDubbingTaskState>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        createData: CreateDubbingData
    ) {
        // The map is typed String to Any so numeric fields such as volume and rate are sent with
        // their own types; all eight fields are copied from createData unchanged.
        val map = HashMap<String, Any>()
        map["dubberId"] = createData.dubberId
        map["musicId"] = createData.musicId
        map["bgmVolume"] = createData.bgmVolume
        map["text"] = createData.text
        map["rate"] = createData.rate
        map["pitch"] = createData.pitch
        map["volume"] = createData.volume
        map["emotionId"] = createData.emotionId
        try {
            // The created task state is posted on success; pushVoiceTask posts the same type into
            // its own LiveData.
            val bean = RetrofitUtils.getApiService().createDubbingTask("v1/dubbing/voice/task", map)
            when (bean.code) {
                200 -> {
                    createDubbingState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun queryPushVoiceTask(
        queryPushVoice: MutableLiveData<QueryPhshVoiceDataState>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        taskId: String
    ) {
        try {
            // Looks up one synthesis task by taskId and posts its state.
            val bean = RetrofitUtils.getApiService().queryPhshVoiceTask("v1/dubbing/synthesis/task", taskId)
            when (bean.code) {
                200 -> {
                    queryPushVoice.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun queryAllPushVoicrTask(
        baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        pageIdx: Int,
        isRefresh: Boolean
    ) {
        try {
            // Lists all synthesis tasks 20 at a time for the current user, without any
            // classification.
            val bean = RetrofitUtils.getApiService().queryAllPhshVoiceTask("v1/dubbing/synthesis/tasks", pageIdx, 20)
            when (bean.code) {
                200 -> {
                    // This list is not split by classification, so -1 is posted in the
                    // classification slot of the page bean.
                    baseTypeAliasPageState.postValue(BasePageUseBean(bean.data.data, -1, bean.data.pageIdx, bean.data.pageCount, isRefresh))
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getDubbingCollection(
        baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
        errorState: MutableLiveData<Triple<Int, String, *>>, pageIdx: Int, isRefresh: Boolean
    ) {
        try {
            // Lists the collected dubbers 20 at a time; as with the task list, -1 fills the
            // classification slot.
            val bean = RetrofitUtils.getApiService().getDubbingCollection("v1/dubbing/collection/dubbers", pageIdx, 20)
            when (bean.code) {
                200 -> {
                    baseTypeAliasPageState.postValue(BasePageUseBean(bean.data.data, -1, bean.data.pageIdx, bean.data.pageCount, isRefresh))
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun changeDubbingCollection(
        changeState: MutableLiveData<DubbingDubberSystemCollection>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubberId: Int
    ) {
        // The dubber id is sent as an Int in a single-entry map.
        val map = HashMap<String, Int>()
        map["dubberId"] = dubberId
        try {
            // Posts the changed collection state returned by the server, not a value computed
            // locally.
            val bean = RetrofitUtils.getApiService().changeDubbingDubberCollection("v1/dubbing/collection/dubber", map)
            when (bean.code) {
                200 -> {
                    changeState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun queryDubbingDetails(
        dubbingDubberDetailsState: MutableLiveData<DubbingDetailsState>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        dubber: Int
    ) {
        try {
            // Fetches the details of one dubber by its numeric id.
            val bean = RetrofitUtils.getApiService().getDubbingDubberDetails("v1/dubbing/dubber", dubber)
            when (bean.code) {
                200 -> {
                    dubbingDubberDetailsState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun pushVoiceTask(
        pushVoice: MutableLiveData<CreateDubbingTaskState>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        taskId: String,
        media: String
    ) {
        // taskId and media are sent together as form fields to start voice synthesis.
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        map["media"] = media
        try {
            val bean = RetrofitUtils.getApiService().pushVoiceTask("v1/dubbing/voice/synthesis", map)
            when (bean.code) {
                200 -> {
                    pushVoice.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun addDownLoad(
        downLoadCountState: MutableLiveData<DownLoadCountBeean>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Increments the download count on the server and posts the updated count.
            val bean = RetrofitUtils.getApiService().addDownLoadCount("v1/aicut/add/count")
            when (bean.code) {
                200 -> {
                    downLoadCountState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun queryDowanLoad(
        downLoadCountState: MutableLiveData<DownLoadCountBeean>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Reads the download count without changing it; it posts the same type as addDownLoad,
            // so one LiveData can serve both calls.
            val bean = RetrofitUtils.getApiService().queryDownLoadCount("v1/aicut/count")
            when (bean.code) {
                200 -> {
                    downLoadCountState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getCopyWritingClass(
        copyWritingTitle: MutableLiveData<ArrayList<CopyWritingClassState>>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Loads the sample copywriting classifications, passing a fixed second argument of 0.
            val bean = RetrofitUtils.getApiService().copy_writing_class("v1/dubbing/recdemo/classifications", 0)
            when (bean.code) {
                200 -> {
                    copyWritingTitle.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getCopyWritingItem(
        baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>,
        errorState: MutableLiveData<Triple<Int, String, *>>,
        id: Int,
        pageIdx: Int,
        isRefresh: Boolean
    ) {
        try {
            // The id is used both as the request parameter and as the classification slot of the
            // posted page bean.
            val bean = RetrofitUtils.getApiService().copy_writing_item("v1/dubbing/recdemos", id, 0)
            when (bean.code) {
                200 -> {
                    baseTypeAliasPageState.postValue(BasePageUseBean(bean.data.data, id, bean.data.pageIdx, bean.data.pageCount, isRefresh))
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getBookListTitle(bookTitleListStte: MutableLiveData<ArrayList<ISortApi>>) {
        // The callback reads the model through the shared reference once it has been assigned
        val mSortModel = Ref.ObjectRef<SortModel>()
        // Builds the on-disk path for the books image used by the sort model.
        val asset = PathUtils.getAssetFileNameForSdcard("books",".jpg")
        // The asset is copied to storage only when the file is not there yet, so later calls reuse
        // the file already on disk.
        if (!FileUtils.isExist(asset)){
            CoreUtils.assetRes2File(Utils.appContext().assets, "books.jpg", asset)
        }
        // The callback is created before the model because the model's constructor needs the
        // callback; the callback reaches the model only through mSortModel, so it must not read
        // element before the next statement assigns it.
        val callback1 = BookListTitleCallBack(mSortModel,bookTitleListStte)
        mSortModel.element = SortModel(
            Utils.appContext(),
            "https://d.56show.com/filemanage/file/typeData",
            "https://d.56show.com/filemanage/file/appData",
            "templateapi_books",
            callback1
        )
        // Starts the category request; the result is posted later by BookListTitleCallBack, after
        // this method has already returned.
        mSortModel.element.getApiSort()
    }

    override suspend fun getBookListBody(baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>, id: String, currentPage: Int, isRefresh: Boolean) {
        // Same shared-reference pattern as getBookListTitle, which lets the callback use the model
        // that is built after it.
        val mSortModel = Ref.ObjectRef<SortModel>()
        // isRefresh is stored in the callback so the posted page can say whether it replaces the
        // list or extends it.
        val callback1 = BookListBodyCallBack(mSortModel, baseTypeAliasPageState, isRefresh)
        mSortModel.element = SortModel(
            Utils.appContext(),
            null,
            "https://d.56show.com/filemanage/file/appData",
            "videoae", callback1
        )
        // Requests one page of templates for the given id, passing false as the third argument
        // where searchBookList passes true.
        mSortModel.element.getTemplate(id, "templateapi_books", false, currentPage)
    }

    override suspend fun searchBookList(baseTypeAliasPageState: MutableLiveData<BasePageUseBean<*, *>>, category: String, currentPage: Int, isRefresh: Boolean) {
        val mSortModel = Ref.ObjectRef<SortModel>()
        // The search callback also keeps the category and page so the results it posts can be
        // matched to this request.
        val callback1 = SearchBookListCallBack(
            baseTypeAliasPageState,
            category,
            currentPage,
            isRefresh,
            mSortModel
        )
        mSortModel.element = SortModel(
            Utils.appContext(),
            null,
            "https://d.56show.com/filemanage/file/appData",
            "videoae", callback1
        )
        // Same request as getBookListBody except that the category text takes the place of the id
        // and the third argument is true.
        mSortModel.element.getTemplate(category, "templateapi_books", true, currentPage)
    }

    override suspend fun queryTeleprompterList(teleprompterListState: MutableLiveData<ArrayList<TeleprompterState>>, errorState: MutableLiveData<Triple<Int, String, *>>) {
        try {
            // Loads the teleprompter texts; on failure the stack trace is printed before
            // errorState is updated.
            val bean = RetrofitUtils.getApiService().query_temeprompter("v1/cleaner/autocue/texts")
            when (bean.code) {
                200 -> {
                    teleprompterListState.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorException(errorState, e)
        }
    }

    override suspend fun addTeleprompterList(data: MutableLiveData<TeleprompterState>, title: String, content: String) {
        // No errorState is passed in, so a non-200 reply is silently ignored and an exception is
        // only printed; in either case the observer receives nothing.
        try {
            val map = hashMapOf("title" to title, "content" to content)
            val bean = RetrofitUtils.getApiService().add_temeprompter("v1/cleaner/autocue/text/insert", map)
            when (bean.code) {
                200 -> {
                    // Posts the saved item as returned by the server, with whatever fields the
                    // server filled in.
                    data.postValue(bean.data)
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun deleteTeleprompterList(data: MutableLiveData<TeleprompterState>, bean: TeleprompterState) {
        try {
            // The item's id is sent under the key "tid".
            val map = hashMapOf("tid" to bean.id)
            val response = RetrofitUtils.getApiService().delete_temeprompter("v1/cleaner/autocue/text/delete", map)
            when (response.code) {
                200 -> {
                    // On success the local bean passed in is posted back rather than response
                    // data, so the observer receives the exact item it asked to delete and can
                    // remove it from its list.
                    data.postValue(bean)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun updateTeleprompterList(data: MutableLiveData<TeleprompterState>, tid: Int, title: String, content: String) {
        try {
            // Typed String to Any so tid keeps its Int type while title and content are sent as
            // text.
            val map = hashMapOf<String, Any>("tid" to tid, "title" to title, "content" to content)
            val response = RetrofitUtils.getApiService().update_temeprompter("v1/cleaner/autocue/text/update", map)
            when (response.code) {
                200 -> {
                    // Posts the server's copy of the updated item; failures post nothing.
                    data.postValue(response.data)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun getBackMusicClassState(
        backMusicClass: MutableLiveData<ArrayList<BackMusicClassState>>,
        errorState: MutableLiveData<Triple<Int, String, *>>
    ) {
        try {
            // Loads the background music classifications in one unpaged call.
            val bean = RetrofitUtils.getApiService().getBackMusicClass("v1/dubbing/music/classifications")
            when (bean.code) {
                200 -> {
                    backMusicClass.postValue(bean.data)
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }

    override suspend fun getBackMusicItemState(
        backMusicItemState: MutableLiveData<BackMusicPagerState>,
        errorState: MutableLiveData<Triple<Int, String, *>>, classificationId: Int, pageIdx: Int, isRefresh:Boolean
    ) {
        try {
            // Pages background music 20 at a time within one classification.
            val bean = RetrofitUtils.getApiService().getBackMusicItemClass("v1/dubbing/musics", classificationId, pageIdx, 20)
            when (bean.code) {
                200 -> {
                    // Wraps the page in BackMusicPagerState instead of BasePageUseBean, with the
                    // same five values in the same order as the other paged methods.
                    backMusicItemState.postValue(BackMusicPagerState(bean.data.data, classificationId, bean.data.pageIdx, bean.data.pageCount,isRefresh))
                }
                else -> {
                    dataCallBack(errorState, bean)
                }
            }
        } catch (e: Exception) {
            errorException(errorState, e)
        }
    }
}
