package com.talravel.todomaster.domain.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The format toggles of the task editor. The flags read and write the form's FontStyleModel, so a
 * toggle restyles the title and is saved with the task; strikethrough has no field there.
 */
class FontProperties(private val style: MutableState<FontStyleModel>) {
    /**
     * The compiled sheet's form: the flags as they stand and a click callback for each toggle. A
     * toggle set through this instance runs its callback, which restyles the form.
     */
    constructor(
        isBold: Boolean,
        isItalic: Boolean,
        isUnderlined: Boolean,
        alignmentSelected: Boolean,
        textColorSelected: Boolean,
        isUpperCase: Boolean,
        onBoldClick: () -> Any,
        onItalicClick: () -> Any,
        onUnderlineClick: () -> Any,
        onTextColorClick: () -> Any,
        onCenterAlignClick: () -> Any,
        onUpperCaseClick: () -> Any,
    ) : this(mutableStateOf(FontStyleModel(isBold, isItalic, isUnderlined, textColorSelected, alignmentSelected, isUpperCase))) {
        this.onBoldClick = onBoldClick
        this.onItalicClick = onItalicClick
        this.onUnderlineClick = onUnderlineClick
        this.onTextColorClick = onTextColorClick
        this.onCenterAlignClick = onCenterAlignClick
        this.onUpperCaseClick = onUpperCaseClick
    }

    var onBoldClick: () -> Any = {}
        private set
    var onItalicClick: () -> Any = {}
        private set
    var onUnderlineClick: () -> Any = {}
        private set
    var onTextColorClick: () -> Any = {}
        private set
    var onCenterAlignClick: () -> Any = {}
        private set
    var onUpperCaseClick: () -> Any = {}
        private set
    val isUpperCase: Boolean get() = style.value.isUpperCase

    var isBold: Boolean
        get() = style.value.isBold
        set(value) { onBoldClick(); style.value = style.value.copy(isBold = value) }
    var isItalic: Boolean
        get() = style.value.isItalic
        set(value) { onItalicClick(); style.value = style.value.copy(isItalic = value) }
    var isUnderlined: Boolean
        get() = style.value.isUnderlined
        set(value) { onUnderlineClick(); style.value = style.value.copy(isUnderlined = value) }
    var textColorSelected: Boolean
        get() = style.value.textColorSelected
        set(value) { onTextColorClick(); style.value = style.value.copy(textColorSelected = value) }
    var alignmentSelected: Boolean
        get() = style.value.alignmentSelected
        set(value) { onCenterAlignClick(); style.value = style.value.copy(alignmentSelected = value) }
    /** The strikethrough toggle, a state so that the title restyles when it flips. */
    var isStrikethrough: Boolean by mutableStateOf(false)
}
