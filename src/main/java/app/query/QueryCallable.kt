package app.query

/** BackupExportJob's name for the checklist DAO's read. */
typealias QueryCallable = app.util.QueryCallable
