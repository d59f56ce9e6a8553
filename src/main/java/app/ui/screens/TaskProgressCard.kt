/*
 * Lays out a progress summary as a row, with a text column on the left and a CircularProgressBar
 * on the right that receives the spacing value. The column stacks a fixed heading, a title line
 * and the description, then a white "view details" button. The title line shows an icon, the text
 * of the injected AnnotatedString.Builder and a state string read through the Context. All data
 * comes in through the constructor, and invoke runs inside the caller's column.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.Top
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppShapes
import app.theme.AppTypography
import app.theme.Black_de
import app.theme.White
import app.todo.reminder.CircularProgressBar
import com.talravel.todomaster.R

/**
 * The builder is converted on each composition, so its contents at that moment are what the title
 * shows.
 */
class TaskProgressCard(
    private val spacing: Float,
    private val description: String,
    private val titleBuilder: AnnotatedString.Builder,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // SpaceBetween pushes the text column and the progress bar to opposite ends, with Top
        // alignment lining both up with the upper edge inside 20.dp of padding.
        Row(
            modifier = Modifier
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Top
        ) {
            // weight(1f) resolves against the enclosing Row, so this column takes whatever width
            // the progress bar leaves and long text wraps instead of pushing the bar aside.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Task Progress",
                    fontFamily = AppTypography.fontFamily1,
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium
                )

                Spacer(Modifier.height(8.dp))

                // The icon, title and state string sit on one line separated by 6.dp gaps; the
                // icon has an empty content description and a white tint.
                Row {
                    Icon(
                        painter = painterResource(id = R.drawable.subscriptions),
                        "",
                        tint = White
                    )
                    Spacer(Modifier.width(6.dp))

                    // Spans inside the built AnnotatedString keep their own styles; the size,
                    // weight, font and color given here apply wherever no span sets them.
                    Text(
                        titleBuilder.toAnnotatedString(),
                        fontSize = 18.sp,
                        fontFamily = AppTypography.fontFamily1,
                        fontWeight = FontWeight.ExtraBold,
                        color = White
                    )

                    Spacer(Modifier.width(6.dp))

                    // This text is resolved through the Context passed to the constructor, while
                    // the button label below uses stringResource, which reads from the
                    // composition's local context.
                    Text(
                        context.getString(R.string.task_state),
                        fontSize = 18.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = AppTypography.fontFamily1

                    )
                }

                Spacer(Modifier.height(6.dp))

                Text(
                    description,
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily1
                )


                Spacer(Modifier.height(8.dp))
                // Padding is 16.dp horizontal and none vertical. The content lambda lays out the
                // label, a 3.dp gap and the drop-down image in a row, and a long label is cut to
                // one line with an ellipsis instead of growing the button.
                Button(
                    onClick = {},
                    modifier = Modifier
                        .clip(AppShapes.large)
                        .border(
                            0.dp,
                            Color.Transparent,
                            shape = AppShapes.large
                        ),
                    colors = ButtonDefaults.buttonColors(containerColor = White),
                    contentPadding = PaddingValues(16.dp, 0.dp),
                    content = {
                        Text(
                            text = stringResource(R.string.view_details),
                            color = Black_de,
                            maxLines = 1,
                            fontFamily = FontFamily.SansSerif,
                            overflow = TextOverflow.Ellipsis
                        )

                        Spacer(Modifier.width(3.dp))

                        Image(
                            painter = painterResource(id = R.drawable.arrow_dropdown),
                            ""
                        )

                    }
                )

            }

            // The bar sizes itself from the spacing value, and the weighted column fills the rest
            // of the row.
            CircularProgressBar(spacing)
        }
    }
}
