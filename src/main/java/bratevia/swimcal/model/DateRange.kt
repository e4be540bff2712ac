package bratevia.swimcal.model

import kotlinx.datetime.LocalDate

/**
 * Both ends inclusive; the view model skips the date filter when either end is missing.
 */
data class DateRange(
  val startDate: LocalDate?,
  val endDate: LocalDate?,
)
