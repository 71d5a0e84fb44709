package app.callbacks

import android.app.Activity
import android.content.Context
import app.galvetro.successfully.SuccessfullyActivityComponent
import app.home.HomeActivityComponent
import app.instructions.InstructionsActivityComponent
import app.intro.IntroActivityComponent
import app.language.ui.LanguageActivityComponent
import app.language.ui.LanguageAdapter
import app.languagesetting.LanguageActivitySettingComponent
import app.permission.PermissionActivityComponent
import app.permission.PermissionDetailActivityComponent
import app.permission.PermissionInAppActivityComponent
import app.preferences.PreferenceHelper
import app.setting.SettingActivityComponent
import app.settings.SettingSoundActivityComponent
import app.sound.SoundActivityComponent
import app.splash.SplashActivityComponent
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The application component, as Hilt would generate it: one PreferenceHelper for the whole app.
 */
class AppComponentImpl(context: Context) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    private val preferenceHelper by lazy { PreferenceHelper(context) }

    @JvmField
    val preferenceHelperProvider = Provider { preferenceHelper }

    override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { RetainedComponentImpl(this) }
}

/**
 * The component kept across configuration changes; it builds one activity component per screen.
 */
class RetainedComponentImpl(val appComponent: AppComponentImpl) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private lateinit var activity: Activity

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        override fun build(): ActivityComponent = ActivityComponentImpl(appComponent)
    }
}

/**
 * One screen's component; ActivityInjectionBase.injectActivity reads the screen's members from it.
 */
class ActivityComponentImpl(@JvmField val appComponent: AppComponentImpl) : ActivityComponent, GeneratedComponent,
    MainActivityComponent, HomeActivityComponent, InstructionsActivityComponent, IntroActivityComponent,
    LanguageActivityComponent, LanguageActivitySettingComponent, PermissionActivityComponent,
    PermissionDetailActivityComponent, PermissionInAppActivityComponent, SettingActivityComponent,
    SettingSoundActivityComponent, SoundActivityComponent, SplashActivityComponent, SuccessfullyActivityComponent {

    @JvmField
    val languageAdapterProvider = Provider { LanguageAdapter() }
}
