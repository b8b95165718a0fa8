package com.welvira.aicut.utils

/**
 * Field names match the keys that toJson writes, and vip_pay_money is in yuan.
 */
data class KfDataBean(
    val real_name: String,//用户名
    val avatar: String,//头像
    val appversion: String,//版本号
    val vip_pay_count: Int,//这个会员订单支付次数
    val vip_pay_style: String,//这个会员订单的支付方式
    val vip_pay_money: Int,//这个会员订单支付金额
    val merchant_number: String,//商户号
    val merchant_no: String,//商户订单号
    val transaction: String,//交易单号
)
