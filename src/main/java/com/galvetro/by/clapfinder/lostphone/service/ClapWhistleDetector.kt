package com.galvetro.by.clapfinder.lostphone.service

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos

/**
 * Tells a clap or a whistle apart from other sound in consecutive mono PCM16 frames.
 *
 * A clap is a burst reaching [threshold] (peak amplitude) after at least QUIET_BEFORE_MS of quiet
 * that dies away within CLAP_MAX_MS (to quiet, or to a quarter of its peak in a room that rings);
 * it is reported on the frame where it ends. A
 * whistle is a tone between MIN_HZ and MAX_HZ holding at least TONE_SHARE of each frame's energy
 * for WHISTLE_MS; its peak (the tone's amplitude) has to reach half of [threshold]. Quiet means a
 * peak under half of [threshold].
 */
class ClapWhistleDetector(private val sampleRate: Int, private val threshold: Int) {

    enum class Result { NONE, CLAP, WHISTLE }

    private var quietMs = QUIET_BEFORE_MS
    private var burstMs = -1 // -1 while no burst is going on
    private var burstPeak = 0
    private var toneMs = 0
    private var toneHz = 0.0

    fun reset() {
        quietMs = QUIET_BEFORE_MS
        burstMs = -1
        toneMs = 0
    }

    fun process(frame: ShortArray): Result {
        if (frame.isEmpty()) return Result.NONE
        val frameMs = frame.size * 1000 / sampleRate
        var peak = 0
        for (sample in frame) peak = maxOf(peak, abs(sample.toInt()))
        val clap = clap(peak, frameMs)
        val whistle = whistle(frame, peak, frameMs)
        return when {
            whistle -> Result.WHISTLE
            clap -> Result.CLAP
            else -> Result.NONE
        }
    }

    private fun clap(peak: Int, frameMs: Int): Boolean {
        val quiet = peak < threshold / 2
        var clap = false
        if (burstMs >= 0) {
            if (quiet || peak < burstPeak / 4) {
                clap = true
                burstMs = -1
            } else {
                burstMs += frameMs
                burstPeak = maxOf(burstPeak, peak)
                if (burstMs > CLAP_MAX_MS) burstMs = -1
            }
        } else if (peak >= threshold && quietMs >= QUIET_BEFORE_MS) {
            burstMs = frameMs
            burstPeak = peak
        }
        quietMs = if (quiet) minOf(quietMs + frameMs, QUIET_BEFORE_MS) else 0
        return clap
    }

    /** True on the frame where one steady tone reaches WHISTLE_MS. */
    private fun whistle(frame: ShortArray, peak: Int, frameMs: Int): Boolean {
        val hz = if (peak >= threshold / 2) dominantTone(frame) else null
        if (hz == null) {
            toneMs = 0
            return false
        }
        val before = if (toneMs > 0 && abs(hz - toneHz) <= TONE_DRIFT_HZ) toneMs else 0
        toneHz = hz
        toneMs = before + frameMs
        return before < WHISTLE_MS && toneMs >= WHISTLE_MS
    }

    /** The frequency that holds TONE_SHARE of the frame's energy, from a Goertzel bank over the whistle range. */
    private fun dominantTone(frame: ShortArray): Double? {
        val n = frame.size
        var energy = 0.0
        for (sample in frame) energy += sample.toDouble() * sample
        if (energy == 0.0) return null
        // Half a bin apart, so a tone between two filters still falls inside one's main lobe.
        val step = sampleRate.toDouble() / n / 2
        var bestHz = 0.0
        var bestPower = 0.0
        var hz = MIN_HZ
        while (hz <= MAX_HZ) {
            val coeff = 2 * cos(2 * PI * hz / sampleRate)
            var s1 = 0.0
            var s2 = 0.0
            for (sample in frame) {
                val s0 = sample + coeff * s1 - s2
                s2 = s1
                s1 = s0
            }
            val power = s1 * s1 + s2 * s2 - coeff * s1 * s2
            if (power > bestPower) {
                bestPower = power
                bestHz = hz
            }
            hz += step
        }
        // A pure tone gives 1: its |X|^2 is (A*n/2)^2 and its energy A^2*n/2.
        return if (2 * bestPower / (n * energy) >= TONE_SHARE) bestHz else null
    }

    companion object {
        const val QUIET_BEFORE_MS = 100
        const val CLAP_MAX_MS = 120
        const val WHISTLE_MS = 300
        const val MIN_HZ = 1000.0
        const val MAX_HZ = 4000.0
        const val TONE_SHARE = 0.5
        const val TONE_DRIFT_HZ = 200.0

        /** The peak amplitude a clap must reach at a stored sensitivity: higher sensitivity, quieter clap. */
        fun thresholdFor(sensitivity: String?): Int = when (sensitivity) {
            "0x" -> 20000
            "20x" -> 12000
            "25x" -> 8000
            "40x" -> 2500
            else -> 5000 // "30x", the default
        }
    }
}
