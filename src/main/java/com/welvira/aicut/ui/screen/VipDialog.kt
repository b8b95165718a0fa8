/*
 * Shows a one-time VIP purchase dialog with a five-minute countdown and a buy button. Tapping the
 * button logs a click event chosen by the host activity's type, then asks GoodsViewModel for the
 * goods list. When the goods arrive, the highest-priced item is picked and its id is sent to
 * PayViewModel.aliByProduct. When the pay state reports success, the user is made a permanent VIP,
 * the dialog closes and a success event is logged. selGoodsBean carries the chosen item from the
 * goods step to the payment step.
 */
package com.welvira.aicut.ui.screen

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.GoodsBean
import com.welvira.aicut.ui.activity.ComeIntoVideoActivity
import com.welvira.aicut.ui.activity.MainActivity
import com.welvira.aicut.ui.activity.MixVideoActivity
import com.welvira.aicut.ui.activity.OneClickCreationActivity
import com.welvira.aicut.ui.state.UiState
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.utils.VipGrade
import com.welvira.aicut.viewmodel.GoodsViewModel
import com.welvira.aicut.viewmodel.PayViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Log tag for the loading and result messages below.
 */
private const val TAG = "NoticeDialog"

@Composable
fun VipDialog(
    pActivity: Activity,
    onDismiss: () -> Unit,
    payViewModel: PayViewModel = viewModel(),
    goodsViewModel: GoodsViewModel = viewModel()
) {
    // Coroutines launched in this scope are cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // 倒计时文本
    val countDownTime = remember { mutableStateOf("00:05:00") }
    // Stays null until the goods list loads, so a payment result arriving earlier reports a price
    // of 0.
    var selGoodsBean by remember { mutableStateOf<GoodsBean?>(null) }
    // 启动倒计时
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the dialog enters composition. For example, i
        // = 125 gives "00:02:05". After 300 seconds it shows 00:00:00 and stops, and nothing else
        // happens when the timer ends. Locale.ENGLISH keeps the digits ASCII.
        for (i in 299 downTo 0) {
            delay(1000L)
            countDownTime.value = String.format(
                Locale.ENGLISH,
                "00:%02d:%02d",
                i / 60,
                i % 60
            )
        }
    }

    val aliPayBean by payViewModel.aliPayState.collectAsState()
    // Keyed on the state value, so each new emission from aliPayState is handled exactly once.
    LaunchedEffect(aliPayBean) {
        when (val state = aliPayBean) {
            is UiState.Loading -> {
                Log.i(
                    TAG,
                    "ComeIntoVideoScreen -> loading..."
                )
            }

            is UiState.Success -> {
                val aliPayResultBean = state.data
                Log.i(
                    TAG,
                    "ComeIntoVideoScreen -> aliPayResultBean: ${aliPayResultBean}"
                )
                // Order on success: toast, pay event with the selected price, VIP grade saved,
                // dialog closed, then the per-activity success event.
                if (aliPayResultBean.isSuccess) {
                    Toast.makeText(pActivity, "支付成功!", Toast.LENGTH_SHORT).show()
                    Utils.sendVolcanoPayEvent(selGoodsBean?.actualPrice ?: 0)
                    PersonConfig.setVip(VipGrade.PERMANENT_VIP.grade)
                    onDismiss()
                    dataReport(pActivity)
                } else {
                    // 支付失败回调
                    Toast.makeText(
                        pActivity,
                        "支付失败: ${aliPayResultBean.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is UiState.Error -> {
                // A null exception message becomes the text "null" through toString().
                Toast.makeText(pActivity, state.exception.message.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    val goodsBean by goodsViewModel.goodsState.collectAsState()
    LaunchedEffect(goodsBean) {
        when (val state = goodsBean) {
            is UiState.Loading -> {
                Log.i(
                    TAG,
                    "VipDialog -> loading..."
                )
            }

            is UiState.Success -> {
                // Picks the item with the largest actualPrice: from prices 30, 98 and 68 it takes
                // the 98 item. An empty list gives null, and then the id string passed below is
                // "null".
                selGoodsBean = state.data.maxByOrNull { it.actualPrice }
                // Payment starts as soon as the goods load. The buy tap is the only confirmation.
                payViewModel.aliByProduct(pActivity, selGoodsBean?.id.toString())
            }

            is UiState.Error -> {
                Toast.makeText(pActivity, state.exception.message.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    // Remembered so the click lambda stays the same across recompositions. Fetching goods is the
    // first step of the purchase chain.
    val onAgree: () -> Unit = remember(scope, goodsViewModel) {
        {
            scope.launch {
                goodsViewModel.getGoodsList(0)
            }
        }
    }
    // Recreated only when the caller passes a different onDismiss.
    val onDismissRequest = remember(onDismiss) {
        {
            onDismiss()
        }
    }

    // Back press cannot close the dialog. A tap outside it still calls onDismissRequest, because
    // DialogProperties dismisses on outside clicks by default.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(dismissOnBackPress = false)) {
        // The first Image is the backdrop. The close icon and the bottom Column are drawn over it.
        Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(R.drawable.r0),
                contentDescription = "vip"
            )
            // Closes without any analytics event, and a payment already in progress is not
            // cancelled here.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .clickable { onDismiss() },
                tint = colorResource(id = R.color.g)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.s),
                        contentDescription = "倒计时"
                    )
                    // Recomposes every second as countDownTime changes. Only the time span gets
                    // the highlight colour.
                    Text(
                        text = buildAnnotatedString {
                            append("优惠将于")
                            withStyle(style = SpanStyle(colorResource(R.color.z0))) {
                                append(countDownTime.value)
                            }
                            append("后失效")
                        },
                        modifier = Modifier.padding(start = 4.dp),
                        color = colorResource(R.color.g0),
                        fontSize = 14.sp
                    )
                }
                // TopEnd alignment puts the badge image over the right corner of the buy button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp), contentAlignment = Alignment.TopEnd
                ) {
                    // clickable comes before the padding modifiers, so the tappable area includes
                    // the outer 12dp/24dp margin as well as the gradient pill.
                    Text(
                        text = stringResource(R.string.N0),
                        modifier = Modifier
                            .clickable {
                                // MainActivity and OneClickCreationActivity share one event name.
                                // Any other host logs nothing but still starts the purchase.
                                if (pActivity is MainActivity || pActivity is OneClickCreationActivity) {
                                    Utils.oldTDEvent(pActivity, "Batch_Details_Page_Paid_Click")
                                } else if (pActivity is MixVideoActivity) {
                                    Utils.oldTDEvent(pActivity, "Extract_Details_Page_Paid_Click")
                                } else if (pActivity is ComeIntoVideoActivity) {
                                    Utils.oldTDEvent(pActivity, "Original_Selling_Paid_Click")
                                }
                                onAgree()
                            }
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 24.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(
                                        colorResource(R.color.C),
                                        colorResource(R.color.E)
                                    )
                                ), shape = roundedCornerShape16
                            )
                            .padding(vertical = 12.dp),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(R.drawable.x),
                        contentDescription = "限时优惠"
                    )
                }
            }
        }
    }
}

/**
 * Uses the same activity-to-event mapping as the buy button, with success event names. It is
 * called only from the successful payment branch, after onDismiss.
 */
private fun dataReport(context: Context) {
    if (context is MainActivity || context is OneClickCreationActivity) {
        Utils.oldTDEvent(context, "Batch_Details_Page_Successful")
    } else if (context is MixVideoActivity) {
        Utils.oldTDEvent(context, "Extract_Details_Page_Successful")
    } else if (context is ComeIntoVideoActivity) {
        Utils.oldTDEvent(context, "Original_Selling_pay_success")
    }
}
