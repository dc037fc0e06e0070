// Stand-in for LitePal's ClusterQuery (org.litepal.crud), which no registry here serves: a query
// on one model table built from where / order / limit, run by find or findFirst.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private String[] conditions;
    private String order;
    private String limit;

    /** conditions[0] is the where clause with ? marks, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.read(modelClass, DataSupport.table(modelClass).query(
                    modelClass.getSimpleName(), null, DataSupport.clause(conditions),
                    DataSupport.args(conditions), null, null, order, limit));
        }
    }

    /** The first match, or null when none. */
    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
