package com.lib.orm.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.orm.sqlite.db.annotation.Id;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用DAO：实体与行之间按列注解映射，主键为带主键注解的自增列
 */
public class BaseDao<T> {

	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private List<Field> fields;
	private Field idField;

	@SuppressWarnings("unchecked")
	public BaseDao(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.tableName = TableUtils.getTableName(clazz);
		this.fields = TableUtils.getColumnFields(clazz);
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				idField = field;
			}
		}
	}

	/**
	 * 每个操作打开数据库，操作完即关闭
	 */
	private SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	/**
	 * 插入，返回新行的id（失败为-1）
	 */
	public long insert(T entity) {
		SQLiteDatabase db = getDatabase();
		try {
			return db.insert(tableName, null, toContentValues(entity));
		} finally {
			db.close();
		}
	}

	/**
	 * 按主键更新，返回更新的行数
	 */
	public int update(T entity) {
		SQLiteDatabase db = getDatabase();
		try {
			return db.update(tableName, toContentValues(entity), TableUtils.getColumnName(idField) + "=?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
	}

	public void execSQL(String sql, Object... bindArgs) {
		SQLiteDatabase db = getDatabase();
		try {
			if (bindArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, bindArgs);
			}
		} finally {
			db.close();
		}
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = getDatabase();
		try {
			return toList(db.rawQuery(sql, bindable(selectionArgs)));
		} finally {
			db.close();
		}
	}

	public List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		SQLiteDatabase db = getDatabase();
		try {
			return toList(db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
		} finally {
			db.close();
		}
	}

	/**
	 * SQLite takes no null bind value: a missing value (a mass chat has no receiver id) is bound as "".
	 */
	private static String[] bindable(String[] selectionArgs) {
		if (selectionArgs == null) {
			return null;
		}
		String[] args = selectionArgs.clone();
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null) {
				args[i] = "";
			}
		}
		return args;
	}

	public boolean exists(String sql, String[] selectionArgs) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(sql, bindable(selectionArgs));
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
			db.close();
		}
	}

	public T findById(int id) {
		List<T> list = rawQuery("select * from " + tableName + " where " + TableUtils.getColumnName(idField) + "=?",
				new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public void deleteById(int id) {
		SQLiteDatabase db = getDatabase();
		try {
			db.delete(tableName, TableUtils.getColumnName(idField) + "=?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

	private ContentValues toContentValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				if (field == idField) {
					continue;
				}
				String name = TableUtils.getColumnName(field);
				Object value = field.get(entity);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Short) {
					values.put(name, (Short) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	/**
	 * 读出游标的全部行并关闭游标；结果中没有的列保持字段默认值
	 */
	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(TableUtils.getColumnName(field));
					if (index >= 0) {
						field.set(entity, readValue(cursor, index, field.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 数值列的NULL与cursor.getInt一样读作0（未存推送设置的群即为0），只有文本列保留null
	 */
	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getString(index);
	}
}
