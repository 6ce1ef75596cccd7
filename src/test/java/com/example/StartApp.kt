package com.example

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches the real MainActivity under Robolectric, lets the splash
 * finish and prints the texts of the first screen. Run it alone with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.mainClock.advanceTimeBy(5_000)
        rule.waitForIdle()
        val texts = texts(rule.onRoot(useUnmergedTree = true))
        println("== First screen of MainActivity ==")
        texts.forEach { println(it) }
        check(texts.isNotEmpty())
    }

    private fun texts(root: SemanticsNodeInteraction): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += "[field] ${it.text}" }
            node.children.forEach(::walk)
        }
        walk(root.fetchSemanticsNode())
        return out
    }
}
