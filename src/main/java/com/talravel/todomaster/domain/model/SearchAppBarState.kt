/*
 * Holds whether the search app bar is closed or opened.
 */
package com.talravel.todomaster.domain.model

enum class SearchAppBarState {
    CLOSED,
    OPENED
}
