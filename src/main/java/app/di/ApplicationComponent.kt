/*
 * Gives di.TaskApplicationComponent a second name, ApplicationComponent, in app.di.
 */
package app.di

typealias ApplicationComponent = di.TaskApplicationComponent
