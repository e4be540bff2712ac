/*
 * One chart point, pairing a calendar day with its plotted value.
 */
package bratevia.swimcal.model

import kotlinx.datetime.LocalDate

data class GraphDataPoint(
  val date: LocalDate,
  val value: Float,
)
