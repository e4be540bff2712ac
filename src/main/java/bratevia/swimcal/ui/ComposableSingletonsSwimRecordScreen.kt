/*
 * Holds fixed lambdas for the swim record screen's title, action icons, buttons and add-record
 * dialog labels. Callers pass the same instances into slot parameters instead of building new
 * lambdas on each recomposition.
 */
package bratevia.swimcal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the swim record screen.
 */
object ComposableSingletonsSwimRecordScreen {
    val titleText: @Composable () -> Unit = {
        Text("SwimCal")
    }
    /**
     * The second Icon argument is a content description that accessibility services read aloud; it
     * is not drawn.
     */
    val filterIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FilterList, "Filter Records")
    }
    val addIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, "Add Swim Record")
    }
    val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, "Delete Record")
    }
    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, so these lambdas can
     * be passed straight in as a button's content.
     */
    val addButtonText: @Composable RowScope.() -> Unit = {
        Text("Add")
    }
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
    val dialogTitle: @Composable () -> Unit = {
        Text("Add New Swim Record")
    }
    val dateLabel: @Composable () -> Unit = {
        Text("Date")
    }
    val distanceLabel: @Composable () -> Unit = {
        Text("Distance (meters)")
    }
    val durationLabel: @Composable () -> Unit = {
        Text("Duration (minutes)")
    }
    val styleLabel: @Composable () -> Unit = {
        Text("Swim Style")
    }
    val weightLabel: @Composable () -> Unit = {
        Text("Your Weight (kg)")
    }
    val notesLabel: @Composable () -> Unit = {
        Text("Notes (optional)")
    }
}
