/*
 * Shows a pull-to-refresh, load-more list of items parsed from JSON at a URL stored in
 * SharedPreferences under "TouZi_url21", with a header row that shows the first entry's image and
 * title. setAdapter starts three fetches of page 1: listViewAsynctask fills the adapter,
 * gettzzxOpenidAsynctask stores opentouzizhuanxiang, and a plain thread started from addView fills
 * the header through the Handler. Taps on a row or on the header check
 * MagezineApplication.loginType and then the "openval" of opentouzizhuanxiang's first entry. They
 * open a detail screen, ask the user to log in, or offer a purchase through
 * SubscribeFragmentAsynctask. The next page number and the user's score move between calls through
 * the shared "saveUserNamePwd" preferences.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.LoginActivity;
import com.torvaro.activity.MainActivity;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.WebFragmentForInvestment;
import com.torvaro.cache.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.httputil.LoginUtil;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.jiexi.Json;
import com.torvaro.listView.MyListView;
import com.torvaro.listView.MyListView.IOnLoadMoreListener;
import com.torvaro.listView.MyListView.OnRefreshListener;
import com.torvaro.model.InvestmentItem;
import com.torvaro.model.TouziHead;
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The host activity must be a MainActivity, because onClick casts getActivity() to it. The list,
 * header and gate fields are written from worker threads and the AsyncTask callbacks, and are read
 * on the UI thread.
 */
public class InvestmentFragment02 extends BaseFragment implements OnClickListener {

    /**
     * Passed to listViewAdapter.addData. The first-page task sets it to false, which replaces the
     * rows; the load-more task sets it to true, which appends them.
     */
    private boolean ListviewType = false;
    private MyListView listView;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private CustomProgressDialog progressDialog;
    /**
     * Replaced by a new instance on every refresh, because an AsyncTask instance can be executed
     * only once.
     */
    private listViewAsynctask listViewAsynctask;
    private LoadmorelistViewAsynctask loadmorelistViewAsynctask;
    private gettzzxOpenidAsynctask openidAsynctask;
    private listViewAdapter listViewAdapter;
    private LayoutInflater inflater;
    private ArrayList<InvestmentItem> imagePath;
    private ImageView image;
    private Bitmap imageBitmap = null;
    /**
     * Started from addImageView, so the header image is downloaded again each time addImageView
     * runs.
     */
    private getInternetImage mInternetImage;

    private SharedPreferences sp;
    private ArrayList<TouzizhuanxiangMode> touzizhuanxiang; //加载部分数据的集合
    private ArrayList<TouzizhuanxiangMode> headtouzizhuanxiang;
    private ArrayList<TouziHead> channelmodel;
    /**
     * Result of gettzzxOpenidAsynctask. Only element 0 is read: its openval decides whether taps
     * open content or show the purchase dialog. While it is null, taps show an error toast.
     */
    private ArrayList<TouzizhuanxiangMode> opentouzizhuanxiang;

    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_renew;
    private LinearLayout heard_ll;

