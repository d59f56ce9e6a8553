package com.talravel.todomaster.domain.model

/**
 * Distinguishes the two bottom sheet kinds; only color and font exist.
 */
enum class BottomSheetType {
    COLOR,
    FONT
}
