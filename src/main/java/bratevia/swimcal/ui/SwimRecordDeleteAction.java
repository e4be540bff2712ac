/*
 * Pairs one record with a delete callback so the pair can be handed around as a no-argument
 * action, and calling it passes the stored record to that callback.
 */
package bratevia.swimcal.ui;

import bratevia.swimcal.model.SwimRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Deletes one record through the given callback.
final class SwimRecordDeleteAction implements Function0 {
    final Function1<? super SwimRecord, Unit> onDeleteRecord;
    final SwimRecord record;

    /**
     * Kotlin sees this class as a () -> Unit, so invoke delegates the call and then returns
     * Unit.INSTANCE.
     */
    @Override
    public Object invoke() {
        deleteRecord();
        return Unit.INSTANCE;
    }

    public final void deleteRecord() {
        onDeleteRecord.invoke(record);
    }

    SwimRecordDeleteAction(Function1<? super SwimRecord, Unit> onDeleteRecord, SwimRecord record) {
        this.onDeleteRecord = onDeleteRecord;
        this.record = record;
    }
}
