/*
 * Wraps one SQLite database for inserts, updates, deletes and queries, including reflection-driven
 * inserts that take column values from an object's fields. The database and helper are static:
 * every constructor replaces the shared database and the Context constructor also replaces the
 * shared helper, so all instances and the static existence checks use one connection. Each method
 * reopens the database when it is null or closed; the write methods close it again afterwards,
 * while query and rawQuery leave it open for the returned cursor.
 */
package com.renvebex.androidutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.torvaro.sqlite.DBFactoryHelper;

import java.lang.reflect.Field;
import java.util.List;

public class SqliteManager {

	private Context context;
	private String dbfilePath;
	private String sqls[];
	private static SQLiteDatabase db;
	private static SQLiteOpenHelper helper;

	public SqliteManager(Context context) {
		this.context = context;
		helper = new DBFactoryHelper(context);
		db = helper.getWritableDatabase();
	}

	public SqliteManager(String dbfilePath) {
		this.dbfilePath = dbfilePath;
		db = getDBForFile(dbfilePath);
	}

	public SQLiteDatabase getDBForFile(String dbfilePath) {
		return SQLiteDatabase.openDatabase(dbfilePath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public long insert(String table, ContentValues values) {
		// Only insert can reopen from dbfilePath; the other methods reopen through the helper
		// alone.
		if (db == null || !db.isOpen()) {
			db = helper != null ? helper.getWritableDatabase() : getDBForFile(dbfilePath);
		}
		long id = db.insert(table, null, values);
		db.close();
		return id;

	}

	public void delete(String whereArgs) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		try {
			// Always targets the collect table, matching the idnumber column against the given
			// value.
			String DELETE_DATA = "DELETE FROM collect WHERE idnumber=?";
			db.execSQL(DELETE_DATA, new Object[] { whereArgs });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

	}

	public int updata(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		int id = db.update(table, values, whereClause, whereArgs);
		db.close();
		return id;

	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
		}
		// The database stays open because the cursor reads from it; the caller closes the cursor.
		return db.query(table, columns, selection, selectionArgs, null, null,
				orderBy);

	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		if (db == null || !db.isOpen()) {
			db = helper.getReadableDatabase();
		}
		return db.rawQuery(sql, selectionArgs);
	}

	public <T> void reflectInsert(String table, T t) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		// Example: an object with an int field id and a String field name yields insert into
		// t(id,name) values(?,?) with args {id, name}; columns follow getDeclaredFields order, so
		// each arg index matches its column.
		StringBuffer sql = new StringBuffer("insert into " + table + "(");
		Field fields[] = t.getClass().getDeclaredFields();
		Object args[] = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			sql.append(fields[i].getName() + ",");
			fields[i].setAccessible(true);
			try {
				// Only int and String fields get values; a field of any other type stays null in
				// args and is bound as NULL.
				if (fields[i].getType().getSimpleName().equals("int")) {

					args[i] = (Integer) fields[i].get(t);
				}
				if (fields[i].getType().getSimpleName().equals("String")) {

					args[i] = (String) fields[i].get(t);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sql.deleteCharAt(sql.length() - 1);
		sql.append(") values(");
		for (int i = 0; i < fields.length; i++) {
			sql.append("?,");
		}
		sql.deleteCharAt(sql.length() - 1);
		sql.append(")");

		db.execSQL(sql.toString(), args);
		db.close();

	}

	
	public static boolean isArticleExist(final String idnumber,
			final String title) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		String sql = "select idnumber from collect where idnumber=? and title=? ";
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(idnumber),
				String.valueOf(title) });
		// True when at least one row in collect has both the given idnumber and title; the cursor
		// is closed before returning and the database left open.
		boolean exist = cur != null && cur.getCount() > 0;
		if (cur != null) {
			cur.close();
		}
		if (exist) {
			Log.i("isArticleExist", title + ":" + idnumber + " Exist!");
			return true;
		} else {
			Log.i("isArticleExist", title + ":" + idnumber + " not Exist!");
			return false;
		}
	}
	public static boolean isArticleExist11(final String idnumber,
			final String title) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		String sql = "select idnumber from tzzxcollect where idnumber=? and title=? ";
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(idnumber),
				String.valueOf(title) });
		boolean exist = cur != null && cur.getCount() > 0;
		if (cur != null) {
			cur.close();
		}
		if (exist) {
			Log.i("isArticleExist", title + ":" + idnumber + " Exist!");
			return true;
		} else {
			Log.i("isArticleExist", title + ":" + idnumber + " not Exist!");
			return false;
		}
	}

	/**
	 * 反射  批量插入多条数据
	 * 
	 */
	public <T> void reflectFastInsert(String sql, List<T> datas,
			Class<T> clazz, String[] insertfields) {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		// sql must hold one placeholder per entry of insertfields, in the same order, because
		// field j is bound at position j+1.
		SQLiteStatement stat = db.compileStatement(sql);
		db.beginTransaction();
		try {
		// 批量插入数据，减少创建SQLiteStatement对象。
		for (int i = 0; i < datas.size(); i++) {
			T t = datas.get(i);
			// Clearing resets every position to NULL, so a field that fails to read or isn't a
			// String is inserted as NULL rather than the previous row's value.
			stat.clearBindings();
			for (int j = 0; j < insertfields.length; j++) {
				try {
					Field field = clazz.getDeclaredField(insertfields[j]);
					field.setAccessible(true);
					stat.bindString(j + 1, (String) field.get(t));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stat.executeInsert();
		}
		// Rows are committed only when the loop ends without an escaping exception; otherwise
		// endTransaction rolls all of them back.
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		stat.close();
		db.close();
		}
	}

	public class SqliteHelper extends SQLiteOpenHelper {

		public SqliteHelper(Context context, String name, int version, String[] sqls) {
			super(context, name, null, version);
			// The create statements go into the outer instance's sqls, which onCreate runs in
			// order when the database file is first created.
			SqliteManager.this.sqls = sqls;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			for (String sql : sqls) {
				db.execSQL(sql);
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public void closeDB() {
		if (helper != null) {
			helper.close();
		}
	}
}
