package app.galvetro.successfully

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface SuccessfullyActivityComponent
