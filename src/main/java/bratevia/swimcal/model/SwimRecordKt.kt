@file:JvmName("SwimRecordKt")

package bratevia.swimcal.model

/**
 * 水泳中の消費カロリーを計算します。
 *
 * @param swimStyle 泳法
 * @param durationMinutes 水泳時間 (分)
 * @param weightKg ユーザーの体重 (kg)
 * @return 消費カロリー (kcal)
 */
fun calculateCaloriesBurned(
  swimStyle: SwimStyle,
  durationMinutes: Double, // Duration in minutes
  weightKg: Double,
): Double {
  val met =
    when (swimStyle) {
      // FREESTYLE always uses the slow value; FREESTYLE_FAST is not referenced here.
      SwimStyle.FREESTYLE -> METs.FREESTYLE_SLOW
      SwimStyle.BREASTSTROKE -> METs.BREASTSTROKE
      SwimStyle.BUTTERFLY -> METs.BUTTERFLY
      SwimStyle.BACKSTROKE -> METs.BACKSTROKE
      SwimStyle.OTHER -> METs.GENERAL_SWIMMING
    }
  // MET times kg gives kcal per hour. Example: freestyle, 70 kg, 30 min: 7×70 = 490, ×0.5 h = 245,
  // ×1.05 = 257.25.
  val caloriesPerKgPerHour = met * weightKg

  // 消費カロリーを計算
  val durationHours = durationMinutes / 60.0

  val calculatedCalories = caloriesPerKgPerHour * durationHours

  return calculatedCalories * 1.05
}
