/*
 * Stand-in for afinal's FinalDb, which no registry serves: a small object store over Android's
 * SQLite with the members this app calls. Each bean class is a table of its fields, kept as text;
 * a where clause takes its values as parameters.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null));
    }

    public void save(Object bean) {
        List<Field> fields = fields(bean.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(bean);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(bean.getClass()), null, values);
    }

    /**
     * The rows that match, newest first; a null where gives all rows.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... whereArgs) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(clazz);
        // Sorting by rowid DESC returns the newest rows first, unlike afinal's findAllByWhere
        // without an orderBy argument, which adds no ORDER BY; binding whereArgs is also this
        // stub's own, since afinal's takes a finished where string.
        try (Cursor cursor = db.query(table(clazz), null, where, whereArgs, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
                    if (value != null) {
                        field.set(bean, parse(field.getType(), value));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String where, String... whereArgs) {
        db.delete(table(clazz), where, whereArgs);
    }

    private static Object parse(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    private String table(Class<?> clazz) {
        String table = clazz.getName().replace('.', '_');
        if (tables.add(clazz)) {
            StringBuilder columns = new StringBuilder();
            for (Field field : fields(clazz)) {
                columns.append(columns.length() == 0 ? "" : ", ").append(field.getName()).append(" TEXT");
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        }
        return table;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
