/*
 * Shows the rows of the local "collect" table as a list. Tapping a row opens it in
 * WebFragmentActivity, and a long press asks for confirmation and then deletes it. show() reads
 * all rows into one list and hands it to the adapter and to GetDeleteList, so both lists hold the
 * same items in the same order and one list position indexes either. find() must run before
 * show(), because show() uses the list view, adapter and getdelete that find() creates. After a
 * delete, show() runs again to rebuild both lists from the table.
 */
package com.torvaro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvebex.androidutil.SqliteManager;
import com.torvaro.fragment.BaseFragment;
import com.torvaro.model.ExclusiveInformationItem;
import com.torvaro.viewholder.ViewHolder;
import com.solvavik.R;

import java.util.ArrayList;

public class CollectActivity extends BaseFragment implements AdapterView.OnItemClickListener,android.widget.AdapterView.OnItemLongClickListener {
	private ListView list;
	private ListAdapter adapter;
	/**
	 * Filled only through GetDeleteList. The long-press delete looks rows up here by position,
	 * which matches adapter positions because show() fills both from the same list.
	 */
	private ArrayList<ExclusiveInformationItem> deletelist;
	private GetDeleteList getdelete;
	private TextView myshoucang_tishi;
	
	/**
	 * 初始化页面控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the fragment's container are not
		// applied to the root view.
		View view = inflater.inflate(R.layout.activity_collect, null);
		find(view);
		show();
		return view;
	}
	private void find(View view) {
		list=(ListView) view.findViewById(R.id.myshoucang_listView_collect);
		myshoucang_tishi=(TextView) view.findViewById(R.id.myshoucang_tishi);
		adapter = new ListAdapter();
		// The GetDeleteList constructor assigns deletelist, so this must run before show() passes
		// rows to it.
		getdelete=new GetDeleteList();
		setClicklistener();
	}
	
	/**
	 * 注册监听事件
	 */
	private void setClicklistener() {
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
	}
	/**
	 * 游标查询数据库
	 */
	public void show() {
		// The adapter is set again on every call of show(), including the reload after a delete.
		list.setAdapter(adapter);
		SqliteManager manager = new SqliteManager(getActivity());
		String sql = "select * from collect";
		// Reads every column of every row; the loop below reads columns 1 to 7 by position, not by
		// name, and never reads column 0.
		Cursor cursor = manager.rawQuery(sql, null);
			System.out.println("收藏的数量---------"+cursor.getCount());
		// The hint is hidden while at least one row exists and shown again when the table is
		// empty.
		if (cursor.getCount() != 0) {
			myshoucang_tishi.setVisibility(View.GONE);
		} else {
			myshoucang_tishi.setVisibility(View.VISIBLE);
		}
		ArrayList<ExclusiveInformationItem> eItems = new ArrayList<ExclusiveInformationItem>();
		ExclusiveInformationItem item;
		System.out.println("111111111");
		while (cursor.moveToNext()) {
			System.out.println("222222222222");
			item = new ExclusiveInformationItem();
			System.out.println("cursor.getString(1)="+cursor.getString(2)+cursor.getString(3)
					+cursor.getString(4)+cursor.getString(5)+cursor.getString(6)+cursor.getString(7));
			
			// idnumber is the value later passed to manager.delete and sent as the "idnumber"
			// extra on click.
			item.idnumber = cursor.getString(1);
			System.out.println("cursor.getString(1)="+cursor.getString(cursor.getColumnIndex("idnumber")));
			
			item.image = cursor.getString(2);
			item.classname = cursor.getString(3);
			item.title = cursor.getString(4);
			item.introduce = cursor.getString(5);
			item.pubDate = cursor.getString(6);
			item.description = cursor.getString(7);
			
			eItems.add(item);
			System.out.println("eItems="+eItems);
		}
		cursor.close();
		
		// Both addData calls clear and then refill, so repeated show() calls replace the lists
		// rather than append. For example, 3 rows followed by a delete leave 2 items in each list.
		getdelete.addData(eItems);
		
		adapter.addData(eItems);
		
		// Tells the ListView to redraw from the adapter's refilled list.
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("listview单击事件");
		Intent intent = new Intent();
		intent.setClass(getActivity(), WebFragmentActivity.class);
		// The position from the click indexes the adapter's list, which is in cursor order.
		intent.putExtra("idnumber", adapter.get_list().get(position).getIdnumber());
		intent.putExtra("title", adapter.get_list().get(position).getTitle());
		intent.putExtra("pubDate", adapter.get_list().get(position).getPubDate());
		intent.putExtra("heard", "我的收藏");
		startActivity(intent);
	}
	/**
	 * Holds its own list, which addData replaces in full. getItemId returns the position itself,
	 * so ids are not stable across reloads.
	 */
	class ListAdapter extends BaseAdapter {
		ArrayList<ExclusiveInformationItem> list = new ArrayList<ExclusiveInformationItem>();
		public ListAdapter() {
		}

