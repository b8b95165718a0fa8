/*
 * Holds the video-creation screen's picks (duration, size, scale, uploaded Uris, on/off options)
 * and turns VideoRepository results into observable state for the UI. Most suspend methods follow
 * one path: call the repository, check `isSuccess`, then emit `UiState.Success`/`UiState.Error`
 * into a private MutableStateFlow or just log the failure, while the public read-only view of that
 * flow is what screens collect. The paging methods differ: they collect a repository flow and push
 * each `PagingData` into a state flow, so they suspend for as long as that flow runs. Callers
 * launch every suspend method in their own coroutine.
 */
package com.welvira.aicut.viewmodel

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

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
import com.welvira.aicut.data.remote.repository.VideoRepository
import com.welvira.aicut.ui.fragment.VideoOption
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The ViewModel owns no coroutines for one-shot calls; only the paging caches are tied to
 * `viewModelScope`, so they live until the ViewModel is cleared.
 */
class VideoViewModel(
    private val videoRepository: VideoRepository,
) : ViewModel() {

    /**
     * Compose state read and written straight by the UI; the default strings are kept as they are
     * and are not checked here.
     */
    val selectedDuration = mutableStateOf("5s")
    val selectedSize = mutableStateOf("1080*1920")
    val selectedScale = mutableStateOf("3:4")
    /**
     * Uris the user picked for upload; a snapshot list, so adding or removing items recomposes
     * readers without any emit.
     */
    val uploadItems = mutableStateListOf<Uri>()
    /**
     * On/off options matched by their exact display text in `isOptionEnabled` and `toggleOption`,
     * so a change to a label here must match every caller's string. All start enabled.
     */
    private val _options = mutableStateListOf(
        VideoOption("原视频声音", true),
        VideoOption("花字标题", true),
        VideoOption("视频字幕", true),
        VideoOption("AI配音", true),
        VideoOption("AI裁剪", true),
        VideoOption("智能BGM", true),
        VideoOption("合成热词", true)
    )

    /**
     * Each private MutableStateFlow is written only by this class, and the UI sees it through the
     * read-only property next to it. MutableStateFlow drops a new value equal to the current one,
     * so emitting an equal list again does not notify collectors.
     */
    private val _storyboardState = MutableStateFlow<List<CategoryTitle>>(emptyList())
    val storyboardState: StateFlow<List<CategoryTitle>> = _storyboardState
    private val _videoListState = MutableStateFlow<List<VideoBean>>(emptyList())
    val videoListState: StateFlow<List<VideoBean>> = _videoListState
    /**
     * UiState flows start as Loading, so a collector sees Loading until the matching call first
     * finishes, not an idle state.
     */
    private val _submitVideoState = MutableStateFlow<UiState<VideoStatus>>(UiState.Loading)
    internal val submitVideoState: StateFlow<UiState<VideoStatus>> = _submitVideoState
    private val _videoTitleContent = MutableStateFlow<TitleBean>(TitleBean())
    val videoTitleContent: StateFlow<TitleBean> = _videoTitleContent
    private val _randomVideoListNoMapState = MutableStateFlow<List<VideoBean>>(emptyList())
    val randomVideoListNoMapState: StateFlow<List<VideoBean>> = _randomVideoListNoMapState
    /**
     * Holds one mutable map that is changed in place and never swapped out. Collectors of the
     * StateFlow get it once; later changes reach the UI only through Compose snapshot reads of the
     * map itself.
     */
    private val _randomVideoListState = MutableStateFlow<SnapshotStateMap<Int,VideoBean>>(mutableStateMapOf())
    val randomVideoListState: StateFlow<SnapshotStateMap<Int,VideoBean>> = _randomVideoListState
    private val _broadcastTitleContent = MutableStateFlow<TitleBean>(TitleBean())
    val broadcastTitleContent: StateFlow<TitleBean> = _broadcastTitleContent
    private val _dubberList = MutableStateFlow<List<VoiceBean>>(emptyList())
    val dubberList: StateFlow<List<VoiceBean>> = _dubberList
    private val _musicList = MutableStateFlow<List<MusicBean>>(emptyList())
    val musicList: StateFlow<List<MusicBean>> = _musicList
    /**
     * Paging flows start with `PagingData.empty()` and are refilled by the `getXxxList(pageSize)`
     * collectors below.
     */
    private val _videoTaskListFlow = MutableStateFlow<PagingData<VideoStatus>>(PagingData.empty())
    internal val videoTaskListFlow: Flow<PagingData<VideoStatus>> = _videoTaskListFlow
    private val _commodity =   MutableStateFlow<UiState<Commodity>>(UiState.Loading)
    val commodity: StateFlow<UiState<Commodity>> = _commodity
    private val _mixVideoBean =   MutableStateFlow<UiState<List<MixVideoBean>>>(UiState.Loading)
    internal val mixVideoBean: StateFlow<UiState<List<MixVideoBean>>> = _mixVideoBean
    private val _submitBatchVideoState = MutableStateFlow<UiState<BatchVideos>>(UiState.Loading)
    internal val submitBatchVideoState: StateFlow<UiState<BatchVideos>> = _submitBatchVideoState
    private val _queryBatchVideoState = MutableStateFlow<UiState<BatchVideos>>(UiState.Loading)
    internal val queryBatchVideoState: StateFlow<UiState<BatchVideos>> = _queryBatchVideoState
    private val _batchVideoListState = MutableStateFlow<PagingData<BatchVideos>>(PagingData.empty())
    internal val batchVideoListState: StateFlow<PagingData<BatchVideos>> = _batchVideoListState
    private val _batchVideosState = MutableStateFlow<UiState<BatchVideos>>(UiState.Loading)
    internal val batchVideosState: StateFlow<UiState<BatchVideos>> = _batchVideosState
    private val _mixVideoListState = MutableStateFlow<PagingData<VideoStatus>>(PagingData.empty())
    internal val mixVideoListState: StateFlow<PagingData<VideoStatus>> = _mixVideoListState
    private val _submitMixVideoState = MutableStateFlow<UiState<MixVideoStatus>>(UiState.Loading)
    internal val submitMixVideoState: StateFlow<UiState<MixVideoStatus>> = _submitMixVideoState
    private val _submitNewBatchVideoState = MutableStateFlow<UiState<NewBatchVideos>>(UiState.Loading)
    internal val submitNewBatchVideoState: StateFlow<UiState<NewBatchVideos>> = _submitNewBatchVideoState

    /**
     * Overload without a page size: a single request whose list becomes Success; a failed response
     * or a thrown error becomes Error.
     */
    suspend fun getMixVideoList() {
        try {
            val response = videoRepository.getMixVideoList()
            Log.i("VideoViewModel", "getMixVideoList -> response: $response")
            if (response.isSuccess){
                _mixVideoBean.emit(UiState.Success(response.data))
            }else{
                _mixVideoBean.emit(UiState.Error(Exception(response.content)))
            }
        }catch (t: Throwable){
            // The throwable is wrapped by its message; if it has none, `toString()` on null gives
            // the text "null".
            _mixVideoBean.emit(UiState.Error(Exception(t.message.toString())))
        }
    }

    /**
     * Only `response.data.data` (the inner list of the page) is emitted; failures are logged, and
     * `dubberList` keeps its previous value.
     */
    suspend fun getDubberList(pageIdx: Int, pageSize: Int) {
        try {
            val response = videoRepository.getDubberList(pageIdx, pageSize)
            Logger.i("VideoViewModel", "getDubberList -> response: $response")
            if (response.isSuccess) {
                _dubberList.emit(response.data.data)
            } else {
                Logger.e("VideoViewModel", response.content, Exception(response.content))
            }
        } catch (t: Throwable) {
            Logger.e("VideoViewModel", t.message.toString(), t)
        }
    }

    /**
     * Each page replaces the whole list rather than appending, so asking for page 2 drops page 1's
     * tracks.
     */
    suspend fun getMusicList(pageIdx: Int, pageSize: Int) {
        try {
            val response = videoRepository.getMusicList(pageIdx, pageSize)
            if (response.isSuccess) {
                val data = response.data.data.toMutableList()
                // Leading empty entry for "no music"
                data.add(0,MusicBean(0, "",
                    "", "", 0))
                // Because of the placeholder, list index 0 is always the empty entry and real
                // tracks shift by one; e.g. 3 tracks give a list of 4 with the first real track at
                // index 1.
                _musicList.emit(data)
                Logger.i("VideoViewModel", "getMusicList -> data: $response")
            } else {
                Logger.e("VideoViewModel", response.content, Exception(response.content))
            }
        } catch (t: Throwable) {
            Logger.e("VideoViewModel", t.message.toString(), t)
        }
    }

    /**
     * Paged overload. `collect` does not return while the flow is active, so code after this call
     * in the same coroutine waits; launch it in its own coroutine.
     */
    suspend fun getMixVideoList(pageSize: Int){
        videoRepository.getMixVideoList(pageSize)
            .cachedIn(viewModelScope)// 可选：缓存分页数据
            .collect { pageList ->
                _mixVideoListState.emit(pageList)
            }
    }

    /**
     * Passes straight through to the repository; progress, success and failure arrive only through
     * the callbacks.
     */
    suspend fun downLoadFile(
        fileUrl: String,
        fileName: String,
        onProgress: (Int) -> Unit,
        onSuccess: () -> Unit,
        onFailure: (String, Throwable?) -> Unit
    ){
        videoRepository.downLoadFile(fileUrl, fileName, onProgress, onSuccess, onFailure)
    }

    /**
     * Downloads each bean's `video` URL in list order, one `downLoadFile` call after another in
     * this coroutine.
     */
    suspend fun downLoadFiles(
        videoBeans: List<VideoBean>,
        onFailure: (String, Throwable?) -> Unit,
        onSuccess: () -> Unit
    ) {
        val videos = videoBeans.map { it.video }
        videos.forEachIndexed { index, s ->
            val ext = s.substringAfterLast('.')
            // Index plus current millis keeps names apart within one batch; e.g. item 2 of
            // "…/a.mp4" becomes "2_<millis>.mp4".
            val fileName = "${index}_${System.currentTimeMillis()}.$ext"
            // The same `onSuccess` and `onFailure` are handed to every file's download, so they
            // can run once per file rather than once for the whole batch.
            videoRepository.downLoadFile(
                fileUrl = s,
                fileName = fileName,
                onProgress = { process: Int ->
                    Logger.i("VideoViewModel","fileName: $fileName, process: $process")
                },
                onSuccess = onSuccess,
                onFailure = onFailure
            )
        }
    }

    /**
     * Unlike `getMixVideoList`, a thrown error is emitted as the original throwable, not
     * re-wrapped by message.
     */
    suspend fun getBatchVideoDetail(taskNo: String) {
        try {
            val response = videoRepository.getBatchVideoDetail(taskNo)
            Log.i("VideoViewModel", "getBatchVideoDetail -> response: $response")
            if (response.isSuccess) {
                _batchVideosState.emit(UiState.Success(response.data))
            } else {
                _batchVideosState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (t: Throwable) {
            _batchVideosState.emit(UiState.Error(t))
        }
    }

    /**
     * Same long-running collect as the other paged lists; `batchVideoListState` follows the latest
     * `PagingData`.
     */
    suspend fun getBatchVideoList(pageSize: Int) {
        videoRepository.getBatchVideoList(pageSize)
            .cachedIn(viewModelScope)// 可选：缓存分页数据
            .collect { pageList ->
                _batchVideoListState.emit(pageList)
            }
    }

    /**
     * On failure only logs, so `broadcastTitleContent` keeps its last value (an empty `TitleBean`
     * at first).
     */
    suspend fun getBroadcastText(cid: Int) {
        try {
            val response = videoRepository.getBroadcastText(cid)
            if (response.isSuccess){
                Logger.i("VideoViewModel", "getBroadcastText: $response")
                _broadcastTitleContent.emit(response.data)
            }else{
                Logger.e("VideoViewModel", response.content, Exception(response.content))
            }
        }catch (t: Throwable){
            Logger.e("VideoViewModel", t.message.toString(), t)
        }
    }

    /**
     * No try/catch here: a thrown network error goes up to the caller and `commodity` stays on its
     * previous state.
     */
    suspend fun getCommodityDetail(cid: Int) {
        val response = videoRepository.getCommodityDetail(cid)
        Logger.i("VideoViewModel", "getCommodityDetail: $response")
        when{
            response.isSuccess -> _commodity.emit(UiState.Success(response.data))
            else ->{ Logger.e("VideoViewModel", response.content, Exception(response.content))
                _commodity.emit(UiState.Error(Exception(response.content)))}
        }
    }

    /**
     * Returns the raw response, leaving the success check to the caller; nothing is stored in
     * state.
     */
    suspend fun getMaterialCategoryList() :Response<List<CategoryTitle>> {
        return videoRepository.getMaterialCategoryList()
    }

    suspend fun getMaterialCommodityList(cid: Int) :Response<DataList<Commodity>> {
        return videoRepository.getMaterialCommodityList(cid)
    }

    /**
     * Fills `storyboardState` on success; failures are only logged and exceptions go to the
     * caller.
     */
    suspend fun getMaterialStoryboardList(cid: Int) {
        val response = videoRepository.getMaterialStoryboardList(cid)
        when {
            response.isSuccess -> {
                Logger.i("VideoViewModel", "getMaterialStoryboardList: $response")
                _storyboardState.emit(response.data)
            }
            else -> Logger.e("VideoViewModel", response.content, Exception(response.content))
        }

    }

    /**
     * Returns the live snapshot list typed as read-only, so readers see later `toggleOption`
     * changes.
     */
    fun getOptions(): List<VideoOption> {
        return _options
    }


    /**
     * Merges into the shared map keyed by `sid`: entries with other sids stay, an entry with the
     * same sid is replaced, and with duplicate sids in one response the last one wins.
     */
    suspend fun getRandomVideo(cid: Int) {
        val response = videoRepository.getRandomVideo(cid)
        if (response.isSuccess) {
            Logger.i("VideoViewModel", "getRandomVideo: $response")
            _randomVideoListState.value.putAll(response.data.associateBy(  keySelector={it.sid} ) )
        }else{
            Logger.e("VideoViewModel", response.content, Exception(response.content))
        }
    }

    /**
     * Same request as `getRandomVideo`, but the whole list replaces `randomVideoListNoMapState`
     * instead of merging into the map.
     */
    suspend fun getRandomVideoNoMap(cid : Int){
        val response = videoRepository.getRandomVideo(cid)
        when {
            response.isSuccess -> {
                Logger.i("VideoViewModel", "getRandomVideoNoMap: $response")
                _randomVideoListNoMapState.emit(response.data)
            }
            else -> Logger.e("VideoViewModel", response.content, Exception(response.content))
        }
    }

    /**
     * Success replaces `videoTitleContent`; the log tag text reads "getVideoList" though this
     * fills the title content.
     */
    suspend fun getVideoContent(cid: Int) {
        val response = videoRepository.getVideoContent(cid)
        when {
            response.isSuccess -> {
                Logger.i("VideoViewModel", "getVideoList: $response")
                _videoTitleContent.emit(response.data)

            }
            else -> Logger.e("VideoViewModel", response.content, Exception(response.content))
        }
    }

    /**
     * Replaces `videoListState` with the videos for `sid`; exceptions go to the caller.
     */
    suspend fun getVideoList(sid: Int) {
        val response = videoRepository.getVideoList(sid)
        when {
            response.isSuccess -> {
                Logger.i("VideoViewModel", "getVideoList: $response")
                _videoListState.emit(response.data)

            }
            else -> Logger.e("VideoViewModel", response.content, Exception(response.content))
        }
    }

    /**
     * Long-running paged collect feeding `videoTaskListFlow`.
     */
    suspend fun getVideoTaskList(pageSize: Int){
        videoRepository.getVideoTaskList(pageSize)
            .cachedIn(viewModelScope)// 可选：缓存分页数据
            .collect { pageList ->
                _videoTaskListFlow.emit(pageList)
            }
    }

    /**
     * First option with that exact label; an unknown label gives false, not an error.
     */
    fun isOptionEnabled(displayName: String): Boolean {
        return _options.firstOrNull { it.displayName == displayName }?.isEnabled ?: false
    }

    suspend fun queryBatchVideoTask(taskNo: String) {
    }

    /**
     * Logs and returns the raw response; no state is written, and exceptions go to the caller.
     */
    suspend fun queryVideoTask(taskNo: String): Response<QueryVideoBean> {
        val response  = videoRepository.queryVideoTask(taskNo)
        Log.i("VideoViewModel", "queryVideoTask -> response: $response")
        return response
    }

    /**
     * Lets the UI put back or reorder the list directly, overwriting whatever
     * `getRandomVideoNoMap` stored.
     */
    suspend fun setRandomVideoList(videoList: List<VideoBean>){
        _randomVideoListNoMapState.emit(videoList)
    }

    /**
     * A non-success response becomes Error holding the server's `content` text; a thrown error
     * becomes Error with the throwable itself.
     */
    suspend fun submitBatchVideoTask(
        videoCount: Int,
        videos: String,
        title: String,
        subtitle: String,
        dubberId: Int,
        music: String
    ) {
        try {
            val response = videoRepository.submitBatchVideoTask(videoCount, videos, title, subtitle, dubberId, music)
            Log.i("VideoViewModel", "submitBatchVideoTask -> response: $response")
            if (response.isSuccess) {
                _submitBatchVideoState.emit(UiState.Success(response.data))
            } else {
                _submitBatchVideoState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (t: Throwable) {
            _submitBatchVideoState.emit(UiState.Error(t))
        }
    }

    /**
     * Same success/error mapping as the batch submit, written to `submitMixVideoState`.
     */
    suspend fun submitMixVideoTask(cid: Int,
                                   title: String,
                                   subtitle: String,
                                   dubberId: Int,
                                   music: String) {
        try {
            val response = videoRepository.submitMixVideoTask(cid, title, subtitle, dubberId, music)
            Log.i("VideoViewModel", "submitMixVideoTask -> response: $response")
            if (response.isSuccess) {
                _submitMixVideoState.emit(UiState.Success(response.data))
            } else {
                _submitMixVideoState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (t: Throwable) {
            _submitMixVideoState.emit(UiState.Error(t))
        }
    }

    /**
     * The repository call runs on `Dispatchers.IO`; emission happens back on the caller's context
     * after it returns.
     */
    suspend fun submitNewBatchVideoTask(map: HashMap<String, Any>) {
        try {
            val response = withContext(Dispatchers.IO) {
                videoRepository.submitNewBatchVideoTask(map )
            }
            Log.i("VideoViewModel", "response: ${response}")
            if (response.isSuccess) {
                _submitNewBatchVideoState.emit(UiState.Success(response.data))
            } else {
                _submitNewBatchVideoState.emit(UiState.Error(Exception(response.content)))
            }
        } catch (t: Throwable) {
            _submitNewBatchVideoState.emit(UiState.Error(t))
        }
    }

    /**
     * No try/catch: a thrown error goes to the caller and `submitVideoState` is left unchanged,
     * possibly still Loading.
     */
    suspend fun submitVideoTask(dubberId: Int,
                                subTitle: Int,
                                tid: Int,
                                cid: Int,
                                bgm: String,
                                videos: String){
        val response = videoRepository.submitVideoTask(
            dubberId = dubberId,
            subTitle = subTitle,
            tid = tid,
            cid = cid,
            bgm = bgm,
            videos = videos)
        Log.i("VideoViewModel", "submitVideoTask -> response: $response")
        if (response.isSuccess) {
            _submitVideoState.emit(UiState.Success(response.data))
        } else {
            _submitVideoState.emit(UiState.Error(Exception(response.content)))
        }
    }

    /**
     * Replaces the item with a flipped copy, not changing it in place, so the snapshot list
     * records a change and the UI recomposes; an unknown label does nothing.
     */
    fun toggleOption(displayName: String) {
        val index = _options.indexOfFirst { it.displayName == displayName }
        if (index != -1) {
            val option = _options[index]
            _options[index] = option.copy(isEnabled = !option.isEnabled)
        }
    }
}
