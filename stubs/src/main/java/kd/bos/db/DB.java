// Stand-in for the host platform's database helper: new ids from the store's sequence.
package kd.bos.db;

import standin.Store;

public class DB {

    public static long genLongId(String tableName) {
        return Store.nextId();
    }
}
