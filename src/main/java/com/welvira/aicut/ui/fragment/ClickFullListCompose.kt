package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.activity.SellGoodsActivity

/**
 * Home's top row: a tap opens the full commodity list (SellGoodsActivity), of which the home tab
 * shows one category at a time.
 */
@Composable
fun ClickFullListCompose() {
    val context = LocalContext.current
    Text(
        text = stringResource(R.string.home_full_list),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { SellGoodsActivity.startActivity(context) }
            .padding(vertical = 8.dp),
        color = colorResource(R.color.p),
        fontSize = 14.sp
    )
}
