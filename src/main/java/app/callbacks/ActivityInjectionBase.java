/*
 * Wires Hilt dependency injection into a family of activities, with the concrete screen chosen by
 * the integer switchId given to the constructor. Construction stores switchId, creates the lock,
 * clears the injected flag and registers a context-available listener whose id is derived from
 * switchId. The component-manager getters lazily build one ActivityComponentManager per activity
 * under that lock. generatedComponent reads the activity component through it, and
 * getDefaultViewModelProviderFactory wraps the inherited view-model factory. injectActivity casts
 * the component and this activity to the types matching switchId and assigns preferenceHelper and,
 * for LanguageActivity and LanguageActivitySetting, languageAdapter, so switchId must match the
 * runtime subclass.
 */
package app.callbacks;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.language.ui.LanguageActivityComponent;
import app.ui.listeners.ContextAvailableListener;
import com.galvetro.by.clapfinder.lostphone.MainActivity;
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity;
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity;
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity;
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity;
import com.galvetro.by.clapfinder.lostphone.ui.languageSetting.LanguageActivitySetting;
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity;
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionDetailActivity;
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity;
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity;
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity;
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity;
import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity;
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity;
import app.galvetro.successfully.SuccessfullyActivityComponent;
import app.settings.SettingSoundActivityComponent;
import app.permission.PermissionActivityComponent;
import app.permission.PermissionDetailActivityComponent;
import app.permission.PermissionInAppActivityComponent;
import app.home.HomeActivityComponent;
import app.instructions.InstructionsActivityComponent;
import app.intro.IntroActivityComponent;
import app.languagesetting.LanguageActivitySettingComponent;
import app.setting.SettingActivityComponent;
import app.sound.SoundActivityComponent;
import app.splash.SplashActivityComponent;
import app.di.GeneratedComponentHolder;
import app.lifecycle.ViewModelFactoryHelper;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity;

/**
 * The mapping injectActivity applies to switchId is 0 MainActivity, 1 HomeActivity, 2
 * InstructionsActivity, 3 IntroActivity, 4 LanguageActivity, 5 LanguageActivitySetting, 6
 * PermissionActivity, 7 PermissionDetailActivity, 8 PermissionInAppActivity, 9 SettingActivity, 10
 * SettingSoundActivity, 11 SoundActivity, 12 SplashActivity, and any other value
 * SuccessfullyActivity.
 */
public abstract class ActivityInjectionBase<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentHolder {
    /**
     * Every branch of the switch below runs the same three steps, so the id changes nothing during
     * construction; it only matters later, in registerContextAvailableListener and injectActivity.
     */
    public ActivityInjectionBase(int switchId) {
        super();
        // Must be assigned before the switch and before registerContextAvailableListener is
        // called, because that method switches on this field to pick the listener id.
        this.switchId = switchId;
        // In each branch the lock is created before the listener is registered, so the
        // synchronized blocks in the component-manager getters never receive a null monitor, which
        // would throw NullPointerException; injected starts false so the first injectActivity call
        // does the work.
        switch (switchId) {
            case 5:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 6:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 7:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 8:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 10:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 12:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 0:
            // Case 0 shares the default branch, so a negative or unlisted id is set up exactly
            // like id 0 here.
            default:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 1:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 2:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 3:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 4:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 9:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 11:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
            case 13:
                this.lock = new Object();
                this.injected = false;
                registerContextAvailableListener();
                return;
        }
    }

