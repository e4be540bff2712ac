/*
 * Draws one row of a lazy list of swim records. The list and the delete callback are captured when
 * the object is built. For each index Compose passes in, it fetches that record, reuses or builds
 * its delete action, and draws the row with it.
 */
package bratevia.swimcal.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bratevia.swimcal.model.SwimRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

// Renders one swim record row of the lazy list.
public final class SwimRecordItemContent extends Lambda implements Function4 {
    final Function1 onDeleteRecord;
    final List items;

    public SwimRecordItemContent(List items, Function1 onDeleteRecord) {
        super(4);
        this.items = items;
        this.onDeleteRecord = onDeleteRecord;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma");
        int dirty = changed;
        // Clear bits under 6 mean the caller did not know whether scope changed, so it is compared
        // here: 4 means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty |= composer.changed(scope) ? 4 : 2;
        }
        // Same check for index in bits 48: 32 means changed and 16 means the same.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Under mask 147 the value 146 means scope and index are unchanged, so the body may be
        // skipped; any other pattern reruns it.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            final SwimRecord record = (SwimRecord) this.items.get(index);
            composer.startReplaceGroup(-1619059590);
            // The non-short-circuit | makes both changed calls run every time, because each one
            // reads and stores a slot.
            boolean invalid = composer.changed(this.onDeleteRecord) | composer.changed(record);
            Object remembered = composer.rememberedValue();
            // A new action is built only when the callback or the record changed or nothing is
            // stored yet, so the row keeps the same action across recompositions.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new SwimRecordDeleteAction(this.onDeleteRecord, record);
                composer.updateRememberedValue(remembered);
            }
            // Mask 4 marks the third argument as defaulted, so the null passed there is not used.
            SwimRecordScreenKt.SwimRecordListItem(record, (Function0) remembered, null, composer, 0, 4);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
