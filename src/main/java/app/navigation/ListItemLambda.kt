/*
 * Composes one of two bodies, chosen by number. When number is 0 it shows the pomodoro completion
 * screen. Any other value lays out a lazy-list item inside a Box layout node. The constructor
 * fields are untyped, and each branch casts them to different types: the same slot holds a view
 * model in one case and a nested scroll connection or content lambda in the other. invoke drives
 * the Composer directly, so each start of a group or node it makes must be closed by a matching
 * end, in reverse order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.navigation

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import helpers.boxMeasurePolicy
import helpers.materializeContent
import kotlin.jvm.internal.Lambda
import app.ui.screens.PomodoroComplete

/**
 * Instances are called through the four-argument function type with a scope, a second value, the
 * composer and the changed bits. composerFlags is the caller's bit set, and each branch derives
 * the bits it forwards from it.
 */
class ListItemLambda(
    val destination: Any?,
    val backStackEntry: Any?,
    val navState: Any?,
    val composerFlags: Int,
    val number: Int,
) : Lambda<Any?>(4),
    Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        animatedContentScope: Any?,
        navBackStackEntryState: Any?,
        composerParam: Any?,
        changedParam: Any?
    ): Any? {
        // Each as cast throws ClassCastException when the caller passes another type, so callers
        // must supply values that match the branch selected by number.
        val composer = composerParam as Composer
        val changed = (changedParam as Number).toInt()
        when(number){
            0 ->{
                if (isTraceInProgress()) {
                    traceEventStart(
                        -290767283, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:154)"
                    )
                }
                // The forwarded bits are composerFlags shifted right by 12 and masked to 0x70,
                // combined with the fixed 0x248. For composerFlags 0x10000 this gives 0x10 or
                // 0x248 = 0x258.
                PomodoroComplete(
                    taskViewModel = destination as TaskViewModel,
                    pomodoroModel = backStackEntry as PomodoroViewModel,
                    navState = navState as NavHostController,
                    composer = composer,
                    changed = (composerFlags shr 12 and 0x70) or 0x248
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> {
                val itemScope = animatedContentScope as LazyItemScope
                val index = (navBackStackEntryState as Number).toInt()

                // Change flags for the item scope and the index
                var dirty = changed
                // When the caller left the item scope's bits clear, the composer compares the
                // scope with the stored value and records 4 if it changed or 2 if it is equal.
                // Otherwise the caller's own verdict is kept.
                if (changed and 0xe == 0) {
                    dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
                }
                if (changed and 0x70 == 0) {
                    // The index is handled the same way in the next bit field, which gets 32 if it
                    // changed or 16 if it is equal.
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The masked bits must equal 146 (0x92) to skip. For example, changed 0x80 with an
                // unchanged scope and index gives dirty = 0x80 or 2 or 16 = 0x92. If the composer
                // is also skipping, the item stays as it was last composed.
                if (dirty and 0x2db == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // fillParentMaxWidth is a member of LazyItemScope, so it is called inside
                    // with(itemScope). In this branch destination must be a
                    // NestedScrollConnection.
                    val modifier = with(itemScope) {
                        Modifier.nestedScroll(destination as NestedScrollConnection).fillParentMaxWidth()
                    }.wrapContentSize()

                    // Box layout node around the item content
                    composer.startReplaceableGroup(733328855)
                    val policy = boxMeasurePolicy(Alignment.Companion, false, composer, 0, -1323940314)
                    // The density, layout direction and view configuration are read from
                    // composition locals, so they are current values and get written to the node
                    // below.
                    val density = composer.consume(LocalDensity)
                    val direction = composer.consume(LocalLayoutDirection)
                    val configuration = composer.consume(LocalViewConfiguration)
                    val constructor = ComposeUiNode.Constructor
                    val materializer = materializerOf(modifier)
                    // invalidApplier is reached only when the composer's applier is not an
                    // Applier, and composition stops there.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On insertion a new layout node is created. On recomposition the node already
                    // at this position is used again.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    val updater = Updater<ComposeUiNode>(composer)
                    // Each set stores the value in the slot table and runs the setter on the node
                    // only when the node is new or the value differs from the stored one.
                    updater.set(policy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(density, ComposeUiNode.SetDensity)
                    updater.set(direction, ComposeUiNode.SetLayoutDirection)
                    updater.set(configuration, ComposeUiNode.SetViewConfiguration)
                    composer.enableReusing()
                    // materializer carries the modifier built above and is handed to
                    // materializeContent together with a skippable updater for the same node.
                    materializeContent(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    composer.startReplaceableGroup(-2137368960)
                    // The content lambda receives the pager scope, the index and forwarded bits:
                    // the index bits of dirty plus bits 7 to 9 of composerFlags. For example,
                    // dirty 0x92 with composerFlags 0x100 gives 0x10 or 0x100 = 0x110.
                    @Suppress("UNCHECKED_CAST")
                    (backStackEntry as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                        navState as PagerScope,
                        index,
                        composer,
                        (dirty and 0x70) or (composerFlags and 0x380)
                    )
                    // The ends run innermost first and must mirror the starts in number and order,
                    // including any started inside the helpers above. Otherwise later passes read
                    // the wrong slots.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
        }

        // The result is always Unit. All output is the nodes emitted through the composer.
        return Unit
    }
}
