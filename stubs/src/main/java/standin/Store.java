// Stand-in host: the H2 store that holds the host platform's entities as flat tables (one row per entry line).
package standin;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.entity.MainEntityType;

public final class Store {

    private static final Pattern ALIAS = Pattern.compile("(?is)^(.*?)\\s+as\\s+([A-Za-z_][A-Za-z0-9_.]*)$");
    private static final Pattern IDENT = Pattern.compile("'[^']*'|[A-Za-z_][A-Za-z0-9_.]*");

    private static Connection connection;
    private static int kept;
    private static final Map<String, Map<String, String>> COLUMNS = new HashMap<>();
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    private Store() {
    }

    /** Empties the store, creates the host's entities from schema.sql and runs the seed file's INSERTs. */
    public static synchronized void load(String seedFile) {
        try {
            connection().createStatement().execute("DROP ALL OBJECTS");
            COLUMNS.clear();
            TYPES.clear();
            try (Reader schema = new InputStreamReader(Store.class.getResourceAsStream("/schema.sql"), StandardCharsets.UTF_8)) {
                RunScript.execute(connection(), schema);
            }
            if (seedFile != null) {
                try (Reader seed = new FileReader(seedFile, StandardCharsets.UTF_8)) {
                    RunScript.execute(connection(), seed);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the store: " + e.getMessage(), e);
        }
    }

    private static Connection connection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection("jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=BOTH,VALUE");
        }
        return connection;
    }

