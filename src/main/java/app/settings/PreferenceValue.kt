package app.settings

/** A string setting read from the preferences, as PomodoroCollector's preference kind hands it on. */
class PreferenceValue(val value: String?)
