/*
 * Shows a subscription's articles grouped under six fixed category names in an expandable list,
 * with a header holding a cover image and a time line. find reads the Intent extras, loads the
 * cover image with Volley and starts ArticleAsyncTask to fetch and parse the list XML.
 * onPostExecute drops entries whose classname is empty, passes the lists to the adapter, and then
 * getExpandableListView builds one tree node per group name. Tapping a child without a classname
 * opens WebFragmentForInvestment with that entry's idnumber.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.torvaro.common.CustomProgressDialog;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.solvavik.R;
import com.loopj.android.image.VolleyImageLoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleMessage extends Activity implements AbsListView.OnScrollListener {
	private TextView subscribe_item_title_textView1;
	private ImageView imageview;
	TreeViewAdapter adapter;
	ExpandableListView expandableList;
	private TextView tv;
	private ImageView article_imageView_back;
	private ArticleAsyncTask asyncTask;
	private CustomProgressDialog progressDialog;
	/**
	 * Group i is paired with the parsed list at index i; getExpandableListView reads
	 * adapter.list.get(i) for all six, so the parsed data needs at least six lists.
	 */
	public  String[] groups = { "宏观市场", "红学堂", "机构视野", "行业纵览", "公司研究", "财智社区" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 加这行代码，程序取消title
		setContentView(R.layout.subscribe_item_layout);  // 订阅类内部项目(样例：健康人生等)
		find(); 
		
	}
	
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
		}
		progressDialog.show();
	}
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 变量初始化，读取Intent中数据 */
	private void find() {
		expandableList = (ExpandableListView) findViewById(R.id.ExpandableListView);
		// The header is inflated against the list for its layout parameters but is not attached,
		// because addHeaderView adds it below.
		View articleheard = getLayoutInflater().inflate(
				R.layout.article_heard, expandableList, false);
		
		article_imageView_back=(ImageView)findViewById(R.id.article_imageView_back);
		subscribe_item_title_textView1=(TextView)findViewById(R.id.subscribe_item_title_textView1);
	
		imageview=(ImageView) articleheard.findViewById(R.id.subscribe_image);
		tv=(TextView) articleheard.findViewById(R.id.subscribe_textview_time);
		
		adapter = new TreeViewAdapter(this, 15); // 为每个ListItem增加不同级别和结构，分类目录
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.addHeaderView(articleheard);
		
		// 接收intent中数据，显示网络图片URL、订阅号(健康人生等)，以及订阅文章号
		Intent intent = getIntent();
		String listtitle = intent.getStringExtra("listtitle");
		String url = intent.getStringExtra("url");
		System.out.println("url="+url);
		String articleidnumber=intent.getStringExtra("idnumber");
		
		String titlename=intent.getStringExtra("titlename");
		subscribe_item_title_textView1.setText(titlename);
		tv.setText(listtitle);
		
		VolleyImageLoder volley = new VolleyImageLoder();
		ImageLoader imageLoader = volley.getImageLoder(this);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageview,
				R.drawable.miaoran1400288081, R.drawable.miaoran1400288081);
		// 调用get()方法加载图片
		imageLoader.get(url, listener, 250, 250);
		
		asyncTask= new ArticleAsyncTask();
		asyncTask.execute(new String[] { "http://www.weekly.example/rss/xml/" + articleidnumber + "/total_count.xml" });

		/** 
		 * 左上方按键代码
		 */
		article_imageView_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ArticleMessage.this.finish(); 
			}
		}); 
		expandableList.setOnScrollListener(null);

	}

	/** 继承AsyncTask类，后台进行拉取XML数据耗时操作 */
	public class ArticleAsyncTask extends
			AsyncTask<String, Void, List<List<Map<String, String>>>> {
		@Override
		protected void onPreExecute() {
			System.out.println("11111111111111111");
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected List<List<Map<String, String>>> doInBackground(
				String... params) {  // 后台处理
			System.out.println(params[0]);
			InputStream is = null;
			List<List<Map<String, String>>> listData = null;
			String encode_str = "utf_8"; // default
			is = AnalyticalXMLByPull.getInputStremXml(params[0]);
			// A null stream produces a null result, which onPostExecute reports as a timeout.
			if(is!=null){
			listData = AnalyticalXMLByPull.parseGetWenzhangXML(is, encode_str);
			}else{
				listData=null;
			}
			return listData;
		}

		@Override
		protected void onPostExecute(List<List<Map<String, String>>> result) {

			if (result!=null){
				List<List<Map<String, String>>> kept=new ArrayList<List<Map<String, String>>>();
				for(int i=0;i<result.size();i++){
					List<Map<String, String>> b=result.get(i);
					for(int j=0;j<b.size();j++){
					 // Removes entries whose classname key exists but is empty. The j-- keeps the
					 // index on the item that shifted down: for [A(""), B], A is removed, j
					 // returns to -1, and the next pass checks B at index 0.
					 if(b.get(j).keySet().contains("classname")&&b.get(j).get("classname").equals("")){
						 b.remove(b.get(j));
						 j--;
						 System.out.println("remove");
						}
					}
					// Inner lists are changed in place and kept in their original order, so each
					// one still lines up with its group name.
					kept.add(b);
				}
				adapter.addData(kept);
			}
			if(result==null){
				Toast.makeText(ArticleMessage.this, "连接超时，请重试！", Toast.LENGTH_LONG).show();
			}
			
			 adapter.notifyDataSetChanged();  // 适配器发生改动时立即调用该方法更新显示;
			super.onPostExecute(result);
			stopProgressDialog();
			// The tree is rebuilt even after a failed load; in that case it finds adapter.list
			// null and shows a network toast.
			getExpandableListView();			
		}
	}
	
	

	/** 根据数据构建分组节点并设置到ListView */
	private void getExpandableListView() {
		// Existing nodes are cleared first, so repeated calls do not duplicate groups.
		adapter.RemoveAll();
		adapter.notifyDataSetChanged();
		List<TreeViewAdapter.TreeNode> treeNode = adapter.GetTreeNode();
		System.out.println(adapter.list);
		if(adapter.list!=null){
		for (int i = 0; i < groups.length; i++) {
			TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
			node.parent = groups[i];
			for (int ii = 0; ii < adapter.list.get(i).size(); ii++) {
				// An entry with a classname contributes that classname as the child label; any
				// other entry contributes its title.
				if (adapter.list.get(i).get(ii).keySet().contains("classname")) {
					node.childs.add(adapter.list.get(i).get(ii).get("classname"));
				} else {
					node.childs.add(adapter.list.get(i).get(ii).get("title"));
				}
			}
			treeNode.add(node);
		}
		}else{
			 Toast.makeText(this, "没有可用网络，请检测网络连接情况", Toast.LENGTH_LONG).show();
		}
		adapter.UpdateTreeNode(treeNode);
		expandableList.setAdapter(adapter);

		// ChildView点击事件
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String s;
				if(adapter.list!=null){
				// Only entries without a classname open an article, passing their idnumber;
				// entries with a classname do nothing when tapped.
				if (!adapter.list.get(groupPosition).get(childPosition)
						.keySet().contains("classname")) {
					s = "parent id:" + String.valueOf(groupPosition)
							+ ",children id:" + String.valueOf(childPosition);
					String articleid = adapter.list.get(groupPosition)
							.get(childPosition).get("idnumber");
					System.out.println("articleid="+articleid);
					Intent intent = new Intent();
					intent.putExtra("idnumber",articleid);
					intent.putExtra("heard_title", "示例杂志");
					intent.setClass(ArticleMessage.this, WebFragmentForInvestment.class);
					ArticleMessage.this.startActivity(intent);
				}
				}else{
				Toast.makeText(
						ArticleMessage.this,
						"连接超时，请重试！",
					    Toast.LENGTH_LONG).show();	
				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
