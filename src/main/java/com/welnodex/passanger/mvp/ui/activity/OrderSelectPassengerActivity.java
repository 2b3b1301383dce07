/*
 * Lets the user pick a passenger for an order and returns the choice to the calling activity. On
 * start it asks the presenter for the company department tree and reads past passengers from
 * shared preferences, falling back to the current user. Tapping a leaf department builds its path
 * and requests its members, and a name search requests matches. Either result refills one shared
 * list and opens the department panel over the tree. Choosing a row reports name, phone and id
 * through itemSelectStatuChange, and the confirm button returns those three values as extras and
 * saves them to the history.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.SharedPreferencesHelper;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.DeptTreeNode;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.DeptPassengerInfo;
import com.welnodex.passanger.mvp.http.entity.DeptsDataInfo;
import com.welnodex.passanger.mvp.http.entity.DeptsInfo;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.presenter.SelectPassengerPresenter;
import com.welnodex.passanger.mvp.ui.adapter.RvHisPassengerListAdapter;
import com.welnodex.passanger.mvp.ui.view.SelectPassengerView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:选择上车人
 *
 */
public class OrderSelectPassengerActivity extends TitleBarBaseActivity<SelectPassengerView, SelectPassengerPresenter>
		implements View.OnClickListener, DeptTreeNode.ItemSelectListener, RvHisPassengerListAdapter.ItemChooseListener, SelectPassengerView {

	@Override
	protected SelectPassengerPresenter createPresenter() {
		return new SelectPassengerPresenter();
	}

	/**
	 * The activity itself implements SelectPassengerView, so presenter callbacks such as
	 * searchUserSuccess and getCompDeptsSuccess arrive in this class.
	 */
	@Override
	protected SelectPassengerView createView() {
		return this;
	}

	@Override
	public int setContentContainer() {
		return R.layout.activity_select_passenger_tree;
	}

	@Override
	public boolean visibleTitleBar() {
		return true;
	}

	@BindView(R.id.fee_belong_search_input)
	EditText feeBelongSearchInput;
	@BindView(R.id.fee_belong_rv_dept)
	RelativeLayout feeBelongRvDept;
	@BindView(R.id.fee_belong_rv_project)
	RecyclerView hisRvPassenger;
	@BindView(R.id.fee_belong_choose_hint)
	TextView feeBelongChooseHint;
	@BindView(R.id.select_passenger_dept_down_layout)
	LinearLayout selectPassengerDeptDownLayout;
	@BindView(R.id.select_passenger_dept_title)
	TextView selectPassengerDeptTitle;
	@BindView(R.id.select_passenger_dept_down)
	RecyclerView selectPassengerRvDeptDown;

	private List<Object> items = new ArrayList<>();

	/**
	 * Rows of the history list. loadHistoryPassengers replaces this list object, and confirm
	 * appends to it before saving the whole list.
	 */
	private List<RvHisPassengerListAdapter.DataHolder> historyPassengers = new ArrayList<>();
	/**
	 * Search results or the members of the clicked department; each new result replaces the
	 * earlier rows.
	 */
	private List<RvHisPassengerListAdapter.DataHolder> deptPassengers = new ArrayList<>();
	RvHisPassengerListAdapter hisPassengerAdapter;
	RvHisPassengerListAdapter deptPassengerAdapter;

	/**
	 * Set only by itemSelectStatuChange; if confirm is tapped before any row is chosen, these are
	 * still null when they are put into the result intent.
	 */
	private String selectedPassengerName;
	private String selectedPassengerPhone;
	private String selectedDeptId;
	AndroidTreeView treeView;

	/**
	 * Shared preferences key under which the history list is stored as a Gson string.
	 */
	public static final String SP_PASSENGER_HISTORY = "historyPassenger";
	public static final int BELONG_RESULT_CODE = 0x14;
	/**
	 * Extra keys for the result intent; KEY_PASSENGER_ID carries selectedDeptId.
	 */
	public static final String KEY_PASSENGER_NAME = "PASSENGER_NAME";
	public static final String KEY_PASSENGER_PHONE = "PASSENGER_PHONE";
	public static final String KEY_PASSENGER_ID = "DEPT_ID";


	@Override
	protected void initView() {
		setVisibilityDivider(false);
		setTitleText("选择乘车人");
		setRightButton(0, null);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		hisRvPassenger.setLayoutManager(layoutManager);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
		selectPassengerRvDeptDown.setLayoutManager(layoutManager2);

		// Both lists use the same adapter class, with this activity passed in as the listener for
		// row choices.
		hisPassengerAdapter = new RvHisPassengerListAdapter(this, historyPassengers, this);
		hisRvPassenger.setAdapter(hisPassengerAdapter);

		deptPassengerAdapter = new RvHisPassengerListAdapter(this, deptPassengers, this);
		selectPassengerRvDeptDown.setAdapter(deptPassengerAdapter);

		findViewById(R.id.fee_belong_search).setOnClickListener(this);
		findViewById(R.id.fee_belong_confirm).setOnClickListener(this);

		setLeftButton(R.mipmap.icon_back_gray, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the department panel is open, back only closes it and resets the hint
				// text; the last selection fields are kept, and a second press leaves the screen.
				if (selectPassengerDeptDownLayout.getVisibility() == View.VISIBLE) {
					selectPassengerDeptDownLayout.setVisibility(View.GONE);
					feeBelongChooseHint.setText("已选择：");
				} else {
					onBackPressed();
				}
			}
		});
	}

	@Override
	protected void initData() {
		SwipeBackHelper.getCurrentPage(this)
				.setSwipeBackEnable(true)
				.setSwipeEdge(120)
				.setSwipeSensitivity(0.5f)
				.setSwipeEdge(50)
				.setSwipeRelateEnable(true)
				.setSwipeRelateOffset(500);

		// The tree is built later in getCompDeptsSuccess, while the history is read from
		// preferences right away.
		initBaseComponents();
		loadHistoryPassengers();
	}


	@Override
	public void onEventMainThread(JpushInfo event) {
		super.onEventMainThread(event);
		event.getAction();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields from the window's decor view, so the layout from
		// setContentContainer must already be in place by this point.
		ButterKnife.bind(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		DeptTreeNode.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fee_belong_search:
				// All spaces are removed, not just the outer ones, so " Li Ming " is searched as
				// "LiMing"; a blank entry only shows a toast.
				String passengerName = feeBelongSearchInput.getText().toString().replace(" ", "").trim();
				if (TextUtils.isEmpty(passengerName)) {
					ToastUtils.showToast("输入乘客名无效");
					return;
				}
				searchPassenger(passengerName);
				break;
			case R.id.fee_belong_confirm:
				// The result carries whatever the last itemSelectStatuChange stored, whether it
				// came from the history list or the department panel.
				Intent intent = new Intent();
				intent.putExtra(KEY_PASSENGER_ID, selectedDeptId);
				intent.putExtra(KEY_PASSENGER_NAME, selectedPassengerName);
				intent.putExtra(KEY_PASSENGER_PHONE, selectedPassengerPhone);
				setResult(Activity.RESULT_OK, intent);
				//缓存历史上车人
				RvHisPassengerListAdapter.DataHolder holder = new RvHisPassengerListAdapter.DataHolder(false, "", selectedPassengerName, selectedPassengerPhone, selectedDeptId);
				// Each confirm appends a new entry with an empty head URL, without checking
				// whether the same person is already in the history.
				historyPassengers.add(holder);
				// The whole list is rewritten under SP_PASSENGER_HISTORY, so the default self
				// entry added by loadHistoryPassengers is saved here too if it was present.
				SharedPreferencesHelper.getInstance().put(SP_PASSENGER_HISTORY, GsonUtil.toStr(historyPassengers));
				finish();
				break;
		}
	}

	/** 通过部门id查该部门下所有人员列表 */
	private void loadUsersByDept(String deprtmentId, String deptPath) {
		// The path is parked in the title view's tag and read back by showDeptDownPanel once the
		// member list arrives.
		selectPassengerDeptTitle.setTag(deptPath);
		Map<String, Object> params = new HashMap<>();
		// An empty id falls back to the logged-in user's own department.
		if (TextUtils.isEmpty(deprtmentId)) {
			params.put("departmentId", UserInfoCache.getInstance().getUserInfo().getDeptId());
		} else {
			params.put("departmentId", deprtmentId);
		}
		getPresenter().getUsersByDeptId(this, params);
	}

	/**
	 * 初始化加载企业部门结构树
	 */
	private void initBaseComponents() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
		// The tree is requested for the logged-in user's id, and the response comes back in
		// getCompDeptsSuccess.
		getPresenter().getCompDepts(this, params);
	}

	/**
	 * 加载历史乘客
	 */
	private void loadHistoryPassengers() {
		String passengersStr = SharedPreferencesHelper.getInstance().getString(SP_PASSENGER_HISTORY);
		historyPassengers = GsonUtil.toList(passengersStr, RvHisPassengerListAdapter.DataHolder.class);
		// A missing or empty stored list yields the current user as the only row; that default is
		// not saved until confirm.
		if (historyPassengers == null || historyPassengers.size() == 0) {
			//暂无历史上车人，默认添加自己
			historyPassengers = new ArrayList<>();
			UserInfo info = UserInfoCache.getInstance().getUserInfo();
			RvHisPassengerListAdapter.DataHolder holder = new RvHisPassengerListAdapter.DataHolder(false, info.getHeadUrl(), info.getRealName(), info.getPhone(), info.getId());
			historyPassengers.add(holder);
		}
		// A new adapter is needed because historyPassengers now refers to a different list object
		// than the one given to the adapter in initView.
		hisPassengerAdapter = new RvHisPassengerListAdapter(this, historyPassengers, this);
		hisRvPassenger.setAdapter(hisPassengerAdapter);

	}

	/**
	 * 模糊查找乘客
	 */
	private void searchPassenger(String passengerName) {
		Map<String, Object> params = new HashMap<>();
		// content is the search text, which onClick has already stripped of spaces.
		params.put("content", passengerName);
		params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
		getPresenter().searchUser(this, params);
	}

	/**
	 * 显示部门下的人员
	 */
	private void showDeptDownPanel() {
		selectPassengerDeptDownLayout.setVisibility(View.VISIBLE);
		// Shows the path stored by loadUsersByDept; after a name search this is still the last
		// clicked department's path, or null if none was clicked.
		selectPassengerDeptTitle.setText((String) selectPassengerDeptTitle.getTag());
		// A fresh adapter over the same deptPassengers list redraws the rows that the caller has
		// just refilled.
		deptPassengerAdapter = new RvHisPassengerListAdapter(this, deptPassengers, this);
		selectPassengerRvDeptDown.setAdapter(deptPassengerAdapter);
	}

	/** 列表项选中监听 */
	@Override
	public void itemSelectStatuChange(String deptName, String deptId, String depeName) {
		// The first argument serves both as the hint text and as the passenger name, the second as
		// the id and the third as the phone.
		feeBelongChooseHint.setText(append("已选择：", deptName));
		selectedDeptId = deptId;
		selectedPassengerName = deptName;
		selectedPassengerPhone = depeName;
	}


	@Override
	public void getUsersByDeptIdSuccess(Object object) {
		// The presenter hands over an untyped object, which is cast to the same response type that
		// searchUserSuccess receives.
		BaseResponse<DeptPassengerInfo> response = (BaseResponse<DeptPassengerInfo>) object;
		if (response == null || response.getData() == null) {
			return;
		}
		// An empty page keeps the previous rows and leaves the panel as it was.
		if (response.getData().getPageList() == null || response.getData().getPageList().size() == 0) {
			ToastUtils.showToast("暂无人员");
			return;
		}
		deptPassengers.clear();
		for (DeptPassengerInfo.PageListBean bean : response.getData().getPageList()) {
			deptPassengers.add(new RvHisPassengerListAdapter.DataHolder(false, bean.getHeadUrl(), bean.getRealName(), bean.getPhone(), bean.getId()));
		}
		showDeptDownPanel();
	}

	@Override
	public void getUsersByDeptIdFail(Throwable e, boolean isNetWorkError) {
	}

	@Override
	public void getCompDeptsSuccess(BaseResponse<DeptsDataInfo> response) {
		// An empty department list returns without adding any tree to the container.
		if (response == null || response.getData() == null || response.getData().getList().size() == 0) {
			return;
		}
		buildDeptTree(response.getData().getList());
	}

	@Override
	public void getCompDeptsFail(Throwable e, boolean isNetWorkError) {

	}

	@Override
	public void searchUserSuccess(BaseResponse<DeptPassengerInfo> response) {
		if (response == null || response.getData() == null) {
			return;
		}
		if (response.getData().getPageList() == null || response.getData().getPageList().size() == 0) {
			ToastUtils.showToast("未查到相关乘客");
			return;
		}
		// Results replace the rows from a department click, since both share deptPassengers and
		// the same panel.
		deptPassengers.clear();
		for (DeptPassengerInfo.PageListBean bean : response.getData().getPageList()) {
			deptPassengers.add(new RvHisPassengerListAdapter.DataHolder(false, bean.getHeadUrl(), bean.getRealName(), bean.getPhone(), bean.getId()));
		}
		showDeptDownPanel();
	}

	@Override
	public void searchUserFail(Throwable e, boolean isNetWorkError) {

	}

	private void buildDeptTree(List<DeptsInfo> deptsInfoList) {
		LogUtil.e("============diy============");
		TreeNode root = TreeNode.root();//创建跟节点
		// Top-level departments start at level 0, and addDeptNode adds one level for each step
		// down.
		for (DeptsInfo info : deptsInfoList) {
			addDeptNode(root, info, 0);//这里创建了跟节点下的第一层节点
		}
		DeptTreeNode.setOnClickNode(null);
		treeView = new AndroidTreeView(this, root);//将跟节点传入AndroidTreeView
		treeView.setSelectionModeEnabled(true);
		// The tree view is added as a child of the RelativeLayout container, beneath the search
		// area.
		feeBelongRvDept.addView(treeView.getView());

	}

	/**
	 * 构建部门树
	 *
	 * @param parent    父结点
	 * @param deptsInfo 当前结点
	 * @param level     结点层次
	 */
	private void addDeptNode(TreeNode parent, DeptsInfo deptsInfo, int level) {
		//第一步，先判断是否有子集
		if (deptsInfo.getList() != null && deptsInfo.getList().size() > 0) {
			// Departments with children become branch nodes without a select listener. Only
			// leaves, built with the extra true flag, report selections to this activity. For
			// example, A containing B containing C gives A level 0, B level 1 and C a level 2
			// leaf.
			DeptTreeNode dept = DeptTreeNode.addNode(this, level, deptsInfo.getName(), deptsInfo.getId());
			parent.addChild(dept);
			level = level + 1;//目录的层次+1
			for (DeptsInfo info : deptsInfo.getList()) {
				addDeptNode(dept, info, level);//自递归
			}
		} else {//没有子集对数据进行渲染
			DeptTreeNode dept = DeptTreeNode.addNode(this, level, deptsInfo.getName(), deptsInfo.getId(), true);
			dept.setSelectListener(this);
			parent.addChild(dept);
		}

	}

	/** 点击节点时首先构建选择节点完整路径 */
	private String buildNodePath(TreeNode node) {
		List<String> deptPath = new ArrayList<>();
		TreeNode cursor = node;
		// Walks upward through the direct child of the root, collecting names leaf-first; the root
		// itself has no item data and is never cast.
		while (cursor != cursor.getRoot()) {
			deptPath.add(((DeptTreeNode.DIYIconNode.diyTreeItemData) cursor.getValue()).text);
			cursor = cursor.getParent();
		}
		StringBuilder builder = new StringBuilder();
		// Names were collected leaf-first, so they are read back in reverse and joined with '>'
		// and no trailing separator: clicking East under Sales under Company gives
		// Company>Sales>East.
		for (int i = deptPath.size() - 1; i >= 0; i--) {
			builder.append(deptPath.get(i));
			if (i > 0) {
				builder.append(">");
			}
		}
		return builder.toString();
	}

	@Override
	public void itemSelected(TreeNode node, Object value) {
		// The tree item's deptId chooses whose members to load, and the node's path becomes the
		// panel title.
		String deprtmentId = ((DeptTreeNode.DIYIconNode.diyTreeItemData) value).deptId;
		String departmentPath = buildNodePath(node);
		loadUsersByDept(deprtmentId, departmentPath);
	}
}
