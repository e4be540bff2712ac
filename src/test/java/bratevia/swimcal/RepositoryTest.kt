/*
 * Tests SwimRepositoryImpl directly over the app's database: lookup by id, replacement by id, and
 * whether deletes reach a getAllRecords flow that is already being collected.
 */
package bratevia.swimcal

import androidx.test.ext.junit.runners.AndroidJUnit4
import bratevia.swimcal.model.SwimStyle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RepositoryTest {
    /**
     * Built from the application context, so it opens the same database file the app uses.
     */
    private val repository = repository()

    @Test
    fun getRecordByIdFindsOnlyAStoredId() = runBlocking {
        repository.addRecord(record(1, notes = "lane 3"))
        assertEquals(record(1, notes = "lane 3"), repository.getRecordById("r1"))
        assertNull(repository.getRecordById("unknown"))
    }

    @Test
    fun updateRecordReplacesTheRecordWithTheSameId() = runBlocking {
        repository.addRecord(record(1, notes = "lane 3"))
        val changed = record(1).copy(distanceMeters = 800, swimStyle = SwimStyle.BACKSTROKE, userWeightKg = 60.5)
        repository.updateRecord(changed)
        // A single record that equals the changed one: the update replaced the stored record
        // rather than adding one.
        assertEquals(listOf(changed), repository.getAllRecords().first())
    }

    @Test
    fun deletesReachTheLiveList() = runBlocking {
        repository.addRecord(record(1))
        repository.addRecord(record(2))
        // The channel is unlimited, so the collector's send never suspends, and each emitted list
        // size queues up in order.
        val sizes = Channel<Int>(Channel.UNLIMITED)
        val live = launch { repository.getAllRecords().collect { sizes.send(it.size) } }
        // The first emission holds both stored records.
        assertEquals(2, sizes.receive())
        repository.deleteRecord(record(1))
        assertEquals(1, sizes.receive())
        repository.deleteAllRecords()
        assertEquals(0, sizes.receive())
        // Cancelling the collector lets runBlocking finish; otherwise it would wait for the child
        // coroutine forever.
        live.cancel()
    }
}
