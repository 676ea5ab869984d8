// Stand-in for the host platform's query service: selects from an entity's table in the H2 store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class QueryServiceHelper {

    /** The named fields and expressions ("expr as alias"), property paths read from the entity's columns, one row per entry line. */
    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
        List<Object> params = new ArrayList<>();
        String where = QFilter.where(entityName, filters == null ? new ArrayList<>() : Arrays.asList(filters), params);
        List<String> items = new ArrayList<>();
        for (String field : Store.splitFields(selectFields)) {
            items.add(Store.selectItem(field, entityName));
        }
        return new DataSet("SELECT " + String.join(", ", items) + " FROM " + entityName + (where.isEmpty() ? "" : " WHERE " + where), params, orderBys);
    }

    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBys, int top) {
        List<Object> params = new ArrayList<>();
        String where = QFilter.where(entityName, filters == null ? new ArrayList<>() : Arrays.asList(filters), params);
        String sql = "SELECT DISTINCT id FROM " + entityName + (where.isEmpty() ? "" : " WHERE " + where)
                + " ORDER BY " + (orderBys == null ? "id" : orderBys) + (top > 0 ? " LIMIT " + top : "");
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : Store.query(sql, params)) {
            ids.add(row.get("id"));
        }
        return ids;
    }
}
