package cn.callalin.android.core.db;

import java.util.List;

/**
 * {@link Query} under the name its callers use.
 */
public class SqlQuery extends Query {
    public SqlQuery(String sql) {
        super(sql);
    }

    @Override
    public SqlQuery addArgs(List<?> values) {
        super.addArgs(values);
        return this;
    }
}
