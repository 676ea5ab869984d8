// Stand-in for the host platform's taps of an editing mobile bill page: save, submit, the view page, adding and deleting entry rows.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.EventObject;

import kd.bos.form.control.Control;

public class MobBillEditabilityPlugin {

    private final MobBizBillInfoTplPlugin page;

    MobBillEditabilityPlugin(MobBizBillInfoTplPlugin page) {
        this.page = page;
    }

    public void click(EventObject e) {
        switch (((Control) e.getSource()).getKey()) {
            case "buttonsave":
                page.invokeOperation("save");
                break;
            case "buttonsubmit":
                page.invokeOperation("submit");
                break;
            case "buttonview":
                page.openBillPage(page.getViewFormId());
                break;
            case "addentry":
                page.addEntryRow();
                break;
            case "deleteentry":
                page.deleteEntryRow();
                break;
            default:
                break;
        }
    }
}
