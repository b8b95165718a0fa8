/*
 * Pairs four slider progress values with the strings shown beside them. Each setter turns a
 * progress value into display text. The setters update only the text fields, so callers must keep
 * the progress fields in step themselves. The initial progress values match the initial texts.
 */
package com.welvira.aicut.viewmodel

import androidx.databinding.ObservableField
import com.welvira.aicut.base.BaseViewModel

class Dialog_VoiceSettingViewModel : BaseViewModel() {

    /** 语速 语调 音量 背景音乐 **/

    /** < 语速文字   **/
    val yusuText = ObservableField<String>("正常语速")

    /** < 音量文字   **/
    val yinLiangText = ObservableField<String>("50")

    /** < 语调文字   **/
    val yuDiaoText = ObservableField<String>("0")

    /** < 音乐文字   **/
    val yinYueText = ObservableField<String>("50")

    /**
     * This is an index into setYuSuText's table from 0 to 6, and 3 gives the initial text.
     */
    val yusuProgress = ObservableField<Int>(3)

    val yinLiangProgress = ObservableField<Int>(50)

    // 500 对应语调 0
    val yuDiaoProgress = ObservableField<Int>(500)

    val yinYueProgress = ObservableField<Int>(50)


    /** < 设置音量控制   **/
    fun setYinLiang(progree: Int) {
        yinLiangText.set(progree.toString())
    }

    /** < 设置音乐音量控制   **/
    fun setYinyue(progress: Int) {
        yinYueText.set(progress.toString())
    }

    /** < 设置语调文字   **/
    fun setYuDiao(progress: Int) {
        // Progress 620 shows "120", and 380 shows "-120".
        yuDiaoText.set((progress - 500).toString())
    }

    /** < 设置语速文字   **/
    fun setYuSuText(progress: Int) {
        // Values outside 0 to 6 match no branch, so the text keeps its previous value.
        when (progress) {
            0 -> yusuText.set("1.5慢速")
            1 -> yusuText.set("1.2慢速")
            2 -> yusuText.set("1.1慢速")
            3 -> yusuText.set("正常语速")
            4 -> yusuText.set("1.1快速")
            5 -> yusuText.set("1.2快速")
            6 -> yusuText.set("1.5快速")
        }
    }
}
