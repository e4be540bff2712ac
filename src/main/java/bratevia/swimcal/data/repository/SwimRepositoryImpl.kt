/*
 * Stores swim records in the SQLDelight database and converts rows to and from the domain model.
 * Writes and single lookups switch to the IO dispatcher. The list of all records is a flow that
 * re-runs its query on IO whenever the table changes. Styles are stored by enum name and read back
 * with valueOf.
 */
package bratevia.swimcal.data.repository

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import bratevia.swimcal.data.DriverFactory
import bratevia.swimcal.db.SwimDatabase
import bratevia.swimcal.db.SwimRecordEntity
import bratevia.swimcal.model.SwimRecord
import bratevia.swimcal.model.SwimStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SwimRepositoryImpl(driverFactory: DriverFactory) : SwimRepository {

   /**
    * The driver and database are opened once, when the repository is constructed, and kept for its
    * lifetime.
    */
   private val database = SwimDatabase(driverFactory.createDriver())
   private val queries = database.swimRecordQueries

   override fun getAllRecords(): Flow<List<SwimRecord>> {
       // asFlow emits again on each change notification for the query's tables, so subscribers see
       // inserts and deletes without polling.
       return queries.selectAll()
           .asFlow()
           .mapToList(Dispatchers.IO)
           .map { entities ->
               entities.map { it.toDomainModel() }
           }
   }

   override suspend fun getRecordById(id: String): SwimRecord? {
       return withContext(Dispatchers.IO) {
           // Returns null when no row has this id, and executeAsOneOrNull throws if the query
           // returns more than one row.
           queries.selectById(id).executeAsOneOrNull()?.toDomainModel()
       }
   }

   override suspend fun addRecord(record: SwimRecord) {
       withContext(Dispatchers.IO) {
           queries.insert(
               id = record.id,
               dateMillis = record.dateMillis,
               distanceMeters = record.distanceMeters.toLong(),
               durationSeconds = record.durationSeconds.toLong(),
               swimStyle = record.swimStyle.name,
               userWeightKg = record.userWeightKg,
               notes = record.notes,
               caloriesBurned = record.caloriesBurned
           )
       }
   }

   override suspend fun updateRecord(record: SwimRecord) {
       withContext(Dispatchers.IO) {
           // Runs the same insert query as addRecord, with identical arguments.
           queries.insert(
               id = record.id,
               dateMillis = record.dateMillis,
               distanceMeters = record.distanceMeters.toLong(),
               durationSeconds = record.durationSeconds.toLong(),
               swimStyle = record.swimStyle.name,
               userWeightKg = record.userWeightKg,
               notes = record.notes,
               caloriesBurned = record.caloriesBurned
           )
       }
   }

   override suspend fun deleteRecord(record: SwimRecord) {
       withContext(Dispatchers.IO) {
           // Only the record's id is used; its other fields are ignored.
           queries.deleteById(record.id)
       }
   }

   override suspend fun deleteAllRecords() {
       withContext(Dispatchers.IO) {
           queries.deleteAll()
       }
   }

   /**
    * Narrows the stored Long counts back to Int. valueOf throws IllegalArgumentException if the
    * stored style string matches no SwimStyle constant.
    */
   private fun SwimRecordEntity.toDomainModel(): SwimRecord {
       return SwimRecord(
           id = this.id,
           dateMillis = this.dateMillis,
           distanceMeters = this.distanceMeters.toInt(),
           durationSeconds = this.durationSeconds.toInt(),
           swimStyle = SwimStyle.valueOf(this.swimStyle),
           userWeightKg = this.userWeightKg,
           notes = this.notes
       )
   }
}
