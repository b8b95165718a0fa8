// Stand-in for the CSJ (Pangle) ad request description.
package com.bytedance.sdk.openadsdk

class AdSlot private constructor(
    val codeId: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    val expressWidthDp: Float,
    val expressHeightDp: Float,
) {
    class Builder {
        private var codeId: String? = null
        private var imageWidth = 0
        private var imageHeight = 0
        private var expressWidthDp = 0f
        private var expressHeightDp = 0f

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }

        fun setImageAcceptedSize(width: Int, height: Int) = apply {
            imageWidth = width
            imageHeight = height
        }

        fun setExpressViewAcceptedSize(widthDp: Float, heightDp: Float) = apply {
            expressWidthDp = widthDp
            expressHeightDp = heightDp
        }

        fun build() = AdSlot(codeId, imageWidth, imageHeight, expressWidthDp, expressHeightDp)
    }
}
