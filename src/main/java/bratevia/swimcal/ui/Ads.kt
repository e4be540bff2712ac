/*
 * Shows a Google Mobile Ads banner in Compose by wrapping an AdView in AndroidView and stretching
 * it to the full width.
 */
package bratevia.swimcal.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdBannerView(modifier: Modifier = Modifier) {
    // The factory sets the banner size and unit ID first, and update runs after it, so loadAd only
    // sees a fully configured view.
    AndroidView(
        factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = { adView ->
            adView.loadAd(AdRequest.Builder().build())
        }
    )
}
