/*
 * Turns a per-record key function into an index-based one; an index outside the list throws.
 */
package bratevia.swimcal.ui

import bratevia.swimcal.model.SwimRecord

import kotlin.jvm.internal.Lambda

class SwimRecordItemKey(private val key: Function1<SwimRecord, Any?>, private val items: List<SwimRecord>) : Lambda<Any?>(1), Function1<Int, Any?> {public override fun invoke(index: Int): Any? {
    return this.key.invoke(this.items.get(index))
}
}
