/*
 * Renders one FAQ entry as a padded full-width column: a row with the question and an icon button,
 * then an animated answer area below it. The caller owns both states. isExpanded decides whether
 * the answer is shown. rotationState only turns the icon. The button's click handler is a
 * StateResetHandler that receives the same isExpanded object the AnimatedVisibility reads.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import app.ui.StateResetHandler
import com.talravel.todomaster.domain.model.FAQItem

@Composable
fun FaqCardContent(item: FAQItem, isExpanded: MutableState<Boolean>, rotationState: State<Float>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With weights 6 and 1, the question takes six sevenths of the row width and the icon
            // button the remaining seventh.
            Text(
                text = item.question,

                modifier = Modifier.weight(6f),
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(
                onClick = remember(isExpanded) {
                    StateResetHandler(
                        isExpanded as MutableState<Any?>,
                        9
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .alpha(ContentAlpha.medium)
                    .rotate(rotationState.value),
                content = FaqComposables.expandIcon
            )
        }
        // The answer body comes from ComposableContentLambda(item, 1), applied to the
        // AnimatedVisibilityScope; it expands and fades in on entry and shrinks and fades out on
        // exit.
        AnimatedVisibility(
            visible = isExpanded.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
            content = { ComposableContentLambda(item, 1)(this) }
        )
    }
}
