package com.galvetro.by.clapfinder.lostphone.service

import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin
import java.util.Random

/**
 * Synthesized microphone input at 44.1 kHz. java.util.Random, since kotlin.random probes
 * android.os.Build outside Robolectric's sandbox and breaks the Robolectric tests run after it.
 */
object Signals {
    const val RATE = 44100

    private fun samples(ms: Int, value: (t: Double) -> Double) =
        ShortArray(RATE * ms / 1000) { value(it.toDouble() / RATE).toInt().toShort() }

    fun silence(ms: Int) = ShortArray(RATE * ms / 1000)

    /** Equal sines of [hz] adding up to at most [amplitude]. */
    fun tone(amplitude: Int, ms: Int, vararg hz: Int) =
        samples(ms) { t -> hz.sumOf { amplitude.toDouble() / hz.size * sin(2 * PI * it * t) } }

    fun noise(amplitude: Int, ms: Int, random: Random = Random(7)) =
        samples(ms) { amplitude * (2 * random.nextDouble() - 1) }

    /** A hand clap: a 30 ms noise burst dying away within a few milliseconds. */
    fun clap(amplitude: Int, random: Random = Random(3)) =
        samples(30) { t -> amplitude * (2 * random.nextDouble() - 1) * exp(-t / 0.005) }
}
