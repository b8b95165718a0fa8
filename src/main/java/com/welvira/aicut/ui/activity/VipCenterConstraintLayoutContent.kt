/*
 * Lays out a membership purchase screen inside a ConstraintLayout: a native view at the top, then
 * a back icon, a dark header strip, a member image, a goods title, a horizontal goods list, a
 * payment-method row, a buy button and a row of agreement links. Each placement is built from the
 * ref of the element it follows, so the vertical order is fixed by which ref each one receives.
 * The caller's MutableState and Ref holders are handed straight to the event handlers, so those
 * handlers share state with the caller. The phone-binding sheet appears only while its flag is
 * true.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.BindPhoneBottomSheet
import com.welvira.aicut.ui.screen.roundedCornerShape50
import kotlin.jvm.internal.Ref

/**
 * Content of the VIP center's ConstraintLayout.
 */
@Composable
fun ConstraintLayoutScope.VipCenterConstraintLayoutContent(
    context: Context,
    statusPadding: PaddingValues,
    isShowBindPhongBottomSheet: MutableState<Boolean>,
    nickName: MutableState<String>,
    goodsList: List<GoodsBean>,
    goodsIndex: MutableIntState,
    toBuy: () -> Unit,
    eventTag: Ref.ObjectRef<String?>,
    isFirstJump: Ref.BooleanRef
) {
    // The sheet is composed only while the flag is true. The dismiss handler gets the same
    // MutableState, so the sheet's lifetime is driven through that shared flag, and the nick-name
    // handler gets nickName.
    if (isShowBindPhongBottomSheet.value) {
        // Without keys, remember keeps the handler made on the first composition, so a different
        // MutableState instance passed later is not picked up.
        val onDismiss = remember { VipCenterBottomSheetDismiss(isShowBindPhongBottomSheet) }
        val onNickNameChange = remember { VipCenterNickNameChange(nickName) }
        BindPhoneBottomSheet(onDismiss, onNickNameChange)
    }
    // Twelve positions are destructured and three are discarded, so nine refs are named. The refs
    // are interchangeable, so which name gets which position does not affect the layout.
    val (
        backRef, _, _, headerBackgroundRef, goodsRowRef, _,
        payRowRef, androidViewRef, buyButtonRef, goodsTitleRef, memberImageRef, agreementRowRef
    ) = createRefs()

    // The factory and its placement are used as values without being constructed, so the same
    // instances serve every composition.
    val androidViewFactory = remember { VipCenterAndroidViewInit }
    val androidViewPlacement = remember { VipCenterAndroidViewUpdate }
    AndroidView(androidViewFactory, Modifier.constrainAs(androidViewRef, androidViewPlacement))

    // Back button
    val backBitmap = ImageBitmap.imageResource(R.drawable.h)
    // Keyed on context, so a new click handler is made whenever the context changes.
    val backClick = remember(context) { VipCenterBackClick(context) }
    val backModifier = Modifier.clickable(onClick = backClick)
    // Keyed on statusPadding, so the back icon's placement is rebuilt when the status inset
    // changes.
    val backPlacement = remember(statusPadding) { VipCenterBackPadding(statusPadding) }
    Icon(
        backBitmap,
        "返回",
        backModifier
            .constrainAs(backRef, backPlacement)
            .background(Color.White, roundedCornerShape50)
    )

    // Dark strip with rounded top corners
    val headerCorner = 16.dp
    // Only the top two corners are rounded, by 16dp, on a full-width strip 40dp high.
    val headerModifier = Modifier
        .background(Color(0xFF101116), RoundedCornerShape(topStart = headerCorner, topEnd = headerCorner))
        .fillMaxWidth()
        .height(40.dp)
    // The header strip is anchored to the native view's ref.
    val headerPlacement = remember(androidViewRef) { VipCenterBoxPlacement(androidViewRef) }
    Box(headerModifier.constrainAs(headerBackgroundRef, headerPlacement))

    val memberPainter = painterResource(R.drawable.f0)
    // The member image is also anchored to the native view's ref, not to the header strip.
    val memberPlacement = remember(androidViewRef) { VipCenterMemberImagePlacement(androidViewRef) }
    Image(
        memberPainter,
        "会员权益",
        Modifier.constrainAs(memberImageRef, memberPlacement),
        contentScale = ContentScale.Fit
    )

    val goodsTitlePainter = painterResource(R.drawable.y0)
    // The title follows the member image. ContentScale.None draws the drawable at its own size
    // without scaling.
    val goodsTitlePlacement = remember(memberImageRef) { VipCenterGoodsTitlePlacement(memberImageRef) }
    Image(
        goodsTitlePainter,
        "会员商品标题",
        Modifier.constrainAs(goodsTitleRef, goodsTitlePlacement),
        contentScale = ContentScale.None
    )

    // Leaves 13dp between neighbouring goods items.
    val goodsSpacing = Arrangement.spacedBy(13.dp)
    val goodsRowPlacement = remember(goodsTitleRef) { VipCenterGoodsListPlacement(goodsTitleRef) }
    val goodsRowModifier = Modifier.constrainAs(goodsRowRef, goodsRowPlacement)
    // The item content captures the goodsList from the first composition. goodsIndex is shared
    // with the items, so a selection made there is visible to the caller.
    val goodsItems = remember { VipCenterGoodsItems(goodsList, goodsIndex) }
    LazyRow(
        modifier = goodsRowModifier,
        horizontalArrangement = goodsSpacing,
        content = goodsItems
    )

    // Payment method row
    val payRowPlacement = remember(goodsRowRef) { VipCenterPaymentRowPlacement(goodsRowRef) }
    // The row shows the payment icon and a label in white at 0x80 alpha (about 50%). The spacer
    // then pushes the selection icon to the far end.
    Row(
        Modifier
            .fillMaxWidth()
            .constrainAs(payRowRef, payRowPlacement),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.g), "支付宝", Modifier)
        Text(
            stringResource(R.string.g),
            Modifier.padding(start = 8.dp),
            color = Color(0x80FFFFFF),
            fontSize = 13.sp
        )
        // weight(1f) takes all the width left after the two images and the label.
        Spacer(Modifier.weight(1f))
        Image(painterResource(R.drawable.F), "选择", Modifier)
    }

    // Buy button
    val buyText = stringResource(R.string.d0)
    // Not remembered, so a new click handler is built on every recomposition. It receives toBuy
    // together with the mutable eventTag and isFirstJump holders.
    val buyModifier = Modifier.clickable(onClick = VipCenterBuyClick(toBuy, eventTag, isFirstJump))
    // Keyed on payRowRef, so the button sits relative to the payment row.
    val buyPlacement = remember(payRowRef) { VipCenterBuyPlacement(payRowRef) }
    // The pill background blends three warm colours from left to right. 12dp of vertical padding
    // sets the button's height around the centred text.
    Text(
        buyText,
        buyModifier
            .constrainAs(buyButtonRef, buyPlacement)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFFFDFB0), Color(0xFFFFD1C7), Color(0xFFF6E4D5))),
                roundedCornerShape50
            )
            .padding(vertical = 12.dp),
        color = Color(0xFF0B162A),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )

    // Purchase statement with clickable agreement links
    val agreementPlacement = remember(buyButtonRef) { VipCenterAgreementRowPlacement(buyButtonRef) }
    // Centred both ways, so the statement stays in the middle of the full-width row.
    Row(
        Modifier
            .fillMaxWidth()
            .constrainAs(agreementRowRef, agreementPlacement),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The plain prefix is followed by three links, each tinted white at 0x99 alpha (153/255,
        // about 60%). All three links share the tag "click", so each link's action depends on its
        // own listener.
        val agreementText = buildAnnotatedString {
            append("购买声明")
            withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
                // remember can be called here because the builder lambda runs inline during
                // composition. Each listener is keyed on context.
                val userAgreementListener = remember(context) { VipCenterUserAgreementListener(context) }
                withLink(LinkAnnotation.Clickable("click", linkInteractionListener = userAgreementListener)) {
                    append("《用户协议》")
                }
            }
            withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
                val privacyListener = remember(context) { VipCenterPrivacyListener(context) }
                withLink(LinkAnnotation.Clickable("click", linkInteractionListener = privacyListener)) {
                    append("《隐私政策》")
                }
            }
            withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
                val serviceListener = remember(context) { VipCenterServiceListener(context) }
                withLink(LinkAnnotation.Clickable("click", linkInteractionListener = serviceListener)) {
                    append("《会员服务协议》")
                }
            }
        }
        // The resource colour applies to the prefix. The span styles override it for the three
        // links.
        Text(
            agreementText,
            Modifier.padding(start = 6.dp),
            color = colorResource(R.color.V),
            fontSize = 12.sp
        )
    }
}
