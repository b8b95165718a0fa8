/*
 * Holds one page of template items for a text category, with paging positions.
 */
package com.welvira.aicut.base

import com.pelvovik.model.template.TemplateShowInfo

data class BoomBookItemState(val list: ArrayList<TemplateShowInfo>,val category:String,val cyrrentPage:Int,val lastPage:Int,val isRefresh:Boolean)
