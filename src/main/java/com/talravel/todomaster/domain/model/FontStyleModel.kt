package com.talravel.todomaster.domain.model

/** The text format of a task, kept as JSON in task_table's fontStyleModel column. */
data class FontStyleModel(
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderlined: Boolean = false,
    val textColorSelected: Boolean = false,
    val alignmentSelected: Boolean = false,
    val isUpperCase: Boolean = false,
)
