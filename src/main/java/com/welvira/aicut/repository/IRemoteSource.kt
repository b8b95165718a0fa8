/*
 * Declares the contract for a remote data source that covers payment, membership, dubbing,
 * copywriting, book lists, background music, drafts, login and teleprompter text. Every operation
 * is a suspend function that returns Unit, so it must be called from a coroutine, and its results
 * can only come back through the MutableLiveData holders the caller passes in. Most operations
 * also take an error holder typed Triple<Int, String, *>, and one such holder can be passed to
 * many calls so a single observer sees all their failures. Paged lists share one shape: a page
 * index, an isRefresh flag and a BasePageUseBean<*, *> output holder.
 */
package com.welvira.aicut.repository

import androidx.lifecycle.MutableLiveData

import com.pelvovik.api.IShortVideoInfo
import com.pelvovik.model.ISortApi
import com.pelvovik.model.bean.TeleprompterState
import com.pelvovik.model.template.TemplateShowInfo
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

import java.util.ArrayList

/**
 * Argument order differs between methods, so match arguments by name. For example,
 * getDubbingClassListState takes (classificationId, pageIdx, isRefresh, errorState, holder), while
 * getDubbingDubberList takes (holder, errorState, classificationId, pageIdx, isRefresh). Both ids
 * are Int, so passing them in the wrong order still compiles. The book-list, draft and
 * teleprompter add, update and delete methods take no error holder, so none of them can report a
 * failure through one. downLoadDraftData writes into two holders: the finished TemplateShowInfo
 * and an Int progress value. Task ids are String, while classification, dubber and goods ids are
 * Int.
 */
interface IRemoteSource {

    //阿里支付
    suspend fun aliPay(aliPay:MutableLiveData<AliPayBean>,errorState:MutableLiveData<Triple<Int, String, *>>,goodId:Int)
    //微信
    suspend fun wxPay(wXpay:MutableLiveData<WXPayBean>,errorState:MutableLiveData<Triple<Int, String, *>>, goodId:Int)

    //查询当前用户已购买商品
    suspend fun queryUserByVip(queryUserByVipState:MutableLiveData<List<PurchaseInfo?>>,errorState: MutableLiveData<Triple<Int, String, *>>)

