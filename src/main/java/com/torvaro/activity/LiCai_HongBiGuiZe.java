/*
 * Shows a list of rule entries loaded from a server, with the user's saved total score above it.
 * onCreate reads the login preferences, puts the stored score into the header, creates an empty
 * adapter, starts NewAsyncTask with a URL built from the stored uid, and attaches the adapter to
 * the list. The task parses the reply off the main thread. Back on the main thread it then either
 * replaces the adapter's rows and refreshes the list, or shows a timeout toast when nothing came
 * back. The progress dialog opens before the request and closes after it on both paths.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.InnerListView;
import com.torvaro.model.Hb_Gz;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * 说明：红币规则书写处
 * */
public class LiCai_HongBiGuiZe extends Activity{
	
	private ImageView licai_hbgz_fanhui;
	private ArrayList<Hb_Gz> hb_gz;
	private CustomProgressDialog progressDialog;
	private NewAsyncTask asyncTask;
	private NewListViewAdapter adapter;
	/**
	 * Passed to addData as its append flag; the only load here sets it to false, so each result
	 * replaces the rows instead of adding to them.
	 */
	private boolean ListviewType = false;
	private InnerListView hb_guize;
	private TextView hbgz_score_id;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbiguize);
		// Same preference file that supplies the uid and total score below; a missing key falls
		// back to an empty string, leaving the header blank or the uid parameter empty.
		sp = getSharedPreferences("saveUserNamePwd", MODE_PRIVATE);
		hb_guize = (InnerListView) findViewById(R.id.hb_guize);
		hbgz_score_id = (TextView) findViewById(R.id.hbgz_score_id);
		licai_hbgz_fanhui = (ImageView) findViewById(R.id.licai_hbgz_fanhui);
		licai_hbgz_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hbgz_score_id.setText(sp.getString("totalscore", ""));
		// The 500 is stored in mCount, but getCount returns the list size, so the number of rows
		// comes only from the loaded data.
		adapter = new NewListViewAdapter(500, LiCai_HongBiGuiZe.this);
		asyncTask = new NewAsyncTask();
		asyncTask.execute("http://www.weekly-portal.example/" +
				"interface_android/licai/lcb_hb_rule.php?uid="+sp.getString("uid", "")+"&action=lyy"); 
		// The adapter is attached while the request is still running; rows appear later, when
		// onPostExecute fills it and calls notifyDataSetChanged.
		hb_guize.setAdapter(adapter);
	}
	 /**
	  * Creates the dialog only on first use and reuses it while it exists.
	  */
	 private void startProgressDialog() {
	        if (progressDialog == null) {
	            progressDialog = CustomProgressDialog.createDialog(LiCai_HongBiGuiZe.this);
	        }
	        progressDialog.show();
	    }
	    /**
	     * Nulls the field after dismissing, so the next startProgressDialog builds a fresh dialog.
	     */
	    private void stopProgressDialog() {
	        if (progressDialog != null) {
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	    }
	public class NewAsyncTask extends AsyncTask<String, Void, ArrayList<Hb_Gz>> {//存放json解析返回的数据
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected ArrayList<Hb_Gz> doInBackground(String... params) {
			try {
				// Runs on the worker thread; after an exception the field keeps its previous
				// value, null on the first run, and that value is what gets returned.
				hb_gz = Json.getHbGzJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hb_gz;
		}

		@Override
		protected void onPostExecute(ArrayList<Hb_Gz> result) {
			System.out.println("~~~~~~~~~~~~~~result==" + result);
			if (result != null) {
				// With false, addData clears the old rows first; e.g. loading 4 rules while 4 are
				// shown leaves 4 rows, not 8.
				ListviewType = false;
				adapter.addData(result, ListviewType);
				adapter.notifyDataSetChanged();
			}
			// Reached on both the success and the null path, so the dialog always closes.
			stopProgressDialog();
			if (result == null) {
				System.out.println("解析空不刷新");
				Toast.makeText(LiCai_HongBiGuiZe.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
			}
			@SuppressWarnings("unused")
			String logtype = sp.getString("logtype", "");
			super.onPostExecute(result);
		}
	}

	/**
	 * Listview 的适配器
	 */
	 public class NewListViewAdapter extends BaseAdapter {

	        /**
	         * 是否忙
	         */
	        private boolean mBusy = false;
	        /**
	         * 绘图资源
	         */
	        private Context mContext;
	        /**
	         * 异步Image载入类
	         */
	        private ImageLoader mImageLoader;
	        private int mCount;
	        ArrayList<Hb_Gz> alist;

	        public NewListViewAdapter(int count, Context context) {
	            mCount = count;
	            mContext = context;
	            mImageLoader = new ImageLoader(context);
	            alist = new ArrayList<Hb_Gz>();
	        }

	        private void setFlagBusy(boolean busy) {
	            this.mBusy = busy;
	        }
	        
	        public ArrayList<Hb_Gz> get_list(){
	        	return alist;
	        }

	        /**
	         * true appends to the current rows; false clears them first so result becomes the
	         * whole content. result must be non-null, since addAll rejects null.
	         */
	        public void addData(ArrayList<Hb_Gz> result, boolean listtype) {
				if (listtype) {
					alist.addAll(result);
				}else {
					alist.clear();
					alist.addAll(result);
				}
			}

	        @Override
	        public int getCount() {
	            return alist.size();
	        }

	        /**
	         * 重载
	         */
	        @Override
	        public Object getItem(int arg0) {
	            return alist.get(arg0);
	        }

	        /**
	         * 重载
	         */
	        @Override
	        public long getItemId(int arg0) {
	            // The position doubles as the id, so ids follow list order rather than the entries
	            // themselves.
	            return arg0;
	        }

	        /**
	         * 重载
	         */
	        @Override
	        public View getView(int arg0, View contentView, ViewGroup arg2) {
	            	ViewHolder holder;
					// A recycled row already carries its ViewHolder as its tag, so the
					// findViewById lookups run only when a row is first inflated.
					if (contentView == null) {
						holder = new ViewHolder();
						contentView = LayoutInflater.from(LiCai_HongBiGuiZe.this).inflate(R.layout.hbgz_item, null);
						holder.rl = (RelativeLayout) contentView.findViewById(R.id.hbgz_r_id);
						holder.tv_title = (TextView) contentView.findViewById(R.id.hbgz_textView1);
						holder.tv_info = (TextView) contentView.findViewById(R.id.hbgz_textView2);
						contentView.setTag(holder);
					} else {
						holder = (ViewHolder) contentView.getTag();
					}
	                if (adapter.alist!=null) {
						holder.tv_title.setText(adapter.alist.get(arg0).getName());
						holder.tv_info.setText(adapter.alist.get(arg0).getDescribe());
						// The string "0" picks one background drawable and every other value picks
						// the other.
						if (adapter.alist.get(arg0).getLl().equals("0")) {
							holder.rl.setBackgroundResource(R.drawable.hbgz_hui);
						}else {
							holder.rl.setBackgroundResource(R.drawable.hbgz_hong);
						}
					}else{
						System.out.println("连接超时请重试");
					}
	            return contentView;
	        }

	    }

}
