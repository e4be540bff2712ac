/*
 * Runs MainActivity against records written straight into the app's database, and checks three
 * things: the date-filter menu narrows the list and the total, the metric buttons change the graph
 * title and the total, and a banner ad is requested and placed below the graph. Each test stores
 * its records with store before launch. It then relies on launch waiting for the loading indicator
 * to go, so the assertions see the loaded list. The h891dp qualifier gives a tall screen, unlike
 * the short landscape one in RecordsTest, where the list has to be scrolled into view.
 */
package bratevia.swimcal

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h891dp")
class FilterAndGraphTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dateFilterKeepsOnlyTheRecordsOfItsRange() {
        // Records from 0, 10 and 40 days ago with 1000, 2000 and 4000 m. Past 7 Days keeps only
        // today's (1,000 and one card), Past 30 Days adds the 10-day one (3,000 and two cards),
        // and All Time keeps all three (7,000 and three cards).
        store(record(0, distance = 1000), record(10, distance = 2000), record(40, distance = 4000))
        compose.launch()
        // The banner test shows that the total reads calories before any button is pressed, so
        // Distance is chosen to make the totals below read in metres.
        compose.onNodeWithText("Distance").performClick()
        compose.onNodeWithContentDescription("Date Filter Options").performClick()
        listOf("Past 7 Days", "Past 30 Days", "This Month", "Last Month", "This Year").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        // Each option maps to the expected total text and the expected number of record cards. The
        // menu is opened again before every pick.
        mapOf("Past 7 Days" to ("1,000" to 1), "Past 30 Days" to ("3,000" to 2), "All Time" to ("7,000" to 3))
            .forEach { (option, expected) ->
                compose.onNodeWithContentDescription("Date Filter Options").performClick()
                compose.onNodeWithText(option).performClick()
                compose.onNodeWithText("Displaying: $option").assertIsDisplayed()
                compose.onNodeWithText("Total Distance: ${expected.first} m").assertIsDisplayed()
                // Each record card carries one "Calories: " line, so this counts the listed
                // records. It works only because the metric is Distance: under Calories, the
                // "Total Calories: " line would match the substring too.
                compose.onAllNodesWithText("Calories: ", substring = true).assertCountEquals(expected.second)
            }
    }

    @Test
    fun metricButtonsSwitchTheTitleAndTotal() {
        // The totals are 1500 + 1000 = 2,500 m and 30 + 20 = 50 min. Calories are 257.25 + 171.5 =
        // 428.75 for freestyle at 70 kg, shown with the second decimal cut as 428.7.
        store(record(2, distance = 1500), record(1, distance = 1000, minutes = 20))
        compose.launch()
        mapOf(
            "Distance" to "Distance Over Time (m)|Total Distance: 2,500 m",
            "Calories" to "Calories Over Time (kcal)|Total Calories: 428.7 kcal",
            "Duration" to "Duration Over Time (min)|Total Duration: 50 min",
        ).forEach { (button, texts) ->
            compose.onNodeWithText(button).performClick()
            // Each value packs the graph title and the total line into one string, split at the
            // bar.
            texts.split("|").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        }
    }

    @Test
    fun adBannerAsksForAnAdUnderTheGraph() {
        store(record(1))
        compose.launch().onActivity { activity ->
            val adView = activity.window.decorView.findAdView()
            // The stub AdView keeps the last request given to loadAd, so a non-null request means
            // the banner asked for an ad.
            assertNotNull(adView!!.request)
            assertEquals(AdSize.BANNER, adView.adSize)
            assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adView.adUnitId)
            // 257.2 is the calorie total of the single 30-minute freestyle record at 70 kg, under
            // the default metric.
            val graphBottom = compose.onNodeWithText("Total Calories: 257.2 kcal").fetchSemanticsNode().boundsInWindow.bottom
            // getLocationInWindow fills x and y, and both values here are window pixels. The ad's
            // top edge must lie below the bottom of the total line.
            assertTrue(IntArray(2).also(adView::getLocationInWindow)[1] > graphBottom)
        }
    }

    /**
     * Depth-first walk of the view tree that returns the first AdView found, or null if there is
     * none.
     */
    private fun View.findAdView(): AdView? = when (this) {
        is AdView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findAdView() }
        else -> null
    }
}