    //查询下载次数
    suspend fun queryDowanLoad(downLoadCountState:MutableLiveData<DownLoadCountBeean>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //上传下载解析请求
    suspend fun addDownLoad(downLoadCountState:MutableLiveData<DownLoadCountBeean>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //查询vip
    suspend fun getVip(vipState: MutableLiveData<VipDataState>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //解析分析商品数据
    suspend fun analysisJson(errorState:MutableLiveData<Triple<Int, String, *>>,analysisJson:MutableLiveData<ChangeBase>,json:String,style:String)

    //声音分类列表
    suspend fun getDubbingClassState(errorState:MutableLiveData<Triple<Int, String, *>>,dubbingClassIficationStat:MutableLiveData<ArrayList<DubbingListState>>)

    //查询分类下的列表
    suspend fun getDubbingClassListState(classificationId:Int,pageIdx:Int,isRefresh:Boolean,errorState:MutableLiveData<Triple<Int, String, *>>,baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>)

    //主播列表
    suspend fun getDubbingDubber(dbingDubberState:MutableLiveData<ArrayList<DubbingDubberState>>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //收藏状态
    suspend fun getDubbingIsCollection(dubbingDubberState:MutableLiveData<DubbingDubberCollection>,errorState:MutableLiveData<Triple<Int, String, *>>,dubberId:Int)

    //列表查主播
    suspend fun getDubbingDubberList(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,errorState:MutableLiveData<Triple<Int, String, *>>,classificationId:Int,pageIdx:Int,isRefresh:Boolean)

    //查询声音详情
    suspend fun queryDubbingDetails(dubbingDubberDetailsState:MutableLiveData<DubbingDetailsState>,errorState:MutableLiveData<Triple<Int, String, *>>,dubber: Int)

    //创建配音文字
    suspend fun configDubbingChange(errorState:MutableLiveData<Triple<Int, String, *>>,dubbingTaskId:MutableLiveData<ConfigDubbingTaskId>,media:String,mediaAddress:String,taskType:String)

    //创建音频配音
    suspend fun createDubbing(createDubbingState:MutableLiveData<CreateDubbingTaskState>,errorState:MutableLiveData<Triple<Int, String, *>>,createData:CreateDubbingData)

    //查询是否有其他配音在进行
    suspend fun getDubbingState(errorState:MutableLiveData<Triple<Int, String, *>>,dubbingEndState:MutableLiveData<DubbingState>,taskid:String)

    //查询所有配音记录
    suspend fun queryAllPushVoicrTask(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,errorState:MutableLiveData<Triple<Int, String, *>>,pageIdx:Int,isRefresh:Boolean)


    //查询书单后的标题
    suspend fun getBookListTitle(bookTitleListStte:MutableLiveData<ArrayList<ISortApi>>)

    //查询书单后的内容
    suspend fun getBookListBody(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,id:String,currentPage:Int,isRefresh:Boolean)

    //按分类搜索书单
    suspend fun searchBookList(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,category:String,currentPage:Int,isRefresh:Boolean)

    //查询文案标题
    suspend fun getCopyWritingClass(copyWritingTitle:MutableLiveData<ArrayList<CopyWritingClassState>>,errorState: MutableLiveData<Triple<Int, String, *>>)

    //查询文案列表
    suspend fun getCopyWritingItem(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,errorState: MutableLiveData<Triple<Int, String, *>>,id:Int,pageIdx:Int,isRefresh:Boolean)

    //查询配音收藏列表
    suspend fun getDubbingCollection(baseTypeAliasPageState:MutableLiveData<BasePageUseBean<*, *>>,errorState: MutableLiveData<Triple<Int, String, *>>,pageIdx:Int,isRefresh:Boolean)

    //解析视频
    suspend fun analysisVideoData(errorState:MutableLiveData<Triple<Int, String, *>>,analysisData:MutableLiveData<AnalysisData>,shareUrl:String)

    //查询背景音乐分类
    suspend fun getBackMusicClassState(backMusicClass:MutableLiveData<ArrayList<BackMusicClassState>>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //查询背景音乐item
    suspend fun getBackMusicItemState(backMusicItemState: MutableLiveData<BackMusicPagerState>,errorState:MutableLiveData<Triple<Int, String, *>>,classificationId:Int,pageIdx:Int,isRefresh:Boolean)

    //添加收藏
    suspend fun changeDubbingCollection(changeState:MutableLiveData<DubbingDubberSystemCollection>,errorState:MutableLiveData<Triple<Int, String, *>>,dubberId:Int)

    //查询推音任务
    suspend fun queryPushVoiceTask(queryPushVoice:MutableLiveData<QueryPhshVoiceDataState>,errorState:MutableLiveData<Triple<Int, String, *>>,taskId:String)

    //推音
    suspend fun pushVoiceTask(pushVoice:MutableLiveData<CreateDubbingTaskState>,errorState:MutableLiveData<Triple<Int, String, *>>,taskId:String,media:String)

    //查询用户信息
    suspend fun queryUserInfo(queryUserInfo:MutableLiveData<UserInfoState>,errorState:MutableLiveData<Triple<Int, String, *>>)

    //查询草稿箱
    suspend fun requestDraft(draftList:MutableLiveData<List<IShortVideoInfo>>)

    //删除草稿箱
    suspend fun deleteDraftData(deleteDraft:MutableLiveData<Boolean>,info:ArrayList<IShortVideoInfo>)

    //下载草稿数据源
    suspend fun downLoadDraftData(downLoadDraft:MutableLiveData<TemplateShowInfo>,downLoadProgress:MutableLiveData<Int>,templateShowInfo: TemplateShowInfo)

    //登录
    suspend fun login(loginState: MutableLiveData<UserInfoState>,errorState: MutableLiveData<Triple<Int, String, *>>,code:String)

    //查询所有提词器文本
    suspend fun queryTeleprompterList(teleprompterListState:MutableLiveData<ArrayList<TeleprompterState>>,errorState: MutableLiveData<Triple<Int, String, *>>)

    //添加提词器模板
    suspend fun addTeleprompterList(addTeleprompterList:MutableLiveData<TeleprompterState>,title: String,content: String)

    //修改提词器模板
    suspend fun updateTeleprompterList(updateTeleprompterList:MutableLiveData<TeleprompterState>,tid: Int,title: String,content: String)

    //删除提词器模板
    suspend fun deleteTeleprompterList(deleteTeleprompterList:MutableLiveData<TeleprompterState>,bean:TeleprompterState)
}
