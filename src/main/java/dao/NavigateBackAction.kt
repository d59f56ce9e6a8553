package dao

/** TaskDatabase's name for the task DAO. */
typealias NavigateBackAction = app.task.dao.TaskQueryContext
