// Stand-in for Google Mobile Ads, which is not served here: the members that MainActivity and
// Ads.kt call, with no ad SDK behind them. AdView.java is the banner view.
package com.google.android.gms.ads

import android.content.Context

/**
 * There is no SDK to set up, so initialisation completes at once.
 */
object MobileAds {
    fun initialize(context: Context, onInitializationComplete: () -> Unit) {
        // Runs before returning and passes no status, unlike the SDK's listener.
        onInitializationComplete()
    }
}

/**
 * A banner size in dp.
 */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
