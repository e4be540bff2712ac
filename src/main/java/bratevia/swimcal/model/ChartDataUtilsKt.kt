/*
 * Turns swim records into daily distance points for a chart. Records without a positive distance
 * are dropped, and the rest are summed per local calendar day and returned in date order.
 */
@file:JvmName("ChartDataUtilsKt")

package bratevia.swimcal.model

import kotlin.time.Instant

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun prepareGraphData(records: List<SwimRecord>): List<GraphDataPoint> {
  if (records.isEmpty()) {
    return emptyList()
  }

  val validRecords =
    records.filter {
      it.distanceMeters > 0
    }
  // Days are taken in the device's current time zone, so a swim near midnight counts toward
  // whichever local date it falls on.
  val groupedByDay =
    validRecords.groupBy { record ->
      Instant
        .fromEpochMilliseconds(record.dateMillis)
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
    }

  return groupedByDay
    .map { (date, dailyRecords) ->
      GraphDataPoint(
        date = date,
        value = dailyRecords.sumOf { it.distanceMeters }.toFloat(),
      )
    }.sortedBy { it.date }
}
