/*
 * Serves as one shared function object with three jobs, chosen by switchId: branch 0 draws an
 * onboarding pager page, branch 1 draws an FAQ card in a lazy list, and every other value builds
 * an SQLite cursor for a query. In the two Compose branches the index picks an item from data, and
 * the flags decide whether the composer may skip the group. In the query branch, nothing but a
 * cursor is produced.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.todo.reminder.DrawerItemsCatalog
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import app.ui.screens.FaqCardContent
import com.talravel.todomaster.domain.model.FAQItem

/**
 * switchId picks the branch, and data must match it: a list for 0 and 1, a SupportSQLiteQuery otherwise.
 */
class ContentLambda(
    private val data: Any?,
    private val switchId: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * The no-argument form takes branch 1 over the drawer catalog, so each element of that list
     * must cast to FAQItem when drawn.
     */
    constructor() : this(DrawerItemsCatalog.items, 1)

    /**
     * The four arguments are read according to switchId: scope, index, Composer and flags for the
     * Compose branches, or database, driver, table string and query for the cursor branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (switchId) {
            0 -> {
                val scope = p1 as PagerScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val flags = (p4 as Number).toInt()
                var f = flags
                // The index is marked 0x20 if the composer saw it change and 0x10 if not, unless
                // the caller already set bits in 0x70.
                if ((flags and 0x70) == 0) f = f or if (composer.changed(index)) 0x20 else 0x10
                // Skipping needs the masked flags to equal 0x90: flags 0x80 with an unchanged
                // index give 0x90 and skip while composer.skipping, while flags 0 give 0x10 and
                // always draw.
                if ((f and 0x2D1) != 0x90 || !composer.skipping) {
                    if (isTraceInProgress()) traceEventStart(-579487761, flags, -1, "com.talravel.todomaster.presentation.onboarding.OnboardingScreen.<anonymous>.<anonymous> (OnboardingScreen.kt:75)")
                    // An index outside the list throws, and so does an element that is not an
                    // OnboardingModel.
                    val item = (data as List<*>)[index] as OnboardingModel
                    // The composable lambda is called directly as (Composer, Int), with 0 passed
                    // as its own flags.
                    val page: @Composable () -> Unit = { PagerScreen(item) }
                    (page as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                } else composer.skipToGroupEnd()
            }
            1 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val flags = (p4 as Number).toInt()
                var f = flags
                // The scope fills bits 0xE in the same way the index fills 0x70: 0x4 if changed,
                // 0x2 if not.
                if ((flags and 0xE) == 0) f = f or if (composer.changed(scope)) 0x4 else 0x2
                if ((flags and 0x70) == 0) f = f or if (composer.changed(index)) 0x20 else 0x10
                // For example, flags 0x80 with scope and index both unchanged give 0x80|0x2|0x10 =
                // 0x92, so the group is skipped while skipping is allowed.
                if ((f and 0x2DB) != 0x92 || !composer.skipping) {
                    if (isTraceInProgress()) traceEventStart(-632812321, f, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
                    val item = (data as List<*>)[index] as FAQItem
                    val card: @Composable () -> Unit = { FaqCardContent(item) }
                    (card as (Composer, Int) -> Unit)(composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Every other switchId lands here; the query binds its arguments to the program before a new
                // SQLiteCursor is returned.
                val db = p1 as SQLiteDatabase
                val driver = p2 as SQLiteCursorDriver
                val rawQuery = p3 as String
                val query = p4 as SQLiteQuery
                // Wrapping the query in the framework program lets bindTo write the arguments
                // straight into that SQLiteQuery.
                val cursor = FrameworkSQLiteProgram(query)
                (data as SupportSQLiteQuery).bindTo(cursor)
                return SQLiteCursor(driver, rawQuery, query)
            }
        }
        // Only the Compose branches get here; the cursor branch returns earlier.
        return Unit
    }
}
