/*
 * Holds one dubber's details as an immutable record: profile fields, sample text and audio,
 * collect flag, emotion list, emotion-tagged audio clips and templates.
 */
package com.welvira.aicut.base

/**
 * Each audios entry carries its own emotionId and emotionTitle.
 */
data class DubbingDetailsState (
    val id:Int,
    val nickname:String,
    val intro:String,
    val avatar:String,
    val demoText:String,
    val demoAudio:String,
    val rate:Int,
    val weight:Int,
    val available:Boolean,
    val channel:Int,
    val recommendation:Boolean,
    val emotions:ArrayList<DubbingDubberMoodList>,
    val isCollect: Boolean,
    val audios:ArrayList<DubbingDetailsAudiosState>,
    val templates:ArrayList<ClassificationIdList>
)
