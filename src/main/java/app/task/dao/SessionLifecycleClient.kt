/*
 * Packs several unrelated roles into one class with four untyped slots (client, pending, queue and
 * handler), whose contents depend on which constructor built the instance. Each method casts the
 * slots to the types one constructor put there. The TaskDatabase form serves the checklist queries
 * and batch writes, and the CoroutineContext form queues and sends Messages. The Executor form
 * chains submitted work one after another, and variant 6 runs the expression evaluator. onCancel
 * needs a View in client and a ViewGroup in pending, as the four-argument form can supply. Calling
 * a method on an instance built another way throws at the cast.
 */
package app.task.dao

import android.os.CancellationSignal
import android.os.Message
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap as CompactMap
import androidx.collection.LongSparseArray as LongSparseMap
import androidx.core.os.CancellationSignal.OnCancelListener as CancelListener
import androidx.datastore.preferences.protobuf.v0_2
import androidx.datastore.preferences.protobuf.x0_2
import androidx.fragment.app.U_2
import androidx.fragment.app.f_2
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.util.QueryCallable
import com.google.android.gms.internal.measurement.D1
import com.google.android.gms.internal.measurement.F2_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.N4
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.gms.internal.measurement.V_2
import com.google.android.gms.internal.measurement.o0_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.t
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.Tasks as TaskUtils
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.CheckListModel
import common.ResultDiscarder
import repository.FontStyleRepository
import sessions.ClientConnection
import sessions.SendMessagesBlock
import shared.ExpressionEvaluator
import shared.RecordInsertAdapter
import shared.RecordQuery
import shared.RecordUpdateAdapter
import shared.Scope
import store.StoreValue
import worker.QueueRunnable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionLifecycleClient : CancelListener {
    /**
     * client holds the database, coroutine context, executor, evaluator, first map or output
     * object, or whatever the four-argument constructor got, depending on the constructor.
     */
    @JvmField
    val client: Any?

    @JvmField
    var pending: Any? = null

    /**
     * queue holds the 20-slot message deque, the lock for the task chain, the root scope, the
     * update adapter, a long-keyed map or the schema, depending on the constructor.
     */
    @JvmField
    val queue: Any?

    @JvmField
    val handler: Any?

    companion object {
        // Picks the newest message with the given code, or null when none matches
        @JvmStatic
        fun findLatestMessage(
            client: SessionLifecycleClient,
            taskList: ArrayList<Message>,
            desiredWhat: Int,
        ): Message? {
            // Ties on when go to the match earlier in taskList, because maxByOrNull keeps the
            // first maximum it sees.
            return taskList
                .filter { it.what == desiredWhat }
                .maxByOrNull { it.`when` }
        }
    }

    constructor(client: Any?, pending: Any?, queue: Any?, handler: Any?) {
        this.client = client
        this.pending = pending
        this.queue = queue
        this.handler = handler
    }

    // Variant 6 builds the expression interpreter; any other variant holds four lookup maps
    constructor(variant: Int) {
        when (variant) {
            6 -> {
                // Eight groups follow. The one built with 6 becomes defaultGroup with nothing
                // added. Those built with 0 to 5 and 7 are each filled with their operation
                // constants and passed to register.
                val evaluator = ExpressionEvaluator(7, false)
                evaluator.functionGroups = HashMap()
                evaluator.defaultGroup = t(6)
                val bitwise = t(0)
                val bitwiseOps = bitwise.a
                bitwiseOps.add(F_2.BITWISE_AND)
                bitwiseOps.add(F_2.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_NOT)
                bitwiseOps.add(F_2.BITWISE_OR)
                bitwiseOps.add(F_2.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(F_2.BITWISE_XOR)
                evaluator.register(bitwise)
                val comparison = t(1)
                val comparisonOps = comparison.a
                comparisonOps.add(F_2.EQUALS)
                comparisonOps.add(F_2.GREATER_THAN)
                comparisonOps.add(F_2.GREATER_THAN_EQUALS)
                comparisonOps.add(F_2.IDENTITY_EQUALS)
                comparisonOps.add(F_2.IDENTITY_NOT_EQUALS)
                comparisonOps.add(F_2.LESS_THAN)
                comparisonOps.add(F_2.LESS_THAN_EQUALS)
                comparisonOps.add(F_2.NOT_EQUALS)
                evaluator.register(comparison)
                val controlFlow = t(2)
                val controlFlowOps = controlFlow.a
                controlFlowOps.add(F_2.APPLY)
                controlFlowOps.add(F_2.BLOCK)
                controlFlowOps.add(F_2.BREAK)
                controlFlowOps.add(F_2.CASE)
                controlFlowOps.add(F_2.DEFAULT)
                controlFlowOps.add(F_2.CONTINUE)
                controlFlowOps.add(F_2.DEFINE_FUNCTION)
                controlFlowOps.add(F_2.FN)
                controlFlowOps.add(F_2.IF)
                controlFlowOps.add(F_2.QUOTE)
                controlFlowOps.add(F_2.RETURN)
                controlFlowOps.add(F_2.SWITCH)
                controlFlowOps.add(F_2.TERNARY)
                evaluator.register(controlFlow)
                val logical = t(3)
                val logicalOps = logical.a
                logicalOps.add(F_2.AND)
                logicalOps.add(F_2.NOT)
                logicalOps.add(F_2.OR)
                evaluator.register(logical)
                val loops = t(4)
                val loopOps = loops.a
                loopOps.add(F_2.FOR_IN)
                loopOps.add(F_2.FOR_IN_CONST)
                loopOps.add(F_2.FOR_IN_LET)
                loopOps.add(F_2.FOR_LET)
                loopOps.add(F_2.FOR_OF)
                loopOps.add(F_2.FOR_OF_CONST)
                loopOps.add(F_2.FOR_OF_LET)
                loopOps.add(F_2.WHILE)
                evaluator.register(loops)
                val arithmetic = t(5)
                val arithmeticOps = arithmetic.a
                arithmeticOps.add(F_2.ADD)
                arithmeticOps.add(F_2.DIVIDE)
                arithmeticOps.add(F_2.MODULUS)
                arithmeticOps.add(F_2.MULTIPLY)
                arithmeticOps.add(F_2.NEGATE)
                arithmeticOps.add(F_2.POST_DECREMENT)
                arithmeticOps.add(F_2.POST_INCREMENT)
                arithmeticOps.add(F_2.PRE_DECREMENT)
                arithmeticOps.add(F_2.PRE_INCREMENT)
                arithmeticOps.add(F_2.SUBTRACT)
                evaluator.register(arithmetic)
                val values = t(7)
                val valueOps = values.a
                valueOps.add(F_2.ASSIGN)
                valueOps.add(F_2.CONST)
                valueOps.add(F_2.CREATE_ARRAY)
                valueOps.add(F_2.CREATE_OBJECT)
                valueOps.add(F_2.EXPRESSION_LIST)
                valueOps.add(F_2.GET)
                valueOps.add(F_2.GET_INDEX)
                valueOps.add(F_2.GET_PROPERTY)
                valueOps.add(F_2.NULL)
                valueOps.add(F_2.SET_PROPERTY)
                valueOps.add(F_2.TYPEOF)
                valueOps.add(F_2.UNDEFINED)
                valueOps.add(F_2.VAR)
                evaluator.register(values)
                client = evaluator
                val scope = Scope(null, evaluator)
                queue = scope
                pending = scope.createChild()
                val modules = F2_2()
                modules.a = HashMap()
                // handler keeps the same modules object that N4 is built from for require, and
                // internal.platform goes into its map after that.
                handler = modules
                scope.define("require", N4(modules))
                val platform = o0_2()
                (modules.a as HashMap<String, Any?>).put("internal.platform", platform)
                scope.define("runtime.counter", com.google.android.gms.internal.measurement.h_2(0.0))
            }
            else -> {
                // Any variant other than 6 stores empty maps keyed by objects, ints and longs; no
                // method of this class reads them.
                client = CompactMap<Any?, Any?>()
                pending = SparseArray<Any?>()
                queue = LongSparseMap<Any?>()
                handler = CompactMap<Any?, Any?>()
            }
        }
    }

    /**
     * The DAO form: BatchWriteTask inserts through pending and updates through queue, and
     * deleteByTaskId calls delete on handler.
     */
    constructor(database: TaskDatabase) {
        client = database
        pending = RecordInsertAdapter(database, 7)
        queue = RecordUpdateAdapter(database, 1)
        handler = RecordQuery(database, 20)
    }

    /**
     * The messaging form: insert and sendMessage share the deque in queue, which holds at most 20
     * messages. sendMessage launches on client, and pending stays null.
     */
    constructor(backgroundDispatcher: CoroutineContext) {
        client = backgroundDispatcher
        queue = LinkedBlockingDeque<Message>(20)
        handler = ClientConnection(this, 0)
    }

    /**
     * pending starts as a task already completed with null, so the first submit waits on nothing.
     * queue is only a lock object here. The QueueRunnable is handed over once all four slots are
     * set.
     */
    constructor(executor: Executor) {
        pending = TaskUtils.forResult(null)
        queue = Any()
        handler = ThreadLocal<Any?>()
        client = executor
        executor.execute(QueueRunnable(this, 1))
    }

    constructor(output: v0_2, schema: x0_2, storeValue: StoreValue) {
        client = output
        pending = ""
        queue = schema
        handler = storeValue
    }

    // The checklist DAO (an instance built from a TaskDatabase), written the way Room generates one.
    val db get() = client as TaskDatabase

    /**
     * Both batch writes run BatchWriteTask through CoroutinesRoom with the write flag true.
     * Operation 0 here inserts through pending, and updateAll's 1 updates through queue.
     */
    suspend fun insertAll(items: List<CheckListModel>) = CoroutinesRoom.execute(db, true, BatchWriteTask(this, items, 0))

    suspend fun updateAll(items: List<CheckListModel>) = CoroutinesRoom.execute(db, true, BatchWriteTask(this, items, 1))

    suspend fun findByTaskId(taskId: Int): List<CheckListModel> {
        // The single ? is bound at index 1 with the id widened to Long. The read runs with false
        // for a transaction, and its CancellationSignal lets Room stop the query if the coroutine
        // is cancelled.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM check_list_table WHERE taskId = ?", 1)
        query.bindLong(1, taskId.toLong())
        return CoroutinesRoom.execute(db, false, CancellationSignal(), QueryCallable(7, this, query))
    }

    suspend fun deleteById(id: Long) = CoroutinesRoom.execute(db, true, Callable {
        // use closes the compiled statement even when the delete throws. The Callable returns
        // executeUpdateDelete's row count, so deleteById yields 0 for an unknown id.
        db.compileStatement("DELETE FROM check_list_table WHERE id = ?").use { it.bindLong(1, id); it.executeUpdateDelete() }
    })

    suspend fun deleteByTaskId(taskId: Long) =
        CoroutinesRoom.execute(db, true, Callable { (handler as RecordQuery).delete(taskId) })

    fun insert(message: Message) {
        val deque = queue as LinkedBlockingDeque<Message>
        // offer never blocks: once the 20 slots are full it returns false, and the message is
        // logged and dropped rather than queued.
        val offerResult = deque.offer(message)
        if (offerResult) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${deque.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    fun sendMessage(value: Int) {
        //Drain the deque into a list for batch processing
        val batch = ArrayList<Message>()
        (queue as LinkedBlockingDeque<Message>).drainTo(batch)
        // The new message goes after the drained ones, so with 3 and 5 queued, sendMessage(7)
        // builds a batch with what values 3, 5 and 7. arg1 and arg2 are 0, and no target Handler
        // is set.
        val message = Message.obtain(null, value, 0, 0)
        batch.add(message)
        // Each call makes a new scope on client. Because the deque is already empty, messages
        // inserted after the drain wait for the next sendMessage.
        CoroutineScope(client as CoroutineContext).launch(
            block = SendMessagesBlock(this, batch),
        )
    }

    // Runs the callable after the previously submitted work on the executor
    fun submit(callable: Callable<*>): PendingTask<*> {
        // Holding the lock on queue makes reading and replacing pending one step, so parallel
        // callers are chained in call order. continueWith schedules the wrapped callable on the
        // executor once the current tail completes, whether it succeeded or failed.
        synchronized(queue!!) {
            val next = (pending as PendingTask<Any?>).continueWith(client as Executor, FontStyleRepository(callable, 16))
            val continuation = ResultDiscarder(6)
            // The caller gets next, but pending becomes a further continuation of it, so the
            // following submit waits until that one has run.
            pending = next.continueWith(client as Executor, continuation)
            return next
        }
    }

    // Same as submit, but the callable's result is completed through a listener task
    fun submitTask(callable: Callable<*>): PendingTask<*> {
        synchronized(queue!!) {
            val previous = pending as PendingTask<Any?>
            val executor = client as Executor
            val wrapper = FontStyleRepository(callable, 16)
            // The callable gives a task; next completes with that task's result.
            val next = previous.continueWithTask(executor, wrapper as Continuation<Any?, PendingTask<Any?>>)
            val continuation = ResultDiscarder(6)
            // pending again trails next, so a later submit or submitTask starts only after the
            // task the callable returned has completed and this continuation ran.
            pending = next.continueWith(client as Executor, continuation)
            return next
        }
    }

    /**
     * Runs the statements in order and returns the last one's value, or o_2.f when none are
     * passed. After each statement, T1_2.f is called with the scope in queue. An r_2 or p_2 value
     * is passed through the evaluator with the scope argument.
     */
    fun execute(scope: Scope, vararg statements: D1): o_2 {
        var result = o_2.f
        for (statement in statements) {
            result = V_2.e(statement)
            T1_2.f(queue as Scope)
            if (result is r_2 || result is p_2) {
                result = (client as ExpressionEvaluator).evaluate(scope, result)
            }
        }
        return result
    }

    override fun onCancel() {
        val view = client as View
        view.clearAnimation()
        (pending as ViewGroup).endViewTransition(view)
        (queue as f_2).d()
        // Logs only when the FragmentManager tag is enabled at level 2, VERBOSE.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation ${handler as U_2} has been cancelled.")
        }
    }
}
