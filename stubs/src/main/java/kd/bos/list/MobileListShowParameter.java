// Stand-in for the host platform's show parameter of a standard mobile list: the bill form it lists.
package kd.bos.list;

public class MobileListShowParameter extends ListShowParameter {

    private String billFormId;

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }
}
