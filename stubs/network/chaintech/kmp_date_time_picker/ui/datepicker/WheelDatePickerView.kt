// Small working replacement for the date-time-picker library's wheel date picker, which is not
// served here: year, month and day wheels that start at today, with a title and a done button.
package network.chaintech.kmp_date_time_picker.ui.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import kotlin.time.Clock

/**
 * Shown while [showDatePicker] is true. Done hands on the chosen day; a day that the chosen month
 * lacks, such as 31 April, becomes that month's last day. Dismissing the sheet calls [onDismiss].
 */
@Composable
fun WheelDatePickerView(
    modifier: Modifier = Modifier,
    showDatePicker: Boolean = false,
    title: String = "",
    doneLabel: String = "Done",
    titleStyle: TextStyle = TextStyle.Default,
    doneLabelStyle: TextStyle = TextStyle.Default,
    height: Dp = 200.dp,
    shape: Shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
    dateTimePickerView: DateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
    onDoneClick: (LocalDate) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    if (!showDatePicker) return
    val today = remember { Clock.System.todayIn(TimeZone.currentSystemDefault()) }
    var year by remember { mutableIntStateOf(today.year) }
    var month by remember { mutableIntStateOf(today.month.number) }
    var day by remember { mutableIntStateOf(today.day) }
    // Only the bottom-sheet view is drawn in this stub, so any other DateTimePickerView value
    // shows nothing, whereas the library also offers a dialog view.
    when (dateTimePickerView) {
        DateTimePickerView.BOTTOM_SHEET_VIEW -> ModalBottomSheet(onDismissRequest = onDismiss, shape = shape) {
            Column(modifier) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(title, style = titleStyle)
                    TextButton(onClick = {
                        val firstOfMonth = LocalDate(year, month, 1)
                        val lastDay = firstOfMonth.plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY).day
                        onDoneClick(LocalDate(year, month, minOf(day, lastDay)))
                    }) {
                        Text(doneLabel, style = doneLabelStyle)
                    }
                }
                Row(Modifier.fillMaxWidth()) {
                    val wheel = Modifier.weight(1f)
                    Wheel(((today.year - 100)..(today.year + 100)).toList(), year, height, wheel) { year = it }
                    Wheel((1..12).toList(), month, height, wheel, { Month(it).name.take(3) }) { month = it }
                    Wheel((1..31).toList(), day, height, wheel) { day = it }
                }
            }
        }
    }
}

/**
 * A column of values, five rows high; the middle row, marked by a band, is the chosen one.
 * Scrolling snaps a value into it, and tapping a value scrolls it there.
 */
@Composable
private fun Wheel(
    values: List<Int>,
    selected: Int,
    height: Dp,
    modifier: Modifier,
    label: (Int) -> String = { it.toString() },
    onSelect: (Int) -> Unit,
) {
    val rowHeight = height / 5
    val rowPx = with(LocalDensity.current) { rowHeight.toPx() }
    val state = rememberLazyListState(values.indexOf(selected))
    val scope = rememberCoroutineScope()
    LaunchedEffect(state) {
        snapshotFlow {
            val past = if (state.firstVisibleItemScrollOffset * 2 > rowPx) 1 else 0
            (state.firstVisibleItemIndex + past).coerceAtMost(values.lastIndex)
        }.collect { onSelect(values[it]) }
    }
    Box(modifier.height(height)) {
        Box(Modifier.align(Alignment.Center).fillMaxWidth().height(rowHeight).background(Color(0x22007AFF)))
        LazyColumn(
            state = state,
            flingBehavior = rememberSnapFlingBehavior(state),
            contentPadding = PaddingValues(vertical = (height - rowHeight) / 2),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            itemsIndexed(values) { index, value ->
                Box(
                    modifier = Modifier.fillMaxWidth().height(rowHeight)
                        .clickable { scope.launch { state.animateScrollToItem(index) } },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(label(value))
                }
            }
        }
    }
}
