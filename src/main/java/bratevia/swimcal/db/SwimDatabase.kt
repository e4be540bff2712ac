/*
 * Declares the database entry point; its companion obtains the schema and new instances through
 * the imported schema and newInstance extensions on its class.
 */
package bratevia.swimcal.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import bratevia.swimcal.db.composeApp.newInstance
import bratevia.swimcal.db.composeApp.schema

interface SwimDatabase : Transacter {
    val swimRecordQueries: SwimRecordQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = SwimDatabase::class.schema

        /**
         * The operator invoke allows the call form SwimDatabase(driver).
         */
        operator fun invoke(driver: SqlDriver): SwimDatabase = SwimDatabase::class.newInstance(driver)
    }
}
