/*
 * Builds the FAQ screen: a scaffold whose top bar comes from ScreenTopBarLambda and whose body
 * comes from FaqListLambda, plus a card for one FAQItem. Each card keeps its own open flag, and a
 * tap flips it. That turns the arrow and adds or removes the answer while the card animates its
 * height.
 */
package app.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.talravel.todomaster.domain.model.FAQItem
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun FaqCardContent(item: FAQItem) {
    // Plain remember, so the flag resets to closed whenever this card leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Arrow turns upside down while the answer is shown.
    val rotationState by animateFloatAsState(if (expanded.value) 180f else 0f, label = "")

    // Padding sits before clickable, so the 12/8 dp margin around the card does not toggle it, and
    // indication = null gives taps no ripple; animateContentSize is outermost, so the margin moves
    // with the height change.
    Card(
        modifier = Modifier.fillMaxWidth()
            .animateContentSize(tween(300, easing = LinearOutSlowInEasing))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                expanded.value = !expanded.value
            },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
        elevation = CardDefaults.cardElevation(2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets a long question wrap while the arrow stays at the right end.
                Text(text = item.question, modifier = Modifier.weight(1f))
                // No content description, as the arrow only mirrors the card's state.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.rotate(rotationState)
                )
            }
            if (expanded.value) {
                Text(text = item.answer)
            }
        }
    }

}

@Composable
fun FAQScreen(navController: NavHostController, taskViewModel: TaskViewModel) {
    val context = LocalContext.current
    // The top bar object is built and invoked inside the slot with 0 as its last argument; the
    // Scaffold's padding values go straight to the FAQ list.
    Scaffold(topBar = {
        ScreenTopBarLambda(taskViewModel, context, navController, 0)()
    }, content = { paddingValues -> FaqListLambda.instance(paddingValues) })
}
