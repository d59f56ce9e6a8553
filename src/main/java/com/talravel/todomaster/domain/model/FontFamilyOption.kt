/*
 * Pairs a display name with an integer font value; @Parcelize lets instances travel inside Android
 * Bundles.
 */
package com.talravel.todomaster.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FontFamilyOption(val name: String, val fontFamily: Int): Parcelable
