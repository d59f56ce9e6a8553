/*
 * Packs many small callbacks into one Function1 class whose selector picks, at invoke time, what
 * to do with the untyped argument: read a checklist uid or task id, convert numbers to sp or Int,
 * fill the drawer list, set navigation pop-up options, or build an animated content transition.
 * The companion holds one shared instance per selector, and some cases use others: 10 uses 9, 13
 * uses 12, and 14 uses 16 and 17.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.sp
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigation.IndexedItemMapper
import app.todo.reminder.DrawerItemsCatalog
import app.ui2.ContentLambda
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel

/* Small shared lambdas; [selector] picks which one an instance runs, any other selector yields null. */
@Suppress("UNCHECKED_CAST")
class LazyItemLambdas(private val selector: Int) : Function1<Any?, Any?> {
	override fun invoke(task: Any?): Any? {
		// Each case casts its argument to the type it needs, so an argument of another type throws
		// ClassCastException; selectors 3, 5, 8, 9 and 11 have no case and reach the final null.
		when (selector) {
			0 -> return (task as CheckListModel).uid
			1 -> return null
			// The value goes through Float, so any Number works: 14 and 14.0 both give 14.sp.
			2 -> return ((task as Number).toFloat()).sp

			// toInt truncates, so 3.7 becomes 3.
			4 -> return (task as Number).toInt()

			6 -> return ((task as Number).toFloat()).sp
			7 -> return (task as TaskModel).id
			10 -> {
				// One drawer entry per item, content type taken from nullResult9.
				(task as LazyListScope).items(
					DrawerItemsCatalog.items.size,
					null,
					IndexedItemMapper(DrawerItemsCatalog.items, 8, nullResult9),
					composableLambdaInstance(-632812321, true, ContentLambda()) as @Composable LazyItemScope.(Int) -> Unit,
				)
				return Unit
			}
			12 -> {
				(task as PopUpToBuilder).inclusive = true
				return Unit
			}
			13 -> {
				(task as NavOptionsBuilder).popUpTo("pomodoro_complete", popUpToConfig12 as PopUpToBuilder.() -> Unit)
				return Unit
			}
			14 -> {
				task as AnimatedContentTransitionScope<*>
				// Incoming content slides in from a full height below, since intConverter16
				// returns the height unchanged, while outgoing content slides out by minus its
				// height through negatedIntConverter17, both fading over 600 ms; the converters
				// are cast because they are untyped Function1 instances.
				return (slideInVertically(tween(600), intConverter16 as (Int) -> Int) + fadeIn(tween(600))) togetherWith
					(slideOutVertically(tween(600), negatedIntConverter17 as (Int) -> Int) + fadeOut(tween(600)))
			}

			15 -> return null
			16 -> return (task as Number).toInt()

			// Used as the exit offset: a height of 800 becomes -800, which moves content upward.
			17 -> return -(task as Number).toInt()

			18 -> return null
			19 -> return (task as TaskModel).id
			20 -> {
				val checkList = task as CheckListModel
				// Example: value "Milk" gives "☐ Milk" when unchecked and "✅ Milk" when checked.
				return (if (checkList.checked) "✅" else "☐") + " " + checkList.value
			}
			21 -> return null
		}
		return null
    }

	companion object {
		/**
		 * One shared instance per selector; the number in each name matches the selector passed to
		 * the constructor.
		 */
		val checkListUidGetter: LazyItemLambdas = LazyItemLambdas(0)
		val nullResult1: LazyItemLambdas = LazyItemLambdas(1)
		val spConverter2: LazyItemLambdas = LazyItemLambdas(2)
		val nullResult3: LazyItemLambdas = LazyItemLambdas(3)
		val intConverter4: LazyItemLambdas = LazyItemLambdas(4)
		val nullResult5: LazyItemLambdas = LazyItemLambdas(5)
		val spConverter6: LazyItemLambdas = LazyItemLambdas(6)
		val taskIdGetter7: LazyItemLambdas = LazyItemLambdas(7)
		val nullResult8: LazyItemLambdas = LazyItemLambdas(8)
		val nullResult9: LazyItemLambdas = LazyItemLambdas(9)
		val lazyColumnBuilder10: LazyItemLambdas = LazyItemLambdas(10)
		val nullResult11: LazyItemLambdas = LazyItemLambdas(11)
		val popUpToConfig12: LazyItemLambdas = LazyItemLambdas(12)
		val navigateConfig13: LazyItemLambdas = LazyItemLambdas(13)
		val slideTransition14: LazyItemLambdas = LazyItemLambdas(14)
		val nullResult15: LazyItemLambdas = LazyItemLambdas(15)
		val intConverter16: LazyItemLambdas = LazyItemLambdas(16)
		val negatedIntConverter17: LazyItemLambdas = LazyItemLambdas(17)
		val nullResult18: LazyItemLambdas = LazyItemLambdas(18)
		val taskIdGetter19: LazyItemLambdas = LazyItemLambdas(19)
		val checkListLabel20: LazyItemLambdas = LazyItemLambdas(20)
		val nullResult21: LazyItemLambdas = LazyItemLambdas(21)

		/** The checklist rows' key (the row's uid) and content type, as TaskListLazyLambda names them. */
		val checkListKey: LazyItemLambdas get() = checkListUidGetter
		val checkListContentType: LazyItemLambdas get() = nullResult1
	}
}
