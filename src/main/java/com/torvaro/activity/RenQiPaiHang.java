/*
 * Shows a ranked list of users fetched from a server and lets the viewer follow or unfollow each
 * one, or follow the whole list at once. onCreate resets a stored flag and then calls find,
 * setAdapter and init in that order, because each step uses views or the adapter built by the one
 * before it. GuanZhuHongRenAsynctask loads the list off the main thread and hands it to the inner
 * adapter, which binds each row. Follow requests run on plain threads, store the parsed reply in
 * mGuanZhu_ID, and post message 0 to the handler. The handler then shows the reply as a dialog, or
 * as a Toast if the page is already closing, and the dialog's button reloads the list.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.Json;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.HongrenListview;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

/**
 * 人气排行
 */
public class RenQiPaiHang extends Activity {
    private TextView hongren_head_title, hongren_head_tiaoguo,outtv;
    private RelativeLayout guanzhu_all;
    private ImageView web_imageView3;
    private ListView hongren_listview;
    private GuanZhuHongRenListView adapter;
    /**
     * Passed to addData as the append flag; onPostExecute always sets it to false, so each load
     * replaces the rows rather than adding to them.
     */
    private boolean ListviewType = false;
    /**
     * Written by the background task and kept across loads, so a load whose parse throws still
     * returns the previous list, or null on the first load.
     */
    private ArrayList<HongrenListview> hongrenlist;
    private CustomProgressDialog progressDialog;
    private GuanZhuHongRenAsynctask asyncTask;
    private SharedPreferences sharedPreferences = null;
    private Boolean guanzhutype = false;
    /**
     * Shared between the worker threads that fill it and the handler that reads its first entry on
     * the main thread.
     */
    private ArrayList<GuanZhu_ID> mGuanZhu_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hongrenlistview);
        // The same preference file supplies the "uid" value appended to every request URL below; a
        // missing uid becomes an empty string.
        sharedPreferences = getSharedPreferences(
                "saveUserNamePwd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores false under this key before any loading starts; commit writes synchronously, so
        // the value is saved before find runs.
        editor.putBoolean("dajiaguanzhudehongren", false);
        editor.commit();
        find();
        setAdapter();
        init();
    }

    /**
     * 启动Dialog
     */
    private void startProgressDialog() {
        // Created lazily, and stopProgressDialog clears the field, so each show after a stop
        // builds a new dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    /**
     * 停止Dialog
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field lets startProgressDialog know it must create a new dialog next
            // time.
            progressDialog = null;
        }
    }

    private void find() {
        Intent intent = getIntent();
        hongren_head_title = (TextView) findViewById(R.id.hongren_head_title);
        guanzhu_all = (RelativeLayout) findViewById(R.id.guanzhu_all);
        guanzhu_all.setVisibility(View.VISIBLE);
        web_imageView3 = (ImageView) findViewById(R.id.web_imageView3);
        hongren_head_tiaoguo = (TextView) findViewById(R.id.hongren_head_tiaoguo);
        hongren_listview = (ListView) findViewById(R.id.hongren_listview);
        // The header title comes from the "head" extra of the launching intent.
        hongren_head_title.setText(intent.getStringExtra("head"));
        // The 500 is kept in mCount only; getCount reports the size of alist, so the list starts
        // empty.
        adapter = new GuanZhuHongRenListView(500, this);
        hongren_head_tiaoguo.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {
        asyncTask = new GuanZhuHongRenAsynctask();
        // Starts the background load; the URL ends with the stored uid, for example uid "42" is
        // appended after "uid=".
        asyncTask.execute("http://www.magazine.example/interface_android/licai/lc_pop_rank.php?uid="
                        + sharedPreferences.getString("uid", ""));
        // The adapter is attached while still empty, and rows appear once onPostExecute fills it
        // and calls notifyDataSetChanged.
        hongren_listview.setAdapter(adapter);
    }

    private void init() {
        web_imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenQiPaiHang.this.finish();
            }
        });
        hongren_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int arg2, long arg3) {
                Intent i = new Intent();
                Log.i("wg", "arg2--------------" + arg2 + "arg3--------------" + arg3);
                // arg3 is the row id, and getItemId returns the position, so it indexes alist
                // directly; the chosen user's uid is passed on as "ta_uid".
                i.putExtra("ta_uid", adapter.alist.get((int) arg3).getHongrenuid());
                i.setClass(RenQiPaiHang.this, LiCai_Ta.class);
                startActivity(i);
            }
        });
        hongren_head_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        guanzhu_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network call runs on a new thread. Ids are joined with a trailing comma, so
                // uids "7" and "9" give toid "7,9," and type 1.
                new Thread() {
                    public void run() {
                        String guanzhu_id = "";
                        for (int i = 0; i < adapter.alist.size(); i++) {
                            guanzhu_id = guanzhu_id + (adapter.alist.get(i).getHongrenuid()) + ",";

                        }
                        try {
                            System.out.println("http://www.magazine.example/interface_android/licai/update_user_attention.php?uid="
                                    + sharedPreferences.getString("uid", "") + "&toid=" + guanzhu_id + "&type=1");
                            mGuanZhu_ID = Json.getGuanZhu_Black_JSONObject("http://www.magazine.example/interface_android/licai/update_user_attention.php?uid="
                                    + sharedPreferences.getString("uid", "") + "&toid=" + guanzhu_id + "&type=1");
                            if (mGuanZhu_ID != null) {
                                // A message is posted only when the first entry's value equals
                                // "0"; an empty reply makes get(0) throw, and the catch below
                                // absorbs it.
                                if (mGuanZhu_ID.get(0).guanzhu_black_value.equals("0")) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
                // finish runs at once without waiting for the thread, so by the time message 0
                // arrives the handler takes its isFinishing branch and shows a Toast.
                finish();
            }
        });
    }
    /**
     * Runs the list request in doInBackground and updates the adapter and progress dialog on the
     * main thread before and after.
     */
    private class GuanZhuHongRenAsynctask extends AsyncTask<String, Void, ArrayList<HongrenListview>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDialog();
        }

        @Override
        protected ArrayList<HongrenListview> doInBackground(
                String... params) {
            try {
                // Parses the response at the given URL into rows; on an exception the field keeps
                // whatever list it held before.
                hongrenlist = Json.getRenQiPaiHangJSONObject(params[0]);
                System.out.println("hongrenlist==" + hongrenlist);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hongrenlist;

        }

        @Override
        protected void onPostExecute(ArrayList<HongrenListview> result) {
            System.out.println("~~~~~~~~~~~~~~result==" + result);
            // A non-null result replaces the adapter's rows; the progress dialog is dismissed in
            // both cases, and a null result only shows a timeout Toast.
            if (result != null) {
                ListviewType = false;
                // 刷新Listview 清除之前的，把新的加进去
                adapter.addData(result, ListviewType);
                adapter.notifyDataSetChanged();
            }
            stopProgressDialog();
            if (result == null) {
                System.out.println("解析空不刷新");
                Toast.makeText(RenQiPaiHang.this, "连接超时，请检查手机网络连接状态！", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Holds the rows in alist, which is shared with the activity's click handlers and read by
     * index everywhere.
     */
    private class GuanZhuHongRenListView extends BaseAdapter {
        private Context mContext;
        private int mCount;
        private ImageLoader mImageLoader;
        /**
         * Set only through setFlagBusy; both branches in getView make the same image call, so the
         * flag does not change what is shown.
         */
        private boolean mBusy = false;
        ArrayList<HongrenListview> alist = null;

        public GuanZhuHongRenListView(int count, Context context) {
            this.mCount = count;
            this.mContext = context;
            this.mImageLoader = new ImageLoader(context);
            alist = new ArrayList<HongrenListview>();
        }

        private void setFlagBusy(boolean busy) {
            this.mBusy = busy;
        }

        public ArrayList<HongrenListview> get_list() {
            return alist;
        }

        /**
         * With listtype true the rows are appended; with false the list is cleared first. For
         * example, 10 old rows plus 20 new ones give 30 rows or 20 rows.
         */
        public void addData(ArrayList<HongrenListview> result, boolean listtype) {
            if (listtype) {
                alist.addAll(result);
            } else {
                alist.clear();
                alist.addAll(result);
            }
        }

        public int getCount() {
            return alist.size();
        }

        public Object getItem(int position) {
            return alist.get(position);
        }

        /**
         * Returning the position makes the id usable as an index into alist in the item click
         * listener.
         */
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertview, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row layout only when there is no view to recycle, and caches its child
            // views in a ViewHolder stored as the tag.
            if (convertview == null) {
                holder = new ViewHolder();
                convertview = LayoutInflater.from(RenQiPaiHang.this).inflate(
                        R.layout.hongren_rank_item, null);

                holder.image2 = (ImageView) convertview
                        .findViewById(R.id.hongren_rank_item_imageView2);// 头像
                holder.image4 = (ImageView) convertview
                        .findViewById(R.id.hongren_rank_item_imageView4);// 关注
                holder.image5 = (ImageView) convertview
                        .findViewById(R.id.hongren_rank_item_num);
                holder.image6 = (ImageView) convertview
                        .findViewById(R.id.hongren_rank_item_huangguan);
                holder.tv_ql_1 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView1);// 红人名字
                holder.tv_ql_2 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView2);// 红人等级
                holder.tv_ql_3 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView3);// 关注
                holder.tv_ql_4 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView4);// 人气
                holder.tv_ql_5 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView5);// 订阅
                holder.tv_ql_6 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView6);// 心数
                holder.tv_ql_7 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_textView7);
                holder.tv_8 = (TextView) convertview
                        .findViewById(R.id.hongren_rank_item_linearlayout_text);// 名次
                convertview.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
            }
            if (adapter.alist != null) {
                holder.tv_ql_1.setText(adapter.alist.get(position)
                        .getHongrennickname());
                holder.tv_ql_2.setText(adapter.alist.get(position)
                        .getHongrenauthor_level_name());
                holder.tv_ql_3.setText("关注 " + adapter.alist.get(position)
                        .getHongrentonum());
                holder.tv_ql_4.setText("人气  " + adapter.alist.get(position)
                        .getHongrentotlerednum());
                holder.tv_ql_5.setText("订阅 " + adapter.alist.get(position)
                        .getHongrenfromnum());
                holder.tv_ql_6.setText((adapter.alist.get(position)
                        .getHongrenheart()));
                // An attention value of "0" selects the follow icon; any other value selects the
                // followed icon.
                if (adapter.alist.get(position).getHongrenattention().equals("0")) {
                    // 未关注
                    holder.image4
                            .setImageResource(R.drawable.hongren_rank_guanzhu);
                    guanzhutype = false;
                } else {
                    // 已关注
                    holder.image4
                            .setImageResource(R.drawable.hongren_rank_yiguanzhu);
                    guanzhutype = true;
                }
                Intent intent = getIntent();
                // Rank labels are shown only when the "paiming_num" extra equals "1".
                if (intent.getStringExtra("paiming_num").equals("1")) {
                    // 显示名次
                    holder.tv_8.setVisibility(View.VISIBLE);
                } else {
                    // 不显示
                    holder.tv_8.setVisibility(View.INVISIBLE);
                }
                // 第几名
                if (position < 3) {
                    // 前三名
                    if (intent.getStringExtra("paiming_num").equals("1")) {
                        // 显示名次图标
                        holder.image5.setVisibility(View.VISIBLE);
                    } else {
                        // 不显示
                        holder.image5.setVisibility(View.INVISIBLE);
                    }
                    // The top three rows show a crown image and hide the text rank; positions 0, 1
                    // and 2 each get their own number and crown drawables.
                    holder.image6.setVisibility(View.VISIBLE);
                    holder.tv_8.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.image5.setImageDrawable(getResources().getDrawable(R.drawable.num1));
                        holder.image6.setImageDrawable(getResources().getDrawable(R.drawable.huangguan));
                    } else if (position == 1) {
                        holder.image5.setImageDrawable(getResources().getDrawable(R.drawable.num2));
                        holder.image6.setImageDrawable(getResources().getDrawable(R.drawable.yinguan));
                    } else if (position == 2) {
                        holder.image5.setImageDrawable(getResources().getDrawable(R.drawable.num3));
                        holder.image6.setImageDrawable(getResources().getDrawable(R.drawable.hongguan));
                    }
                } else {
                    // 前三名以后
                    if (intent.getStringExtra("paiming_num").equals("1")) {
                        // 显示名次文字
                        holder.image5.setVisibility(View.GONE);
                        // From the fourth row on, both images are removed from the layout, and the
                        // text rank is visible or invisible depending on the extra.
                        holder.image6.setVisibility(View.GONE);
                        holder.tv_8.setVisibility(View.VISIBLE);
                        holder.tv_8.setTextSize(15);
                        holder.tv_8.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // 不显示
                        holder.image5.setVisibility(View.GONE);
                        holder.image6.setVisibility(View.GONE);
                        holder.tv_8.setVisibility(View.INVISIBLE);
                    }
                }
                // The rank shown is one-based, so position 4 displays "5".
                holder.tv_8.setText(position + 1 + "");
                // The avatar URL is handed to ImageLoader, which loads it into the row's avatar
                // ImageView.
                String urlpath = adapter.alist.get(position).getHongrenicon();
                if (!mBusy) {
                    System.out.println("000000000000000000000000");
                    mImageLoader.DisplayImage(urlpath, holder.image2, false);
                } else {
                    mImageLoader.DisplayImage(urlpath, holder.image2, false);
                }
            } else {
                System.out.println("连接超时请重试");
            }
            // A final copy is needed for the inner class. The listener is set again on every bind,
            // so a recycled row always acts on its current position.
            final int guanzhuid = position;
            holder.image4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new Thread() {
                        public void run() {
                            // Chooses the request type from the row's cached attention value: "0"
                            // sends type 1, anything else sends type 2. The row itself is only
                            // refreshed after a reload.
                            String guanzhu_id = adapter.alist.get(guanzhuid).getHongrenuid();
                            // 判断要进行什么操作：未关注则关注，已关注则取消
                            int type = 0;
                            if (adapter.alist.get(guanzhuid).getHongrenattention().equals("0")) {
                                System.out.println("22222222222");
                                type = 1;
                            } else {
                                System.out.println("1111111111111111");
                                type = 2;
                            }

                            try {
                                System.out.println("http://www.magazine.example/interface_android/licai/update_user_attention.php?uid="
                                        + sharedPreferences.getString("uid", "") + "&toid=" + guanzhu_id + "&type=" + type);
                                mGuanZhu_ID = Json.getGuanZhu_Black_JSONObject("http://www.magazine.example/interface_android/licai/update_user_attention.php?uid="
                                        + sharedPreferences.getString("uid", "") + "&toid=" + guanzhu_id + "&type=" + type);
                                // Unlike the follow-all path, any non-empty reply posts the
                                // message, whatever its value field holds.
                                if (mGuanZhu_ID != null && mGuanZhu_ID.size() > 0) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();
                }
            });
            return convertview;
        }

    }
    /**
     * Created with the activity, so its messages are handled on the main thread, which lets it
     * touch views and show dialogs.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 点了全部关注，本页已关闭，结果只能用Toast提示
                    if (isFinishing()) {
                        // The activity is closing, so the application context is used and the
                        // first reply entry's state text is shown as a Toast.
                        Toast.makeText(getApplicationContext(), mGuanZhu_ID.get(0).getGuanzhu_black_state(), Toast.LENGTH_LONG).show();
                        break;
                    }
                    // show() comes first so the dialog's window exists before its layout and
                    // content view are replaced.
                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(RenQiPaiHang.this).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                    outtv = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                    // The dialog text is the first reply entry's state string, the same one the
                    // Toast path shows.
                    outtv.setText(mGuanZhu_ID.get(0).getGuanzhu_black_state());
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // A new task instance is needed because an AsyncTask can only be
                            // executed once.
                            asyncTask = new GuanZhuHongRenAsynctask();
                            asyncTask.execute("http://www.magazine.example/interface_android/licai/lc_pop_rank.php?uid="
                                    + sharedPreferences.getString("uid", ""));
                            // This only redraws the current rows; the reloaded rows arrive later
                            // through onPostExecute.
                            adapter.notifyDataSetChanged();
                            zidongbofangDialog.dismiss();
                        }
                    });
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            zidongbofangDialog.dismiss();
                        }
                    });
            }
        }

    };
}
