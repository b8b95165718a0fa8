/*
 * Immutable result holding an integer code, an error message and one AnalysisData.
 */
package com.welvira.aicut.base

data class AnalysisBean(val code: Int, val errMsg: String, val video: AnalysisData)
