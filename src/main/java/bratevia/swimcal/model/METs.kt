package bratevia.swimcal.model

/**
 * MET multipliers. FREESTYLE_SLOW and GENERAL_SWIMMING share the value 7.0.
 */
internal object METs {
  // 一般的大人の平泳ぎ (速い)
  const val BREASTSTROKE = 5.0

  // 一般的大人のバタフライ (速い) - 非常にエネルギーを消費する
  const val BUTTERFLY = 11.0

  // 一般的大人のバックストローク
  const val BACKSTROKE = 6.0

  // 一般的大人のクロール (速い, 約 50m/分)
  const val FREESTYLE_FAST = 10.0

  // 一般的大人のクロール (ゆっくり, 約 30m/分)
  const val FREESTYLE_SLOW = 7.0

  // その他の一般的な水泳（レクリエーション、または判別できない場合のデフォルト）
  const val GENERAL_SWIMMING = 7.0
}
