/*
 * Follows the same loader pattern as the cursor variant, but the database, SQL text and selection
 * arguments are fixed at construction and handed to the query listener inside the background load.
 * getCurosr uses initLoader with id 0, so a loader that already exists for that id is reused, and
 * onCreateLoader, which copies the stored database, SQL and arguments into a new LoderAsyncTask,
 * runs only when none exists. The loader delivers its cursor through ResultBackListener; the
 * callbacks' onLoadFinished and onLoaderReset are empty.
 */
package com.renvebex.androidutil;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class LoaderUtil {
	private SQLiteDatabase database;
	private Activity mactivity;
	private String sql;
	private String[] selectionArg;
	private LoaderManager manager;

	public LoaderUtil(Activity activity, SQLiteDatabase db, String sql,
			String[] strings) {
		// Every value is kept in fields so onCreateLoader can read it later, whenever the manager
		// builds the loader.
		manager = activity.getLoaderManager();
		this.mactivity = activity;
		this.database = db;
		this.sql = sql;
		this.selectionArg = strings;

	}

	public void getCurosr(ResultBackListener resultListener,
			DBCursorLister cursorLister) {
		manager.initLoader(0, null, new MyLoaderCallbacks(resultListener,
				cursorLister));
	}

	class MyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		public ResultBackListener lresultListener;
		public DBCursorLister lcursorLister;

		public MyLoaderCallbacks(ResultBackListener resultt,
				DBCursorLister cursor) {
			this.lresultListener = resultt;
			this.lcursorLister = cursor;
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			return new LoderAsyncTask(mactivity, lresultListener,
					lcursorLister, database, sql, selectionArg);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}

	}

	static class LoderAsyncTask extends AsyncTaskLoader<Cursor> {
		private SQLiteDatabase ldb;
		private String lsql;
		private String[] lselectionArgs;

		public LoderAsyncTask(Context context, ResultBackListener result,
				DBCursorLister cursor, SQLiteDatabase db, String sql,
				String[] selectionArgs) {
			super(context);
			// Both listeners are held for the loader's lifetime, so a reused loader keeps the ones
			// from the call that created it.
			this.lresultListener = result;
			this.lcursorLister = cursor;
			this.ldb = db;
			this.lsql = sql;
			this.lselectionArgs = selectionArgs;
		}

		public ResultBackListener lresultListener;
		public DBCursorLister lcursorLister;

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// forceLoad runs loadInBackground on the loader's worker thread, not on the thread
			// that starts the loader.
			forceLoad();

		}

		@Override
		public Cursor loadInBackground() {
			// The database, SQL and arguments go to the listener unchanged; the listener decides
			// how to run them.
			// The framework hands the result to deliverResult on the main thread.
			Cursor c = lcursorLister.doQueryLister(ldb, lsql, lselectionArgs);
			return c;
		}

		@Override
		public void deliverResult(Cursor data) {
			super.deliverResult(data);
			// Called after the framework delivery, on the main thread, with the same cursor the
			// query listener returned.
			lresultListener.resultListener(data);
		}

	}

	public interface ResultBackListener {
		public void resultListener(Cursor cursor);
	}

	public interface DBCursorLister {
		public Cursor doQueryLister(SQLiteDatabase db, String sql,
				String[] selectionArgs);
	}
}
