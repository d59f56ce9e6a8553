package di

import dagger.hilt.components.SingletonComponent

/** The application (singleton) component that TaskApplication's component manager hands out. */
interface TaskApplicationComponent : SingletonComponent
