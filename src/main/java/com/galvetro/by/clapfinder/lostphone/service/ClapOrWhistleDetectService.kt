/*
 * Runs as a started foreground service whose background thread reads the microphone into a
 * ClapWhistleDetector, while everything the alarm touches runs on the main thread. A detection
 * sets alarmOn on the listener thread and posts ringAlarm to the main-looper handler; ringAlarm
 * schedules stopAlarm after the stored duration, and clearing alarmOn lets detection go on. The
 * volatile flags listening and alarmOn are how the two threads coordinate. Bound clients reach the
 * instance through LocalBinder and can switch flash and vibration during a ringing alarm.
 */
package com.galvetro.by.clapfinder.lostphone.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import ui.dialog.FlashController
import kotlin.concurrent.thread

/**
 * Listens to the microphone in the foreground; a clap or a whistle at the stored sensitivity
 * rings the stored sound for the stored duration (unless muted), blinks the torch and vibrates
 * when those are on. Listening pauses while the alarm is on and resumes after it.
 */
class ClapOrWhistleDetectService : Service() {

    /**
     * Hands a bound client the running service instance itself, so the client calls its public
     * setters directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): ClapOrWhistleDetectService = this@ClapOrWhistleDetectService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks(stopAlarm) cancels exactly the timeout that
     * ringAlarm posted.
     */
    private val stopAlarm = Runnable { stopAlarm() }
    private lateinit var prefs: SharedPreferences
    private lateinit var flashController: FlashController
    /**
     * Resolved on first use; from Android 12 the default vibrator is taken from VibratorManager.
     */
    private val vibrator: Vibrator by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }
    private var listenThread: Thread? = null
    /**
     * Written on one thread and read on the other, hence volatile.
     */
    @Volatile private var listening = false
    @Volatile private var alarmOn = false
    /**
     * Set only after playback starts in playSound, and released in stopAlarm.
     */
    private var player: MediaPlayer? = null

    /**
     * Turning it on while an alarm rings starts blinking at once; turning it off, or setting any
     * value while no alarm rings, stops blinking.
     */
    var flashLightEnabled = false
        set(value) {
            field = value
            if (value && alarmOn) flashController.startBlinking() else flashController.stopBlinking()
        }

    /**
     * Same rule as the flash: on during a ringing alarm starts the vibration pattern at once,
     * anything else cancels vibration.
     */
    var vibrationEnabled = false
        set(value) {
            field = value
            if (value && alarmOn) startVibration() else vibrator.cancel()
        }

    override fun onCreate() {
        super.onCreate()
        // Read through AdHelper.isServiceRunning and cleared again in onDestroy.
        isRunning = true
        prefs = getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)
        flashController = FlashController(this)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service enters the foreground first, and flash and vibration are reloaded from prefs
        // on every start command.
        startForeground(NOTIFICATION_ID, buildNotification())
        flashLightEnabled = prefs.getBoolean("flash_light", false)
        vibrationEnabled = prefs.getBoolean("vibration", false)
        // A repeated start command opens no second microphone thread, since startListening returns
        // while listenThread is set.
        startListening()
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which this method does not read.
        return START_STICKY
    }

    override fun onDestroy() {
        // Clearing listening ends both read loops; the join then waits up to one second for the
        // thread to release the AudioRecord.
        listening = false
        listenThread?.join(1000)
        listenThread = null
        stopAlarm()
        // Runs after the join, so it also drops a ringAlarm the thread posted just before exiting,
        // along with the pending timeout.
        handler.removeCallbacksAndMessages(null)
        isRunning = false
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        // Channels exist only from Android 8; low importance keeps the ongoing notification
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Both a tap on the notification and its action open HomeActivity in a fresh task,
        // carrying ACTION=STOP_ALL for it to act on.
        val stopIntent = Intent(this, HomeActivity::class.java)
            .setAction("NOTIFICATION_ACTION")
            .putExtra("ACTION", "STOP_ALL")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_UPDATE_CURRENT refreshes the extras of the PendingIntent kept under request code 0;
        // Android 12 targets require the mutability flag.
        val stop = PendingIntent.getActivity(
            this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val stopText = getString(R.string.string_tap_to_deactivate)
        // An app icon id of 0 is not a valid small icon, so a system drawable is used instead.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_btn_speak_now)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(stopText)
            .setContentIntent(stop)
            .addAction(0, stopText, stop)
            .setOngoing(true)
            .build()
    }

    private fun startListening() {
        // Without microphone permission the service stays in the foreground but never listens.
        if (listenThread != null ||
            checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
        ) return
        // The threshold is fixed for the thread's life; a missing preference gives "30x", which
        // thresholdFor maps to 5000.
        val threshold = ClapWhistleDetector.thresholdFor(prefs.getString("sound_sensitive", "30x"))
        listening = true
        listenThread = thread(name = "clap-whistle-detect") { listen(ClapWhistleDetector(SAMPLE_RATE, threshold)) }
    }

    /** Reads 20 ms frames until listening stops; frames heard while the alarm is on are skipped. */
    private fun listen(detector: ClapWhistleDetector) {
        // 44100 / 50 = 882 samples, which the detector counts as 882 * 1000 / 44100 = 20 ms.
        val frame = ShortArray(SAMPLE_RATE / 50)
        // The buffer holds at least four frames: 882 samples * 2 bytes * 4 = 7056 bytes, or the
        // device minimum when that is larger.
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, frame.size * 2 * 4)
            )
        } catch (e: Exception) {
            Log.e(TAG, "microphone unavailable", e)
            return
        }
        try {
            // An AudioRecord that failed to initialize is still released by the finally block.
            if (record.state != AudioRecord.STATE_INITIALIZED) return
            record.startRecording()
            while (listening) {
                var read = 0
                // A read may return fewer samples than asked, so this keeps filling until the
                // frame is full or listening stops; a negative count is an error code and ends the
                // thread.
                while (read < frame.size && listening) {
                    val n = record.read(frame, read, frame.size - read)
                    if (n < 0) return
                    read += n
                }
                // alarmOn is set here on the listener thread before posting, so the next frames
                // are skipped at once and ringAlarm is posted once per detection; a frame cut
                // short by a stop request never reaches the detector.
                if (alarmOn) {
                    detector.reset()
                } else if (listening && detector.process(frame) != ClapWhistleDetector.Result.NONE) {
                    alarmOn = true
                    handler.post { ringAlarm() }
                }
            }
        } finally {
            // startRecording may not have been reached, so stop is called only while recording.
            if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) record.stop()
            record.release()
        }
    }

    private fun ringAlarm() {
        // Already true when posted from the listener thread; setting it here also makes the flash
        // and vibration setters treat the alarm as ringing.
        alarmOn = true
        if (!prefs.getBoolean("sound_mute", false)) playSound()
        if (flashLightEnabled) flashController.startBlinking()
        if (vibrationEnabled) startVibration()
        // Example: "1m" keeps the alarm on for 60000 ms before stopAlarm runs.
        handler.postDelayed(stopAlarm, durationMillis(prefs.getString("sound_duration", "15s")))
    }

    private fun playSound() {
        val sounds = AdHelper.sounds(this)
        // An unknown stored id falls back to the first sound; an empty list leaves the alarm
        // silent.
        val sound = sounds.firstOrNull { it.id == prefs.getInt("sound_id", 0) } ?: sounds.firstOrNull() ?: return
        val mediaPlayer = MediaPlayer()
        try {
            // use closes the asset descriptor once setDataSource has taken it.
            assets.openFd(sound.soundPath).use { mediaPlayer.setDataSource(it) }
            // Loops until stopAlarm stops it.
            mediaPlayer.isLooping = true
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: Exception) {
            Log.e(TAG, "cannot play ${sound.soundPath}", e)
            mediaPlayer.release()
        }
    }

    private fun startVibration() {
        // No delay, 600 ms on, 400 ms off, repeated from index 0 until the vibrator is cancelled.
        val pattern = longArrayOf(0, 600, 400)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, 0)
        }
    }

    private fun stopAlarm() {
        // Cancels the timeout when the stop comes from onDestroy; on the timeout's own run it has
        // no effect.
        handler.removeCallbacks(stopAlarm)
        player?.run {
            stop()
            release()
        }
        player = null
        flashController.stopBlinking()
        vibrator.cancel()
        // Cleared last, so the listener thread resumes detection only after sound, flash and
        // vibration are off.
        alarmOn = false
    }

    companion object {
        /**
         * JvmStatic lets Java read it as a static; it lives only in memory, so in a new process it
         * is false until onCreate runs.
         */
        @JvmStatic
        var isRunning = false

        private const val TAG = "ClapOrWhistleDetect"
        private const val CHANNEL_ID = "clap_or_whistle_detect"
        private const val NOTIFICATION_ID = 1001
        /**
         * The rate AudioRecord is opened with and the detector is built with, for mono 16-bit PCM.
         */
        private const val SAMPLE_RATE = 44100

        /**
         * Unknown or null values give 15 s.
         */
        private fun durationMillis(duration: String?): Long = when (duration) {
            "30s" -> 30_000L
            "1m" -> 60_000L
            "2m" -> 120_000L
            else -> 15_000L
        }
    }
}
