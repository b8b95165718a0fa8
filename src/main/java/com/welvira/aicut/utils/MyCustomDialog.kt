/*
 * Two Activity extensions show modal AlertDialogs built from inflated layouts and report the
 * user's choice through a Boolean listener: true for confirm, false for cancel or close. Both turn
 * off cancelling, so only their buttons end them. Both resize the window after show() to a
 * fraction of the screen width. The VIP dialog may also run a 12-hour countdown, which its dismiss
 * listener cancels.
 */
package com.welvira.aicut.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import com.welvira.aicut.R

/**
 * 常用dailog
 */
fun Activity.showCommonDialog(content: String, confirmStr:String="同意", cancelStr:String="不同意", listener: (Boolean) -> Unit) {
    val builder = AlertDialog.Builder(this, R.style.CommonDialog)
    val dialog = builder.create()
    val dialogLayout = View.inflate(this, R.layout.dialog_common, null)
    // Each !! throws if dialog_common lacks the id, so the layout must keep tv_content,
    // btn_confirm and btn_cancel.
    dialogLayout.findViewById<TextView>(R.id.tv_content)!!.text = content
    dialogLayout.findViewById<TextView>(R.id.btn_confirm)!!.text = confirmStr
    dialogLayout.findViewById<TextView>(R.id.btn_confirm)!!.setOnClickListener {
        // Here the listener runs before dismiss; the VIP dialog below does the reverse.
        listener.invoke(true)
        dialog.dismiss()
    }
    dialogLayout.findViewById<TextView>(R.id.btn_cancel)!!.text = cancelStr
    dialogLayout.findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener {
        listener.invoke(false)
        dialog.dismiss()
    }

    dialog.setView(dialogLayout)
    dialog.setCancelable(false)
    dialog.show()
    //width为0.79屏幕宽度  wrap_content自适应高度
    dialog.window!!.attributes = dialog.window!!.attributes.apply {
       gravity=Gravity.CENTER
        // For a 1080 px wide screen, 1080 * 0.79 = 853.2, which is truncated to 853 px.
        width = (ScreenUtils.getScreenWidth(this@showCommonDialog) * 0.79).toInt()
        height =
            ViewGroup.LayoutParams.WRAP_CONTENT
    }
    //背景透明
    dialog.window!!.decorView.setPadding(0, 0, 0, 0)
    dialog.window!!.decorView.setBackgroundColor(0)
}
/**
 *  购买vip 动画 dialog
 * @receiver
 */
fun Activity.showVipAnimeDialog( listener: (Boolean) -> Unit) {
    val builder = AlertDialog.Builder(this, R.style.CommonDialog)
    val dialog = builder.create()
    val dialogLayout = View.inflate(this, R.layout.dialog_vip_anime, null)
    //折扣倒计时
    val layoutTimeDown = dialogLayout.findViewById<LinearLayoutCompat>(R.id.layout_time_down)!!
    // Stays null on huawei and honor channels, where the countdown row is hidden, so the dismiss
    // listener's ?. skips it.
    var timeDown: TimeUtils? = null
    //如果是华为的就隐藏，不让计时用
    if(Utils.getChannel()=="huawei"||Utils.getChannel()=="honor"){
        layoutTimeDown.visibility=View.GONE
    }else{
        //折扣计时器
        timeDown = TimeUtils(12L * 60 * 60 * 1000, object : MyTimeListener {
            override fun onTimeChange(
                day: String,
                hour: String,
                minute: String,
                second: String,
                millisecond: String
            ) {
                dialogLayout.findViewById<TextView>(R.id.tv_hour)!!.text = hour
                dialogLayout.findViewById<TextView>(R.id.tv_minute)!!.text = minute
                dialogLayout.findViewById<TextView>(R.id.tv_second)!!.text = second
            }

        })

    }

    //关闭dialog
    dialogLayout.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
        dialog.dismiss()
        listener.invoke(false)
    }

    //購買
    dialogLayout.findViewById<ImageView>(R.id.btn_confirm)!!.setOnClickListener {
        dialog.dismiss()
        listener.invoke(true)
    }
    dialog.setView(dialogLayout)
    dialog.setCancelable(false)
    // The countdown ends with the dialog, however it is closed.
    dialog.setOnDismissListener { timeDown?.cancle() }
    dialog.show()
    //width为0.82屏幕宽度  wrap_content自适应高度
    dialog.window!!.attributes = dialog.window!!.attributes.apply {
        gravity = Gravity.CENTER
        // For a 1080 px wide screen, 1080 * 0.82f = 885.6, which is truncated to 885 px.
        width = (ScreenUtils.getScreenWidth(this@showVipAnimeDialog) * 0.82f).toInt()
        height =
            ViewGroup.LayoutParams.WRAP_CONTENT
    }
    //背景透明
    dialog.window!!.decorView.setPadding(0, 0, 0, 0)
    dialog.window!!.decorView.setBackgroundColor(0)
}
