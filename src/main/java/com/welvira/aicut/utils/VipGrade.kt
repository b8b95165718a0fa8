package com.welvira.aicut.utils

/**
 * VIP membership grades, each carrying its own power-of-two grade number.
 */
enum class VipGrade(val grade: Int) {
    MONTH_VIP(1),

    QUARTER_VIP(2),

    YEAR_VIP(4),

    PERMANENT_VIP(8)
}