    /**
     * Registers one ContextAvailableListener built from this activity and an id one above
     * switchId, e.g. switchId 4 gives id 5; only ids 0 to 12 are listed, and every other value, 13
     * included, falls to the default id 14.
     */
    public final void registerContextAvailableListener() {
        switch (this.switchId) {
            case 0:
                addOnContextAvailableListener(new ContextAvailableListener(this, 1));
                return;
            case 1:
                addOnContextAvailableListener(new ContextAvailableListener(this, 2));
                return;
            case 2:
                addOnContextAvailableListener(new ContextAvailableListener(this, 3));
                return;
            case 3:
                addOnContextAvailableListener(new ContextAvailableListener(this, 4));
                return;
            case 4:
                addOnContextAvailableListener(new ContextAvailableListener(this, 5));
                return;
            case 5:
                addOnContextAvailableListener(new ContextAvailableListener(this, 6));
                return;
            case 6:
                addOnContextAvailableListener(new ContextAvailableListener(this, 7));
                return;
            case 7:
                addOnContextAvailableListener(new ContextAvailableListener(this, 8));
                return;
            case 8:
                addOnContextAvailableListener(new ContextAvailableListener(this, 9));
                return;
            case 9:
                addOnContextAvailableListener(new ContextAvailableListener(this, 10));
                return;
            case 10:
                addOnContextAvailableListener(new ContextAvailableListener(this, 11));
                return;
            case 11:
                addOnContextAvailableListener(new ContextAvailableListener(this, 12));
                return;
            case 12:
                addOnContextAvailableListener(new ContextAvailableListener(this, 13));
                return;
            default:
                addOnContextAvailableListener(new ContextAvailableListener(this, 14));
                return;
        }
    }

    /**
     * Returns the single ActivityComponentManager of this activity; each case calls a helper that
     * repeats the same check-lock-check on the shared componentManager field and lock, so which
     * branch runs does not change the result.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (this.switchId) {
            case 1:
                return getHomeComponentManager();
            case 2:
                return getInstructionsComponentManager();
            case 3:
                return getIntroComponentManager();
            case 4:
                return getLanguageComponentManager();
            case 5:
                return getLanguageSettingComponentManager();
            case 6:
                return getPermissionComponentManager();
            case 7:
                return getPermissionDetailComponentManager();
            case 8:
                return getPermissionInAppComponentManager();
            case 9:
                return getSettingComponentManager();
            case 10:
                return getSettingSoundComponentManager();
            case 11:
                return getSoundComponentManager();
            case 12:
                return getSplashComponentManager();
            case 13:
                return getSuccessfullyComponentManager();
            case 0:
            default:
                // Double-checked locking: the unlocked read skips the monitor once the manager
                // exists, and the second read inside the lock stops two threads that both saw null
                // from each building a manager; the volatile field makes the reference visible to
                // other threads only after construction.
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                // After the first call this returns the same instance every time, since nothing in
                // the class sets componentManager back to null.
                return this.componentManager;
        }
    }

    /**
     * Used for switchId 6; same lazy creation as the default branch, on the shared field and lock.
     */
    private ActivityComponentManager getPermissionComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 7; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getPermissionDetailComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 8; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getPermissionInAppComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 9; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getSettingComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 10; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getSettingSoundComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 11; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getSoundComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 12; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getSplashComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 13; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getSuccessfullyComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 1; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getHomeComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 2; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getInstructionsComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 3; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getIntroComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 4; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getLanguageComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Used for switchId 5; same lazy creation on the shared field and lock.
     */
    private ActivityComponentManager getLanguageSettingComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Builds a new Hilt ActivityComponentManager bound to this activity; every branch does the
     * same, so the switch does not affect the result. Within this class it is called only inside
     * the locked sections of the getters, so they create at most one manager per activity.
     */
    public final ActivityComponentManager createComponentManager() {
        switch (this.switchId) {
            case 0:
                return new ActivityComponentManager(this);
            case 1:
                return new ActivityComponentManager(this);
            case 2:
                return new ActivityComponentManager(this);
            case 3:
                return new ActivityComponentManager(this);
            case 4:
                return new ActivityComponentManager(this);
            case 5:
                return new ActivityComponentManager(this);
            case 6:
                return new ActivityComponentManager(this);
            case 7:
                return new ActivityComponentManager(this);
            case 8:
                return new ActivityComponentManager(this);
            case 9:
                return new ActivityComponentManager(this);
            case 10:
                return new ActivityComponentManager(this);
            case 11:
                return new ActivityComponentManager(this);
            case 12:
                return new ActivityComponentManager(this);
            default:
                return new ActivityComponentManager(this);
        }
    }

