package com.example

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import com.example.stubs.CloudinaryUploadStandIn
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches the real MainActivity under Robolectric, lets the splash
 * finish and prints the texts of the first screen. Run it alone with `mvn -B test -Dtest=StartApp`.
 * Before MainActivity starts, the Cloudinary upload stand-in (stubs/) starts and
 * `cloudinary.upload_prefix` points the SDK at it, so image uploads work in this run too.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val uploads = CloudinaryUploadStandIn()

    @get:Rule(order = 0) val uploadServer = object : ExternalResource() {
        override fun before() {
            System.setProperty("cloudinary.upload_prefix", uploads.start())
        }

        override fun after() {
            System.clearProperty("cloudinary.upload_prefix")
            uploads.stop()
        }
    }

    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.mainClock.advanceTimeBy(5_000)
        rule.waitForIdle()
        val texts = texts(rule.onRoot(useUnmergedTree = true))
        println("== Cloudinary upload stand-in: ${uploads.uploadPrefix} ==")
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
