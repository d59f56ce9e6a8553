/*
 * Draws dialog content as a rounded card with a colored check-mark circle, a centered message and
 * a full-width button. The constructor stores the view model, context and click callback, and
 * invoke lays them out when called from composable code. The accent color comes from the view
 * model's colorFlow and is used for both the circle and the button, so the two always match.
 * Pressing the button only runs the onClick passed in.
 */
package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CustomDialogContent(private val model: TaskViewModel, private val context: Context, private val onClick: () -> Unit, private val buttonFlags: Int) {
    @Composable
    operator fun invoke() {
        // The background is applied before padding, so the 16 dp inset sits inside the rounded
        // onPrimary area rather than around it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    MaterialTheme.colorScheme.onPrimary,
                    RoundedCornerShape(16.dp)
                )
                .padding(16.dp)
        ) {
            // Stacks the icon, message and button in that order, each centered horizontally.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Checked icon
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(model.colorFlow.value, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The 24 dp white check is centered in the 48 dp circle, which leaves a 12 dp
                    // colored ring on each side.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "Checked",
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The message is read through the passed Context, so it follows that context's
                // locale, and the horizontal padding keeps wrapped lines off the card edges.
                Text(
                    text = context.getString(R.string.millionaire_message),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                // There is 16 dp above the message and 24 dp below it, so the button sits further
                // from the text than the icon does.
                Spacer(modifier = Modifier.height(24.dp))

                // A click goes straight to the constructor's onClick, and this class does nothing
                // else.
                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = model.colorFlow.value
                    )
                ) { ButtonLabelContent(context) }
            }
        }
    }
}
