/*
 * Immutable value that pairs one question with its answer; equality compares both fields.
 */
package com.talravel.todomaster.domain.model

data class FAQItem(val question: String, val answer: String)
