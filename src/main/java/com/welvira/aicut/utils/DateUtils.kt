/*
 * Converts between millisecond timestamps, date strings and display durations, and formats
 * decimals. Each method builds its own SimpleDateFormat or DecimalFormat per call, so no formatter
 * is shared between threads. getDate and getDateString pin the zone to GMT+8, while dateToStamp,
 * getTodayZero and stampToDateS use the device default zone.
 */
package com.welvira.aicut.utils

import android.annotation.SuppressLint
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /**
     * @param time 十三位毫秒数
     * @return 日期的字符串
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun getDate(time: Long): String {
        var dateStr: String
        // A fixed offset with no daylight saving, so the date does not depend on the device's
        // zone.
        val BEIJING_ZONE = TimeZone.getTimeZone("GMT+8")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")// 标准时间格式
        dateFormat.timeZone = BEIJING_ZONE
        try {
            // SimpleDateFormat accepts the Long as a Number of milliseconds; if formatting throws,
            // today's date is returned instead of failing.
            dateStr = dateFormat.format(time)
        } catch (e: Exception) {
            dateStr = dateFormat.format(System.currentTimeMillis())
        }

        return dateStr
    }


    /**
     * 视频展示的时长
     * @param second 时长，单位：秒
     */
    fun cal(second: Int): String {
        var hours = 0  //小时
        var minutes = 0  //分钟
        var secondsRemaining = 0  //剩余的秒

        // Exactly 3600 takes the else branch and gives "60分0秒"; 3725 gives 1 hour, remainder 125,
        // then 2 minutes and 5 seconds, "视频时长: 1时2分5秒". Zero hours and zero minutes are dropped
        // but seconds always show.
        if (second > 3600) {
            hours = second / 3600
            secondsRemaining = second % 3600
            if (secondsRemaining >= 60) {
                minutes = secondsRemaining / 60
                secondsRemaining %= 60
            }
        } else {
            minutes = second / 60
            secondsRemaining = second % 60
        }
        return "视频时长: " + (if (hours != 0) hours.toString() + "时" else "") + (if (minutes != 0) minutes.toString() + "分" else "") +
                secondsRemaining + "秒"
    }

    /**
     * 时钟的形式展示的时长
     * @param second 时长，单位：秒
     */
    fun cal2(second:Int):String{
        var hours = 0  //小时
        var minutes = 0  //分钟
        var secondsRemaining = 0  //剩余的秒

        // Same split as cal, so exactly 3600 yields "60:0", and under a minute gives "00:" plus
        // the seconds, e.g. 42 gives "00:42".
        if (second > 3600) {
            hours = second / 3600
            secondsRemaining = second % 3600
            if (secondsRemaining >= 60) {
                minutes = secondsRemaining / 60
                secondsRemaining %= 60
            }
        } else {
            minutes = second / 60
            secondsRemaining = second % 60
        }

        // Hours show only when nonzero and seconds are not zero-padded: 125 gives "2:5" and 3725
        // gives "1:2:5".
        return (if (hours != 0) "$hours:" else "") + (if (minutes != 0) "$minutes:" else "00:") + secondsRemaining

    }

    /**
     *  将yyyy-MM-dd HH:mm:ss格式的日期转换为毫秒时间戳
     */
    @Throws(ParseException::class)
    fun dateToStamp(s: String): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Throws ParseException when s does not match the pattern; the result is epoch
        // milliseconds as a decimal string.
        val date = simpleDateFormat.parse(s)
        val ts = date.time
        return ts.toString()
    }


    /**
     * 将毫秒数转换为“yyyy-MM-dd HH:mm:ss”格式的时间。
     * @param milliseconds 13位毫秒数
     * @return 日期格式的字符串
     */
    fun getDateString(milliseconds: Long): String? {
        val beijingZone = TimeZone.getTimeZone("GMT+8")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormat.timeZone = beijingZone
        var dateStr = ""
        try {
            dateStr = dateFormat.format(milliseconds)
        } catch (e: Exception) {
            dateStr = dateFormat.format(System.currentTimeMillis())
        }
        return dateStr
    }

    /**
     * 得到距离当天23:59:59的剩余时间
     */
    fun getTodayZero():String {
        try {
            var formatter = SimpleDateFormat("yyyyMMddHHmmss")
            var curDate = Date()
            // Formatting and parsing back drops the milliseconds, so both ends are whole seconds.
            var str = formatter.format(curDate) //得到当前时间的 年月日时分秒
            var start = str.substring(0, 8)// 得到当前的 年月日

            var end = start + "235959"

            var sdf = SimpleDateFormat("yyyyMMddHHmmss")
            var date1 = sdf.parse(str)
            var date2 = sdf.parse(end)

            var nowSeconds = date1.time / 1000
            var endOfDaySeconds = date2.time / 1000

            // At 22:30:15 this is 5384 seconds, giving 1 hour, 29 minutes and 44 seconds, returned
            // unpadded as "1:29:44"; a parse failure returns "::".
            var remainingSeconds = endOfDaySeconds - nowSeconds
            var hours = Math.floor(remainingSeconds / 3600.0).toInt()
            var minutes = Math.floor((remainingSeconds - hours * 3600) / 60.0).toInt()

            var second = (remainingSeconds - (hours * 3600) - (minutes * 60)).toInt()
            return "$hours:$minutes:$second"
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return "::"
    }


    fun stampToDateS(s: String): String {
        val sd = SimpleDateFormat("yyyy-MM-dd")
        // s must be a decimal millisecond count; any other text makes toLong throw
        // NumberFormatException.
        return sd.format(Date(s.toLong())) // 时间戳转换成时间
    }

    /**
     *     保留两位小数
     */
    fun keepDecimals(value:Double):String? {
        var builder = StringBuilder()
        var i = 0
        do{
            if(i==0){
                builder.append("0.0")
            }else{
                builder.append("0")
            }
            i++
        }while (i<2)
        // The loop builds the pattern "0.00", so exactly two decimals always show: 2.5 gives
        // "2.50" and 3.14159 gives "3.14".
        val format = DecimalFormat(builder.toString())
        return format.format(value)
    }
}
