package model

import java.io.Serializable

/**
 * One alarm sound: its name, id (also its position in the lists), picture, background, asset and
 * animation.
 */
data class Sound(
    val title: String,
    val id: Int,
    val iconRes: Int,
    val backgroundRes: Int,
    val soundPath: String,
    val animationFile: String,
) : Serializable {
    constructor(id: Int, iconRes: Int, backgroundRes: Int, title: String, soundPath: String) :
        this(title, id, iconRes, backgroundRes, soundPath, "")
}
