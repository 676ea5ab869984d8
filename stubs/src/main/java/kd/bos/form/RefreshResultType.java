// Stand-in for the host platform's pull-to-refresh result kinds.
package kd.bos.form;

public enum RefreshResultType {
    Success
}
