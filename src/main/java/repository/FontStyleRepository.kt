package repository

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talravel.todomaster.domain.model.FontStyleModel
import java.util.concurrent.Callable

/**
 * One class behind several roles of the app (its build merged them): the task and checklist
 * repositories, which hand the use cases their DAO; the task DAO's converter of the fontStyleModel
 * column, which keeps a FontStyleModel as JSON text; a step of SessionLifecycleClient's task chain;
 * and, built from a Context, the app's shared preferences (the timer's "selected_duration").
 */
class FontStyleRepository(val dao: Any? = null) : Continuation<Any?, Any?> {
    private var callable: Callable<*>? = null

    lateinit var preferences: SharedPreferences

    constructor(context: Context) : this() {
        preferences = context.getSharedPreferences("font_style_preferences", Context.MODE_PRIVATE)
    }

    val jsonMapper: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    /** The chain step (kind 16): runs the callable once the task before it is done. */
    constructor(callable: Callable<*>, kind: Int) : this() {
        this.callable = callable
    }

    fun toFontStyleModel(json: String): FontStyleModel? = jsonMapper.adapter(FontStyleModel::class.java).fromJson(json)

    override fun then(task: Task<Any?>): Any? = callable!!.call()
}
