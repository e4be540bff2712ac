/*
 * Holds one swim record row; only notes may be null.
 */
package bratevia.swimcal.db

data class SwimRecordEntity(
  val id: String,
  val dateMillis: Long,
  val distanceMeters: Long,
  val durationSeconds: Long,
  val swimStyle: String,
  val userWeightKg: Double,
  val notes: String?,
  val caloriesBurned: Double,
)
