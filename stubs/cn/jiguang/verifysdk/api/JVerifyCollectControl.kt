// Stand-in for the JVerification device-data collection switches.
package cn.jiguang.verifysdk.api

class JVerifyCollectControl private constructor(val cell: Boolean, val imei: Boolean, val mac: Boolean, val imsi: Boolean) {
    class Builder {
        private var cell = true
        private var imei = true
        private var mac = true
        private var imsi = true

        fun cell(enable: Boolean) = apply { cell = enable }
        fun imei(enable: Boolean) = apply { imei = enable }
        fun mac(enable: Boolean) = apply { mac = enable }
        fun imsi(enable: Boolean) = apply { imsi = enable }
        fun build() = JVerifyCollectControl(cell, imei, mac, imsi)
    }
}
