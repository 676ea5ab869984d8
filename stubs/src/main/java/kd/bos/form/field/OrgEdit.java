// Stand-in for the host platform's org field control: its picker offers the orgs of one org function.
package kd.bos.form.field;

public class OrgEdit extends BasedataEdit {

    private String orgFunc;

    public void setOrgFunc(String orgFunc) {
        this.orgFunc = orgFunc;
    }

    public String getOrgFunc() {
        return orgFunc;
    }
}
