package app.timers

/** The pomodoro timer's state, kept by PomodoroService: idle, counting down (STARTED) or paused (STOPPED). */
enum class TimerState { IDLE, STARTED, STOPPED }
