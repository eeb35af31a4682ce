package cn.callalin.android.core.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A select statement and its arguments, bound to the statement's '?' in order.
 */
public class Query {
    private final String sql;
    private final List<String> args = new ArrayList<String>();

    public Query(String sql) {
        this.sql = sql;
    }

    public Query addArg(String arg) {
        args.add(arg);
        return this;
    }

    public Query addSelectionArg(String arg) {
        return addArg(arg);
    }

    public Query addArgs(List<?> values) {
        for (Object value : values) {
            args.add(value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }
}
