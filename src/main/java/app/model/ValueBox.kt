package app.model

/** A value handed back boxed by a callback (BooleanCallbackAdapter's last kind unwraps it). */
class ValueBox(val value: Any?)
