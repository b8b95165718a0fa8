/*
 * Immutable record of six string fields and one list of poster strings.
 */
package com.welvira.aicut.base

data class AnalysisData(val type:String,val source:String,val title:String,val poster:String,val posters:List<String>,val dynamic:String,val videoUrl:String)
