/*
 * Feeds an ExpandableListView from a list of TreeNode objects, each a group title with its child
 * titles. The data set through addData is only held in the public list field. What appears on
 * screen comes entirely from treeNodes, which callers fill through GetTreeNode or replace with
 * UpdateTreeNode. Both row kinds are plain TextViews built in code; children are indented further
 * and use smaller text.
 */
package com.torvaro.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 期刊目录的两级列表：分组为栏目名，子项为文章标题
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {
	/** 解析出的目录数据，每组一个列表，addData之前为null */
	public List<List<Map<String, String>>> list;
	/**
	 * Backing list for every count and lookup below. It starts empty, so the list shows nothing
	 * until callers add nodes.
	 */
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	private Context context;
	private int paddingLeft;

	/** 一个分组及其子项 */
	public static class TreeNode {
		public String parent;
		public List<String> childs = new ArrayList<String>();
	}

	/**
	 * @param paddingLeft 子项比分组多缩进的距离(dp)
	 */
	public TreeViewAdapter(Context context, int paddingLeft) {
		this.context = context;
		this.paddingLeft = paddingLeft;
	}

	public void addData(List<List<Map<String, String>>> data) {
		list = data;
	}

	/**
	 * Returns the live list itself, so nodes added to it show up once the adapter is notified of
	 * the change.
	 */
	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	/**
	 * Replaces the node list by reference; the caller's list becomes the adapter's backing list.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	/** 只清空分组节点，list保留 */
	public void RemoveAll() {
		treeNodes.clear();
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions are not range-checked here. The list view asks only within the ranges given by
		// getGroupCount and getChildrenCount.
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so an id changes whenever the nodes
		// are reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView, 0);
		tv.setTextColor(Color.RED);
		tv.setText(getGroup(groupPosition).toString());
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = getTextView(convertView, paddingLeft);
		tv.setTextColor(Color.BLACK);
		tv.setText(getChild(groupPosition, childPosition).toString());
		return tv;
	}

	// 行视图直接用TextView，不需要布局文件
	private TextView getTextView(View convertView, int indent) {
		// A recycled row may have been a group or a child row. That is why padding, size and color
		// are set again on every call.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		// On a density-2 screen with paddingLeft 20, the 10 dp base padding is 20 px. The left
		// padding is then 20 + 40 = 60 px for children and 20 px for groups.
		tv.setPadding(pad + (int) (indent * density), pad, pad, pad);
		// Groups pass indent 0 and get 17 sp; children get 15 sp. If paddingLeft were 0, child
		// rows would also get 17 sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, indent == 0 ? 17 : 15);
		return tv;
	}
}
