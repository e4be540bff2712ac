package bratevia.swimcal

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: Robolectric stands in for the phone and runs MainActivity, then this prints the texts
 * that the screen shows and writes target/swimcal.png. Run it with: mvn test -Dtest=SwimCalStart
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h891dp")
class SwimCalStart {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Captured only after loading, so the picture shows records rather than a progress
        // indicator.
        compose.waitUntilLoaded()
        screenTexts(compose).forEach(::println)
        // The path is relative to the working directory, and the target folder must already exist
        // or opening fails.
        File("target/swimcal.png").outputStream().use {
            // PNG is lossless, so the quality argument of 100 has no effect.
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}

/** Waits until the first records have come from the database. */
fun ComposeTestRule.waitUntilLoaded() = waitUntil(10_000) {
    // Any node with progress info counts as a loading indicator, so none left means loading has
    // ended.
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        .fetchSemanticsNodes().isEmpty()
}

/** Each text on the screen, and each icon's description in brackets, in the semantics tree's order. */
fun screenTexts(compose: ComposeTestRule): List<String> =
    compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        }
