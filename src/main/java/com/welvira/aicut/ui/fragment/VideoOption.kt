/*
 * Holds an option's display name and whether it is enabled.
 */
package com.welvira.aicut.ui.fragment

data class VideoOption(val displayName: String, val isEnabled: Boolean)