    /**
     * Every branch delegates to the lazily created manager, so the first call here also creates
     * the ActivityComponentManager; the returned Object is what injectActivity casts to the
     * per-screen component interface and then to ActivityComponentImpl.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.switchId) {
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            case 3:
                return getComponentManager().generatedComponent();
            case 4:
                return getComponentManager().generatedComponent();
            case 5:
                return getComponentManager().generatedComponent();
            case 6:
                return getComponentManager().generatedComponent();
            case 7:
                return getComponentManager().generatedComponent();
            case 8:
                return getComponentManager().generatedComponent();
            case 9:
                return getComponentManager().generatedComponent();
            case 10:
                return getComponentManager().generatedComponent();
            case 11:
                return getComponentManager().generatedComponent();
            case 12:
                return getComponentManager().generatedComponent();
            case 13:
                return getComponentManager().generatedComponent();
            case 0:
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * Each branch passes this activity and the factory from the inherited
     * getDefaultViewModelProviderFactory to ViewModelFactoryHelper.createFactory, so createFactory
     * runs again on every call; the super qualifier is required, since an unqualified call would
     * recurse into this override.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.switchId) {
            case 1:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 6:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 7:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 8:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 9:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 10:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 11:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 12:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 13:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
            case 0:
            default:
                return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Fills the injected fields of the concrete activity once: switchId selects which activity
     * class and component interface to cast to, and the component supplies the values through its
     * providers.
     */
    public final void injectActivity() {
        switch (this.switchId) {
            case 0:
                // The flag is set before generatedComponent is called, so a repeated or nested
                // call returns at once; if a cast below throws, the flag stays true and a later
                // call will not retry.
                if (!this.injected) {
                    this.injected = true;
                    MainActivityComponent mainActivityComponent = (MainActivityComponent) generatedComponent();
                    // Throws ClassCastException when switchId 0 is used by another subclass, e.g.
                    // a HomeActivity built with id 0 fails on this cast.
                    MainActivity mainActivity = (MainActivity) this;
                    // The helper is read from appComponent.preferenceHelperProvider, the component
                    // held by ActivityComponentImpl; the same path is used in cases 1, 4, 5, 6, 9,
                    // 10, 11 and the default.
                    mainActivity.preferenceHelper = ((ActivityComponentImpl) mainActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    HomeActivityComponent homeActivityComponent = (HomeActivityComponent) generatedComponent();
                    HomeActivity homeActivity = (HomeActivity) this;
                    homeActivity.preferenceHelper = ((ActivityComponentImpl) homeActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    // Cases 2, 3, 7, 8 and 12 only build the component and cast this; they assign
                    // no fields, so their effect is marking injected true and creating the
                    // component manager.
                    InstructionsActivityComponent instructionsActivityComponent = (InstructionsActivityComponent) generatedComponent();
                    InstructionsActivity instructionsActivity = (InstructionsActivity) this;
                    return;
                }
                return;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    IntroActivityComponent introActivityComponent = (IntroActivityComponent) generatedComponent();
                    IntroActivity introActivity = (IntroActivity) this;
                    return;
                }
                return;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    LanguageActivityComponent languageActivityComponent = (LanguageActivityComponent) generatedComponent();
                    LanguageActivity languageActivity = (LanguageActivity) this;
                    // LanguageActivity receives two values, so the component is cast to
                    // ActivityComponentImpl once and reused for both reads.
                    ActivityComponentImpl languageActivityComponentImpl = (ActivityComponentImpl) languageActivityComponent;
                    languageActivity.preferenceHelper = languageActivityComponentImpl.appComponent.preferenceHelperProvider.get();
                    // Unlike preferenceHelper, languageAdapter comes from a provider on the
                    // activity component itself rather than on appComponent; case 5 does the same
                    // for LanguageActivitySetting.
                    languageActivity.languageAdapter = languageActivityComponentImpl.languageAdapterProvider.get();
                    return;
                }
                return;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    LanguageActivitySettingComponent languageActivitySettingComponent = (LanguageActivitySettingComponent) generatedComponent();
                    LanguageActivitySetting languageActivitySetting = (LanguageActivitySetting) this;
                    ActivityComponentImpl languageActivitySettingComponentImpl = (ActivityComponentImpl) languageActivitySettingComponent;
                    languageActivitySetting.preferenceHelper = languageActivitySettingComponentImpl.appComponent.preferenceHelperProvider.get();
                    languageActivitySetting.languageAdapter = languageActivitySettingComponentImpl.languageAdapterProvider.get();
                    return;
                }
                return;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    PermissionActivityComponent permissionActivityComponent = (PermissionActivityComponent) generatedComponent();
                    PermissionActivity permissionActivity = (PermissionActivity) this;
                    permissionActivity.preferenceHelper = ((ActivityComponentImpl) permissionActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    PermissionDetailActivityComponent permissionDetailActivityComponent = (PermissionDetailActivityComponent) generatedComponent();
                    PermissionDetailActivity permissionDetailActivity = (PermissionDetailActivity) this;
                    return;
                }
                return;
            case 8:
                if (!this.injected) {
                    this.injected = true;
                    PermissionInAppActivityComponent permissionInAppActivityComponent = (PermissionInAppActivityComponent) generatedComponent();
                    PermissionInAppActivity permissionInAppActivity = (PermissionInAppActivity) this;
                    return;
                }
                return;
            case 9:
                if (!this.injected) {
                    this.injected = true;
                    SettingActivityComponent settingActivityComponent = (SettingActivityComponent) generatedComponent();
                    SettingActivity settingActivity = (SettingActivity) this;
                    settingActivity.preferenceHelper = ((ActivityComponentImpl) settingActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 10:
                if (!this.injected) {
                    this.injected = true;
                    SettingSoundActivityComponent settingSoundActivityComponent = (SettingSoundActivityComponent) generatedComponent();
                    SettingSoundActivity settingSoundActivity = (SettingSoundActivity) this;
                    settingSoundActivity.preferenceHelper = ((ActivityComponentImpl) settingSoundActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 11:
                if (!this.injected) {
                    this.injected = true;
                    SoundActivityComponent soundActivityComponent = (SoundActivityComponent) generatedComponent();
                    SoundActivity soundActivity = (SoundActivity) this;
                    soundActivity.preferenceHelper = ((ActivityComponentImpl) soundActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
            case 12:
                if (!this.injected) {
                    this.injected = true;
                    SplashActivityComponent splashActivityComponent = (SplashActivityComponent) generatedComponent();
                    SplashActivity splashActivity = (SplashActivity) this;
                    return;
                }
                return;
            // The default handles switchId 13 and every unlisted value, so such an id is treated
            // as SuccessfullyActivity; e.g. switchId 20 on a SplashActivity fails at the cast
            // below.
            default:
                if (!this.injected) {
                    this.injected = true;
                    SuccessfullyActivityComponent successfullyActivityComponent = (SuccessfullyActivityComponent) generatedComponent();
                    SuccessfullyActivity successfullyActivity = (SuccessfullyActivity) this;
                    successfullyActivity.preferenceHelper = ((ActivityComponentImpl) successfullyActivityComponent).appComponent.preferenceHelperProvider.get();
                    return;
                }
                return;
        }
    }

    // Index of the concrete activity; selects the listener id and the members to inject.
    public final int switchId;

    /**
     * Becomes true on the first injectActivity call, before any cast, and nothing in this class
     * sets it back to false.
     */
    public boolean injected;

    /**
     * Null until the first getComponentManager call; volatile so the read outside the lock sees a
     * fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Monitor used only to serialise creation of componentManager; it is created in the
     * constructor before the listener is registered.
     */
    public final Object lock;
}
