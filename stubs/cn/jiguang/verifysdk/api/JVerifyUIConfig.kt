// Stand-in for the JVerification auth-page look: keeps each setting under its setter's name.
package cn.jiguang.verifysdk.api

import android.view.View
import android.widget.Toast

class JVerifyUIConfig private constructor(
    val settings: Map<String, Any?>,
    val customViews: List<Triple<View, Boolean, JVerifyUIClickCallback?>>,
) {
    class Builder {
        private val settings = LinkedHashMap<String, Any?>()
        private val customViews = ArrayList<Triple<View, Boolean, JVerifyUIClickCallback?>>()

        private fun put(name: String, vararg values: Any?) = apply { settings[name] = values.singleOrNull() ?: values.toList() }

        fun enableHintToast(enable: Boolean, toast: Toast?) = put("enableHintToast", enable, toast)
        fun setStatusBarColorWithNav(enable: Boolean) = put("setStatusBarColorWithNav", enable)
        fun setVirtualButtonTransparent(enable: Boolean) = put("setVirtualButtonTransparent", enable)
        fun setNavTransparent(enable: Boolean) = put("setNavTransparent", enable)
        fun setNavReturnImgPath(path: String) = put("setNavReturnImgPath", path)
        fun setNavReturnBtnOffsetY(offset: Int) = put("setNavReturnBtnOffsetY", offset)
        fun setNavReturnBtnWidth(width: Int) = put("setNavReturnBtnWidth", width)
        fun setNavReturnBtnHeight(height: Int) = put("setNavReturnBtnHeight", height)
        fun setLogoOffsetY(offset: Int) = put("setLogoOffsetY", offset)
        fun setLogoImgPath(path: String) = put("setLogoImgPath", path)
        fun setLogoHeight(height: Int) = put("setLogoHeight", height)
        fun setLogoWidth(width: Int) = put("setLogoWidth", width)
        fun setNumFieldOffsetY(offset: Int) = put("setNumFieldOffsetY", offset)
        fun setNumberSize(size: Int) = put("setNumberSize", size)
        fun setNumberColor(color: Int) = put("setNumberColor", color)
        fun setSloganHidden(hidden: Boolean) = put("setSloganHidden", hidden)
        fun setLogBtnImgPath(path: String) = put("setLogBtnImgPath", path)
        fun setLogBtnTextColor(color: Int) = put("setLogBtnTextColor", color)
        fun setLogBtnText(text: String) = put("setLogBtnText", text)
        fun setLogBtnOffsetY(offset: Int) = put("setLogBtnOffsetY", offset)
        fun setLogBtnWidth(width: Int) = put("setLogBtnWidth", width)
        fun setLogBtnHeight(height: Int) = put("setLogBtnHeight", height)
        fun setCheckedImgPath(path: String) = put("setCheckedImgPath", path)
        fun setUncheckedImgPath(path: String) = put("setUncheckedImgPath", path)
        fun setPrivacyCheckboxSize(size: Int) = put("setPrivacyCheckboxSize", size)
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = put("setAppPrivacyColor", baseColor, linkColor)
        fun setPrivacyState(checked: Boolean) = put("setPrivacyState", checked)
        fun setPrivacyText(before: String, after: String) = put("setPrivacyText", before, after)
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>) = put("setPrivacyNameAndUrlBeanList", list)
        fun setPrivacyUnderlineText(underline: Boolean) = put("setPrivacyUnderlineText", underline)
        fun setPrivacyTextCenterGravity(center: Boolean) = put("setPrivacyTextCenterGravity", center)
        fun setPrivacyTextSize(size: Int) = put("setPrivacyTextSize", size)
        fun setPrivacyTextWidth(width: Int) = put("setPrivacyTextWidth", width)
        fun setPrivacyOffsetY(offset: Int) = put("setPrivacyOffsetY", offset)
        fun setPrivacyNavColor(color: Int) = put("setPrivacyNavColor", color)
        fun setPrivacyNavTitleTextColor(color: Int) = put("setPrivacyNavTitleTextColor", color)
        fun setPrivacyStatusBarColorWithNav(enable: Boolean) = put("setPrivacyStatusBarColorWithNav", enable)
        fun setPrivacyNavReturnBtnPath(path: String) = put("setPrivacyNavReturnBtnPath", path)
        fun setPrivacyStatusBarTransparent(transparent: Boolean) = put("setPrivacyStatusBarTransparent", transparent)

        fun addCustomView(view: View, finishOnClick: Boolean, callback: JVerifyUIClickCallback?) = apply {
            customViews.add(Triple(view, finishOnClick, callback))
        }

        /**
         * build only freezes copies of what the builder recorded; no page is laid out from them,
         * whereas JVerification draws its auth page from this config.
         */
        fun build() = JVerifyUIConfig(settings.toMap(), customViews.toList())
    }
}
