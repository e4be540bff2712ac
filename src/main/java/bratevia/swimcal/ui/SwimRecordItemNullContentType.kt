package bratevia.swimcal.ui

import kotlin.jvm.internal.Lambda

// Default content type for list items: every item has no content type.
class SwimRecordItemNullContentType() : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * The item is never read, so all items share the same null type.
     */
    public override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        /**
         * The lambda holds no state, so one shared instance serves every list.
         */
        @JvmField
        val INSTANCE = SwimRecordItemNullContentType()
    }
}
