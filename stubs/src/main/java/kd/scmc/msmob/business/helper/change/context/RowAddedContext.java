// Stand-in for the host platform's entry row added context handed to the row handlers.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class RowAddedContext {

    private final String pcEntryKey;
    private final DynamicObject newEntryRowData;
    private DynamicObject calculatedResult;

    public RowAddedContext(DynamicObject calculatedResult, String pcEntryKey, DynamicObject newEntryRowData) {
        this.calculatedResult = calculatedResult;
        this.pcEntryKey = pcEntryKey;
        this.newEntryRowData = newEntryRowData;
    }

    public String getPcEntryKey() {
        return pcEntryKey;
    }

    public DynamicObject getNewEntryRowData() {
        return newEntryRowData;
    }

    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(DynamicObject calculatedResult) {
        this.calculatedResult = calculatedResult;
    }
}
