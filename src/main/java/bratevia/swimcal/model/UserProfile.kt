/*
 * Holds the user's body weight in kilograms.
 */
package bratevia.swimcal.model

data class UserProfile(
  val weightKg: Double,
)
