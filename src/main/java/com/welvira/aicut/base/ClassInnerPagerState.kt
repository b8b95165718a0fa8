/*
 * A parcelable snapshot of one page of ClassificationIdList items for a category, with
 * cyrrentPage, lastPage and an isRefresh flag.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

@Parcelize
data class ClassInnerPagerState(val list:ArrayList<ClassificationIdList>, val category:Int, val cyrrentPage:Int, val lastPage:Int, val isRefresh:Boolean):
    Parcelable
