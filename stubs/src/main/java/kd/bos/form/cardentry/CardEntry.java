// Stand-in for the host platform's card entry: an entry grid drawn as cards whose parts can be hidden per row.
package kd.bos.form.cardentry;

import kd.bos.form.control.EntryGrid;

public class CardEntry extends EntryGrid {

    public void setChildVisible(boolean visible, int row, String... keys) {
        for (String key : keys) {
            getView().show(getKey() + "[" + row + "]." + key + ".visible", String.valueOf(visible));
        }
    }
}
