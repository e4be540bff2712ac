/*
 * Runs the SQL for the SwimRecordEntity table on a SqlDriver: two reads and three writes. Each
 * read builds a Query that maps each cursor row by column position into a caller-supplied mapper,
 * and an overload maps straight into SwimRecordEntity. Every write runs its statement and then
 * notifies listeners keyed by the table name. Both reads subscribe under that same key, so
 * observed queries re-run after any change.
 */
package bratevia.swimcal.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SwimRecordQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, so this relies on SELECT * returning id, dateMillis,
   * distanceMeters, durationSeconds, swimStyle, userWeightKg, notes and caloriesBurned in that
   * order. A NULL in any column but notes fails the !! check. Rows come newest first; for example,
   * a dateMillis of 2000 comes before 1000.
   */
  public fun <T : Any> selectAll(
    mapper: (
      id: String,
      dateMillis: Long,
      distanceMeters: Long,
      durationSeconds: Long,
      swimStyle: String,
      userWeightKg: Double,
      notes: String?,
      caloriesBurned: Double,
    ) -> T,
  ): Query<T> = Query(1_509_621_349, arrayOf("SwimRecordEntity"), driver, "SwimRecord.sq",
      "selectAll", "SELECT * FROM SwimRecordEntity ORDER BY dateMillis DESC") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getString(6),
      cursor.getDouble(7)!!
    )
  }

  public fun selectAll(): Query<SwimRecordEntity> = selectAll { id, dateMillis, distanceMeters,
      durationSeconds, swimStyle, userWeightKg, notes, caloriesBurned ->
    SwimRecordEntity(
      id,
      dateMillis,
      distanceMeters,
      durationSeconds,
      swimStyle,
      userWeightKg,
      notes,
      caloriesBurned
    )
  }

  /**
   * Uses the same positional mapping as selectAll. The id is held by SelectByIdQuery, and the
   * result is empty when no row matches.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    dateMillis: Long,
    distanceMeters: Long,
    durationSeconds: Long,
    swimStyle: String,
    userWeightKg: Double,
    notes: String?,
    caloriesBurned: Double,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getDouble(5)!!,
      cursor.getString(6),
      cursor.getDouble(7)!!
    )
  }

  public fun selectById(id: String): Query<SwimRecordEntity> = selectById(id) { id_, dateMillis,
      distanceMeters, durationSeconds, swimStyle, userWeightKg, notes, caloriesBurned ->
    SwimRecordEntity(
      id_,
      dateMillis,
      distanceMeters,
      durationSeconds,
      swimStyle,
      userWeightKg,
      notes,
      caloriesBurned
    )
  }

  public fun insert(
    id: String,
    dateMillis: Long,
    distanceMeters: Long,
    durationSeconds: Long,
    swimStyle: String,
    userWeightKg: Double,
    notes: String?,
    caloriesBurned: Double,
  ) {
    // With OR REPLACE, a row that breaks a uniqueness constraint is replaced instead of the insert
    // failing.
    driver.execute(-103_851_175, """
        |INSERT OR REPLACE INTO SwimRecordEntity(id, dateMillis, distanceMeters, durationSeconds, swimStyle, userWeightKg, notes, caloriesBurned)
        |            VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, id)
          bindLong(1, dateMillis)
          bindLong(2, distanceMeters)
          bindLong(3, durationSeconds)
          bindString(4, swimStyle)
          bindDouble(5, userWeightKg)
          // A null notes value is stored as NULL.
          bindString(6, notes)
          bindDouble(7, caloriesBurned)
        }
    // Notification happens only after execute returns, and it uses the same identifier as the
    // statement.
    notifyQueries(-103_851_175) { emit ->
      emit("SwimRecordEntity")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(-1_320_759_107, """DELETE FROM SwimRecordEntity WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-1_320_759_107) { emit ->
      emit("SwimRecordEntity")
    }
  }

  public fun deleteAll() {
    // With no WHERE clause, every row is removed; there are no parameters, so no binder is passed.
    driver.execute(-1_428_079_786, """DELETE FROM SwimRecordEntity""", 0)
    notifyQueries(-1_428_079_786) { emit ->
      emit("SwimRecordEntity")
    }
  }

  /**
   * Listeners attach to the whole table, so a write to any record, not just this id, triggers a
   * re-run.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("SwimRecordEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("SwimRecordEntity", listener = listener)
    }

    /**
     * The id is bound at every execution, so each re-run filters by the same id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-446_337_138, """SELECT * FROM SwimRecordEntity WHERE id = ?""", mapper,
        1) {
      bindString(0, id)
    }

    override fun toString(): String = "SwimRecord.sq:selectById"
  }
}
