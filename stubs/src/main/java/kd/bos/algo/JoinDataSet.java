// Stand-in for the host platform's join of two data sets on pairs of key columns.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

public class JoinDataSet {

    private final DataSet left;
    private final DataSet right;
    private final JoinType type;
    private final List<String> on = new ArrayList<>();
    private final List<String> items = new ArrayList<>();

    JoinDataSet(DataSet left, DataSet right, JoinType type) {
        this.left = left;
        this.right = right;
        this.type = type;
    }

    public JoinDataSet on(String leftField, String rightField) {
        on.add("l." + leftField + " = r." + rightField);
        return this;
    }

    /** Each field from the left set where it has it, else from the right. */
    public JoinDataSet select(String[] fields) {
        List<String> leftColumns = left.columns();
        for (String field : fields) {
            items.add((leftColumns.contains(field.toLowerCase()) ? "l." : "r.") + field + " AS \"" + field.toLowerCase() + '"');
        }
        return this;
    }

    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        for (String field : leftFields) {
            items.add("l." + field + " AS \"" + field.toLowerCase() + '"');
        }
        for (String field : rightFields) {
            items.add("r." + field + " AS \"" + field.toLowerCase() + '"');
        }
        return this;
    }

    public DataSet finish() {
        List<Object> params = new ArrayList<>(left.params());
        params.addAll(right.params());
        return new DataSet("SELECT " + String.join(", ", items) + " FROM (" + left.sql() + ") l " + type + " JOIN (" + right.sql() + ") r ON "
                + String.join(" AND ", on), params, null).keep();
    }
}
