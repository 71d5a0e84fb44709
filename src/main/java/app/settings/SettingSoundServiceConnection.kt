package app.settings

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity

/**
 * Gives the sound settings screen the bound detection service, so the flash and vibration
 * switches reach it at once.
 */
class SettingSoundServiceConnection(val activity: SettingSoundActivity, val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder from anything but the detection service gives no service.
        activity.detectService = (binder as? ClapOrWhistleDetectService.LocalBinder)?.getService()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        activity.detectService = null
    }
}
