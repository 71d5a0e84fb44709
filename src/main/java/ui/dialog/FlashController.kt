/*
 * Drives a torch blink loop on the main thread: startBlinking posts BlinkTask to the handler, and
 * stopBlinking removes it and turns the torch off.
 */
package ui.dialog

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import tasks.BlinkTask

class FlashController(private val context: Context) {

    var flashOn = false
    var blinking = false
    val cameraManager: CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val handler = Handler(Looper.getMainLooper())
    var intervalMillis: Long = 1000L

    private val blinkTask = BlinkTask(this, 15)

    fun startBlinking() {
        // This guard keeps a second call from posting a second copy of the task.
        if (blinking) return
        blinking = true
        handler.post(blinkTask)
    }

    /** Stops the blinking and leaves the torch off. */
    fun stopBlinking() {
        blinking = false
        handler.removeCallbacks(blinkTask)
        if (flashOn) blinkTask.setTorch(false)
    }
}