    public static List<Map<String, Object>> query(String sql, List<Object> params) {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    row.put(meta.getColumnLabel(i).toLowerCase(), value instanceof Timestamp ? new Date(((Timestamp) value).getTime()) : value);
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in: " + sql, e);
        }
    }

    /** The column labels a select gives, without running it over any row. */
    public static List<String> labels(String sql, List<Object> params) {
        List<String> labels = new ArrayList<>();
        try (PreparedStatement ps = prepare("SELECT * FROM (" + sql + ") t WHERE 1 = 0", params); ResultSet rs = ps.executeQuery()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                labels.add(rs.getMetaData().getColumnLabel(i).toLowerCase());
            }
            return labels;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in: " + sql, e);
        }
    }

    public static int update(String sql, List<Object> params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " in: " + sql, e);
        }
    }

    private static PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
        PreparedStatement ps = connection().prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, bind(params.get(i)));
        }
        return ps;
    }

    private static Object bind(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getPkValue();
        }
        return value instanceof Date && !(value instanceof Timestamp) ? new Timestamp(((Date) value).getTime()) : value;
    }

    /** Runs the select into a new temporary table and gives its name. */
    public static synchronized String keep(String sql, List<Object> params) {
        String table = "kept_" + (++kept);
        update("CREATE LOCAL TEMPORARY TABLE " + table + " AS " + sql, params);
        return table;
    }

    public static long nextId() {
        return ((Number) query("SELECT NEXT VALUE FOR host_id AS id", List.of()).get(0).get("id")).longValue();
    }

    /** Lower-cased column name to its name in the table, in table order. */
    public static synchronized Map<String, String> columns(String table) {
        return COLUMNS.computeIfAbsent(table.toLowerCase(), t -> {
            Map<String, String> columns = new LinkedHashMap<>();
            for (Map<String, Object> row : query("SELECT column_name FROM information_schema.columns WHERE table_name = ? ORDER BY ordinal_position", List.of(t))) {
                String name = (String) row.get("column_name");
                columns.put(name.toLowerCase(), name);
            }
            return columns;
        });
    }

    /** The quoted column that holds a property path: the column of that name, or for "x.id" the reference column x. */
    public static String column(String table, String path) {
        Map<String, String> columns = columns(table);
        String key = path.trim().toLowerCase();
        String name = columns.get(key);
        if (name == null && key.endsWith(".id")) {
            name = columns.get(key.substring(0, key.length() - 3));
        }
        if (name == null) {
            throw new IllegalArgumentException("entity " + table + " has no property " + path);
        }
        return '"' + name + '"';
    }

    /** Splits a field list at its top-level commas. */
    public static List<String> splitFields(String fields) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder part = new StringBuilder();
        for (char c : fields.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(part.toString().trim());
                part.setLength(0);
                continue;
            }
            part.append(c);
        }
        if (part.toString().trim().length() > 0) {
            parts.add(part.toString().trim());
        }
        return parts;
    }

    /** "expr [as alias]" as SQL: property paths in the expression become the entity's columns when a table is given. */
    public static String selectItem(String field, String table) {
        Matcher m = ALIAS.matcher(field.trim());
        String expr = m.matches() ? m.group(1) : field.trim();
        String alias = m.matches() ? m.group(2) : field.trim();
        return (table == null ? expr : columnsIn(expr, table)) + " AS \"" + alias.toLowerCase() + '"';
    }

    private static String columnsIn(String expr, String table) {
        Matcher m = IDENT.matcher(expr);
        StringBuilder sql = new StringBuilder();
        while (m.find()) {
            String token = m.group();
            boolean known = !token.startsWith("'") && (columns(table).containsKey(token.toLowerCase())
                    || token.toLowerCase().endsWith(".id") && columns(table).containsKey(token.toLowerCase().substring(0, token.length() - 3)));
            m.appendReplacement(sql, Matcher.quoteReplacement(known ? column(table, token) : token));
        }
        m.appendTail(sql);
        return sql.toString();
    }

    /** The entity type of a table: its plain columns as properties, and a column prefix p with a "p.id" column as an entry. */
    public static synchronized MainEntityType entityType(String table) {
        return TYPES.computeIfAbsent(table.toLowerCase(), t -> {
            Map<String, String> columns = columns(t);
            if (columns.isEmpty()) {
                throw new IllegalArgumentException("no entity " + table);
            }
            MainEntityType type = new MainEntityType(t);
            for (String column : columns.keySet()) {
                int dot = column.indexOf('.');
                if (dot > 0 && columns.containsKey(column.substring(0, dot) + ".id")) {
                    String entry = column.substring(0, dot);
                    type.entry(entry).add(new DataEntityProperty(column.substring(dot + 1), kind(t, column), null));
                } else {
                    type.add(new DataEntityProperty(column, kind(t, column), null));
                }
            }
            return type;
        });
    }

    private static String kind(String table, String column) {
        String sqlType = (String) query("SELECT data_type FROM information_schema.columns WHERE table_name = ? AND LOWER(column_name) = ?",
                List.of(table, column)).get(0).get("data_type");
        switch (sqlType.toUpperCase()) {
            case "BIGINT":
                return "long";
            case "INTEGER":
                return "integer";
            case "BOOLEAN":
                return "boolean";
            case "DATE":
            case "TIMESTAMP":
                return "date";
            case "NUMERIC":
            case "DECIMAL":
                return "decimal";
            default:
                return "text";
        }
    }

    /** Loads the bills (or plain rows) the condition selects, each bill gathered from its rows, in the rows' order. */
    public static List<DynamicObject> load(String table, String where, List<Object> params, String order) {
        MainEntityType type = entityType(table);
        Map<Object, DynamicObject> objects = new LinkedHashMap<>();
        String sql = "SELECT * FROM " + table + (where == null || where.isEmpty() ? "" : " WHERE " + where)
                + (order == null || order.isEmpty() ? "" : " ORDER BY " + order);
        for (Map<String, Object> row : query(sql, params)) {
            DynamicObject object = objects.get(row.get("id"));
            if (object == null) {
                object = new DynamicObject(type);
                objects.put(row.get("id"), object);
                for (DataEntityProperty property : type.getProperties()) {
                    object.set(property.getName(), row.get(property.getName()));
                }
            }
            for (String entry : type.getEntryNames()) {
                if (row.get(entry + ".id") != null) {
                    DynamicObject line = object.getDynamicObjectCollection(entry).addNew();
                    for (DataEntityProperty property : type.entry(entry).getProperties()) {
                        line.set(property.getName(), row.get(entry + "." + property.getName()));
                    }
                }
            }
        }
        return new ArrayList<>(objects.values());
    }

    /** Saves a bill back to its rows: one row per line of its entry, the header repeated on each. */
    public static void save(DynamicObject bill) {
        MainEntityType type = (MainEntityType) bill.getDynamicObjectType();
        String table = type.getName();
        update("DELETE FROM " + table + " WHERE id = ?", java.util.Collections.singletonList(bill.getPkValue()));
        List<String> entries = type.getEntryNames();
        List<DynamicObject> lines = entries.isEmpty() ? new ArrayList<>() : bill.getDynamicObjectCollection(entries.get(0));
        Map<String, String> columns = columns(table);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : columns.values()) {
            names.append(names.length() == 0 ? "" : ",").append('"').append(column).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        String insert = "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
        for (int i = 0; i < Math.max(1, lines.size()); i++) {
            DynamicObject line = lines.isEmpty() ? null : lines.get(i);
            List<Object> values = new ArrayList<>();
            for (String column : columns.keySet()) {
                String prefix = entries.isEmpty() ? null : entries.get(0) + ".";
                Object value = prefix != null && column.startsWith(prefix) ? (line == null ? null : line.get(column.substring(prefix.length()))) : bill.get(column);
                values.add(value);
            }
            update(insert, values);
        }
    }
}
