/*
 * Builds the swim tracking screen in Compose: SwimAppEntry collects the view model's records,
 * loading flag, graph data, date filter, chosen metric and metric total as lifecycle-aware state,
 * then lays out a filter menu, metric selector, graph, ad banner and record list. The add dialog
 * keeps its own form state and validates only when confirmed. It hands back raw values, and
 * SwimAppEntry turns them into a SwimRecord for viewModel.addRecord. Deleting and filter or metric
 * changes also go straight to the view model, and the screen redraws from the flows it collects.
 * The number formatting helpers at the end truncate rather than round.
 */
package bratevia.swimcal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bratevia.swimcal.model.DateFilterOption
import bratevia.swimcal.model.GraphMetricType
import bratevia.swimcal.model.SwimRecord
import bratevia.swimcal.model.SwimStyle
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * Root screen composable. Every value shown comes from the view model's flows, except two local
 * flags that control whether the add dialog and the date filter menu are open.
 */
@Composable
fun SwimAppEntry(viewModel: SwimViewModel) {
    AppTheme {
        // Held with remember, not rememberSaveable, so an open dialog does not survive a
        // configuration change such as a rotation.
        var showAddDialog by remember { mutableStateOf(false) }
        // Each collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
        // A new emission recomposes the parts of the screen that read that value.
        val records by viewModel.records.collectAsStateWithLifecycle()
        val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
        val swimMetricGraphData by viewModel.swimMetricGraphData.collectAsStateWithLifecycle()
        val selectedDateFilterOption by viewModel.selectedDateFilterOption.collectAsStateWithLifecycle()
        var showDateMenu by remember { mutableStateOf(false) }
        val selectedGraphMetric by viewModel.selectedGraphMetric.collectAsStateWithLifecycle()
        val totalSelectedMetric by viewModel.totalSelectedMetric.collectAsStateWithLifecycle()

        // The top bar holds the date filter menu and the floating button opens the add dialog. The
        // content lambda must apply paddingValues so the body is not drawn under the bars.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = ComposableSingletonsSwimRecordScreen.titleText,
                    actions = {
                        Box(contentAlignment = Alignment.TopStart) { // Align menu to top-start
                            // The surrounding Box is the anchor that the DropdownMenu below
                            // positions itself against.
                            IconButton(onClick = { showDateMenu = true }) {
                                Icon(Icons.Filled.Settings, contentDescription = "Date Filter Options")
                            }
                            DropdownMenu(
                                expanded = showDateMenu,
                                onDismissRequest = { showDateMenu = false }
                            ) {
                                // Picking a preset hands it to the view model and closes the menu.
                                // The label above the graph then shows the new filter's
                                // displayName.
                                DateFilterOption.presetOptions.forEach { option ->
                                    DropdownMenuItem(
                                        text = { Text(option.displayName) },
                                        onClick = {
                                            viewModel.setDateFilter(option)
                                            showDateMenu = false
                                        }
                                    )
                                }
                            }
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                )
            },
            floatingActionButton = {
                FloatingActionButton(onClick = { showAddDialog = true }) {
                    Icon(Icons.Filled.Add, contentDescription = "Add Swim Record")
                }
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues) // Padding from Scaffold's innerPadding
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()), // Enable scrolling
                verticalArrangement = Arrangement.Top, // Arrange content from the top
                horizontalAlignment = Alignment.Start // Default alignment for Column
            ) {
                // Display Current Filter
                Text(
                    text = "Displaying: ${selectedDateFilterOption.displayName}",
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                    style = MaterialTheme.typography.labelMedium
                )

                // Segmented Button for Metric Selection
                if (swimMetricGraphData.isNotEmpty() || (isLoading && records.isNotEmpty())) {
                    // Shown when graph data exists, or during a reload while records are already
                    // listed. This keeps the selector in place instead of hiding it each time data
                    // is reloaded.
                    SingleChoiceSegmentedButtonRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        // The index and count are passed to itemShape so the first and last
                        // buttons get the rounded outer corners of a joined segmented row.
                        GraphMetricType.selectableOptions.forEachIndexed { index, metricType ->
                            SegmentedButton(
                                shape = SegmentedButtonDefaults.itemShape(
                                    index = index,
                                    count = GraphMetricType.selectableOptions.size
                                ),
                                onClick = { viewModel.setGraphMetric(metricType) },
                                selected = metricType == selectedGraphMetric,
                                label = { Text(metricType.displayName) }
                            )
                        }
                    }
                }

                // Graph Section (Title and Graph itself)
                // Only show the graph section if not loading and there is graph data
                if (!isLoading && swimMetricGraphData.isNotEmpty()) {
                    // In this chain exactly one branch or none renders. While loading, no graph
                    // section is drawn even if older graph data is still present, because the
                    // first and third branches both require !isLoading.
                    Text(
                        text = "${selectedGraphMetric.displayName} Over Time (${selectedGraphMetric.unit})",
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )

                    // A total of zero is still shown when records exist. It is hidden only when
                    // the total is zero and the list is empty.
                    if (totalSelectedMetric > 0.0 || records.isNotEmpty()) {
                        // The formatting depends on the metric: distance gets whole numbers with
                        // commas, while calories and duration are truncated to one decimal.
                        val formattedTotal = formatTotalValue(totalSelectedMetric, selectedGraphMetric)
                        Text(
                            text = "Total ${selectedGraphMetric.displayName}: $formattedTotal ${selectedGraphMetric.unit}",
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .fillMaxWidth(),
                            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                        )
                    }

                    // The fixed 180.dp height matches the "no graph data" box below, so switching
                    // between the two keeps the layout height steady.
                    SwimMetricSimpleGraph(
                        swimMetricGraphData,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .padding(horizontal = 16.dp)
                    )
                    Divider(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
                } else if (isLoading && swimMetricGraphData.isEmpty() && records.isEmpty()) {
                    // No placeholder graph or "No graph data" message during initial loading
                } else if (!isLoading && swimMetricGraphData.isEmpty() && records.isNotEmpty()) {
                    // Not loading, no graph data, but records exist: the chosen filter range has
                    // no points. With no records at all nothing is drawn here, and the list
                    // section shows the empty message instead.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(180.dp)
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("No graph data for \"${selectedDateFilterOption.displayName}\".")
                    }
                    Divider(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
                }

                // Ad Banner
                if (!isLoading) {
                    // The banner is left out while loading, so it appears only after data has
                    // arrived.
                    AdBannerView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    )
                }

                // List Section OR Loading Indicator
                if (isLoading && records.isEmpty()) { // Show loading only if records not yet available
                    // The spinner shows only on a load with nothing to display. During a reload
                    // with records present, the list below stays visible.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                } else if (!isLoading && records.isEmpty()) {
                    // Not loading and no records: prompts the user to use the floating button.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("No swim records yet. Tap '+' to add one!")
                    }
                } else {
                    // SwimRecordList itself handles its scrolling if its content is longer.
                    // Inside the scrolling column it is bounded by the screen's height.
                    SwimRecordList(
                        records = records,
                        modifier = Modifier.heightIn(max = LocalConfiguration.current.screenHeightDp.dp),
                        onDeleteRecord = { recordToDelete -> 
                            viewModel.deleteRecord(recordToDelete)
                        }
                    )
                }
            }

            // Placed in the Scaffold content but outside the scrolling Column. The dialog is only
            // removed from composition after a successful add or a dismiss.
            if (showAddDialog) {
                // The dialog reports duration in minutes, so it is multiplied by 60 here: 45 min
                // becomes 2700 s. The id is the current epoch-milliseconds string. The dialog
                // closes only after addRecord is called, and the dialog calls onRecordAdd only
                // once validation has passed.
                AddSwimRecordDialog(
                    onDismissRequest = { showAddDialog = false },
                    onRecordAdd = { dateVal, distanceVal, durationVal, styleVal, weightVal, notesVal ->
                        viewModel.addRecord(
                            SwimRecord(
                                id = Clock.System.now().toEpochMilliseconds().toString(),
                                dateMillis = dateVal,
                                distanceMeters = distanceVal,
                                durationSeconds = durationVal * 60,
                                swimStyle = styleVal,
                                userWeightKg = weightVal,
                                notes = notesVal
                            )
                        )
                        showAddDialog = false
                    }
                )
            }
        }
    }
}

