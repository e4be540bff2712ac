/*
 * Unit tests of the model and formatting functions, needing no screen. They cover calories per
 * swim style, the date range of each filter option, how graph points are summed per day, and how
 * numbers are written for display. Records and dates come from the Screen.kt helpers, so "today"
 * is in the system zone except where a zone is passed.
 */
package bratevia.swimcal

import bratevia.swimcal.model.DateFilterOption
import bratevia.swimcal.model.DateRange
import bratevia.swimcal.model.SwimStyle
import bratevia.swimcal.model.calculateCaloriesBurned
import bratevia.swimcal.model.prepareGraphData
import bratevia.swimcal.ui.formatToOneDecimalPlace
import bratevia.swimcal.ui.formatWholeNumberWithCommas
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlin.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ModelTest {
    @Test
    fun caloriesFollowTheMetOfTheStyle() {
        // One hour at 70 kg gives each style's calories per hour. Values are rounded to one
        // decimal before comparing, to absorb floating-point error. OTHER is expected to equal
        // FREESTYLE.
        val perHourAt70Kg = SwimStyle.entries.associateWith { calculateCaloriesBurned(it, 60.0, 70.0) }
        assertEquals(mapOf(SwimStyle.FREESTYLE to 514.5, SwimStyle.BREASTSTROKE to 367.5, SwimStyle.BACKSTROKE to 441.0,
            SwimStyle.BUTTERFLY to 808.5, SwimStyle.OTHER to 514.5), perHourAt70Kg.mapValues { Math.round(it.value * 10) / 10.0 })
        // A 30-minute freestyle record gives half the hourly figure, 514.5 / 2 = 257.25, so
        // caloriesBurned follows the same formula.
        assertEquals(257.25, record(0, minutes = 30).caloriesBurned, 1e-9)
    }

    @Test
    fun dateRangesOfTheFilterOptions() {
        val zone = TimeZone.UTC
        val today = Clock.System.todayIn(zone)
        val firstOfMonth = LocalDate(today.year, today.month, 1)
        // Both options give a null range, so no date filter is applied.
        assertNull(DateFilterOption.AllTime.calculateDateRange(zone))
        assertNull(DateFilterOption.NoFilter.calculateDateRange(zone))
        // Ranges count today itself, so Past 7 Days starts 6 days back and Past 30 Days starts 29
        // days back.
        assertEquals(DateRange(today.minus(6, DateTimeUnit.DAY), today), DateFilterOption.Past7Days.calculateDateRange(zone))
        assertEquals(DateRange(today.minus(29, DateTimeUnit.DAY), today), DateFilterOption.Past30Days.calculateDateRange(zone))
        assertEquals(DateRange(firstOfMonth, today), DateFilterOption.ThisMonth.calculateDateRange(zone))
        assertEquals(DateRange(LocalDate(today.year, 1, 1), today), DateFilterOption.ThisYear.calculateDateRange(zone))
        // LastMonth is checked by its shape rather than fixed dates. It ends the day before this
        // month's first and starts on the first of its own month, which holds for any month length
        // and across the new year.
        val lastMonth = DateFilterOption.LastMonth.calculateDateRange(zone)!!
        assertEquals(firstOfMonth, lastMonth.endDate!!.plus(1, DateTimeUnit.DAY))
        assertEquals(LocalDate(lastMonth.endDate.year, lastMonth.endDate.month, 1), lastMonth.startDate)
    }

    @Test
    fun graphDataSumsPositiveDistancesPerDayOldestFirst() {
        // The two records from 1 day ago sum to 1200. The zero and negative distances are dropped.
        // Points come oldest first, so 3 days ago precedes 1 day ago.
        val records = listOf(record(1, 1000), record(3, 500), record(1, 200).copy(id = "b"), record(2, 0), record(4, -5))
        assertEquals(listOf(daysAgo(3) to 500f, daysAgo(1) to 1200f), prepareGraphData(records).map { it.date to it.value })
        assertEquals(emptyList<Any>(), prepareGraphData(emptyList()))
    }

    @Test
    fun numbersAreFormattedForTheScreen() {
        assertEquals(listOf("0", "999", "1,000", "123,456", "1,234,567"),
            listOf(0L, 999L, 1000L, 123456L, 1234567L).map(::formatWholeNumberWithCommas))
        // 0.99 giving "0.9" shows that extra digits are dropped rather than rounded. A zero
        // decimal is dropped ("3"), and 1234.5 gets no thousands separator.
        assertEquals(listOf("257.2", "3", "0.9", "1234.5"),
            listOf(257.25, 3.0, 0.99, 1234.56).map { it.formatToOneDecimalPlace() })
    }
}
