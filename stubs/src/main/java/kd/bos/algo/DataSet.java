// Stand-in for the host platform's data set: a SQL query over the H2 store, each operation a query over the one before.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Store;

public class DataSet implements Iterable<Row> {

    private final String sql;
    private final List<Object> params;
    private final String order;

    /** A select (without ORDER BY), its parameters, and the order its rows are read in (may be null). */
    public DataSet(String sql, List<Object> params, String order) {
        this.sql = sql;
        this.params = params;
        this.order = order;
    }

    String sql() {
        return sql;
    }

    List<Object> params() {
        return params;
    }

    List<String> columns() {
        return Store.labels(sql, params);
    }

    /** This set with its rows computed now and kept in a temporary table, so that later sets read them rather than repeat the query. */
    DataSet keep() {
        return new DataSet("SELECT * FROM " + Store.keep(sql, params), new ArrayList<>(), null);
    }

    /** A query over this set's rows; ordered keeps this set's order. */
    DataSet over(String select, String rest, boolean ordered) {
        return new DataSet(select + " FROM (" + sql + ") t" + rest, params, ordered ? order : null);
    }

    public DataSet select(String fields) {
        return select(Store.splitFields(fields).toArray(new String[0]));
    }

    public DataSet select(String[] fields) {
        List<String> items = new ArrayList<>();
        for (String field : fields) {
            items.add(Store.selectItem(field, null));
        }
        return over("SELECT " + String.join(", ", items), "", true);
    }

    public DataSet executeSql(String select) {
        return over(select, "", false).keep();
    }

    public DataSet where(String condition) {
        return over("SELECT *", " WHERE " + condition, true);
    }

    public DataSet addField(String expression, String alias) {
        return over("SELECT t.*, " + expression + " AS \"" + alias.toLowerCase() + '"', "", true);
    }

    public DataSet orderBy(String[] fields) {
        return new DataSet(sql, params, String.join(", ", fields));
    }

    public DataSet distinct() {
        return over("SELECT DISTINCT *", "", true);
    }

    public DataSet copy() {
        return new DataSet(sql, params, order);
    }

    public DataSet union(DataSet other) {
        List<Object> all = new ArrayList<>(params);
        all.addAll(other.params);
        return new DataSet("(SELECT * FROM (" + sql + ") a) UNION ALL (SELECT * FROM (" + other.sql + ") b)", all, null).keep();
    }

    public GroupbyDataSet groupBy() {
        return groupBy(new String[0]);
    }

    public GroupbyDataSet groupBy(String[] keys) {
        return new GroupbyDataSet(this, keys);
    }

    public JoinDataSet join(DataSet right, JoinType type) {
        return new JoinDataSet(this, right, type);
    }

    public int count(String field, boolean distinct) {
        DataSet count = over("SELECT COUNT(" + (distinct ? "DISTINCT " : "") + field + ") AS c", "", false);
        return ((Number) Store.query(count.sql, params).get(0).get("c")).intValue();
    }

    /** Nothing stays open here: each read runs its query and takes all its rows at once. */
    public void close() {
    }

    @Override
    public Iterator<Row> iterator() {
        List<Map<String, Object>> rows = Store.query(sql + (order == null ? "" : " ORDER BY " + order), params);
        return rows.stream().map(Row::new).collect(Collectors.toList()).iterator();
    }
}
