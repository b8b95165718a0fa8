/*
 * Text-change states that each carry text and begin and end times, several with a style and one
 * with a channel. All of them extend the empty open ChangeBase, so they can be passed around as
 * one type.
 */
package com.welvira.aicut.base

open class ChangeBase(
)

class ChangeTextInner1State(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
    val channel_id:Int,
    val style: TextStyleBean
) :
    ChangeBase()

class ChangeTextOuter1State(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
    val style: TextStyleBean
) :
    ChangeBase()

/**
 * Unlike its siblings, this state has no style.
 */
class ChangeTextOuter2State(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
) :
    ChangeBase()

class ChangeTextOutlineState(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
    val style: TextStyleBean
) :
    ChangeBase()
