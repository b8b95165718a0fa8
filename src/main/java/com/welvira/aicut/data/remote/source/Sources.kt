package com.welvira.aicut.data.remote.source

import com.welvira.aicut.data.remote.bean.BatchVideos
import com.welvira.aicut.data.remote.bean.Creator
import com.welvira.aicut.data.remote.bean.DataList
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.data.remote.bean.VideoStatus
import com.welvira.aicut.data.remote.service.AICreateService

/** Creators of one category matching the keyword. */
class CreatorSource(cid: String, keyword: String, service: AICreateService) :
    PageLoaderSource<Creator>({ pageIdx, pageSize -> service.getCreatorList(cid, keyword, pageIdx, pageSize) })

/** This user's AI creation tasks. */
class TaskRecordSource(service: AICreateService) :
    PageLoaderSource<ResultTaskBean>({ pageIdx, pageSize -> service.getTaskRecordList(pageIdx, pageSize) })

/** This user's video tasks, from the list endpoint it is given. */
class VideoStatusSource(loader: suspend (Int, Int) -> Response<DataList<VideoStatus>>) :
    PageLoaderSource<VideoStatus>(loader)

/** This user's batch tasks. */
class BatchVideoStatusSource(loader: suspend (Int, Int) -> Response<DataList<BatchVideos>>) :
    PageLoaderSource<BatchVideos>(loader)
