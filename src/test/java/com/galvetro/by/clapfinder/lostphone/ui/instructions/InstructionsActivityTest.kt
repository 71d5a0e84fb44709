/*
 * Checks the instructions screen in Robolectric: it must show the "How to use" title and all three
 * step strings somewhere in its view tree. Tapping the done icon must finish it, and so must the
 * system back on a second, freshly built copy.
 */
package com.galvetro.by.clapfinder.lostphone.ui.instructions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvetro.by.clapfinder.lostphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstructionsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the screen through its own getIntent factory, passing true, and runs it to the
     * resumed state, so the binding is inflated when the test reads it.
     */
    private fun open() = Robolectric.buildActivity(InstructionsActivity::class.java, InstructionsActivity.getIntent(app, true))
        .setup().get()

    /**
     * Walks the view tree depth first and collects the text of every TextView, so a step passes
     * wherever it sits in the layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theInstructionsShowTheirStepsAndDoneOrBackCloseThem() {
        val instructions = open()
        assertEquals("How to use", instructions.binding.tvTitle.text.toString())
        val shown = texts(instructions.binding.root)
        for (step in listOf(R.string.instruction_step_1, R.string.instruction_step_2, R.string.instruction_step_3)) {
            assertTrue(shown.contains(app.getString(step)))
        }
        instructions.binding.ivDone.performClick()
        assertTrue(instructions.isFinishing)

        val backed = open()
        backed.onBackPressed()
        assertTrue(backed.isFinishing)
    }
}
