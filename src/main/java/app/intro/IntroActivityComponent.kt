package app.intro

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface IntroActivityComponent
