/*
 * Receives the result of a WeChat payment and shows it in a dialog. onCreate and onNewIntent both
 * pass the incoming intent to the WeChat API object, which calls back onReq or onResp on this
 * activity, and onResp acts only on pay responses. The dialog button opens the recharge screen and
 * closes this one, while the image button in the layout only closes it.
 */
package com.solvavik.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvaro.activity.RechargeActivity;
import com.solvavik.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页面
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private ImageView wx_pay_img_menu_invertment_frag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Dispatches the launching intent, which makes the API call onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);

        wx_pay_img_menu_invertment_frag = (ImageView) findViewById(R.id.wx_pay_img_menu_invertment_frag);
        wx_pay_img_menu_invertment_frag.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it, then dispatches it the same
        // way as onCreate, reusing the api built there.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            final AlertDialog zidongbofangDialog = new AlertDialog.Builder(this)
                    .create();
            // The dialog is shown before its window content is set, because an AlertDialog
            // installs its own layout when first shown and would replace content set earlier.
            zidongbofangDialog.show();
            zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
            zidongbofangDialog.getWindow().setLayout(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            zidongbofangDialog.getWindow().setContentView(
                    R.layout.wx_dialog);

            TextView outtv = (TextView) zidongbofangDialog.getWindow()
                    .findViewById(R.id.wx_dialog_1);
            // Error code 0 shows the success text; every other code shows the failure text.
            if (resp.errCode == 0) {
                outtv.setText("恭喜您，充值成功！");
            } else {
                outtv.setText("充值失败，请重试！");
            }


            zidongbofangDialog.getWindow().findViewById(
                    R.id.wx_alterdialog_2).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Opens the recharge screen, finishes this activity, then dismisses
                            // the dialog so its window is not left attached.
                            Intent it = new Intent(WXPayEntryActivity.this,RechargeActivity.class);
                            startActivity(it);
                            finish();
                            zidongbofangDialog
                                    .dismiss();
                        }
                    });
        }
    }
}
