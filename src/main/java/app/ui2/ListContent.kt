package app.ui2

import androidx.compose.runtime.Composable

class ListContent(private val choices: List<Question.Choice>, private val totalItems: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // totalItems is passed as the indicator's current index.
        HorizontalPagerIndicator(choices = choices, currentIndex = totalItems)
    }
}
