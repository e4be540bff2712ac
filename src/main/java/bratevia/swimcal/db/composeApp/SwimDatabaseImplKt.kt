/*
 * Adds extensions on the SwimDatabase class object, so callers can get the schema and build an
 * instance from a driver without naming the internal implementation.
 */
@file:JvmName("SwimDatabaseImplKt")

package bratevia.swimcal.db.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import bratevia.swimcal.db.SwimDatabase

import kotlin.reflect.KClass

internal val KClass<SwimDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = SwimDatabaseImpl.Schema

internal fun KClass<SwimDatabase>.newInstance(driver: SqlDriver): SwimDatabase = SwimDatabaseImpl(driver)
