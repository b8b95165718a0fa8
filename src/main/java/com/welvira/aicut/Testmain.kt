/*
 * Console entry point that prints a list and a string built from it, chains an ATest through
 * testa1 and setListener, and prints a duration built by cal.
 */
package com.welvira.aicut

import com.welvira.aicut.utils.DateUtils

fun main() {
    val arrayListOf = arrayListOf<String>("123,","456,")
    println(arrayListOf)
    val stringBuilder = StringBuilder("789,")

    for (string in arrayListOf){

        // Each element is appended after the "789," seed, so the output is "789,123,456,".
        stringBuilder.append(string)
    }

    println(stringBuilder.toString())
    // apply returns the ATest itself, so setListener runs on the same instance after testa1.
    ATest("ggy").apply {
        this.testa1()
    }.setListener(object :TestCallback{
        override val name: ArrayList<String>
            get() = arrayListOf
        override fun callback() {
        }
    })
    cal(61)
    changeInt()
}

fun String.name(){}

// 把秒数转成"时分秒"格式的时长文字并打印
fun cal(second: Int):String {
    var hour = 0
    var minute = 0
    var sencond = 0
    var str = ""
    // Below an hour only minutes and seconds are split, e.g. 61 gives minute 1 and second 1.
    if (second < 3600) {
        minute = second / 60
        sencond = second % 60
    } else {
        hour = second / 3600
        // Exact hours skip this block, so 3600 leaves minute and second at 0; 3725 gives hour 1,
        // remainder 125, minute 2, second 5.
        if (second % 3600 != 0) {
            val tempMin = second % 3600
            if (tempMin >= 60) {
                minute = tempMin / 60
                sencond = tempMin % 60
            } else {
                sencond = tempMin
            }
        }
    }
    // Zero hours or minutes are left out, but seconds are always written: 3600 gives "1时0秒" and
    // 3725 gives "1时2分5秒".
    str= "视频时长: ${if (hour != 0) "${hour}时" else  ""}${if (minute != 0) "${minute}分" else  ""}${sencond}秒"
    println(str)
    return str
}

fun changeInt(){
    var str : String = "moshang " + 0
    println(str)
    val utils = DateUtils
}
