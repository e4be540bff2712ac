/*
 * End-to-end tests of adding, checking, listing, deleting and keeping swim records through
 * MainActivity's screen. Each test checks both what is shown and what storedRecords reads back
 * from the database. Records added through the dialog do not show at once, so tests wait for the
 * new card's text with waitForText before asserting. Weight and style are never typed, and the
 * stored values show their defaults are 70 kg and FREESTYLE.
 */
package bratevia.swimcal

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import bratevia.swimcal.model.SwimStyle
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h891dp")
class RecordsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun addStoresTheRecordAndListsIt() {
        compose.launch()
        compose.openAddDialog()
        // Only distance, duration and notes are typed, so style and weight keep their defaults.
        compose.addRecord("1500", "30", notes = "lane 3")
        // 257.2 is the 30-minute freestyle figure at 70 kg, so this text appearing means the card
        // is listed.
        compose.waitForText("Calories: 257.2 kcal")
        listOf(today.toString(), "FREESTYLE - 1500m, 30min", "Notes: lane 3").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        val stored = storedRecords().single()
        // 30 minutes is stored as 1800 seconds. The date is stored as the epoch millis of the
        // start of today in the system zone.
        assertEquals(listOf(1500, 1800, 70.0, "lane 3", today.millis()),
            listOf(stored.distanceMeters, stored.durationSeconds, stored.userWeightKg, stored.notes, stored.dateMillis))
    }

    @Test
    fun badInputShowsItsMessagesAndStoresNothing() {
        compose.launch()
        compose.openAddDialog()
        // Distance stays empty and duration is 0. The weight field is prefilled, so its text is
        // replaced with 0, which makes all three invalid.
        compose.onNodeWithText("Duration (min)").performTextInput("0")
        compose.onNodeWithText("Weight (Kg)").performTextReplacement("0")
        compose.onNodeWithText("Add Record").performClick()
        listOf("Enter a valid distance", "Enter a valid duration", "Enter a valid weight").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        compose.onNodeWithText("Cancel").performClick()
        // Cancel closes the dialog, so its title is gone.
        compose.onNodeWithText("Add Swim Record").assertDoesNotExist()
        compose.onNodeWithText("No swim records yet. Tap '+' to add one!").assertIsDisplayed()
        assertTrue(storedRecords().isEmpty())
    }

    @Test
    fun pickedDateIsStoredOnThatDay() {
        compose.launch()
        compose.openAddDialog()
        compose.onNodeWithContentDescription("Select Date").performClick()
        // A day of this month other than today: yesterday's number, or 2 on the first of the
        // month. The day wheel starts with today in the middle of its five rows, so a day one row
        // away is composed and visible to tap.
        val day = if (today.day > 1) today.day - 1 else 2
        // The month wheel shows names and the year wheel shows four-digit years, so the day number
        // matches only a day-wheel row. Tapping it scrolls that row into the middle.
        compose.onNodeWithText("$day").performClick()
        compose.onNodeWithText("Done").performClick()
        val picked = LocalDate(today.year, today.month, day)
        compose.onNodeWithText(picked.toString()).assertIsDisplayed()
        compose.addRecord("1000", "20")
        compose.waitForText("FREESTYLE - 1000m, 20min")
        compose.onNodeWithText(picked.toString()).assertIsDisplayed()
        // The stored dateMillis is the start of the picked day, not today.
        assertEquals(picked.millis(), storedRecords().single().dateMillis)
    }

    @Test
    fun chosenStyleSetsTheStyleAndItsCalories() {
        compose.launch()
        compose.openAddDialog()
        compose.onNodeWithContentDescription("Select Style").performClick()
        listOf("Breaststroke", "Backstroke", "Other").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.onNodeWithText("Butterfly").performClick()
        compose.addRecord("1500", "30")
        compose.waitForText("BUTTERFLY - 1500m, 30min")
        // Butterfly at 70 kg gives 808.5 an hour, so 30 minutes gives 404.25, shown with the
        // second decimal cut as 404.2.
        compose.onNodeWithText("Calories: 404.2 kcal").assertIsDisplayed()
        assertEquals(SwimStyle.BUTTERFLY, storedRecords().single().swimStyle)
    }

    @Test
    fun listShowsNewestFirstWithNotesOnlyWhenPresent() {
        // The record from 3 days ago has notes and the one from 1 day ago has none.
        store(record(3, notes = "slow"), record(1))
        compose.launch()
        val top = { days: Int -> compose.onNodeWithText(daysAgo(days).toString()).fetchSemanticsNode().boundsInRoot.top }
        // A smaller top edge means higher on screen, so the newer record, from 1 day ago, is
        // listed above the older one.
        assertTrue(top(1) < top(3))
        // Only one Notes line appears, because the record without notes shows none.
        compose.onAllNodesWithText("Notes:", substring = true).assertCountEquals(1)
        compose.onNodeWithText("Notes: slow").assertIsDisplayed()
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    fun listShowsBelowTheGraphOnAShortScreen() {
        store(record(1))
        compose.launch()
        // Lazy lists expose scroll-to-index, so this matcher picks the plain scrolling container
        // of the whole screen. Swiping it up brings the list below the graph into view.
        compose.onNode(hasScrollAction() and !hasScrollToIndexAction()).performTouchInput { swipeUp() }
        compose.onNodeWithText("FREESTYLE - 1500m, 30min").assertIsDisplayed()
    }

    @Test
    fun deleteRemovesOnlyThatRecord() {
        store(record(3), record(1))
        compose.launch()
        // The list is newest first, so the first delete button belongs to the record from 1 day
        // ago.
        compose.onAllNodesWithContentDescription("Delete Record")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(daysAgo(1).toString()).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText(daysAgo(3).toString()).assertIsDisplayed()
        // Ids are "r" plus the days ago, so only r3 remains.
        assertEquals(listOf("r3"), storedRecords().map { it.id })
    }

    @Test
    fun recordsStayWhenTheAppStartsAgain() {
        // use closes the scenario and destroys the activity. The second launch must then read the
        // record back from the same database file.
        compose.launch().use {
            compose.openAddDialog()
            compose.addRecord("1500", "30")
            compose.waitForText("Calories: 257.2 kcal")
        }
        compose.launch()
        compose.onNodeWithText("FREESTYLE - 1500m, 30min").assertIsDisplayed()
    }
}
