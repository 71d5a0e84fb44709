package com.galvetro.by.clapfinder.lostphone

import android.app.Application
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Build check: the linked resources (app, library and android) resolve under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildSmokeTest {
    @Test
    fun resourcesResolve() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.galvetro.by.clapfinder.lostphone", app.packageName)
        assertEquals(app, InstrumentationRegistry.getInstrumentation().targetContext)
        assertEquals("OK", app.getString(android.R.string.ok))
        assertEquals("app_name", app.resources.getResourceEntryName(R.string.app_name))
        assertEquals(R.attr.colorPrimary, androidx.appcompat.R.attr.colorPrimary)
    }
}
