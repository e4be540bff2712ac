package bratevia.swimcal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Adapter that lets the stored six-argument function and nine states be called as a two-argument
 * composable body.
 */
class SwimRecordScreenKtExternalSyntheticLambda2(@JvmField val function: Function6<*, *, *, *, *, *, *>, @JvmField val state1: MutableState<*>, @JvmField val state2: MutableState<*>, @JvmField val state3: MutableState<*>, @JvmField val state4: MutableState<*>, @JvmField val state5: MutableState<*>, @JvmField val state6: MutableState<*>, @JvmField val state7: MutableState<*>, @JvmField val state8: MutableState<*>, @JvmField val state9: MutableState<*>) : Function2<Any?, Any?, Any?> {
    public override fun invoke(composer: Any?, changed: Any?): Any? {
        // Casting changed to Int throws if anything else is passed. The composer may be null.
        return SwimRecordScreenKt.`$r8$lambda$RO8FE32tCETJoWHJF5oWT0Jg9KM`(this.function, this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, this.state8, this.state9, composer as Composer?, (changed as Int).toInt())
    }
}
