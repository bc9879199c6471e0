/*
 * Lets a logged-in user redeem a discount code typed into a text field. A button click either
 * shows a prompt leading to LoginActivity, or starts DuihuanAsyncTask, which sends the stored uid
 * and the entered code to a server and parses the reply into YouhuiModel objects. The task reports
 * back only through Messages whose Bundle carries an int "youhuivalue": 0 or 1 from the server, 2
 * for a missing or empty reply, and 3 for an empty code. The handler shows a matching dialog for
 * each value. The sharedPreferences and youhuiUrl fields are shared state: the click listener must
 * set the first before the task reads it, and the handler sets the second before any dialog button
 * reads it.
 */
package com.torvaro.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.MagezineApplication;
import com.torvaro.activity.LoginActivity;
import com.torvaro.jiexi.Json;
import com.torvaro.model.YouhuiModel;
import com.solvavik.R;

import java.net.URLEncoder;
import java.util.ArrayList;

/**优惠兑换码
 *
 */
public class Youhuidaima extends Fragment {
    /**
     * Opened in the click listener, not in onCreateView, so it stays null until the first click;
     * DuihuanAsyncTask reads the uid from it.
     */
    private SharedPreferences sharedPreferences = null;
    private EditText et;
    private Button btn;
    private DuihuanAsyncTask mDuihuanAsyncTask;
    private ArrayList<YouhuiModel> youhuilist;
    /**
     * Written by the handler from each message and read by the dialog buttons only when they are
     * clicked, so a button acts on the URL of the latest message, not on the one its dialog was
     * built for; null or empty means the button only closes the dialog.
     */
    private String youhuiUrl = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.youhuidaima, null);
        find(view);
        return view;
    }
    private void find(View view) {
        et = (EditText) view.findViewById(R.id.youhui_edittext);
        btn = (Button) view.findViewById(R.id.duihuan_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened again on every click; it must be assigned before the task starts, because
                // doInBackground reads the uid from it.
                sharedPreferences = getActivity().getSharedPreferences("saveUserNamePwd", getActivity().MODE_PRIVATE);
                //按钮点击后体检优惠吗后台验证
                if (MagezineApplication.loginType.equals("yidenglu")) { //已经登录
                    // A new task is created for each click, since an AsyncTask instance can be
                    // executed only once; the field keeps only the latest task.
                    mDuihuanAsyncTask = new DuihuanAsyncTask();
                    // 启动任务执行的入口
                    mDuihuanAsyncTask.execute("http://www.weekly.example/interface_android/sales_discount_code.php?uid=");
                }else{
                    System.out.println("登录提示");
                    // A user who is not logged in gets a two-button prompt instead of a request.
                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    // The custom layout is set only after show(), because showing an AlertDialog
                    // installs its default content, which would otherwise replace this layout.
                    zidongbofangDialog.getWindow().setContentView(
                            R.layout.dialog_layout_failure);
                    TextView outtv = (TextView) zidongbofangDialog.getWindow()
                            .findViewById(R.id.failure_dialog);
                    outtv.setText("请您先登录！");
                    // The confirm button opens LoginActivity with a "formpage" extra and then
                    // closes the prompt; the close button only dismisses it.
                    zidongbofangDialog.getWindow()
                            .findViewById(R.id.tv_alterdialog_buy_1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("formpage", "InvestmentFragment");
                                    intent.setClass(Youhuidaima.this.getActivity(),
                                            com.torvaro.activity.LoginActivity.class);
                                    startActivity(intent);
                                    zidongbofangDialog.dismiss();
                                }
                            });
                    zidongbofangDialog.getWindow()
                            .findViewById(R.id.tv_alterdialog_close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog.dismiss();
                                }
                            });
                }
            }
        });
    }
    /**
     * Runs the redemption request off the main thread and turns the parsed list into one handler
     * message.
     */
    public class DuihuanAsyncTask extends
            AsyncTask<String, Void, ArrayList<YouhuiModel>> {

        @Override
        protected ArrayList<YouhuiModel> doInBackground(String... params) {
            // The field text is read here, at run time, not when the button was clicked.
            if (!et.getText().toString().equals("")) {
                String uid = sharedPreferences.getString("uid", "");
                youhuilist = new ArrayList<YouhuiModel>();
                try {
                    System.out.println("youhuilist==" + params[0] + uid
                            + "&code=" + et.getText().toString());
                    // Only the code is URL-encoded, in UTF-8; the uid is appended as stored. For
                    // example, a code "A B" is sent as "code=A+B".
                    youhuilist = Json.getJSONArray(params[0] + uid + "&code="
                            + URLEncoder.encode(et.getText().toString(), "UTF-8"));

                } catch (Exception e) {
                    // On any exception, youhuilist keeps the empty list created above, and
                    // onPostExecute turns that into youhuivalue 2.
                    e.printStackTrace();
                }
            } else {
                // Message 3 is sent from here because cancel(false) makes the framework call
                // onCancelled instead of onPostExecute, so an empty code produces no other
                // message.
                Message message = new Message();
                Bundle bd = new Bundle();
                bd.putInt("youhuivalue", 3);
                message.setData(bd);
                handler.sendMessage(message);
                cancel(false);
            }
            return youhuilist;
        }

        @Override
        protected void onPostExecute(ArrayList<YouhuiModel> result) {
            System.out.println("result==" + result);
            // Only the first YouhuiModel is read; a null or empty list becomes youhuivalue 2.
            if (result != null && !result.isEmpty()) {
                // Both branches build the same Bundle. youhuivalue is passed on as an int, so "0"
                // selects case 0 and "1" selects case 1. Any other number falls to the default
                // case and shows nothing, but it still updates youhuiUrl and the refresh call. A
                // non-numeric value makes Integer.parseInt throw.
                if (result.get(0).getYouhuivalue().equals("0")) {
                    Message message = new Message();
                    Bundle bd = new Bundle();
                    bd.putString("youhuistate", result.get(0).getYouhuistate());
                    bd.putInt("youhuivalue", Integer.parseInt(result.get(0)
                            .getYouhuivalue()));
                    bd.putString("youhuiurl", result.get(0).getYouhuiurl());
                    bd.putString("youhuirefresh", result.get(0).getYouhuirefresh());
                    message.setData(bd);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bd = new Bundle();
                    bd.putString("youhuistate", result.get(0).getYouhuistate());
                    bd.putInt("youhuivalue", Integer.parseInt(result.get(0)
                            .getYouhuivalue()));
                    bd.putString("youhuiurl", result.get(0).getYouhuiurl());
                    bd.putString("youhuirefresh", result.get(0).getYouhuirefresh());
                    message.setData(bd);
                    handler.sendMessage(message);
                }
            } else {
                // Carries only youhuivalue, so the handler reads null for youhuistate, youhuiurl
                // and youhuirefresh. As a result youhuiUrl becomes null and the refresh call is
                // skipped.
                Message message = new Message();
                Bundle bd = new Bundle();
                bd.putInt("youhuivalue", 2);
                message.setData(bd);
                handler.sendMessage(message);

            }

        }

    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment; doInBackground and onPostExecute both post here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            final int value = bd.getInt("youhuivalue");
            final String youhuistate = bd.getString("youhuistate");
            // Overwritten on every message, and set to null when the key is absent, as for values
            // 2 and 3.
            youhuiUrl = bd.getString("youhuiurl");
            String yhrefresh = bd.getString("youhuirefresh");
			// Runs before the getActivity() check, so the refresh value is passed on even when the
			// fragment is detached.
			if (yhrefresh != null) MagezineApplication.getYouhuiDaima(yhrefresh);
            System.out.println("youhuiUrl==" + youhuiUrl);
            bd.getString("youhuirefresh");
            // A detached fragment has no Activity to build a Toast or dialog with, so the message
            // is dropped here, after the field updates above.
            if (getActivity() == null) {
                return;
            }
            // Each case builds its own dialog from the shared failure layout; they differ in text
            // and in what the confirm button does.
            switch (value) {
                // Server result 0: the server's state text is shown both as a Toast and in the
                // dialog.
                case 0:
                    Toast.makeText(getActivity(), youhuistate,
                            Toast.LENGTH_SHORT).show();
                    final AlertDialog zidongbofangDialog0 = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog0.show();
                    zidongbofangDialog0.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    zidongbofangDialog0.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog0.getWindow().setContentView(
                            R.layout.dialog_layout_failure);
                    TextView outtv0 = (TextView) zidongbofangDialog0.getWindow()
                            .findViewById(R.id.failure_dialog);
                    outtv0.setText(youhuistate);
                    zidongbofangDialog0.getWindow()
                            .findViewById(R.id.tv_alterdialog_buy_1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    System.out.println("兑换失败111111youhuiUrl=="+youhuiUrl);
                                    // For example, with youhuiurl absent from the reply, youhuiUrl
                                    // is null and the button just closes the dialog; with any
                                    // non-empty value it opens LoginActivity. The URL itself is
                                    // never passed along.
                                    if(youhuiUrl==null||youhuiUrl.equals("")){
                                        zidongbofangDialog0.dismiss();
                                    }else{
                                        System.out.println("兑换失败youhuiUrl=="+youhuiUrl);
                                        Intent intent = new Intent();
                                        intent.putExtra("formpage", "InvestmentFragment");
                                        intent.setClass(Youhuidaima.this.getActivity(),
                                                com.torvaro.activity.LoginActivity.class);
                                        startActivity(intent);
                                        zidongbofangDialog0.dismiss();
                                    }
                                }
                            });
                    zidongbofangDialog0.getWindow()
                            .findViewById(R.id.tv_alterdialog_close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog0.dismiss();
                                }
                            });
                    break;
                // Server result 1: no Toast is shown, only the dialog with the server's state
                // text. The confirm button uses the same youhuiUrl rule as case 0.
                case 1:
                    System.out.println("兑换成功");

                    final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog.show();
                    zidongbofangDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    zidongbofangDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog.getWindow().setContentView(
                            R.layout.dialog_layout_failure);
                    TextView outtv = (TextView) zidongbofangDialog.getWindow()
                            .findViewById(R.id.failure_dialog);
                    outtv.setText(youhuistate);
                    zidongbofangDialog.getWindow()
                            .findViewById(R.id.tv_alterdialog_buy_1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(youhuiUrl==null||youhuiUrl.equals("")){
                                        zidongbofangDialog.dismiss();
                                    }else{
                                        System.out.println("兑换失败youhuiUrl=="+youhuiUrl);
                                        Intent intent = new Intent();
                                        intent.putExtra("formpage", "InvestmentFragment");
                                        intent.setClass(Youhuidaima.this.getActivity(),
                                                com.torvaro.activity.LoginActivity.class);
                                        startActivity(intent);
                                        zidongbofangDialog.dismiss();
                                    }
                                }
                            });
                    zidongbofangDialog.getWindow()
                            .findViewById(R.id.tv_alterdialog_close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog.dismiss();
                                }
                            });
                    break;
                // Value 2 comes from onPostExecute's empty-result branch, where youhuistate is
                // null; the dialog therefore shows fixed text instead of server text.
                case 2:
                    Toast.makeText(getActivity(), youhuistate,
                            Toast.LENGTH_SHORT).show();
                    System.out.println("兑换失败");
                    final AlertDialog zidongbofangDialog2 = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog2.show();
                    zidongbofangDialog2.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    zidongbofangDialog2.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog2.getWindow().setContentView(
                            R.layout.dialog_layout_failure);
                    TextView outtv2 = (TextView) zidongbofangDialog2.getWindow()
                            .findViewById(R.id.failure_dialog);
                    outtv2.setText("兑换失败，请重试！");
                    zidongbofangDialog2.getWindow()
                            .findViewById(R.id.tv_alterdialog_buy_1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // youhuiUrl is null for value 2 messages, so this button only
                                    // dismisses the dialog unless the field changes before the
                                    // click.
                                    if(youhuiUrl==null||youhuiUrl.equals("")){
                                        zidongbofangDialog2.dismiss();
                                    }else{
                                        System.out.println("兑换失败youhuiUrl=="+youhuiUrl);
                                        Intent intent = new Intent();
                                        intent.putExtra("formpage", "InvestmentFragment");
                                        intent.setClass(Youhuidaima.this.getActivity(),
                                                com.torvaro.activity.LoginActivity.class);
                                        startActivity(intent);
                                        zidongbofangDialog2.dismiss();
                                    }
                                }
                            });
                    zidongbofangDialog2.getWindow()
                            .findViewById(R.id.tv_alterdialog_close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog2.dismiss();
                                }
                            });
                    break;
                // Value 3 comes from doInBackground when the code field is empty. Both buttons
                // only dismiss the dialog, and no request was made.
                case 3:
                    final AlertDialog zidongbofangDialog3 = new AlertDialog.Builder(getActivity()).create();
                    zidongbofangDialog3.show();
                    zidongbofangDialog3.getWindow().setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    zidongbofangDialog3.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    zidongbofangDialog3.getWindow().setContentView(
                            R.layout.dialog_layout_failure);
                    TextView outtv3 = (TextView) zidongbofangDialog3.getWindow()
                            .findViewById(R.id.failure_dialog);
                    outtv3.setText("兑换码不能为空，\n请输入后再登录！");
                    zidongbofangDialog3.getWindow()
                            .findViewById(R.id.tv_alterdialog_buy_1)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog3.dismiss();
                                }
                            });
                    zidongbofangDialog3.getWindow()
                            .findViewById(R.id.tv_alterdialog_close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    zidongbofangDialog3.dismiss();
                                }
                            });
                    break;
                // Values the switch does not list show nothing, but the field update and refresh
                // call above have already run.
                default:
                    break;
            }
        }
    };



}
