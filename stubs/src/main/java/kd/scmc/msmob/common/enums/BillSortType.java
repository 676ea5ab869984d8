// Stand-in for the host platform's sort directions of a bill list.
package kd.scmc.msmob.common.enums;

public enum BillSortType {
    ASC, DESC
}
