/*
 * Lists the chartable metrics with display labels and units; selectableOptions offers every entry.
 */
package bratevia.swimcal.model

enum class GraphMetricType(
  val displayName: String,
  val unit: String,
) {
  DISTANCE("Distance", "m"),
  CALORIES("Calories", "kcal"),
  DURATION("Duration", "min"),
  ;

  companion object {
    val selectableOptions = entries
  }
}