/**
 * Lazily lists the records in the given order. Inside a vertically scrolling parent, a LazyColumn
 * needs a bounded maximum height, and the caller supplies that through heightIn.
 */
@Composable
fun SwimRecordList(
    records: List<SwimRecord>,
    modifier: Modifier = Modifier,
    onDeleteRecord: (SwimRecord) -> Unit
) {
    LazyColumn(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Keying by id keeps each item's composition with its record when items are deleted or
        // reordered. LazyColumn rejects duplicate keys, so every record id in the list must be
        // unique.
        items(records, key = { it.id }) { record ->
            SwimRecordListItem(
                record = record,
                onDeleteClick = { onDeleteRecord(record) }
            )
        }
    }
}

/**
 * One card per record with its date, style, distance, duration, calories, optional notes and a
 * delete button. The delete button only calls onDeleteClick and asks for no confirmation.
 */
@Composable
fun SwimRecordListItem(
    record: SwimRecord,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically, // Align items vertically in the center
            horizontalArrangement = Arrangement.SpaceBetween // Push delete icon to the end
        ) {
            // weight(1f) gives the text column all the width the delete icon does not need, so
            // long notes wrap instead of pushing the icon off the card.
            Column(modifier = Modifier.weight(1f)) { // Column for text content takes available space
                // Stored milliseconds are turned into a calendar date in the device's current time
                // zone and printed in YYYY-MM-DD form. This is the same zone the dialog uses when
                // it stores the date.
                Text(
                    text = Instant.fromEpochMilliseconds(record.dateMillis)
                        .toLocalDateTime(TimeZone.currentSystemDefault()).date.toString(), // Using .toString() for ISO-8601
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                // durationSeconds / 60 is integer division, so partial minutes are dropped: 2750 s
                // shows as 45min.
                Text(
                    text = "${record.swimStyle} - ${record.distanceMeters}m, ${record.durationSeconds / 60}min",
                    style = MaterialTheme.typography.bodyMedium
                )
                // caloriesBurned is shown truncated to one decimal by formatToOneDecimalPlace.
                Text(
                    text = "Calories: ${record.caloriesBurned.formatToOneDecimalPlace()} kcal",
                    style = MaterialTheme.typography.bodySmall
                )
                // The notes line is skipped when notes is null or empty, so blank notes from the
                // dialog add no row.
                if (!record.notes.isNullOrEmpty()) {
                    Text(
                        text = "Notes: ${record.notes}",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
            IconButton(onClick = onDeleteClick) {
                Icon(Icons.Filled.Delete, contentDescription = "Delete Record", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}

// Helper function to format a value to at most one decimal place, truncating instead of rounding
fun Double.formatToOneDecimalPlace(): String {
    // Scaling by 10 and converting to Long truncates toward zero. For example, 123.456 becomes
    // 1234.56, then 1234, then 123.4, and -1.27 becomes -1.2.
    var result = ((this * 10).toLong().toDouble() / 10).toString()
    // Whole values drop the trailing ".0", so 250.0 is shown as "250".
    if (result.endsWith(".0")) {
        result = result.substring(0, result.length - 2)
    } else {
        // If toString gives more than one fraction digit, only the first is kept.
        val parts = result.split('.')
        if (parts.size == 2 && parts[1].length > 1) {
            result = parts[0] + "." + parts[1].substring(0, 1)
        }
    }
    return result
}

/**
 * Form for a new swim record. The optional record only seeds the date; distance, duration, style,
 * weight and notes always start from their defaults. On confirm the dialog calls onRecordAdd but
 * does not close itself, so the caller must dismiss it.
 */
@Composable
fun AddSwimRecordDialog(
    onDismissRequest: () -> Unit,
    onRecordAdd: (dateMillis: Long, distance: Int, duration: Int, style: SwimStyle, weight: Double, notes: String) -> Unit,
    record: SwimRecord? = null
) {
    // Starts from the given record's date in the system time zone, or from today's date when no
    // record is passed.
    var date by remember {
        mutableStateOf(
            record?.let {
                Instant.fromEpochMilliseconds(it.dateMillis).toLocalDateTime(TimeZone.currentSystemDefault()).date
            } ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        )
    }
    // Numeric fields are kept as text so partial input can be held while typing. They are parsed
    // only when Add Record is pressed.
    var distance by remember { mutableStateOf("") }
    var duration by remember { mutableStateOf("") }
    var currentSwimStyle by remember { mutableStateOf(SwimStyle.FREESTYLE) }
    // Weight is prefilled with 70.0 kg, so it passes validation unless the user changes it.
    var weight by remember { mutableStateOf("70.0") } // Default weight
    var notes by remember { mutableStateOf("") }

    // A null error means the field is valid or not yet checked. Errors are set on confirm and
    // cleared as soon as that field is edited.
    var distanceError by remember { mutableStateOf<String?>(null) }
    var durationError by remember { mutableStateOf<String?>(null) }
    var weightError by remember { mutableStateOf<String?>(null) }
    var styleMenuExpanded by remember { mutableStateOf(false) }
    var isDatePickerVisible by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text("Add Swim Record") },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()) // Enable scrolling for the dialog content
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start // Ensure items start from the left
            ) {
                // Date Field with Date Picker
                OutlinedTextField(
                    value = date.toString(),
                    onValueChange = { /* Read-only, managed by picker */ },
                    label = { Text("Date (YYYY-MM-DD)") },
                    readOnly = true, // Make the field read-only
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = {
                        Icon(
                            Icons.Filled.CalendarToday,
                            contentDescription = "Select Date",
                            modifier = Modifier.clickable { isDatePickerVisible = true }
                        )
                    }
                )

                // Non-digits are filtered out, so minus signs and decimal points never enter the
                // text. A value too large for Int still fails toIntOrNull on confirm and is
                // flagged.
                OutlinedTextField(
                    value = distance,
                    onValueChange = { distance = it.filter { char -> char.isDigit() }; distanceError = null },
                    label = { Text("Distance (m)") },
                    isError = distanceError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                // The error message is shown as a separate line below its field, in addition to
                // the field's isError styling.
                distanceError?.let { errorText ->
                    Text(errorText, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }

                OutlinedTextField(
                    value = duration,
                    onValueChange = { duration = it.filter { char -> char.isDigit() }; durationError = null },
                    label = { Text("Duration (min)") },
                    isError = durationError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                durationError?.let { errorText ->
                    Text(errorText, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                
                // Swim Style Dropdown
                Box(contentAlignment = Alignment.TopStart) { // Box to anchor the DropdownMenu
                    // The enum name is shown in title case, so FREESTYLE appears as "Freestyle".
                    // The field is read-only and changes only through the menu.
                    OutlinedTextField(
                        value = currentSwimStyle.name.lowercase().replaceFirstChar { it.titlecase() },
                        onValueChange = { /* Read-only, managed by dropdown */ },
                        label = { Text("Style") },
                        readOnly = true,
                        modifier = Modifier.fillMaxWidth(),
                        trailingIcon = {
                            Icon(
                                Icons.Filled.ArrowDropDown,
                                contentDescription = "Select Style",
                                modifier = Modifier.clickable { styleMenuExpanded = !styleMenuExpanded }
                            )
                        }
                    )
                    // Anchored by the surrounding Box so the menu opens at the style field.
                    DropdownMenu(
                        expanded = styleMenuExpanded,
                        onDismissRequest = { styleMenuExpanded = false },
                        modifier = Modifier.fillMaxWidth() // Try to match the text field width
                    ) {
                        // Lists every SwimStyle constant in declaration order. Choosing one stores
                        // it and closes the menu.
                        SwimStyle.values().forEach { style ->
                            DropdownMenuItem(
                                text = { Text(style.name.lowercase().replaceFirstChar { it.titlecase() }) },
                                onClick = {
                                    currentSwimStyle = style
                                    styleMenuExpanded = false
                                }
                            )
                        }
                    }
                }

                // Only digits and dots are kept. An edit that would leave more than one dot is
                // ignored, so typing "." into "70.0" keeps "70.0". The error is cleared even when
                // the edit is rejected.
                OutlinedTextField(
                    value = weight,
                    onValueChange = {
                        val newText = it.filter { char -> char.isDigit() || char == '.' }
                        if (newText.count { c -> c == '.' } <= 1) {
                            weight = newText
                        }
                        weightError = null
                    },
                    label = { Text("Weight (Kg)") },
                    isError = weightError != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true
                )
                weightError?.let { errorText ->
                    Text(errorText, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }

                // Notes are not restricted. maxLines limits the visible height to three lines, not
                // the length of the text.
                OutlinedTextField(
                    value = notes,
                    onValueChange = { notes = it },
                    label = { Text("Notes (Optional)") },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3
                )
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val distInt = distance.toIntOrNull()
                    val durInt = duration.toIntOrNull()
                    val weightDouble = weight.toDoubleOrNull()

                    distanceError = if (distInt == null || distInt <= 0) "Enter a valid distance" else null
                    durationError = if (durInt == null || durInt <= 0) "Enter a valid duration" else null
                    weightError = if (weightDouble == null || weightDouble <= 0.0) "Enter a valid weight" else null

                    if (distanceError == null && durationError == null && weightError == null &&
                        distInt != null && durInt != null && weightDouble != null) {
                        // Reached only when distance, duration and weight all parsed and are
                        // positive. All three errors are assigned before this check, so every
                        // invalid field is flagged in one press. The chosen date is sent as
                        // midnight at the start of that day in the system time zone, in epoch
                        // milliseconds.
                        onRecordAdd(
                            date.atTime(0, 0, 0, 0).toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
                            distInt, durInt, currentSwimStyle, weightDouble, notes
                        )
                    }
                }
            ) {
                Text("Add Record")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                // Cancel skips validation and discards everything typed.
                Text("Cancel")
            }
        }
    )

    // The wheel picker is composed outside the AlertDialog as a bottom sheet. Done replaces the
    // date and hides the picker, while dismissing it keeps the previous date.
    if (isDatePickerVisible) {
        WheelDatePickerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp, bottom = 26.dp),
            showDatePicker = isDatePickerVisible,
            title = "",
            doneLabel = "Done",
            titleStyle = TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333)
            ),
            doneLabelStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF007AFF)
            ),
            height = 200.dp,
            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
            dateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
            onDoneClick = {
                date = it
                isDatePickerVisible = false
            },
            onDismiss = {
                isDatePickerVisible = false
            },
        )

    }
}

