package app.dao

/** The app/flows jobs' names for the two DAOs. */
typealias TaskDaoImpl = app.task.dao.TaskQueryContext
typealias CheckListDaoImpl = app.task.dao.SessionLifecycleClient
