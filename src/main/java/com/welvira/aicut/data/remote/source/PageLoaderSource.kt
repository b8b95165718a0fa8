/*
 * Turns an item-offset key into the endpoint's page number. load divides the offset by the load
 * size to get pageIdx, and the next key is the offset plus the number of items received. Paging
 * stops on a short page or once pageIdx reaches the reported page count. A failed response or any
 * thrown exception becomes LoadResult.Error. With no previous key and no refresh key, a refresh
 * starts again from offset 0.
 */
package com.welvira.aicut.data.remote.source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.welvira.aicut.data.remote.bean.DataList
import com.welvira.aicut.data.remote.bean.Response

/**
 * Pages a list endpoint that takes (pageIdx, pageSize), pageIdx counting from 1. The key is the
 * offset of the first item, so a first load of twice the page size is followed by the right page.
 */
open class PageLoaderSource<T : Any>(
    private val loader: suspend (pageIdx: Int, pageSize: Int) -> Response<DataList<T>>
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val offset = params.key ?: 0
        val pageSize = params.loadSize
        return try {
            // For example, offset 40 with loadSize 20 requests page 3. After a first load of 40
            // items, the next key is 40, and 40 / 20 + 1 again requests page 3.
            val response = loader(offset / pageSize + 1, pageSize)
            if (!response.isSuccess) return LoadResult.Error(Exception(response.content))
            val page = response.data
            // For example, a full page of 20 ends the list when it is page 3 of a pageCount of 3.
            // A page of 12 items at size 20 ends it at once.
            val isLast = page.data.size < pageSize || offset / pageSize + 1 >= page.pageCount
            LoadResult.Page(page.data, prevKey = null, nextKey = if (isLast) null else offset + page.data.size)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
