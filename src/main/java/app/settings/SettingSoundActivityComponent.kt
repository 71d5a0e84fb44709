package app.settings

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface SettingSoundActivityComponent
