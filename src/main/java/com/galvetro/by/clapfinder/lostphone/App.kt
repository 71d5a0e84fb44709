package com.galvetro.by.clapfinder.lostphone

import android.app.Application
import app.callbacks.AppComponentImpl
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: holds the singleton component that Hilt's managers reach from every screen.
 */
class App : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { AppComponentImpl(this) }

    override fun generatedComponent(): Any = component
}
