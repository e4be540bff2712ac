/*
 * Holds one logged swim. Calories are recomputed on each read from style, duration in minutes and
 * weight, and are not stored.
 */
package bratevia.swimcal.model

data class SwimRecord(
  val id: String,
  val dateMillis: Long,
  val distanceMeters: Int,
  val durationSeconds: Int,
  val swimStyle: SwimStyle,
  val userWeightKg: Double,
  val notes: String? = null,
) {
  val caloriesBurned: Double
    get() {
      return calculateCaloriesBurned(swimStyle, durationSeconds / 60.0, userWeightKg)
    }
}
