package q3

/** Details of one running process of the app (R8 name q3.t): name, pid, importance, main process. */
data class t(val processName: String, val pid: Int, val importance: Int, val isDefaultProcess: Boolean)
