/*
 * Contract for storing swim records: the full list arrives as a stream of lists, while single
 * reads and writes are one-shot suspending calls.
 */
package bratevia.swimcal.data.repository

import bratevia.swimcal.model.SwimRecord
import kotlinx.coroutines.flow.Flow

interface SwimRepository {
   fun getAllRecords(): Flow<List<SwimRecord>>
   suspend fun getRecordById(id: String): SwimRecord?
   suspend fun addRecord(record: SwimRecord)
   suspend fun updateRecord(record: SwimRecord)
   suspend fun deleteRecord(record: SwimRecord)
   suspend fun deleteAllRecords()
}
