// Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry here serves: each model
// class is a real SQLite table named after its simple name, with one column per non-static field
// (String, int, long, boolean) and `id` as INTEGER PRIMARY KEY AUTOINCREMENT. All database work
// holds one lock, DataSupport.class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataSupport {

    /** INSERTs the object when its id is 0, else UPDATEs the row with that id; sets id afterwards. */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = table(getClass());
                ContentValues values = new ContentValues();
                Field idField = null;
                for (Field f : fields(getClass())) {
                    if (f.getName().equals("id")) {
                        idField = f;
                        continue;
                    }
                    Object v = f.get(this);
                    if (v == null) {
                        values.putNull(f.getName());
                    } else if (v instanceof String) {
                        values.put(f.getName(), (String) v);
                    } else if (v instanceof Boolean) {
                        values.put(f.getName(), (Boolean) v ? 1 : 0);
                    } else {
                        values.put(f.getName(), ((Number) v).longValue());
                    }
                }
                long id = idField.getLong(this);
                String name = getClass().getSimpleName();
                if (id == 0) {
                    id = db.insert(name, null, values);
                    idField.setLong(this, id);
                    return id != -1;
                }
                return db.update(name, values, "id = ?", new String[]{String.valueOf(id)}) == 1;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Deletes the rows matching conditions (where clause, then its arguments), or all rows. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** SUM of the column as int or long (columnType int.class / long.class); 0 when empty. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor c = table(modelClass).rawQuery(
                "SELECT SUM(" + columnName + ") FROM " + modelClass.getSimpleName(), null);
        try {
            c.moveToFirst();
            long total = c.getLong(0);
            if (columnType == int.class || columnType == Integer.class) {
                return (T) Integer.valueOf((int) total);
            }
            return (T) Long.valueOf(total);
        } finally {
            c.close();
        }
    }

    /** Creates the model's table if needed and returns the database. Caller holds the lock. */
    static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            if (!f.getName().equals("id")) {
                sql.append(", ").append(f.getName())
                        .append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** Reads every row of the cursor into a new model object. Caller holds the lock. */
    static <T> List<T> read(Class<T> modelClass, Cursor c) {
        List<T> list = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> type = f.getType();
                    if (type == String.class) {
                        f.set(model, c.getString(i));
                    } else if (type == int.class) {
                        f.setInt(model, c.getInt(i));
                    } else if (type == long.class) {
                        f.setLong(model, c.getLong(i));
                    } else if (type == boolean.class) {
                        f.setBoolean(model, c.getInt(i) != 0);
                    }
                }
                list.add(model);
            }
            return list;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The model class's own non-static fields, made accessible. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
