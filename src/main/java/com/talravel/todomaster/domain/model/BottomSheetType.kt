package com.talravel.todomaster.domain.model

/**
 * Distinguishes the two bottom sheet kinds; only color and font exist.
 */
enum class BottomSheetType {
    COLOR,
    FONT
    ;

    companion object {
        /** The names the editor's compiled sheet content uses for the two kinds. */
        val COLOR_PALETTE_PADDING = COLOR
        val FONT_STYLE_PADDING = FONT
    }
}
