/*
 * Checks pieces of the date-time-picker library as they run on the app's test classpath. The
 * pieces are the DateRangeBox text and click, the Android date format and parse helpers, the
 * platform name, and the generated resource accessor. The compose rule is empty, so the
 * DateRangeBox test puts its own content into the launched MainActivity in place of the app's
 * screen.
 */
package bratevia.swimcal

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.format.DateTimeParseException
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import network.chaintech.kmp_date_time_picker.DateTimeUtils_androidKt
import network.chaintech.kmp_date_time_picker.Platform_androidKt
import network.chaintech.kmp_date_time_picker.generated.resources.Res
import network.chaintech.kmp_date_time_picker.ui.date_range_picker.DateRangeBox
import org.jetbrains.compose.resources.MissingResourceException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PickerPartsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dateRangeBoxShowsADateInItsFormatAndThePlaceholderAsIs() {
        // Counts taps that reach the selected box's callback.
        var clicks = 0
        compose.launch().onActivity {
            it.setContent {
                Row {
                    // An ISO date, expected on screen in dd/MM/yyyy form as 05/03/2026.
                    DateRangeBox("2026-03-05", selected = true, dateFormat = "dd/MM/yyyy") { clicks++ }
                    // No dateFormat is given, and the placeholder, which is not a date, is
                    // expected to appear unchanged.
                    DateRangeBox("-/-/-", selected = false) {}
                }
            }
        }
        compose.onNodeWithText("-/-/-").assertIsDisplayed()
        compose.onNodeWithText("05/03/2026").performClick()
        // Only the first box's callback counts, and one tap gives 1.
        assertEquals(1, clicks)
    }

    @Test
    fun dateTimeUtilsFormatAndParse() {
        assertEquals("05.03.2026", DateTimeUtils_androidKt.format(LocalDate(2026, 3, 5), "dd.MM.yyyy"))
        assertEquals("07:05", DateTimeUtils_androidKt.format(LocalTime(7, 5), "HH:mm"))
        val dateTime = LocalDateTime(2026, 3, 5, 7, 5)
        assertEquals("2026-03-05 07:05", DateTimeUtils_androidKt.format(dateTime, "yyyy-MM-dd HH:mm"))
        // Parsing with the same pattern gives back the same LocalDateTime.
        assertEquals(dateTime, DateTimeUtils_androidKt.parse("2026-03-05 07:05", "yyyy-MM-dd HH:mm"))
        // A date with no time part is expected to be rejected with DateTimeParseException.
        assertThrows(DateTimeParseException::class.java) { DateTimeUtils_androidKt.parse("2026-03-05", "yyyy-MM-dd") }
    }

    @Test
    fun platformNamesTheRunningSdkLevel() {
        // The expected name carries the SDK level that the tests run under.
        assertEquals("Android 35", Platform_androidKt.getPlatform().name)
    }

    @Test
    fun resReadsItsFilesAndGivesTheirUri() = runBlocking {
        assertEquals("wheel\n", Res.readBytes("files/picker.txt").decodeToString())
        assertTrue(Res.getUri("files/picker.txt").endsWith(
            "composeResources/network.chaintech.kmp_date_time_picker.generated.resources/files/picker.txt"))
        // A missing file throws MissingResourceException. The inner runBlocking is needed because
        // assertThrows takes a block that cannot suspend.
        assertThrows(MissingResourceException::class.java) { runBlocking { Res.readBytes("files/none.txt") } }
        // Makes the runBlocking value Unit, so the test method returns nothing instead of the
        // exception returned by assertThrows.
        Unit
    }
}
