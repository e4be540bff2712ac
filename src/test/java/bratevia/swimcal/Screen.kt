/*
 * Shared helpers for the test classes. They give dates relative to today in the system zone and
 * build SwimRecords from a number of days ago. They write records straight into the database and
 * read them back, and they drive MainActivity through Compose. launch returns only after the
 * loading indicator has gone, so callers can assert at once.
 */
package bratevia.swimcal

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import bratevia.swimcal.data.DriverFactory
import bratevia.swimcal.data.repository.SwimRepositoryImpl
import bratevia.swimcal.model.SwimRecord
import bratevia.swimcal.model.SwimStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/**
 * Record dates are midnights in this zone, and RecordsTest compares stored millis against them, so
 * both sides use the same zone.
 */
val zone = TimeZone.currentSystemDefault()
/**
 * Computed once when this file's class loads, so every test in a run shares the same today.
 */
val today = Clock.System.todayIn(zone)

fun daysAgo(days: Int): LocalDate = today.minus(days, DateTimeUnit.DAY)

/**
 * Epoch millis of the start of the day in the system zone, the form in which SwimRecord dates are
 * stored.
 */
fun LocalDate.millis() = atStartOfDayIn(zone).toEpochMilliseconds()

/** The app's repository over the database file that MainActivity opens. */
fun repository() = SwimRepositoryImpl(DriverFactory(ApplicationProvider.getApplicationContext()))

/**
 * first takes the current list from the live flow and stops collecting.
 */
fun storedRecords() = runBlocking { repository().getAllRecords().first() }

/**
 * The id is "r" plus daysAgo, so two records on the same day need a copy with another id, as the
 * tests make. Minutes are stored as seconds, and style and weight are fixed at FREESTYLE and 70
 * kg.
 */
fun record(daysAgo: Int, distance: Int = 1500, minutes: Int = 30, notes: String? = null) =
    SwimRecord("r$daysAgo", daysAgo(daysAgo).millis(), distance, minutes * 60, SwimStyle.FREESTYLE, 70.0, notes)

/**
 * Records are added in the order given, through a new repository on each call.
 */
fun store(vararg records: SwimRecord) = runBlocking { repository().let { to -> records.forEach { to.addRecord(it) } } }

/**
 * Returns only once waitUntilLoaded sees no progress-bar node, so the first records have been
 * read.
 */
fun ComposeTestRule.launch(): ActivityScenario<MainActivity> =
    ActivityScenario.launch(MainActivity::class.java).also { waitUntilLoaded() }

/**
 * Polls for up to 10 seconds until some node has exactly this text, and fails the test if none
 * appears.
 */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.openAddDialog() = onNodeWithContentDescription("Add Swim Record").performClick()

/** Types the distance, duration and notes into the open dialog and taps Add Record. */
fun ComposeTestRule.addRecord(distance: String, duration: String, notes: String = "") {
    onNodeWithText("Distance (m)").performTextInput(distance)
    onNodeWithText("Duration (min)").performTextInput(duration)
    // Empty notes leave the optional field untouched.
    if (notes.isNotEmpty()) onNodeWithText("Notes (Optional)").performTextInput(notes)
    onNodeWithText("Add Record").performClick()
}
