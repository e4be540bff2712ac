/*
 * Builds the root screen inside the theme: it creates the database-backed repository, wraps it in
 * a view model that runs on the caller's scope, and passes that view model to the entry
 * composable.
 */
package bratevia.swimcal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import bratevia.swimcal.data.DriverFactory
import bratevia.swimcal.data.repository.SwimRepositoryImpl
import bratevia.swimcal.ui.ActualSwimViewModel
import bratevia.swimcal.ui.AppTheme
import bratevia.swimcal.ui.SwimAppEntry
import bratevia.swimcal.ui.SwimViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun App(driverFactory: DriverFactory, providedViewModelScope: CoroutineScope) {
   AppTheme {
       // The key means a new repository, and so a newly opened database, is made only when a
       // different factory instance arrives.
       val repository = remember(driverFactory) { SwimRepositoryImpl(driverFactory) }
       val viewModel: SwimViewModel = remember(repository, providedViewModelScope) {
           ActualSwimViewModel(repository, providedViewModelScope)
       }
       SwimAppEntry(viewModel = viewModel)
   }
}
