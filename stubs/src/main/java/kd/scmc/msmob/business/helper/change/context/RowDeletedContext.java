// Stand-in for the host platform's entry row deleted context handed to the row handlers.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class RowDeletedContext {

    private final String pcEntryKey;
    private final DynamicObject deletedEntry;
    private DynamicObject calculatedResult;

    public RowDeletedContext(DynamicObject calculatedResult, String pcEntryKey, DynamicObject deletedEntry) {
        this.calculatedResult = calculatedResult;
        this.pcEntryKey = pcEntryKey;
        this.deletedEntry = deletedEntry;
    }

    public String getPcEntryKey() {
        return pcEntryKey;
    }

    public DynamicObject getDeletedEntry() {
        return deletedEntry;
    }

    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(DynamicObject calculatedResult) {
        this.calculatedResult = calculatedResult;
    }
}
