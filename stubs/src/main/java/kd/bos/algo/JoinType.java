// Stand-in for the host platform's data set join types.
package kd.bos.algo;

public enum JoinType {
    LEFT, INNER
}
