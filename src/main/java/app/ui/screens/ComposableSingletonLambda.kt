/*
 * Defines a two-argument function type whose companion holds ready-made values: two converters
 * that turn a TextUnit second argument into a Float, and a set of parameterless composables that
 * each draw one drawable resource as an Icon. Formatting and date-range icons are tinted with the
 * theme's onSurface colour, while the colours, checkbox, voice input and category icons keep the
 * Icon default tint. The values carry no state, so each can be reused across any number of
 * compositions.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import com.talravel.todomaster.R

/**
 * Untyped callable taking two nullable arguments, so callers must cast the result themselves.
 */
fun interface ComposableSingletonLambda {

    operator fun invoke(

        p0: Any?,

        p1: Any?

    ): Any?

    companion object {

        // Ignores the first argument and casts the second to TextUnit, so passing anything else
        // throws ClassCastException; the returned Float is the unit's raw number, e.g. 16.sp gives
        // 16.0 whatever the unit type.
        internal val TextSizeSaver = ComposableSingletonLambda { p0, p1 ->

            (p1 as TextUnit).value.toFloat()

        }

        // Applies the same conversion as TextSizeSaver, under a separate value.
        internal val TextSizeSaverCopy = ComposableSingletonLambda { p0, p1 ->

            (p1 as TextUnit).value.toFloat()

        }

        // Tinted with onSurface so the control follows whichever colour scheme is active.
        internal val CenterAlignIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_format_align_center_control),
                "Center Align Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val UpperCaseIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_text_transform_filled),
                "Upper Case Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val ColorsIcon: @Composable () -> Unit = {

            Icon(painterResource(R.drawable.ic_colors), "colors")

        }

        internal val CheckboxIcon: @Composable () -> Unit = {

            Icon(painterResource(R.drawable.ic_checkbox), "checkbox")

        }

        internal val VoiceInputIcon: @Composable () -> Unit = {

            Icon(painterResource(R.drawable.ic_voice_input), "voice input")

        }

        internal val BoldIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_format_bold),
                "Bold Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val ItalicIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_format_italic),
                "Italic Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val UnderlineIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_format_underlined),
                "Underline Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val TextColorIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_format_color_text),
                "Text Color Control",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val EmptyCategoryIcon: @Composable () -> Unit = {

            Icon(painterResource(R.drawable.ic_category_empty), "")

        }

        // A null description marks the icon as decorative, so accessibility services skip it.
        internal val NullCategoryIcon: @Composable () -> Unit = {

            Icon(painterResource(R.drawable.ic_category_null), contentDescription = null)

        }

        internal val PreviousDateRangeIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_previous),
                "Previous Date Range",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

        internal val NextDateRangeIcon: @Composable () -> Unit = {

            Icon(
                painterResource(R.drawable.ic_next),
                "Next Date Range",
                tint = MaterialTheme.colorScheme.onSurface
            )

        }

    }

}
