/*
 * Turns a per-record content-type function into an index-based one: the index picks the record
 * from the list.
 */
package bratevia.swimcal.ui

import bratevia.swimcal.model.SwimRecord

import kotlin.jvm.internal.Lambda

class SwimRecordItemContentType(private val contentType: Function1<SwimRecord, Any?>, private val items: List<SwimRecord>) : Lambda<Any?>(1), Function1<Int, Any?> {public override fun invoke(index: Int): Any? {
    return this.contentType.invoke(this.items.get(index))
}
}
