/*
 * Starts the mobile ads SDK, then renders App with a database factory built from the application
 * context and a main-thread coroutine scope.
 */
package bratevia.swimcal

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.android.gms.ads.MobileAds
import bratevia.swimcal.data.DriverFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MainActivity : ComponentActivity() {
   /**
    * SupervisorJob keeps one failing child coroutine from cancelling the others, and immediate
    * dispatch runs work at once when already on the main thread.
    */
   private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

   override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)

       MobileAds.initialize(this) { }

       val driverFactory = DriverFactory(applicationContext)

       setContent {
           App(driverFactory = driverFactory, providedViewModelScope = applicationScope)
       }
   }
}
