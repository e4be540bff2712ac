/*
 * Loads every swim record from the repository into a nullable state flow, then derives the list
 * shown to the user by filtering it to the selected date range and sorting it newest first.
 * Per-day graph points and a running total are derived from that filtered list combined with the
 * selected metric, so changing the records, the date filter or the metric recomputes them. Add and
 * delete calls run on the IO dispatcher and only report failures. The isLoading flag is written by
 * loading, filtering, adding and deleting alike.
 */
package bratevia.swimcal.ui

import bratevia.swimcal.data.repository.SwimRepository
import bratevia.swimcal.model.DateFilterOption
import bratevia.swimcal.model.GraphDataPoint
import bratevia.swimcal.model.GraphMetricType
import bratevia.swimcal.model.SwimRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

/**
 * The passed-in scope owns every collection, stateIn sharing and launch here, so cancelling it
 * stops loading, the derived flows and pending add or delete work.
 */
class ActualSwimViewModel(
    private val swimRepository: SwimRepository,
    private val viewModelScope: CoroutineScope // viewModelScope を受け取る
) : PlatformViewModel(), SwimViewModel {

    /**
     * Null means nothing has loaded yet, which is different from an empty list. The filterNotNull
     * step below holds back all derived flows until the first repository emission.
     */
    private val _records = MutableStateFlow<List<SwimRecord>?>(null) // 最初の読み込みまでnull
    private val _isLoading = MutableStateFlow(true) // 初期ロード中はtrue
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // フィルタ用のMutableStateFlow
    private val _selectedDateFilterOption =
        MutableStateFlow<DateFilterOption>(DateFilterOption.NoFilter) // 初期値は期間指定なし
    override val selectedDateFilterOption: StateFlow<DateFilterOption> =
        _selectedDateFilterOption.asStateFlow()

    // グラフ指標用のMutableStateFlow
    private val _selectedGraphMetric =
        MutableStateFlow(GraphMetricType.CALORIES) // デフォルトをカロリーに
    override val selectedGraphMetric: StateFlow<GraphMetricType> =
        _selectedGraphMetric.asStateFlow()

    /**
     * Holds the collection started by loadRecords so that a later refresh can cancel it.
     */
    private var loadJob: Job? = null // 現在のリポジトリ収集

    /**
     * This block must stay below the loadJob declaration, because initializers run in order. If it
     * moved above, the null initializer would run afterwards and discard the reference to the
     * running job.
     */
    init {
        loadRecords()
    }

    // リポジトリからの生データFlow (loadRecordsが読み込み、エラーも処理する)
    private val allRawRecords: Flow<List<SwimRecord>> = _records.filterNotNull()

    // 日付フィルタを適用したレコードリスト
    override val records: StateFlow<List<SwimRecord>> = allRawRecords
        .combine(_selectedDateFilterOption) { recordsFromDb, dateFilter ->
            _isLoading.value = true

            val filteredByDate = if (dateFilter != null) {
                val dateRange = dateFilter.calculateDateRange()
                // A null range, or a range missing either end, leaves the list unfiltered.
                if (dateRange?.startDate != null && dateRange.endDate != null) {
                    val startMillis = dateRange.startDate
                        .atStartOfDayIn(TimeZone.currentSystemDefault())
                        .toEpochMilliseconds()
                    // The end bound is exclusive at midnight after endDate, so a record at 23:59
                    // on the end day is still kept.
                    val endMillis = dateRange.endDate
                        .plus(1, DateTimeUnit.DAY)
                        .atStartOfDayIn(TimeZone.currentSystemDefault())
                        .toEpochMilliseconds()

                    recordsFromDb.filter { record ->
                        record.dateMillis >= startMillis && record.dateMillis < endMillis
                    }
                } else {
                    recordsFromDb
                }
            } else {
                recordsFromDb
            }
            _isLoading.value = false
            // Newest first, whereas the graph points below are ordered oldest first.
            filteredByDate.sortedByDescending { it.dateMillis }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )

    // 選択された指標に基づいて日別合計データを準備
    private val _swimMetricGraphData: StateFlow<List<GraphDataPoint>> = records.combine(
        _selectedGraphMetric
    ) { currentRecords, metricType ->
        prepareGraphDataWithMetric(currentRecords, metricType)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )
    override val swimMetricGraphData: StateFlow<List<GraphDataPoint>>
        get() = _swimMetricGraphData

    /**
     * The total uses the same units as the graph points. For example, durations of 90 s and 150 s
     * give 240 / 60 = 4.0 minutes.
     */
    override val totalSelectedMetric: StateFlow<Double> = records
        .combine(_selectedGraphMetric) { currentRecords, metricType ->
            if (currentRecords.isNotEmpty()) {
                when (metricType) {
                    GraphMetricType.DISTANCE -> currentRecords.sumOf { it.distanceMeters }
                        .toDouble()

                    GraphMetricType.CALORIES -> {
                        var sum = 0.0
                        currentRecords.forEach { record ->
                            sum += record.caloriesBurned
                        }
                        sum
                    }

                    GraphMetricType.DURATION -> currentRecords.sumOf { it.durationSeconds }
                        .toDouble() / 60.0
                }
            } else {
                0.0
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = 0.0 // 初期値
        )

    /**
     * This collects the repository into _records, which records reads, so each call reads the
     * stored list again. Loading is cleared on each emission or on failure.
     */
    private fun loadRecords() {
        _isLoading.value = true
        // Cancelling the previous job keeps a single collector writing to _records.
        loadJob?.cancel()
        loadJob = swimRepository.getAllRecords()
            .onEach { recordsList ->
                _records.value = recordsList
                _isLoading.value = false
            }
            .catch { e ->
                _isLoading.value = false
                // When the load fails, _records keeps its previous value. If nothing ever loaded,
                // it stays null, so records stays at its empty initial value.
                println("Error loading records: ${e.message}")
            }
            .launchIn(viewModelScope)
    }

    override fun setGraphMetric(metricType: GraphMetricType) {
        // This recomputes the graph and the total only; the filtered record list is unaffected.
        _selectedGraphMetric.value = metricType
    }

    private fun prepareGraphDataWithMetric(
        records: List<SwimRecord>,
        metricType: GraphMetricType
    ): List<GraphDataPoint> {
        if (records.isEmpty()) return emptyList()

        // Records are bucketed by local calendar day in the system default time zone. For example,
        // two swims of 1200 m and 800 m on the same day become one point of 2000.0.
        val dailyRecordsMap = records.groupBy { record ->
            Instant.fromEpochMilliseconds(record.dateMillis)
                .toLocalDateTime(TimeZone.currentSystemDefault())
                .date
        }

        return dailyRecordsMap.mapNotNull { (date, recordsOnDay) ->
            if (recordsOnDay.isEmpty()) return@mapNotNull null

            val dailyValue: Number = when (metricType) {
                GraphMetricType.DISTANCE -> {
                    // 明示的に加算ループを使用
                    var totalDistance = 0
                    for (record in recordsOnDay) {
                        totalDistance += record.distanceMeters
                    }
                    totalDistance
                }

                GraphMetricType.CALORIES -> {
                    // 明示的に加算ループを使用
                    var totalCalories = 0.0
                    for (record in recordsOnDay) {
                        totalCalories += record.caloriesBurned
                    }
                    totalCalories
                }

                GraphMetricType.DURATION -> {
                    // 明示的に加算ループを使用 (秒 -> 分に変換)
                    var totalSeconds = 0
                    for (record in recordsOnDay) {
                        totalSeconds += record.durationSeconds
                    }
                    // Dividing the Int total by 60.0 gives fractional minutes, so 125 s becomes
                    // about 2.083 rather than 2.
                    totalSeconds / 60.0 // 分単位で返す
                }
            }
            // Each sum is narrowed to Float for the graph point, whatever its numeric type.
            GraphDataPoint(date, dailyValue.toFloat())
        }.sortedBy { it.date }
    }

    override fun addRecord(record: SwimRecord) {
        // MutableStateFlow accepts writes from any thread, so the IO dispatcher can set the
        // loading flag directly.
        viewModelScope.launch(Dispatchers.IO) { // IOコンテキストで実行
            _isLoading.value = true
            try {
                // Errors are printed and not rethrown. The finally block clears the loading flag
                // whether or not the call succeeded.
                swimRepository.addRecord(record)
            } catch (e: Exception) {
                println("Error adding record: ${e.message}")
            } finally {
                _isLoading.value = false
            }
        }
    }

    override fun deleteRecord(record: SwimRecord) {
        viewModelScope.launch(Dispatchers.IO) { // IOコンテキストで実行
            _isLoading.value = true
            try {
                // The same error handling and loading-flag reset apply here as in addRecord.
                swimRepository.deleteRecord(record) // 渡されたレコードをそのまま削除
            } catch (e: Exception) {
                println("Error deleting record: ${e.message}")
            } finally {
                _isLoading.value = false
            }
        }
    }


    override fun refreshRecords() {
        // Each call cancels the previous collection before launching another in viewModelScope.
        loadRecords()
    }

    override fun setDateFilter(option: DateFilterOption) {
        // Setting the filter re-runs the date filter, and through it the graph data and the total.
        _selectedDateFilterOption.value = option
    }

}
