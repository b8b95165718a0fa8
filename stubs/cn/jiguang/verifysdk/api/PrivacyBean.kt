// Stand-in for a JVerification auth-page privacy link.
package cn.jiguang.verifysdk.api

class PrivacyBean(val name: String, val url: String, val separator: String)
