package app.di

import dagger.hilt.internal.GeneratedComponentManager

/** A screen that holds its Hilt component. */
interface GeneratedComponentHolder : GeneratedComponentManager<Any>
