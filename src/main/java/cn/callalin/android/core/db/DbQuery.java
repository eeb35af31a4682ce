package cn.callalin.android.core.db;

/**
 * {@link Query} under the name its callers use.
 */
public class DbQuery extends Query {
    public DbQuery(String sql) {
        super(sql);
    }

    public static DbQuery create(String sql, String... args) {
        DbQuery query = new DbQuery(sql);
        if (args != null) {
            for (String arg : args) {
                query.addArg(arg);
            }
        }
        return query;
    }
}
