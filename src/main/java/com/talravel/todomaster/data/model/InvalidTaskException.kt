/*
 * Exception subclass that carries only the message given when it is thrown.
 */
package com.talravel.todomaster.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class InvalidTaskException(message: String) : Exception(message)
