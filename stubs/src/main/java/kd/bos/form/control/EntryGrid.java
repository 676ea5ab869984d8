// Stand-in for the host platform's entry grid: the rows of one entry, their selection and row clicks.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import standin.FormModel;

public class EntryGrid extends Control {

    private final List<RowClickEventListener> rowClickListeners = new ArrayList<>();
    private int[] selectRows = new int[0];

    public void addRowClickListener(RowClickEventListener listener) {
        rowClickListeners.add(listener);
    }

    public int[] getSelectRows() {
        return selectRows;
    }

    public EntryData getEntryData() {
        return new EntryData(((FormModel) getView().getModel()).rows(getKey()).toArray(new DynamicObject[0]));
    }

    /** Host: the user taps a row. */
    public void rowClick(int row) {
        selectRows = new int[]{row};
        ((FormModel) getView().getModel()).setFocusRow(getKey(), row);
        for (RowClickEventListener listener : rowClickListeners) {
            listener.entryRowClick(new RowClickEvent(this, row));
        }
    }
}
