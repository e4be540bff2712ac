/*
 * Tests ActualSwimViewModel directly over the app repository. It checks how the date filter and
 * the graph metric shape the record list, the graph points and the total, and that refreshRecords
 * reads the database again. The view model's flows run on a Main-dispatcher scope. Robolectric
 * runs main-looper tasks only when the looper is idled, so waitFor idles it and sleeps until a
 * condition holds or 10 seconds pass.
 */
package bratevia.swimcal

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import bratevia.swimcal.model.DateFilterOption
import bratevia.swimcal.model.GraphMetricType
import bratevia.swimcal.ui.ActualSwimViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ViewModelTest {
    /** The scope that MainActivity hands over, and a subscriber on each screen flow. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Created lazily, so the records a test stores first are already in the database when the view
     * model is built. The three flows each get a collector so that reading .value sees computed
     * results.
     */
    private val viewModel by lazy {
        ActualSwimViewModel(repository(), scope).also { viewModel ->
            listOf(viewModel.records, viewModel.swimMetricGraphData, viewModel.totalSelectedMetric)
                .forEach { flow -> scope.launch { flow.collect {} } }
        }
    }

    @After
    fun stop() = scope.cancel()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the tasks queued on the paused main looper. The sleep gives work on other
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun graph() = viewModel.swimMetricGraphData.value.map { it.date to it.value }

    @Test
    fun filterAndMetricShapeRecordsGraphAndTotal() {
        // Four records: 40 and 10 days ago and two today, totalling 4000 + 2000 + 1000 + 500 =
        // 7500 m.
        store(record(40, 4000, 60), record(10, 2000, 40), record(0, 1000, 20), record(0, 500, 10).copy(id = "r0b"))
        waitFor { viewModel.records.value.size == 4 && !viewModel.isLoading.value }
        // The records list is held newest first.
        assertEquals(viewModel.records.value.sortedByDescending { it.dateMillis }, viewModel.records.value)

        viewModel.setGraphMetric(GraphMetricType.DISTANCE)
        waitFor { viewModel.totalSelectedMetric.value == 7500.0 }
        // Today's two records merge into one point of 1500, and points run oldest first.
        assertEquals(listOf(daysAgo(40) to 4000f, daysAgo(10) to 2000f, today to 1500f), graph())

        // Past 30 Days drops the 40-day record, leaving three records and 2000 + 1500 = 3500 m.
        viewModel.setDateFilter(DateFilterOption.Past30Days)
        waitFor { viewModel.totalSelectedMetric.value == 3500.0 }
        assertEquals(3, viewModel.records.value.size)
        assertEquals(listOf(daysAgo(10) to 2000f, today to 1500f), graph())

        viewModel.setGraphMetric(GraphMetricType.DURATION)
        // Durations are 40 + 20 + 10 = 70 minutes, and today's point is 20 + 10 = 30.
        waitFor { viewModel.totalSelectedMetric.value == 70.0 }
        assertEquals(listOf(daysAgo(10) to 40f, today to 30f), graph())

        viewModel.setGraphMetric(GraphMetricType.CALORIES)
        // The test waits for the metric change before comparing the total with the calories of the
        // three filtered records.
        waitFor { viewModel.selectedGraphMetric.value == GraphMetricType.CALORIES }
        waitFor { viewModel.totalSelectedMetric.value == viewModel.records.value.sumOf { it.caloriesBurned } }
    }

    @Test
    fun refreshRecordsReadsTheStoredListAgain() {
        store(record(1))
        waitFor { viewModel.records.value.size == 1 && !viewModel.isLoading.value }
        store(record(2)) // through another driver, which the view model's query does not hear
        viewModel.refreshRecords()
        waitFor { viewModel.records.value.size == 2 }
        // After the refresh the list equals what the database holds, in the same order.
        assertEquals(storedRecords(), viewModel.records.value)
    }
}