		public void closeData() {
			list.clear();
		}

		public ArrayList<ExclusiveInformationItem> get_list() {
			return list;
		}

		public void addData(ArrayList<ExclusiveInformationItem> listItem) {
			if (list != null) {
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~");
				list.clear();
				list.addAll(listItem);
			} else
				list.addAll(listItem);
		}

		@Override
		public // 返回数据项总数
		int getCount() {
			return list.size();
		}

		@Override
		public // 根据位置返回相应数据项
		Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public // 根据位置返回相应数据项id
		long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled: the holder is stored in the view's tag, so findViewById runs
			// only when a new row is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_item_shoucang, parent, false);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_exclusive_news_list_item);
				holder.tv_info = (TextView) convertView
						.findViewById(R.id.tv_info__exclusive_news_list_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_title.setText(list.get(position).getTitle());
			holder.tv_info.setText(list.get(position).getIntroduce());
			System.out.println("list.get(arg0).getTitle()="+list.get(position).getTitle());
			System.out.println("list.get(arg0).getIntroduce()="+list.get(position).getIntroduce());
			return convertView;
		}
	}
	/**
	 * Has no list of its own; it fills, clears and returns the outer field deletelist.
	 */
	class GetDeleteList{

		public GetDeleteList() {
			deletelist = new ArrayList<ExclusiveInformationItem>();
		}

		public void closeData() {
			deletelist.clear();
		}

		public ArrayList<ExclusiveInformationItem> get_list() {
			return deletelist;
		}

		public void addData(ArrayList<ExclusiveInformationItem> listItem) {
			if (deletelist != null) {
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~");
				deletelist.clear();
				deletelist.addAll(listItem);
			} else
				deletelist.addAll(listItem);
		}

	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		System.out.println("listview长按事件");
		// The dialog is shown before its window gets the layout, so the findViewById calls below
		// search that layout on the dialog's window.
		final AlertDialog zidongbofangDialog = new AlertDialog.Builder(getActivity())
				.create();
		zidongbofangDialog.show();
		zidongbofangDialog.getWindow().setGravity(Gravity.CENTER);
		zidongbofangDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		zidongbofangDialog.getWindow().setContentView(
				R.layout.dialog_layout_failure);
		TextView dond = (TextView) zidongbofangDialog.getWindow().findViewById(
				R.id.failure_dialog);
		dond.setText("您确定要删除？");
		// 给dialog确定按钮添加事件
		zidongbofangDialog.getWindow().findViewById(R.id.tv_alterdialog_buy_1)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SqliteManager manager = new SqliteManager(getActivity());
						System.out.println("deletelist=="+String.valueOf(deletelist));
						System.out.println("deletelist.get(arg2).getIdnumber()=="+deletelist.get(position).getIdnumber());
						// Deletes by the idnumber of the long-pressed row, using the position
						// captured as final. show() then rereads the table so both lists match it
						// again.
						manager.delete(deletelist.get(position).getIdnumber());
						show();
						adapter.notifyDataSetChanged();
						zidongbofangDialog.dismiss();
					}
				});
		// 给dialog取消按钮添加事件
		zidongbofangDialog.getWindow()
				.findViewById(R.id.tv_alterdialog_close)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						zidongbofangDialog.dismiss();
					}
				});
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
