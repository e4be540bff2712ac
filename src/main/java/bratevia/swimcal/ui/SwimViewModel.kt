/*
 * Declares what a swim screen reads and does. Read-only StateFlows expose the records, the loading
 * status, the chosen date filter and graph metric, the graph points and a total. The methods add,
 * delete and refresh records or change those selections.
 */
package bratevia.swimcal.ui

import bratevia.swimcal.model.DateFilterOption
import bratevia.swimcal.model.GraphDataPoint
import bratevia.swimcal.model.GraphMetricType
import bratevia.swimcal.model.SwimRecord

import kotlinx.coroutines.flow.StateFlow

interface SwimViewModel {
    val records: StateFlow<List<SwimRecord>>
    val isLoading: StateFlow<Boolean>
    val selectedDateFilterOption: StateFlow<DateFilterOption>
    val selectedGraphMetric: StateFlow<GraphMetricType>
    val swimMetricGraphData: StateFlow<List<GraphDataPoint>>
    val totalSelectedMetric: StateFlow<Double>

    fun addRecord(record: SwimRecord)
    fun setDateFilter(option: DateFilterOption)
    fun refreshRecords()
    fun setGraphMetric(metricType: GraphMetricType)
    fun deleteRecord(record: SwimRecord)
}
