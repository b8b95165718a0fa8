package com.welvira.aicut.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

//Adapter 中的 ViewHolder
class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view)
