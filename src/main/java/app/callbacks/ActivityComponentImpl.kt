/*
 * Wires a hand-written chain of Hilt components: App asks AppComponentImpl for a
 * retained-component builder, each RetainedComponentImpl hands out activity-component builders,
 * and each of those builds one ActivityComponentImpl per screen. Every screen component holds the
 * same AppComponentImpl, so all screens share its single lazily made PreferenceHelper. A builder
 * needs activity() before build(). The screen component also answers Hilt's view-model factory
 * with empty key sets and maps, so no view model comes from Hilt.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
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
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The application component, as Hilt would generate it: one PreferenceHelper for the whole app.
 */
class AppComponentImpl(context: Context) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    /**
     * Made on first use and kept for the app's lifetime, so context is read only then; Kotlin's
     * default lazy is synchronized, so concurrent first calls still make one helper.
     */
    private val preferenceHelper by lazy { PreferenceHelper(context) }

    /**
     * Every get() returns that one lazy instance rather than a new helper, so all screens read and
     * write the same preferences object.
     */
    @JvmField
    val preferenceHelperProvider = Provider { preferenceHelper }

    /**
     * Each call gives a new builder, and each build of it makes a fresh RetainedComponentImpl tied
     * to this app component.
     */
    override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { RetainedComponentImpl(this) }
}

/**
 * The component kept across configuration changes; it builds one activity component per screen.
 */
class RetainedComponentImpl(val appComponent: AppComponentImpl) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    // Hilt clears it when the screen finishes for good.
    private val retainedLifecycle =
        (ActivityRetainedComponentManager_Lifecycle_Factory.create() as Provider<*>).get() as ActivityRetainedLifecycle

    /**
     * Returns the one lifecycle made when this component was constructed, never a new one per
     * call.
     */
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /**
     * A fresh builder per call, so an activity set on one builder never leaks into another.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        // lateinit: calling build() before activity() throws UninitializedPropertyAccessException.
        private lateinit var activity: Activity

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            // Returns the same builder so activity(...).build() can be chained.
            return this
        }

        // Passes the shared app component, so the new screen component reaches the app-wide
        // PreferenceHelper; each build makes a separate component.
        override fun build(): ActivityComponent = ActivityComponentImpl(appComponent, activity)
    }
}

/**
 * One screen's component; ActivityInjectionBase.injectActivity reads the screen's members from it.
 */
class ActivityComponentImpl(@JvmField val appComponent: AppComponentImpl, val activity: Activity) : ActivityComponent,
    GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
    MainActivityComponent, HomeActivityComponent, InstructionsActivityComponent, IntroActivityComponent,
    LanguageActivityComponent, LanguageActivitySettingComponent, PermissionActivityComponent,
    PermissionDetailActivityComponent, PermissionInAppActivityComponent, SettingActivityComponent,
    SettingSoundActivityComponent, SoundActivityComponent, SplashActivityComponent, SuccessfullyActivityComponent {

    /**
     * Unlike the preference provider, every get() builds a new LanguageAdapter, so no two
     * injections share one.
     */
    @JvmField
    val languageAdapterProvider = Provider { LanguageAdapter() }

    /**
     * The app declares no Hilt view models, so the key set is empty and Hilt's factory hands every
     * request to the framework's default factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            activity.application, emptySet(), ViewModelBuilder(),
        )
}

/** Builds the (empty) view-model component that Hilt's factory asks for. */
class ViewModelBuilder : ViewModelComponentBuilder {
    /**
     * The handle is dropped; no view model here would use it.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = this

    /**
     * Each build returns a new, stateless component.
     */
    override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // An empty map, so Hilt's factory has no view model of its own to create.
        override fun getHiltViewModelMap() = emptyMap<String, Provider<ViewModel>>()
    }
}
