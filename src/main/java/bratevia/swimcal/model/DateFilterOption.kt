/*
 * Defines the date filters a user can pick and turns each one into a date range that ends today,
 * or null when no limit applies.
 */
package bratevia.swimcal.model

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

sealed class DateFilterOption(
  val displayName: String,
) {
  object AllTime : DateFilterOption("All Time")

  object Past7Days : DateFilterOption("Past 7 Days")

  object Past30Days : DateFilterOption("Past 30 Days")

  object ThisMonth : DateFilterOption("This Month")

  object LastMonth : DateFilterOption("Last Month")

  object ThisYear : DateFilterOption("This Year")

  /**
   * NoFilter has the same label and null range as AllTime but is left out of presetOptions.
   */
  object NoFilter : DateFilterOption("All Time")

  companion object {
    val presetOptions =
      listOf(AllTime, Past7Days, Past30Days, ThisMonth, LastMonth, ThisYear)
  }

  @OptIn(ExperimentalTime::class)
  fun calculateDateRange(timeZone: TimeZone = TimeZone.currentSystemDefault()): DateRange? {
    val today = Clock.System.todayIn(timeZone)
    return when (this) {
      AllTime, NoFilter -> null
      // The start is six days back, so if today is 10 March the range runs from 4 March to 10
      // March, which is seven calendar days counting both ends.
      Past7Days -> DateRange(today.minus(6, DateTimeUnit.DAY), today)
      Past30Days -> DateRange(today.minus(29, DateTimeUnit.DAY), today)
      ThisMonth -> DateRange(LocalDate(today.year, today.month, 1), today)
      LastMonth -> {
        // Going one day back from the first of this month finds the end of last month even across
        // a year change: a January today gives the whole previous December.
        val firstOfThisMonth = LocalDate(today.year, today.month, 1)
        val lastDayOfLastMonth = firstOfThisMonth.minus(1, DateTimeUnit.DAY)
        DateRange(LocalDate(lastDayOfLastMonth.year, lastDayOfLastMonth.month, 1), lastDayOfLastMonth)
      }
      ThisYear -> DateRange(LocalDate(today.year, Month.JANUARY, 1), today)
    }
  }
}
