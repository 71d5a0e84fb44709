package tasks

import android.hardware.camera2.CameraCharacteristics
import ui.dialog.FlashController

/**
 * Kind 15 blinks the torch: each run switches it over and runs again after the controller's
 * interval while the controller is blinking.
 */
class BlinkTask(private val controller: FlashController, private val kind: Int) : Runnable {

    override fun run() {
        if (kind != 15 || !controller.blinking) return
        setTorch(!controller.flashOn)
        controller.handler.postDelayed(this, controller.intervalMillis)
    }

    /** Switches the torch of the first camera with a flash unit; a phone without one stays dark. */
    fun setTorch(on: Boolean) {
        val manager = controller.cameraManager
        try {
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            manager.setTorchMode(cameraId, on)
            controller.flashOn = on
        } catch (e: Exception) {
            // The camera is in use by another app or was disconnected.
        }
    }
}
