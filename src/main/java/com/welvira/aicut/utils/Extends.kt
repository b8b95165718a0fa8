package com.welvira.aicut.utils

import android.content.ClipData
import android.content.ClipboardManager

import com.welvira.aicut.base.ClassificationIdList

/**
 * 扩展方法  List<T> 转ArrayList
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    // Always a new list, so changes to the result do not alter the receiver.
    var ar = ArrayList<T>()
    forEach {
        ar.add(it)
    }
    return ar
}

/**
 * 扩展方法  List<String> 转ArrayList<String>
 *  只保留非空且满足 block 条件的项
 */
fun List<String>.toArrayListString(block: (String) -> Boolean): ArrayList<String> {
    val ar = ArrayList<String>()
    forEach {
        // Empty strings are dropped before block is called, so block never sees "".
        if (it.isNotEmpty() && block(it))
            ar.add(it)
    }
    return ar
}


/**
 * 将第一个正在播放的项设为暂停
 */
fun ArrayList<ClassificationIdList>.changeOnce(): ArrayList<ClassificationIdList> {
    // Only the first playing item is cleared, and the receiver itself is changed and returned.
    for (item in this) {
        if (item.play) {
            item.play = false
            break
        }
    }
    return this
}


/**
 * 对象A调用方法B(扩展方法）
 * @receiver A  调用的对象
 * @param B     传入的参数
 * @return      返回 MyPair 类型
 */
infix fun <A, B> A.toMyPair(that: B): MyPair<A, B> {
    return MyPair(this, that)
}

/**
 * MyTriple<T,T,T> 转list<T>
 */
fun <T> MyTriple<T, T, T>.toList(): List<T> {
    return listOf(first, second, third)
}

/**
 * 简单的粘贴复制    数据  label只作为替换名称
 * 这里Extension 的必须包括 ClipboardManager
 *
 */

fun ClipboardManager.copyContent(

    content: String,
    typeLabel:String = "OcrText"
) {

    // A failure to set the clipboard is only logged, so the caller cannot tell it failed.
    try {
        val cd = content
        val textCd = ClipData.newPlainText(typeLabel, cd);
        this.setPrimaryClip(textCd);
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
