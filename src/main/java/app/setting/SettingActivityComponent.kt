package app.setting

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface SettingActivityComponent
