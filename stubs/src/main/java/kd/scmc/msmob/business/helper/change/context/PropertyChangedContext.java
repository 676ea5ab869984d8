// Stand-in for the host platform's field change context handed to the change handlers.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class PropertyChangedContext {

    private final boolean main;
    private final String pcFieldName;
    private final Object newValue;
    private final String pcEntryName;
    private final int rowIndex;
    private DynamicObject calculatedResult;

    public PropertyChangedContext(boolean main, String pcFieldName, Object newValue, String pcEntryName, int rowIndex, DynamicObject calculatedResult) {
        this.main = main;
        this.pcFieldName = pcFieldName;
        this.newValue = newValue;
        this.pcEntryName = pcEntryName;
        this.rowIndex = rowIndex;
        this.calculatedResult = calculatedResult;
    }

    /** True for a header field, false for a field of an entry row. */
    public boolean isMain() {
        return main;
    }

    public String getPcFieldName() {
        return pcFieldName;
    }

    public Object getNewValue() {
        return newValue;
    }

    public String getPcEntryName() {
        return pcEntryName;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public void setCalculatedResult(DynamicObject calculatedResult) {
        this.calculatedResult = calculatedResult;
    }
}
