package com.welvira.aicut.utils

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

fun SmartInit(){
    // The creators are static defaults, so this must run before any SmartRefreshLayout is inflated
    // to have an effect.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
        //全局设置（优先级最低）
        layout.setDragRate(1.0f)
        // The header and footer are built from Utils.getApp() instead of the lambda's context, so they
        // never pick up the layout's activity theme.
        ClassicsHeader(Utils.getApp()).apply {
            setSpinnerStyle(SpinnerStyle.FixedFront)
        }
    } //设置全局默认刷新头部脚部

    SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
        //指定全局的Footer为经典样式
        ClassicsFooter(Utils.getApp()).apply {
            setDrawableSize(20f)
        }
    }
}
