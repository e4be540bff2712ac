/*
 * Provides the SQLDelight database for swim records. The implementation wraps one SqlDriver for
 * transactions and gives that same driver to the record queries. The nested Schema creates the
 * single record table at version 1.
 */
package bratevia.swimcal.db.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import bratevia.swimcal.db.SwimDatabase
import bratevia.swimcal.db.SwimRecordQueries

internal class SwimDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), SwimDatabase {
  override val swimRecordQueries: SwimRecordQueries = SwimRecordQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The columns mirror SwimRecord's fields plus a stored caloriesBurned, which the model class
      // computes rather than holds. swimStyle is kept as text, and notes is the only nullable
      // column.
      driver.execute(null, """
          |CREATE TABLE SwimRecordEntity (
          |                id TEXT NOT NULL PRIMARY KEY,
          |                dateMillis INTEGER NOT NULL,
          |                distanceMeters INTEGER NOT NULL,
          |                durationSeconds INTEGER NOT NULL,
          |                swimStyle TEXT NOT NULL, -- SwimStyle enum の name を保存することを想定
          |                userWeightKg REAL NOT NULL,
          |                notes TEXT,
          |                caloriesBurned REAL NOT NULL -- 計算結果も保存する場合
          |            )
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Migration runs no statements for any pair of versions and ignores the callbacks.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
