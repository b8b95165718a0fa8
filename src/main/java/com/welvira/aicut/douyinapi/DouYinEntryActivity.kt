/*
 * Receives callbacks from the DouYin open SDK: onCreate hands the launching intent to the SDK,
 * which calls back onReq, onResp or onErrorIntent on this activity. Requests are only logged, an
 * intent the SDK cannot handle is logged and shown as a short toast, and onResp only looks at
 * share responses whose type is 4.
 */
package com.welvira.aicut.douyinapi

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welvira.aicut.utils.Logger

private const val TAG = "DouYinEntryActivity"

class DouYinEntryActivity : AppCompatActivity(), IApiEventHandler {
    /**
     * Created on first use, which is the handleIntent call in onCreate, by which point the
     * activity can serve as a context.
     */
    private val douYinOpenApi: DouYinOpenApi by lazy { DouYinOpenApiFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        douYinOpenApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.i(TAG, "onReq -> req: $req")
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == 4) {
            if (resp is Share.Response) {
                val shareResp = resp

            }
        }
    }

    override fun onErrorIntent(intent: Intent?) {
        Logger.i(TAG, "onErrorIntent intent: $intent")
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
    }
}
