/*
 * Shows a list of years for the user to pick from and closes itself with a custom animation. Years
 * come from the "shaixuan" string-list extra, or three default years if that extra is missing.
 * Tapping a year stores it in MagezineApplication.shaixuanYear, and tapping the icon or the outer
 * layout closes the screen without choosing.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torvaro.MagezineApplication;
import com.solvavik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选年份
 */
public class ShaixuanActivity extends Activity{
    private ListView shaixuanLv;
    private ArrayList<String> shaixuanList = null;
    private Context context;
    private ImageView shaixuan;
    private LinearLayout shaixuan_touming_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.shaixuan_layout);
        // May be null when the launching intent has no "shaixuan" extra; getData handles that
        // case.
        shaixuanList = getIntent().getStringArrayListExtra("shaixuan");
        System.out.println("shaixuanList==" + shaixuanList);
        shaixuanLv = (ListView) findViewById(R.id.shaixuanlistview);
        // Each map's "year" value is bound to the text view in the row layout.
        SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.shaixuanitem, new String[] {
                "year"
        }, new int[] {
                R.id.shaixuan_item_id
        });
        shaixuanLv.setAdapter(adapter);
        shaixuanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the HashMap built by getData; String.valueOf also turns the Integer
                // defaults into text, so 2014 becomes "2014".
                MagezineApplication.shaixuanYear = String.valueOf(((HashMap<?, ?>) parent.getItemAtPosition(position)).get("year"));//筛选年份
                finish();
            }
        });
        shaixuan = (ImageView) findViewById(R.id.shaixuan);
        shaixuan_touming_id = (LinearLayout) findViewById(R.id.shaixuan_touming_id);
        shaixuan_touming_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
        System.out.println("关闭动画实现");
        overridePendingTransition(R.anim.shaixuan_activity_close, 0);
    }
    // 添加数据
    private List<HashMap<String, Object>> getData() {
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        if (shaixuanList != null) {
            for (int i = 0; i < shaixuanList.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("year", shaixuanList.get(i));// 年份
                data.add(map);
            }
            return data;
        } else {
            // With no extra, the years 2015, 2014 and 2013 are stored as Integers.
            for (int i = 0; i < 3; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("year", 2015 - i);// 年份
                data.add(map);
            }
            return data;
        }
    }
}
