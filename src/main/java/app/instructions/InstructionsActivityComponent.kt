package app.instructions

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface InstructionsActivityComponent
