/*
 * Opens the app's SQLite file through SQLDelight, using the generated schema to create the tables
 * when the file is new.
 */
package bratevia.swimcal.data

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import bratevia.swimcal.db.SwimDatabase

class DriverFactory(private val context: Context) {
   fun createDriver(): SqlDriver {
       return AndroidSqliteDriver(SwimDatabase.Schema, context, "swimcal.db")
   }
}
