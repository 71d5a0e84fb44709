package ui.dialog

/** What the rating dialog knows of the screen that opened it. */
interface RatingState
