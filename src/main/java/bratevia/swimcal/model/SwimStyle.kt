/*
 * The swimming strokes a record can have; each maps to a MET value in the calorie calculation.
 */
package bratevia.swimcal.model

enum class SwimStyle {
  FREESTYLE,
  BREASTSTROKE,
  BACKSTROKE,
  BUTTERFLY,
  OTHER,
}
