package com.welvira.aicut.utils

class TransitionAnimationManager {

    /**
     * These are shared-element transition names. The same string must be set on both the source
     * view and the target view, and each must be unique within one transition.
     */
    companion object{

        /**  1.TeleprompterPlayActivity   **/
        val PlayActivity_By_ImgView = "detail:playActivity:ImgView"
        /**  2.TeleprompterCopyActivity   **/
        val CopyTextActivity_By_ImgView = "detail:copyActivity:ImageView"
        val CopyTextActivity_By_TextView = "detail:copyActivity:TextView"
        /**  3.TeleprompterAddActivity  **/
        val TeleprompterAddActivity_By_Const = "detail:Add:Const"
        val TeleprompterAddActivity_By_TextView_Title = "detail:Add:TextView_Title"
        val TeleprompterAddActivity_By_TextView_Content = "detail:Add:TextView_Content"

        /** 4.TeleprompterSearchActivity    **/
        val SearchActivity_By_RelativeLayout = "detail:Search:ImageView"

        /** 6.VipActivity    **/
        val VipActivity_By_Header_Img = "detail:Vip:Header"
        val VipActivity_By_Header_Name = "detail:Vip:Header:Name"
        val VipActivity_By_Relative_Center = "detail:Vip:RelativeCenter"

        /** 7.DubbingSquareActivity    **/
        val DubbingActivity_By_Const_Back = "detail:dubbing:background"
        val DubbingActivity_By_Header_Img = "detail:dubbing:Header"
        val DubbingActivity_By_Header_Name = "detail:dubbing:Name"
        val DubbingActivity_By_Header_Intro = "detail:dubbing:Intro"

        /** 8.DubbingDetailsActivity **/
        val DubbingDetailsActivity_By_ImgHeader = "detail:dubbing:title:ImgHeader"
        val DubbingDetailsActivity_By_Name = "detail:dubbing:title:Name"
        val DubbingDetailsActivity_By_Level = "detail:dubbing:title:Level"
        val DubbingDetailsActivity_By_Content = "detail:dubbing:title:Content"


    }

}
