/*
 * Data layer for AI creation built on AICreateService. The suspend functions forward their
 * arguments to the service and return its Response wrappers unchanged, so callers must run them in
 * a coroutine. The two list functions wrap the service in paging sources and expose the results as
 * a Flow of PagingData, which loads only once it is collected.
 */
package com.welvira.aicut.data.remote.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.data.remote.bean.CreatorInfo
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.ResultBean
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.data.remote.bean.StyleBean
import com.welvira.aicut.data.remote.bean.SubmitTaskBean
import com.welvira.aicut.data.remote.bean.SubtitleBean
import com.welvira.aicut.data.remote.bean.TitleBean
import com.welvira.aicut.data.remote.service.AICreateService
import com.welvira.aicut.data.remote.source.CreatorSource
import com.welvira.aicut.data.remote.source.TaskRecordSource
import kotlinx.coroutines.flow.Flow

class AICreateRepository(private val aiCreateService: AICreateService) {
    suspend fun getAICreateCategoryList(): Response<List<TitleBean>> = aiCreateService.getAICreateCategoryList()

    suspend fun getCreatorInfo(id:Int): Response<CreatorInfo> = aiCreateService.getCreatorInfo(id)

    suspend fun getStyleList(): Response<List<StyleBean>> = aiCreateService.getStyleList()

    suspend fun querySubTitleTask(taskNo: String): Response<SubtitleBean> = aiCreateService.querySubTitleTask(taskNo)

    suspend fun submitSubTitleTask(
        title: String,
        scene: String,
        style: String,
        wordLimit: Int
    ): Response<SubtitleBean> = aiCreateService.submitSubTitleTask(title, scene, style, wordLimit)

    suspend fun submitCreatorTask(submitTaskBean:SubmitTaskBean): Response<ResultTaskBean> = aiCreateService.submitCreatorTask(submitTaskBean)
    suspend fun queryCreatorTaskStream(taskNo: String, sentenceId: Int): Response<List<ResultTaskBean>> = aiCreateService.queryCreatorTaskStream(taskNo, sentenceId)

    /**
     * taskNos is a single String, so joining several task numbers into it is up to the caller.
     */
    suspend fun deleteTaskRecordList(taskNos: String): Response<ResultBean> = aiCreateService.deleteTaskRecordList(taskNos)
    fun getTaskRecordList(pageSize:Int): Flow<PagingData<ResultTaskBean>> {
        // initialLoadSize is twice pageSize, so with a pageSize of 20 the first load asks for 40
        // records and each later page asks for 20. The factory builds a fresh TaskRecordSource on
        // every call, because a PagingSource cannot be reused once the Pager invalidates it.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                initialLoadSize = pageSize * 2
            ),
            pagingSourceFactory = { TaskRecordSource(aiCreateService) }
        ).flow
    }

    fun getCreatorList(cid:String,keyword: String,pageSize:Int): Flow<PagingData<Creator>> {
        // cid and keyword are fixed inside each CreatorSource, so changing the category or search
        // text means calling getCreatorList again and collecting the new Flow.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                initialLoadSize = pageSize * 2
            ),
            pagingSourceFactory = { CreatorSource(cid,keyword,aiCreateService) }
        ).flow
    }
}
