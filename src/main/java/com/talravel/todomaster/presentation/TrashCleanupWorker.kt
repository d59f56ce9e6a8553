/*
 * Coroutine work that deletes one trashed task through TaskUseCase, found by the task id and
 * expiry date in its input data.
 */
package com.talravel.todomaster.presentation

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import usecase.TaskUseCase

class TrashCleanupWorker(
    appContext: Context, workerParams: WorkerParameters,
    private val taskUseCase: TaskUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val taskId = inputData.getInt("task_id", -1)
        val expiryDate = inputData.getLong("expiry_date", -1)

        // Missing keys read as -1, and the job then ends in success without deleting, so it is not
        // retried.
        if (taskId == -1 || expiryDate == -1L) {
            return Result.success()
        }

         taskUseCase.deleteTrashTask(taskId, expiryDate)

        Log.d("TrashCleanupWorker", "Task with ID $taskId and expiry date $expiryDate deleted")
        return Result.success()
    }
}
