// Stand-in for the host platform's grouping of a data set: the group keys with sums and maxima.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupbyDataSet {

    private final DataSet source;
    private final String[] keys;
    private final List<String> aggregates = new ArrayList<>();

    GroupbyDataSet(DataSet source, String[] keys) {
        this.source = source;
        this.keys = keys;
    }

    public GroupbyDataSet sum(String field) {
        aggregates.add("SUM(" + field + ") AS \"" + field.toLowerCase() + '"');
        return this;
    }

    public GroupbyDataSet max(String field) {
        aggregates.add("MAX(" + field + ") AS \"" + field.toLowerCase() + '"');
        return this;
    }

    public DataSet finish() {
        List<String> items = new ArrayList<>(Arrays.asList(keys));
        items.addAll(aggregates);
        return source.over("SELECT " + String.join(", ", items), keys.length == 0 ? "" : " GROUP BY " + String.join(", ", keys), false).keep();
    }
}