// Helper function to format a Long number with commas
fun formatWholeNumberWithCommas(number: Long): String {
    // Groups digits in threes from the right. For 1234567, the length is 7, so the first group has
    // 1 digit, giving "1," then "234," then "567", which makes "1,234,567".
    val s = number.toString()
    val len = s.length
    // Numbers of up to three characters need no separator and are returned unchanged.
    if (len <= 3) {
        return s
    }

    val sb = StringBuilder()
    // When the length is a multiple of three, as with 123456, nothing is written here and the loop
    // starts at index 0, producing "123,456".
    val firstPart = len % 3

    if (firstPart > 0) {
        sb.append(s.substring(0, firstPart))
        if (len > firstPart) { // Add comma only if more digits follow
            sb.append(',')
        }
    }

    // Append the remaining digits in groups of three
    var i = firstPart
    // After the first group the remaining length is always a multiple of three, so each substring
    // of three stays within the string. A comma is added only when more digits follow.
    while (i < len) {
        val next = i + 3
        sb.append(s.substring(i, next))
        if (next < len) {
            sb.append(',')
        }
        i = next
    }

    if (sb.startsWith(',')) {
        return sb.substring(1)
    }
    return sb.toString()
}

/**
 * Formats the total shown above the graph. The when has no else, so these branches must cover
 * every GraphMetricType value for the code to compile.
 */
@Composable
fun formatTotalValue(totalValue: Double, metricType: GraphMetricType): String {
    return when (metricType) {
        // Distance is truncated to whole units before grouping, so 12345.9 is shown as "12,345".
        GraphMetricType.DISTANCE -> formatWholeNumberWithCommas(totalValue.toLong())
        GraphMetricType.CALORIES, GraphMetricType.DURATION -> {
            // For Calories and Duration, Manually format to one decimal place without rounding
            val scaledValue = (totalValue * 10).toLong() // Floor by truncating after scaling up
            // This follows the same steps as formatToOneDecimalPlace. For example, 45.67 becomes
            // 456 and then 45.6, and 30.04 becomes "30".
            val truncatedValue = scaledValue.toDouble() / 10.0
            var result = truncatedValue.toString()
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length - 2)
            } else {
                // Ensure it doesn't show more than one decimal place if toString() gives too many
                val parts = result.split('.')
                if (parts.size == 2 && parts[1].length > 1) {
                    result = parts[0] + "." + parts[1].substring(0, 1)
                }
            }
            result
        }
    }
}
