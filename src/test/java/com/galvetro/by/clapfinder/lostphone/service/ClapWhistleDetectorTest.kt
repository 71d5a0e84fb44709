/*
 * Checks the clap and whistle detector against synthesized sound. Each case joins signal pieces,
 * cuts them into 20 ms frames and keeps only the results other than NONE, so an assertion lists
 * the events heard, in order. A sensitivity label picks the loudness threshold, and the cases pair
 * a sound heard at one label with the same sound missed at another.
 */
package com.galvetro.by.clapfinder.lostphone.service

import com.galvetro.by.clapfinder.lostphone.service.ClapWhistleDetector.Result
import com.galvetro.by.clapfinder.lostphone.service.Signals.clap
import com.galvetro.by.clapfinder.lostphone.service.Signals.noise
import com.galvetro.by.clapfinder.lostphone.service.Signals.silence
import com.galvetro.by.clapfinder.lostphone.service.Signals.tone
import org.junit.Assert.assertEquals
import org.junit.Test

class ClapWhistleDetectorTest {

    /** Feeds [sound] in 20 ms frames, as the service reads them, and returns what was heard. */
    private fun hear(sensitivity: String, vararg sound: ShortArray): List<Result> {
        val detector = ClapWhistleDetector(Signals.RATE, ClapWhistleDetector.thresholdFor(sensitivity))
        // Joins the pieces end to end; reduce needs at least one piece.
        val samples = sound.reduce { a, b -> a + b }
        // 44100 / 50 = 882 samples per frame. For example, silence(200) is 8820 samples, exactly
        // 10 frames.
        return samples.asList().chunked(Signals.RATE / 50)
            .map { detector.process(it.toShortArray()) }
            .filter { it != Result.NONE }
    }

    @Test
    fun aSteadyTwoKilohertzToneIsAWhistleAndABriefOneIsNothing() {
        // 600 ms is 30 frames and must give exactly one WHISTLE; 200 ms of the same tone must give
        // nothing.
        assertEquals(listOf(Result.WHISTLE), hear("30x", silence(200), tone(8000, 600, 2000), silence(200)))
        assertEquals(emptyList<Result>(), hear("30x", silence(200), tone(8000, 200, 2000), silence(200)))
    }

    @Test
    fun aQuietRoomSpeechAndNoiseAreNeither() {
        assertEquals(emptyList<Result>(), hear("40x", noise(300, 1000)))
        // Three sines at 150, 300 and 450 Hz, each 2000 high.
        val syllable = tone(6000, 400, 150, 300, 450)
        assertEquals(emptyList<Result>(), hear("30x", syllable, silence(150), syllable, silence(150), syllable))
        assertEquals(emptyList<Result>(), hear("30x", silence(200), noise(6000, 1000), silence(200)))
    }

    @Test
    fun theSensitivitySetsHowLoudAClapOrWhistleMustBe() {
        assertEquals(listOf(Result.CLAP), hear("40x", silence(200), clap(4000), silence(200)))
        assertEquals(emptyList<Result>(), hear("0x", silence(200), clap(4000), silence(200)))
        assertEquals(listOf(Result.WHISTLE), hear("40x", tone(2000, 600, 2000)))
        assertEquals(emptyList<Result>(), hear("0x", tone(2000, 600, 2000)))
    }
}
