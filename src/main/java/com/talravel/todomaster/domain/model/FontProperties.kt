package com.talravel.todomaster.domain.model

import androidx.compose.runtime.MutableState

/**
 * The format toggles of the task editor. The flags read and write the form's FontStyleModel, so a
 * toggle restyles the title and is saved with the task; strikethrough has no field there.
 */
class FontProperties(private val style: MutableState<FontStyleModel>) {
    var isBold: Boolean
        get() = style.value.isBold
        set(value) { style.value = style.value.copy(isBold = value) }
    var isItalic: Boolean
        get() = style.value.isItalic
        set(value) { style.value = style.value.copy(isItalic = value) }
    var isUnderlined: Boolean
        get() = style.value.isUnderlined
        set(value) { style.value = style.value.copy(isUnderlined = value) }
    var textColorSelected: Boolean
        get() = style.value.textColorSelected
        set(value) { style.value = style.value.copy(textColorSelected = value) }
    var alignmentSelected: Boolean
        get() = style.value.alignmentSelected
        set(value) { style.value = style.value.copy(alignmentSelected = value) }
    var isStrikethrough: Boolean = false
}
