package app.permission

/** The injector of one screen, implemented by app.callbacks.ActivityComponentImpl. */
interface PermissionActivityComponent
