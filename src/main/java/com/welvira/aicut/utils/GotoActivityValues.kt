/*
 * Collects the string keys that screens use to pass values when one opens another and when results
 * come back, grouped per target screen. Each value must stay distinct from the others, since two
 * entries with the same text would overwrite each other if put in one Intent or Bundle.
 */
package com.welvira.aicut.utils

/**
 * 路由跳转以及接收传值等要字段划分到这里
 * 1:新增 进入界面的key值  (规则含包名：key)
 * 2:新增或者重写 退出返回的参数 key值(规则含包名：返回包名：key)
 */
class GotoActivityValues {
    /**
     * These are plain vals rather than const, so Java code reads them through getters on
     * GotoActivityValues.Companion, not as static fields.
     */
    companion object{
        /**
         * PlayActivity
         * 进入剪辑界面参数Key
         */
        val playActivity_By_Key = "detail:play:key"

        /**
         * CopyTextActivity
         * 进入复制界面所需的数据的k值
         */
        val copyTextActivity_By_CopyWritingItemState = "detail:CopyText:CopyWritingItemState"

        /**
         * TeleprompterAddActivity
         * 进入提词界面参数Key
         */
        val teleprompterAddActivity_By_key = "view:style:key"

        /**
         * TeleprompterAddActivity
         * 返回的属性状态数据
         */
        val teleprompterAddActivity_By_TeleprompterState = "view:style:TeleprompterState"

        /**
         * PromptModelActivity
         * 进入模板界面的数据大图的Key
         */
        val promptModelActivity_By_Content = "detail:TextView:content"

        /**
         * PromptModelActivity
         * 再进入模板界面传入的状态列表k
         */
        val promptModelActivity_By_List_TeleprompterState = "view:style:List:TeleprompterState"

        /**
         * MoreChangeActivity
         * 进入改变样式界面
         */
        val moreChangeActivity_By_Key = "more:detail:style:key"

        /**
         * DebbingSelectItemFragment
         * 给fragment 传递对应选项的K值
         */
        val debbingSelectItemFragment_By_State = "detail:dubbing:state:id"

        /**
         * DubbingDetails
         * 配音详情界面
         */
        val dubbingDetails_By_State = "details:dubbing:view"

        /**
         * DubbingActivity
         * 进入配音界面参数Key  taskId
         */
        val dubbingActivity_By_TaskId = "dubbbing:task:id"
    }
}
