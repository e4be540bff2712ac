/*
 * Starts MainActivity with no stored records and checks the empty start screen: the title, the All
 * Time filter label, the empty-list hint and the add button. It also checks that the database file
 * swimcal.db has been created in the app's database folder.
 */
package bratevia.swimcal

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h891dp")
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheEmptyScreenOverANewDatabase() {
        // createAndroidComposeRule has already launched the activity, but the records are read
        // asynchronously, so the test waits for loading to end.
        compose.waitUntilLoaded()
        compose.onNodeWithText("SwimCal").assertIsDisplayed()
        compose.onNodeWithText("Displaying: All Time").assertIsDisplayed()
        compose.onNodeWithText("No swim records yet. Tap '+' to add one!").assertIsDisplayed()
        compose.onNodeWithContentDescription("Add Swim Record").assertIsDisplayed()
        assertTrue(compose.activity.getDatabasePath("swimcal.db").exists())
    }
}
