package app.splash

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface SplashActivityComponent
