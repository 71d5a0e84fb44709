package app.language.ui

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface LanguageActivityComponent
