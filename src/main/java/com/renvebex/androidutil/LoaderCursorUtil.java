/*
 * Runs a caller-supplied cursor query off the main thread through the activity's LoaderManager and
 * hands the cursor back through a second listener. getCurosr restarts loader 0 with callbacks
 * that, when the manager asks for a loader, build a LoderAsyncTask carrying both listeners. That
 * loader forces a load as soon as it starts, calls DBCursorListener in loadInBackground and passes
 * the cursor to ResultBackListener in deliverResult; the callbacks' own onLoadFinished and
 * onLoaderReset do nothing.
 */
package com.renvebex.androidutil;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

public class LoaderCursorUtil {

	private Activity mactivity;
	private LoaderManager manager;

	public LoaderCursorUtil(Activity activity) {
		this.mactivity = activity;
		// The manager is taken once here, so every later getCurosr call goes through this
		// activity's loaders.
		manager = this.mactivity.getLoaderManager();
	}

	public void getCurosr(DBCursorListener cursorListener,
			ResultBackListener resultListener) {
		// Loader id 0 is fixed, so a later call on the same activity restarts that loader with
		// the listeners given to this call.
		manager.restartLoader(0, null, new MyLoaderCallbacks(resultListener,
				cursorListener));
	}

	class MyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		public ResultBackListener lresultListener;
		public DBCursorListener lcursorLister;

		public MyLoaderCallbacks(ResultBackListener resultListener,
				DBCursorListener cursorLister) {
			this.lresultListener = resultListener;
			this.lcursorLister = cursorLister;
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			return new LoderAsyncTask(mactivity, lresultListener, lcursorLister);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}

	}

	static class LoderAsyncTask extends AsyncTaskLoader<Cursor> {

		public ResultBackListener lresultListener;
		public DBCursorListener lcursorLister;

		public LoderAsyncTask(Context context, ResultBackListener resultListener,
				DBCursorListener cursorLister) {
			super(context);
			this.lresultListener = resultListener;
			this.lcursorLister = cursorLister;
		}

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// AsyncTaskLoader's own onStartLoading starts no work, so forceLoad is what queues
			// loadInBackground each time the loader starts.
			forceLoad();
		}

		@Override
		public Cursor loadInBackground() {
			System.out.println("loadInBackground------------->");
			// Whatever the listener returns, null included, is passed on as the result.
			Cursor c = lcursorLister.doQueryLister();
			return c;
		}

		@Override
		public void deliverResult(Cursor data) {
			super.deliverResult(data);
			// The result listener runs after the framework's delivery, on the main thread.
			lresultListener.resultListener(data);
		}

	}

	public interface ResultBackListener {
		public void resultListener(Cursor cursor);
	}

	public interface DBCursorListener {
		public Cursor doQueryLister();
	}
}
