package app.callbacks

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface MainActivityComponent