    /**
     * Keeps a LayoutInflater for the activity. onCreateView uses its own inflater parameter, which
     * shadows this field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
    }


    /**
     * Inflates the layout, binds the preferences and the list, then starts loading. find must run
     * before setAdapter, because setAdapter reads sp and listView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment, null);
        System.out.println("投资专享～～～～～");
        // All keys this fragment reads and writes live in this private preferences file: "uid",
        // "TouZi_url21", "page1" and "totalscore".
        sp = getActivity().getSharedPreferences("saveUserNamePwd",
                Context.MODE_PRIVATE);
        find(view);
        setAdapter();
        return view;
    }

    /**
     * Reuses the dialog held in the field, or creates one if stopProgressDialog has cleared it.
     * The list, load-more and purchase tasks share this one dialog, so the first task to finish
     * hides it for the others too.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
        }
        progressDialog.show();
    }

    /**
     * Sets the field to null after dismissing. A second call therefore does nothing, and the next
     * start builds a fresh dialog.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 实现listview上拉加载、下拉刷新功能
     * 1、设置自定义的listview
     * 2、重新new的之后会初始化数据，
     * 通过全局变量对象保留上一次的数据
     */
    private void setAdapter() {
        // Both tasks request the same page-1 URL. For example, uid "42" gives TouZi_url +
        // "?uid=42&page=1". One task fills the rows; the other only records the openval gate. If a
        // preference is missing, its part of the URL is an empty string.
        listViewAsynctask = new listViewAsynctask();
        openidAsynctask = new gettzzxOpenidAsynctask();
        String uid = sp.getString("uid", "");
        String TouZi_url = sp.getString("TouZi_url21", "");
        System.out.println("TouZi_url==" + TouZi_url);
        listViewAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + 1);
        openidAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + 1);
        // The header is added before listView.setAdapter below, because ListView on older platform
        // versions accepts header views only before an adapter is set.
        addView();
        /************************************
         * listview点击事件
         * idnumber 逻辑顺序
         * title 标题
         * pubDate 时间
         *
         * ***********************************/
        listViewAdapter = new listViewAdapter(500, getActivity());
        // The adapter starts empty. Rows appear once listViewAsynctask.onPostExecute calls addData
        // and notifyDataSetChanged.
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A login check comes first. Any other value of loginType leads to the login
                // dialog in the final else branch.
                if (MagezineApplication.loginType.equals("yidenglu")) {

                    if (opentouzizhuanxiang != null) {
                        // get(0) assumes the gate request returned at least one entry. An openval
                        // of "0" shows the purchase dialog; any other value opens the tapped row.
                        if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
                            System.out.println("opentouzizhuanxiang.get(0).getOpenval()==" + opentouzizhuanxiang.get(0).getOpenval().equals("0"));
                            /**
                             * 决定是否展开
                             */
                            final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                            zidongbofangDialog.show();
                            zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                            zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
                            TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
                            dialog_meg.setText("《边学边做》需购买后可阅读详细内容");
                            zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    // "totalscore" is read fresh from preferences on each click.
                                    // After a successful purchase, SubscribeFragmentAsynctask
                                    // stores an updated score there.
                                    String totlescore = sp.getString("totalscore", "");
                                    int itotlescore = Integer.parseInt(totlescore);
                                    // A score below 900 shows the insufficient-score dialog, whose
                                    // confirm button opens RechargeActivity. A score of 900 or
                                    // more sends the purchase request, which carries price=900.
                                    if (itotlescore < 900) {
                                        /**
                                         * 1、回调dialog对话框确认or取消
                                         */
                                        final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                                        zidongbofangDialog.show();
                                        zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                                        zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                                        TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                                        dialog_meg.setText("您的红币不足！");
                                        zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                                startActivity(intent);
                                                zidongbofangDialog.dismiss();
                                                getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
                                            }
                                        });
                                        zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                                            public void onClick(View v) {
                                                zidongbofangDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        // Builds the purchase URL from the saved uid with fixed
                                        // price, eid and nid parameters.
                                        // SubscribeFragmentAsynctask shows the progress dialog and
                                        // handles the reply.
                                        SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
                                        String uid = sp.getString("uid", "");
                                        String url = "http://api.weekly.example/interface_android/ios_zx_payscore.php?uid=" + uid + "&price=900&eid=100&nid=17935";
                                        System.out.println("边学边做消费积分==" + url);
                                        sfa.execute(url);
                                    }
                                    // This name resolves to the outer purchase dialog, because the
                                    // inner dialog declared in the if block is out of scope here.
                                    // The outer dialog closes in both branches.
                                    zidongbofangDialog.dismiss();
                                }
                            });
                            zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    zidongbofangDialog.dismiss();
                                }
                            });

                        } else if (!opentouzizhuanxiang.get(0).getOpenval().equals("0")) {/***
                         *需要判断如果openval为0的时候弹出提示对话框
                         *否者进入下面程序
                         */
                            if (listViewAdapter.list != null) {
                                // The adapter list is created in its constructor and replaced by
                                // nothing, so this check guards only the toast branch.
                                System.out.println("listview点击的是第几个=" + position);
                                System.out.println("arg3=" + id);
                                // Uses id rather than position because the header view takes list
                                // position 0. The header-wrapping adapter passes through this
                                // adapter's getItemId, which returns the index into list. For
                                // example, tapping the first data row gives position 1 but id 0.
                                TouzizhuanxiangMode item = listViewAdapter.list.get((int) id);
                                // A Url_state of "0" opens the in-app article screen, keyed by the
                                // item's news id, title and online time. Any other value loads the
                                // item's own URL in ActivityFragment_WebView.
                                if (item.getUrl_state().equals("0")) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), WebFragmentForInvestment.class);
                                    intent.putExtra("idnumber", item.getNewsid());
                                    intent.putExtra("title", item.getTitle());
                                    intent.putExtra("pubDate", item.getOnlinetime());
                                    intent.putExtra("heard_title", "直击强势股");
                                    intent.putExtra("heard", "直击强势股");
                                    System.out.println("tiaozhuan++++++++++++++++++" + item.getNewsid() + item.getTitle() + item.getOnlinetime());
                                    startActivity(intent);
                                } else {/*********************************************
                                 *跳转到网页
                                 */
                                    Intent intent = new Intent();
                                    String linkUrl = item.getUrl();
                                    intent.setClass(getActivity(), ActivityFragment_WebView.class);
                                    intent.putExtra("heard", "直击强势股");
                                    intent.putExtra("activityfragmentwebview_url", linkUrl);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Reached while gettzzxOpenidAsynctask has not finished or its fetch
                        // failed, so opentouzizhuanxiang is still null.
                        Toast.makeText(getActivity(), "请求失败，请重试！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Not logged in: the confirm button opens LoginActivity with "formpage" set,
                    // so the login screen can tell which page sent the user.
                    AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                    TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                    dialog_meg.setText("请您先登录！");
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("formpage", "InvestmentFragment");
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            zidongbofangDialog.dismiss();
                        }
                    });
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            zidongbofangDialog.dismiss();
                        }
                    });
                }
            }
        });
        /***************
         * 1、刷新
         * 2、加载更多
         */
        listView.setonRefreshListener(new OnRefreshListener() {

            // A pull-to-refresh starts fresh list and gate tasks for page 1. The list task's
            // onPostExecute later replaces all rows, because it passes ListviewType false.
            @Override
            public void onRefresh() {
                String uid = sp.getString("uid", "");
                String TouZi_url = sp.getString("TouZi_url21", "");
                listViewAsynctask = new listViewAsynctask();
                openidAsynctask = new gettzzxOpenidAsynctask();
                listViewAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + 1);
                openidAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + 1);
                listView.setAdapter(listViewAdapter);
                listViewAdapter.notifyDataSetChanged();
                // The refresh indicator is closed right away, before the tasks complete. The new
                // data arrives later through onPostExecute.
                listView.onRefreshComplete();
            }
        });
        /**********
         * 2、加载更多
         */
        listView.setOnLoadMoreListener(new IOnLoadMoreListener() {
            // Requests the page number saved as "page1" by the last successful list or load-more
            // result.
            @Override
            public void OnLoadMore() {
                String uid = sp.getString("uid", "");
                String TouZi_url = sp.getString("TouZi_url21", "");
                loadmorelistViewAsynctask = new LoadmorelistViewAsynctask();
                // If "page1" has not been saved yet, the URL ends in "&page=" with no number. The
                // notifyDataSetChanged call below runs before the task returns, so the new rows
                // are shown by the task's own notify.
                loadmorelistViewAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + sp.getString("page1", ""));
                listViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Re-reads the same preferences file assigned in onCreateView and looks up the custom list
     * view that setAdapter configures.
     */
    private void find(View view) {
        sp = getActivity().getSharedPreferences("saveUserNamePwd",
                Context.MODE_PRIVATE);
        listView = (MyListView) view
                .findViewById(R.id.listView_investment_fragment);
    }

    /**
     * Inflates the header with listView as parent but not attached, so its layout params fit the
     * list. The header is added at once, while its contents arrive from the background thread
     * below.
     */
    public void addView() {
        View headView = getActivity().getLayoutInflater().inflate(
                R.layout.listview_header, listView, false);
        image = (ImageView) headView.findViewById(R.id.imgHead);
        tv_title = (TextView) headView.findViewById(R.id.titleHead);
        heard_ll = (LinearLayout) headView.findViewById(R.id.heard_ll);
        // The JSON call runs on a plain thread because it does network work. The result is handed
        // to the UI thread with what 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uid = sp.getString("uid", "");
                String TouZi_url = sp.getString("TouZi_url21", "");
                int page = 1;
                try {
                    headtouzizhuanxiang = Json.getTouzizhuanxiangJSONArray(TouZi_url + "?uid=" + uid + "&page=" + page);
                    System.out.println("~~~~~~~~~~~~~guanggaoimagePath===" + String.valueOf(headtouzizhuanxiang));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even when the fetch threw, so the handler must check the
                // field for null. The handler reads headtouzizhuanxiang, not msg.obj.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = headtouzizhuanxiang;
                handler.sendMessage(msg);
            }
        }).start();
        listView.addHeaderView(headView);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment,
     * and its callbacks may touch views. Case 0 means header data arrived; case 1 means the header
     * bitmap is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:/********广告*********/
                    // When the header list is non-null, it is assumed to have an element 0.
                    // addImageView also sets the same title, so the next line repeats that step.
                    if (headtouzizhuanxiang != null) {
                        addImageView();
                        tv_title.setText(headtouzizhuanxiang.get(0).getTitle());
                    }
                    break;
                // The bitmap comes from the imageBitmap field, which getInternetImage wrote on its
                // worker thread before it posted this message.
                case 1:
                    image.setImageBitmap(imageBitmap);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Starts a header image download for the first header entry, sets its title and attaches the
     * header click listener. It runs both from the handler and after each first-page list load, so
     * each run starts a new download task. With no header data yet, it passes a null URL.
     */
    private void addImageView() {
        mInternetImage = new getInternetImage();
        String pathurl = null;
        String title = null;
        if (headtouzizhuanxiang != null) {
            pathurl = headtouzizhuanxiang.get(0).getTitleimage();
            title = headtouzizhuanxiang.get(0).getTitle();
        }
        System.out.println("pathurl==" + pathurl);
        boolean mBusy = false;
        if (!mBusy) {
            mInternetImage.execute(pathurl);
            tv_title.setText(title);
        } else {
            mInternetImage.execute(pathurl);
            tv_title.setText(title);
        }
        // Both the header text area and the image get their own listener, because the ListView
        // item-click path handles only data rows.
        heard_ll.setOnClickListener(new ImageHeardListener());
        image.setOnClickListener(new ImageHeardListener());
    }

    /**
     * Handles header taps with the same login and openval checks as row taps. The opened item is
     * opentouzizhuanxiang's element 0, not the header list's.
     */
    class ImageHeardListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the row path, a missing gate list here shows the exchange-failed toast, in
            // the else branch further down.
            if (MagezineApplication.loginType.equals("yidenglu")) {
                if (opentouzizhuanxiang != null) {
                    String uid = sp.getString("uid", "");
                    /******************
                     * 判读是否为0
                     * 0、弹出对话框
                     * 1、进入网页
                     *	否则不载入
                     ********************/
                    if (opentouzizhuanxiang.get(0).getOpenval().equals("0")) {
                        // An openval of "0" shows the purchase dialog. Only "1" opens content. Any
                        // other value does nothing, whereas row taps open content for any value
                        // other than "0".
                        System.out.println("opentouzizhuanxiang.get(0).getOpenval()==" + opentouzizhuanxiang.get(0).getOpenval());
                        /**
                         * 决定是否展开
                         */
                        final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                        zidongbofangDialog.show();
                        zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                        zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout);
                        TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.dialog_message);
                        dialog_meg.setText("《边学边做》需购买后可阅读详细内容");
                        zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy).setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                // Re-fetches the preferences handle before reading "totalscore".
                                // It names the same file, so later reads of sp keep working.
                                sp = getActivity().getSharedPreferences("saveUserNamePwd",
                                        Context.MODE_PRIVATE);
                                String totlescore = sp.getString("totalscore", "");
                                // The score is read as text and parsed. The same 900 threshold as
                                // the row path chooses between the recharge dialog and the
                                // purchase request.
                                int itotlescore = Integer.parseInt(totlescore);
                                if (itotlescore < 900) {
                                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                                    zidongbofangDialog.show();
                                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                                    TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                                    dialog_meg.setText("您的红币不足！");
                                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                                            startActivity(intent);
                                            zidongbofangDialog.dismiss();
                                            getActivity().overridePendingTransition(R.anim.push_to_left, R.anim.push_to_right_close);
                                        }
                                    });
                                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            zidongbofangDialog.dismiss();
                                        }
                                    });
                                } else {
                                    SubscribeFragmentAsynctask sfa = new SubscribeFragmentAsynctask();
                                    String uid = sp.getString("uid", "");
                                    String url = "http://api.weekly.example/interface_android/ios_zx_payscore.php?uid=" + uid + "&price=900&eid=100&nid=17935";
                                    System.out.println("消费积分==" + url);
                                    sfa.execute(url);
                                }
                                // Dismisses the outer purchase dialog. The inner dialog's name is
                                // scoped to the if block above.
                                zidongbofangDialog.dismiss();
                            }
                        });
                        zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                zidongbofangDialog.dismiss();
                            }
                        });
                    } else if (opentouzizhuanxiang.get(0).getOpenval().equals("1")) {
                        /***************
                         * idnumber 逻辑顺序
                         * title 标题
                         * pubDate 时间
                         *
                         ****************/
                        TouzizhuanxiangMode item = opentouzizhuanxiang.get(0);
                        // A Url_state of "0" opens the in-app article screen; any other value
                        // opens the item's URL in the web view activity. This matches the row-tap
                        // routing.
                        if (item.getUrl_state().equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebFragmentForInvestment.class);
                            intent.putExtra("idnumber", item.getNewsid());
                            intent.putExtra("title", item.getTitle());
                            intent.putExtra("pubDate", item.getOnlinetime());
                            intent.putExtra("heard_title", "直击强势股");
                            intent.putExtra("heard", "直击强势股");
                            System.out.println("tiaozhuan++++++++++++++++++" + item.getNewsid() + item.getTitle() + item.getOnlinetime());
                            startActivity(intent);
                        } else {/*********************************************
                         *跳转到网页
                         */
                            Intent intent = new Intent();
                            String linkUrl = item.getUrl();
                            intent.setClass(getActivity(), ActivityFragment_WebView.class);
                            intent.putExtra("heard", "直击强势股");
                            intent.putExtra("activityfragmentwebview_url", linkUrl);
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "兑换失败，请重试！", Toast.LENGTH_LONG).show();
                }
            } else {
                /**
                 * 登录
                 */
                System.out.println("登录提示");
                // This dialog has the same login prompt and LoginActivity launch as the row path.
                final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                zidongbofangDialog.show();
                zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                dialog_meg.setText("请您先登录！");
                zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("formpage", "InvestmentFragment");
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        zidongbofangDialog.dismiss();
                    }
                });
                zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        zidongbofangDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 1、开始加载数据 开始进度加载框显示
     * 2、获取的json数据解析成arraylist<TouzizhuanxiangMode>数组
     * 3、解析完成之后，查看是否有下载进度条，如果有隐藏进度条
     * 4、把数据加入adapter
     *    5、调用adapter.notify
     */
    private class listViewAsynctask extends
            AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
        /**
         * Shows the shared progress dialog while page 1 loads. The gate task and the header thread
         * run without it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDialog();
        }

        @Override
        protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
            // Parses the JSON array at the given URL on the worker thread. Any exception is caught
            // and printed, so a failed fetch returns null.
            System.out.println("params[0]=====" + params[0]);
            ArrayList<TouzizhuanxiangMode> list = null;
            try {
                list = Json
                        .getTouzizhuanxiangJSONArray(params[0]);
                touzizhuanxiang = list;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return list;

        }

        @Override
        protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
            // Element 0 carries the page number for the next request. Its getPage value is read
            // before it is removed, so that entry never appears as a row. Example: a reply of 11
            // entries whose first getPage() is "2" shows 10 rows and saves "2".
            if (result != null && result.size() > 0) {
                // Refreshes the header from the current header data each time page 1 loads.
                addImageView();
                String page = result.get(0).getPage();
                result.remove(0);
                System.out.println("re==" + result);
                ListviewType = false;
                listViewAdapter.addData(result, ListviewType);
                listViewAdapter.notifyDataSetChanged();
                // Saving "page1" lets OnLoadMore build the next request from preferences rather
                // than from a field.
                Editor edit = sp.edit();
                edit.putString("page1", page);
                edit.commit();
            }
            // Dismissed on success and on failure. A non-null but empty result hides the dialog
            // and shows no message.
            stopProgressDialog();
            // Null means the fetch or parse threw. The existing rows are left in place and a
            // timeout toast is shown.
            if (result == null) {
                Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
                        .show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * 上拉加载更多
     */
    private class LoadmorelistViewAsynctask extends
            AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {
        /**
         * Shows the shared progress dialog for the load-more request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startProgressDialog();
        }

        @Override
        protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
            // Same fetch as the first-page task. Exceptions leave the result null.
            ArrayList<TouzizhuanxiangMode> list = null;
            try {
                list = Json
                        .getTouzizhuanxiangJSONArray(params[0]);
                touzizhuanxiang = list;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return list;

        }

        @Override
        protected void onPostExecute(ArrayList<TouzizhuanxiangMode> result) {
            // Here element 0 stays in the list and is appended with the rest; its page value
            // becomes the next "page1". onLoadMoreComplete(false) keeps loading enabled.
            if (result != null && result.size() > 0) {
                System.out.println("re==" + result);
                ListviewType = true;
                listViewAdapter.addData(result, ListviewType);
                listViewAdapter.notifyDataSetChanged();
                listView.onLoadMoreComplete(false);
                Editor edit = sp.edit();
                edit.putString("page1", result.get(0).getPage());
                edit.commit();
            } else if (result != null) {
                System.out.println("加载全部");
                listView.onLoadMoreComplete(true);
                Toast.makeText(getActivity(), "已加载全部！", Toast.LENGTH_LONG)
                        .show();
                stopProgressDialog();
            }
            stopProgressDialog();
            System.out.println("加载全部后结束进度");
            // On a failed fetch, loading is left enabled by passing false, so the user can pull
            // again.
            if (result == null) {
                listView.onLoadMoreComplete(false);
                Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
                        .show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 数据适配器adapter
     * **
     */
    private class listViewAdapter extends BaseAdapter {
        /**
         * Keeps the context given at construction, and the image loader is built with it.
         */
        private Context mContext;
        /**
         * The rows shown by the list. The click listener and getView reach this list through the
         * fragment's listViewAdapter field.
         */
        ArrayList<TouzizhuanxiangMode> list = null;
        private int mCount;
        private ImageLoader mImageLoader;
        /**
         * 是否滑动
         */
        private boolean mBusy = false;

        /**
         * Creates an empty list so that getCount returns 0 before the first load. The count
         * argument is stored in mCount.
         */
        public listViewAdapter(int count, Context context) {
            mCount = count;
            mContext = context;
            mImageLoader = new ImageLoader(mContext);
            list = new ArrayList<TouzizhuanxiangMode>();
        }

        public void setFlagBusy(boolean busy) {
            this.mBusy = busy;
        }

        public ArrayList<TouzizhuanxiangMode> get_list() {
            return list;
        }

        /**
         * A listtype of true appends, for load-more; false clears first, for the first page or a
         * refresh. Example: with 10 rows, a refresh of 9 leaves 9 rows, and a later load-more of
         * 10 gives 19.
         */
        public void addData(ArrayList<TouzizhuanxiangMode> result,
                            boolean listtype) {
            if (listtype) {
                list.addAll(result);
            } else {
                list.clear();
                list.addAll(result);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Returns the index as the id. The item-click listener relies on this to index list
         * directly, without the header offset.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the row's ViewHolder from the view tag when ListView recycles a row.
            // Inflating and finding views happens only for new rows.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.list_item, parent, false);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.img_exclusive_news_list_item);
                holder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title_exclusive_news_list_item);
                holder.tv_info = (TextView) convertView
                        .findViewById(R.id.tv_info__exclusive_news_list_item);
                holder.tv_date = (TextView) convertView
                        .findViewById(R.id.infor_item_tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (listViewAdapter.list != null) {
                holder.tv_title.setText(listViewAdapter.list.get(position)
                        .getTitle());
                holder.tv_info.setText(listViewAdapter.list.get(position)
                        .getContent());
                holder.tv_date.setText(listViewAdapter.list.get(position).getOnlinetime());
                String urlpath = listViewAdapter.list.get(position)
                        .getTitleimage();
                // The placeholder is set before the asynchronous load, so a recycled row does not
                // keep showing the previous item's image.
                holder.image.setImageResource(R.drawable.nothing);
                if (!mBusy) {
                    System.out.println("000000000000000000000000");
                    mImageLoader.DisplayImage(urlpath, holder.image, false);
                    System.out.println("1111111111111111111111111111");
                } else {
                    mImageLoader.DisplayImage(urlpath, holder.image, false);
                    System.out.println("2222222222222222222222222222222");
                }
            } else {
                System.out.println("连接超时");
            }
            return convertView;
        }
    }

    /**********************
     * 下载头部图片
     ***********************/
    private class getInternetImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Stores the decoded bitmap in the field as well as returning it, because the
            // handler's case 1 reads the field.
            try {
                imageBitmap = Json.returnBitMap(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Posts through the handler instead of setting the image here. A null bitmap shows the
            // timeout toast and leaves the image unchanged.
            if (result != null) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = imageBitmap;
                handler.sendMessage(msg);
            }
            if (result == null) {
                Toast.makeText(getActivity(), "连接超时，请重试！", Toast.LENGTH_LONG)
                        .show();
            }
            super.onPostExecute(result);
        }
    }

    /********************
     * 解析边学边做是否openid开放
     */
    private class gettzzxOpenidAsynctask extends AsyncTask<String, Void, ArrayList<TouzizhuanxiangMode>> {

        @Override
        protected ArrayList<TouzizhuanxiangMode> doInBackground(String... params) {
            // Writes the gate list straight into the field from the worker thread, with no
            // onPostExecute. Click handlers see it once the assignment is done, and they see null
            // until then or after a failed fetch.
            try {
                opentouzizhuanxiang = Json
                        .getTouzizhuanxiangJSONArray(params[0]);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return opentouzizhuanxiang;
        }
    }

    /**
     * 消费积分的线程
     */

    private class SubscribeFragmentAsynctask extends AsyncTask<String, Void, String> {
        /**
         * Shows the shared progress dialog while the purchase request runs.
         */
        @Override
        protected void onPreExecute() {
            System.out.println("1111111111111111111");
            super.onPreExecute();
            startProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String res = null;
            // Opens the reply stream and parses it with the XML pull helper. If no stream is
            // returned, the result stays null and the failure dialog is shown.
            InputStream is = AnalyticalXMLByPull.getInputStremXml(params[0]);
            if (is != null) {
                res = AnalyticalXMLByPull.parseXMLFromLoginOrRegister(is, "utf-8");
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("result=" + result);
            stopProgressDialog();
            if (result != null) {
                // A reply of "1" counts as success. Any other text, or null, shows the
                // exchange-failed dialog.
                if (result.equals("1")) {
                    String uid = sp.getString("uid", "");
                    String TouZi_url = sp.getString("TouZi_url21", "");
                    // Re-runs the gate fetch after a successful purchase. When the server reports
                    // the content as open, openval changes and the next tap opens content.
                    openidAsynctask = new gettzzxOpenidAsynctask();
                    openidAsynctask.execute(TouZi_url + "?uid=" + uid + "&page=" + 1);
                    // Fetches the updated score on a background thread and saves it as
                    // "totalscore", so the next purchase click checks the new balance.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String score = LoginUtil.userjifenByGet(sp.getString("uid", ""));
                            Editor editor = sp.edit();
                            editor.putString("totalscore", score);
                            editor.commit();
                        }
                    }.start();
                    // Both buttons of the success dialog only close it.
                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                    TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                    dialog_meg.setText("恭喜您，兑换成功！");
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            zidongbofangDialog.dismiss();
                        }
                    });
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            zidongbofangDialog.dismiss();
                        }
                    });
                } else {
                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                    TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                    dialog_meg.setText("兑换失败，请重试！");
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            zidongbofangDialog.dismiss();
                        }
                    });
                    zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            zidongbofangDialog.dismiss();
                        }
                    });
                }

            } else {
                // Reached when no reply could be read. It shows the same failure dialog as a
                // non-"1" reply.
                final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                zidongbofangDialog.show();
                zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
                zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                zidongbofangDialog.getWindow().setContentView(R.layout.dialog_layout_failure);
                TextView dialog_meg = (TextView) zidongbofangDialog.getWindow().findViewById(R.id.failure_dialog);
                dialog_meg.setText("兑换失败，请重试！");
                zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        zidongbofangDialog.dismiss();
                    }
                });
                zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_close).setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        zidongbofangDialog.dismiss();
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the host to toggle its left view. The cast throws if the fragment is attached to any
     * activity other than MainActivity.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).showLeftViewToogle();
    }

}
