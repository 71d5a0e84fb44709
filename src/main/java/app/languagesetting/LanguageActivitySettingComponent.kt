package app.languagesetting

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface LanguageActivitySettingComponent
