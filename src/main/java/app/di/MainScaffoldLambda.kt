/*
 * Builds the app's main Compose screen, a Scaffold with a bottom bar, a navigation drawer and the
 * navigation content. Each composition sets the status bar color from the task view model, turns
 * the collected categories into expandable drawer children, and builds localized drawer and bottom
 * bar item lists. A LaunchedEffect keyed on the current route runs RequestInAppReviewCoroutine
 * again whenever that route changes. Drawer swipe gestures work only while the current destination
 * route is "task_detail". The content slot is handed to ScaffoldContentLambda, which shares this
 * composable's scaffold state and coroutine scope.
 */
package app.di

import android.content.Context
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import app.navigation.BottomNavItem
import app.navigation.NavDrawerItem
import app.navigation.NavRoute
import app.ui.screens.ContextAction
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Holds the activity, a context used for string lookups, the shared current-route state and a back
 * stack map, all passed on to helpers.
 */
class MainScaffoldLambda(
    private val activity: MainActivity,
    private val context: Context,
    private val currentRoute: MutableState<String?>,
    private val backStackState: State<Map<String, Int>>
) {

    @Composable
    operator fun invoke(){

        val systemUiController = rememberSystemUiController()

        val taskViewModel = MainActivity.taskViewModelOf(activity)


        val currentColor = taskViewModel.colorState.value
        // The color is read on every composition and passed straight to the status bar setter, so
        // the bar follows the view model's current color.
        activity.setSystemUiStatusBarColor(systemUiController, currentColor)

        val scaffoldState = rememberScaffoldState()

        val navController = activity.navController

        // The delegate recomposes on back stack changes; the entry is null until the graph has
        // one, so the destination below can be null.
        val backStackEntry by navController.currentBackStackEntryAsState()

        val ownBackStackEntry = backStackEntry?.destination

        val coroutineScope = rememberCoroutineScope()

        // Each new category list recomposes this screen and rebuilds the drawer's category
        // children.
        val things by activity.taskViewModel.categories.collectAsState()

        val routeState = currentRoute

        // The effect is cancelled and restarted whenever the route value changes, including a null
        // first value. Its own CoroutineScope is passed to the review coroutine.
        LaunchedEffect(key1 = routeState.value) {
            RequestInAppReviewCoroutine(activity, context, currentRoute, backStackState)(this)
        }


        // Labels are resolved from resources on each composition, so they follow the current
        // locale.
        val taskDetail = context.getString(R.string.taskDetail)
        val overview = context.getString(R.string.overview)
        val calender = context.getString(R.string.calender)
        val reminder = context.getString(R.string.reminder)
        val favorites = context.getString(R.string.favourites)
        val category = context.getString(R.string.category)

        // Plain route keys given to route-based drawer entries; Ti is the trash route.
        val T = "task_detail"
        val O = "overview"
        val C = "calender"
        val Rem = "reminders"
        val F = "favorites"
        val Ti = "trash"


        val item = R.drawable.check
        val dd = R.drawable.down_arrow

        // Each category name becomes a child entry with the check icon and no route or action. An
        // empty list leaves the Category entry expandable but with no children.
        val categories = things.mapIndexed{ index , category ->
            NavDrawerItem(
                icon = item,
                title = category,
            )

        }

        val theme = context.getString(R.string.theme)

        val trash = context.getString(R.string.trash)


        val add = context.getString(R.string.addCategory)

        val share = context.getString(R.string.shareTodoApp)

        val faq = context.getString(R.string.faq)

        val setting = context.getString(R.string.setting)

        // These two entries carry an action object instead of a route.
        val addCat1 = ContextAction(context, 6)
        val shareTodoApp1 = ContextAction(context, 1)


        // Holds three kinds of entry: route entries, the expandable Category entry with the
        // category children, and the add-category and share entries that carry actions.
        val navDrawerItems = listOf(
            NavDrawerItem(title = taskDetail, route = T, icon = R.drawable.task_detail),
            NavDrawerItem(title = overview, route = O, icon = R.drawable.overview),
            NavDrawerItem(title = calender, route = C, icon = R.drawable.calender),
            NavDrawerItem(title = reminder, route = Rem, icon = R.drawable.reminder),
            NavDrawerItem(title = favorites, route = F, icon = R.drawable.favorite),
            NavDrawerItem(
                title = category,
                icon = dd,
                children = categories,
                isExpandable = true,
            ),
            NavDrawerItem(title = theme, route = "theme", icon = R.drawable.theme),
            NavDrawerItem(title = trash, route = Ti, icon = R.drawable.trash),
            NavDrawerItem(title = add, action = addCat1, icon = R.drawable.todo_master__add),
            NavDrawerItem(
                title = share,
                action = shareTodoApp1,
                icon = R.drawable.share
            ),
            NavDrawerItem(title = faq, route = "faq", icon = R.drawable.faq),
            NavDrawerItem(title = setting, route = "settings", icon = R.drawable.setting),
        )

        // Compared with the destination route below to decide whether drawer swipe gestures are
        // enabled.
        val taskDetailRoute = "task_detail"


        val task = context.getString(R.string.tasks)

        val calender1 = context.getString(R.string.calender)

        val overview1 = context.getString(R.string.overview_title)

        val reminder1 = context.getString(R.string.reminders)

        val R1 = R.drawable.task_detail

        val K = R.drawable.calender

        val L = R.drawable.overview

        val R2 = R.drawable.calender_bottom

        // Bottom items use NavRoute objects rather than string keys. The reminders item uses the
        // calender_bottom drawable.
        val navBottomItems = listOf(
            BottomNavItem(R1, NavRoute.TaskDetail, task),
            BottomNavItem(K, NavRoute.Calendar, calender1),
            BottomNavItem(L, NavRoute.Overview, overview1),
            BottomNavItem(R2, NavRoute.Reminders, reminder1)
        )


        // imePadding shrinks the layout while the soft keyboard is shown. With
        // drawerGesturesEnabled false, for example on any route other than "task_detail" or when
        // the destination is null, swiping cannot open the drawer. Code can still open it through
        // the shared scaffold state. A new ScaffoldContentLambda is created on each composition
        // and receives the scaffold padding so content stays clear of the bottom bar.
        Scaffold(

            modifier = Modifier.imePadding(),

            scaffoldState = scaffoldState,
            bottomBar = {
                BottomBarContent(
                    activity = activity,
                    destination = ownBackStackEntry,
                    routes = navBottomItems
                )
            },
            drawerContent = {
                DrawerContent(
                    context = context,
                    activity = activity,
                    routes = navDrawerItems,
                    destination = ownBackStackEntry,
                    scope = coroutineScope,
                    scaffoldState = scaffoldState
                )
            },

            drawerGesturesEnabled = ownBackStackEntry?.route == taskDetailRoute,
            content = { padding ->
                ScaffoldContentLambda(currentRoute = currentRoute,
                    activity = activity,
                    coroutineScope = coroutineScope,
                    scaffoldState = scaffoldState).invoke(paddingValues = padding)
            }
        )

    }


}
