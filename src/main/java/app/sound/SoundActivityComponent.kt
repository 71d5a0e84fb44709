package app.sound

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface SoundActivityComponent
