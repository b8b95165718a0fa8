/*
 * Collects string keys in a companion object that any class can read by name. Each key is a
 * colon-separated path starting with "detail" and is grouped under the screen named in its doc
 * comment. No two values are equal.
 */
package com.welvira.aicut.utils

class TransitionAnimationManager {

    /**
     * These are declared as val rather than const val, so Java callers reach them through getters
     * on TransitionAnimationManager.Companion.
     */
    companion object{

        /**  1.TeleprompterPlayActivity   **/
        val playActivity_By_ImgView = "detail:playActivity:ImgView"
        /**  2.TeleprompterCopyActivity   **/
        val copyTextActivity_By_ImgView = "detail:copyActivity:ImageView"
        val copyTextActivity_By_TextView = "detail:copyActivity:TextView"
        /**  3.TeleprompterAddActivity  **/
        val teleprompterAddActivity_By_Const = "detail:Add:Const"
        val teleprompterAddActivity_By_TextView_Title = "detail:Add:TextView_Title"
        val teleprompterAddActivity_By_TextView_Content = "detail:Add:TextView_Content"

        /** 4.TeleprompterSearchActivity    **/
        val searchActivity_By_RelativeLayout = "detail:Search:ImageView"

        /** 6.VipActivity    **/
        val vipActivity_By_Header_Img = "detail:Vip:Header"
        val vipActivity_By_Header_Name = "detail:Vip:Header:Name"
        val vipActivity_By_Relative_Center = "detail:Vip:RelativeCenter"

        /** 7.DubbingSquareActivity    **/
        val dubbingActivity_By_Const_Back = "detail:dubbing:background"
        /**
         * These values share the "detail:dubbing:" prefix with the details keys below, which add
         * "title:", so the two groups stay distinct.
         */
        val dubbingActivity_By_Header_Img = "detail:dubbing:Header"
        val dubbingActivity_By_Header_Name = "detail:dubbing:Name"
        val dubbingActivity_By_Header_Intro = "detail:dubbing:Intro"

        /** 8.DubbingDetailsActivity **/
        val dubbingDetailsActivity_By_ImgHeader = "detail:dubbing:title:ImgHeader"
        val dubbingDetailsActivity_By_Name = "detail:dubbing:title:Name"
        val dubbingDetailsActivity_By_Level = "detail:dubbing:title:Level"
        val dubbingDetailsActivity_By_Content = "detail:dubbing:title:Content"


    }

}
