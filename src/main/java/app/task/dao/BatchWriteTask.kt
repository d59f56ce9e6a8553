/*
 * Writes a list of entities to the Room database in one transaction. It inserts each row when
 * operation is 0 and updates each row for any other value. One statement from the chosen adapter
 * of the SessionLifecycleClient is bound and run per entity, so either every row is written or, if
 * one throws, none are.
 */
package app.task.dao

import androidx.room.RoomDatabase as TransactionDatabase
import shared.RecordInsertAdapter
import shared.RecordUpdateAdapter
import java.util.concurrent.Callable

class BatchWriteTask(
    val taskDao: SessionLifecycleClient,
    val syncTaskEntityData: List<Any?>,
    val operation: Int
) : Callable<Unit> {
    override fun call() {
        // Only 0 picks inserts; 1 and every other value take the update branch.
        when (operation) {
            0 -> {
                val database = taskDao.client as TransactionDatabase
                database.beginTransaction()
                try {
                    val adapter = taskDao.pending as RecordInsertAdapter
                    val entities: Iterable<Any?> = syncTaskEntityData
                    val statement = adapter.acquire()
                    try {
                        for (entity in entities) {
                            adapter.bind(statement, entity)
                            statement.executeInsert()
                        }
                    } finally {
                        // Released in finally so the statement goes back to the adapter even when
                        // a bind or execute throws.
                        adapter.release(statement)
                    }
                    // Reached only if every entity ran. endTransaction then commits; otherwise it
                    // rolls back. An empty list commits with nothing changed.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                val database = taskDao.client as TransactionDatabase
                database.beginTransaction()
                try {
                    val adapter = taskDao.queue as RecordUpdateAdapter
                    val entities: Iterable<Any?> = syncTaskEntityData
                    val statement = adapter.acquire()
                    try {
                        for (entity in entities) {
                            adapter.bind(statement, entity)
                            statement.executeUpdateDelete()
                        }
                    } finally {
                        adapter.release(statement)
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    }
}
