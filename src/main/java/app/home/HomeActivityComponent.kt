package app.home

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface HomeActivityComponent
