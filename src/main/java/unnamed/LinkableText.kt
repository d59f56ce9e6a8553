/*
 * Shows a task description as styled text of at most five lines, turning each URL-like run into a
 * blue, tappable span. A regex, kept across recompositions by remember, finds the candidates. If
 * there are any, the text is rebuilt as an annotated string with each match tagged "URL" and
 * passed to UrlClickHandler, which opens the annotation under the tapped offset. Without matches,
 * a plain Text with ellipsis is shown. Completed tasks get a line-through on all text, links
 * included.
 */
package unnamed

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import com.talravel.todomaster.data.model.TaskModel
import java.util.regex.Pattern

@Composable
fun LinkableText(
    task: TaskModel,
    description: String,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val urlPattern = remember {
        Pattern.compile("(http|https|www|ftp)\\S+", Pattern.CASE_INSENSITIVE)
    }

    // The description is scanned here only to choose the branch, and scanned again below to build
    // the spans.
    val hasUrl = urlPattern
        .matcher(description)
        .find()


    if (hasUrl) {

        val annotatedString = buildAnnotatedString {
            var lastIndex = 0
            val matcher = urlPattern.matcher(description)

            while (matcher.find()) {
                append(description.substring(lastIndex, matcher.start()))

                val url = matcher.group()
                val start = length
                withStyle(
                    style = SpanStyle(
                        color = Color.Blue,
                        textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.Underline
                    )
                ) {
                    append(url)
                    addStringAnnotation(
                        tag = "URL",
                        annotation = url,
                        start = start,
                        end = start + url.length
                    )
                }

                lastIndex = matcher.end()
            }

            // Appends the text after the last match, so the description's tail is kept.
            append(description.substring(lastIndex))
        }

        ClickableText(
            text = annotatedString,
            modifier = modifier,
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppTypography.fontFamily2,
                textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
            ),
            maxLines = 5,
            onClick = UrlClickHandler(
                text = annotatedString,
                context = context
            )
        )

    } else {

        Text(
            text = description,
            modifier = modifier,
            fontFamily = AppTypography.fontFamily2,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5,
        )
    }
}
