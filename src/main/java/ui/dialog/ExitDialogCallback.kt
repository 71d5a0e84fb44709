package ui.dialog

/** What the exit dialog knows of the screen that opened it. */
interface ExitDialogCallback
