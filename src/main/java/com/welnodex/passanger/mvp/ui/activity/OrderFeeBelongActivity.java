/*
 * Lets the user pick one department or one project as the group an order's fees belong to, then
 * returns that choice to the caller. The caller passes both lists as JSON strings in the Intent.
 * initData decodes them, shows them in two RecyclerViews and preselects the first department, or
 * the first project if there are no departments. Picking a row in one list clears the selection in
 * the other, and the chosen id is stored both in that RecyclerView's tag and in groupId. Search
 * sends text to the presenter, whose reply replaces both lists, and confirm returns the ids, names
 * and groupId in a RESULT_OK Intent.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.GsonUtil;
import com.welnodex.passanger.common.utils.JsonUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.ProjectGroupInfo;
import com.welnodex.passanger.mvp.presenter.SelectDeptPresenter;
import com.welnodex.passanger.mvp.ui.adapter.RvDeptProjectListAdapter;
import com.welnodex.passanger.mvp.ui.view.SelectDeptView;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFeeBelongActivity extends TitleBarBaseActivity<SelectDeptView, SelectDeptPresenter>
        implements View.OnClickListener,RvDeptProjectListAdapter.ItemChooseListener,SelectDeptView{
    public static final int BELONG_RESULT_CODE = 10;
    /**
     * The two LIST keys carry the JSON input. The other keys name the result extras that onClick
     * fills on confirm.
     */
    public static final String KEY_DEPT = "DEPT";
    public static final String KEY_PROJECT = "PROJECT";
    public static final String KEY_DEPT_ID = "DEPT_ID";
    public static final String KEY_PROJECT_ID = "PROJECT_ID";
    public static final String KEY_DEPT_LIST = "KEY_DEPT_LIST";
    public static final String KEY_PROJECT_LIST = "KEY_PROJECT_LIST";
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    @BindView(R.id.fee_belong_search_input)
    EditText feeBelongSearchInput;
    @BindView(R.id.fee_belong_rv_dept)
    RecyclerView feeBelongRvDept;
    @BindView(R.id.fee_belong_rv_project)
    RecyclerView feeBelongRvProject;
    @BindView(R.id.fee_belong_choose_hint)
    TextView feeBelongChooseHint;

    /**
     * These fields hold the displayed choice. setHint keeps at most one of the two names
     * non-empty, and groupId holds the id of whichever side was picked last.
     */
    private String deptName = "";
    private String projectName = "";
    private String groupId = "";
    /**
     * These lists are replaced rather than changed in place when the Intent is read or a search
     * returns, so each replacement has to be followed by a new or refreshed adapter.
     */
    private List<RvDeptProjectListAdapter.DataHolder> deptList = new ArrayList<>();
    private List<RvDeptProjectListAdapter.DataHolder> projectList = new ArrayList<>();

    /**
     * The adapter of type 0 shows departments and the one of type 1 shows projects. The same type
     * number comes back in itemSelectStatuChange.
     */
    RvDeptProjectListAdapter deptAdapter;
    RvDeptProjectListAdapter projectAdapter;

    @Override
    protected SelectDeptPresenter createPresenter() {
        return new SelectDeptPresenter();
    }

    @Override
    protected SelectDeptView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_order_fee_belong;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {

        setVisibilityDivider(false);

        setTitleText("订单归属");

        setRightButton(0, null);

        findViewById(R.id.fee_belong_search).setOnClickListener(this);
        findViewById(R.id.fee_belong_confirm).setOnClickListener(this);

        LinearLayoutManager deptManager = new LinearLayoutManager(this);
        deptManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager projectManager = new LinearLayoutManager(this);
        projectManager.setOrientation(LinearLayoutManager.VERTICAL);

        feeBelongRvDept.setLayoutManager(deptManager);
        feeBelongRvProject.setLayoutManager(projectManager);

        // Adapters over the empty lists are set here. initData replaces them once the lists from
        // the Intent are decoded.
        deptAdapter = new RvDeptProjectListAdapter(this,deptList,0,this);
        projectAdapter = new RvDeptProjectListAdapter(this,projectList,1,this);

        feeBelongRvDept.setAdapter(deptAdapter);
        feeBelongRvProject.setAdapter(projectAdapter);

        findViewById(R.id.fee_belong_search).setOnClickListener(this);
        findViewById(R.id.fee_belong_confirm).setOnClickListener(this);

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

        if(getIntent() != null){
            String deptListJson= getIntent().getStringExtra(KEY_DEPT_LIST);
            String projectListJson= getIntent().getStringExtra(KEY_PROJECT_LIST);
            // The size checks below allow for a null list as well as an empty one.
            deptList = GsonUtil.toList(deptListJson, RvDeptProjectListAdapter.DataHolder.class);
            projectList = GsonUtil.toList(projectListJson, RvDeptProjectListAdapter.DataHolder.class);

            deptAdapter = new RvDeptProjectListAdapter(this,deptList,0,this);
            feeBelongRvDept.setAdapter(deptAdapter);
            projectAdapter = new RvDeptProjectListAdapter(this,projectList,1,this);
            feeBelongRvProject.setAdapter(projectAdapter);

            // The first department wins when there is one. For example, departments [A with id 7]
            // and projects [P with id 9] give the hint A, a department tag of 7 and a groupId of
            // 7, and the project tag stays unset. The first project is used only when no
            // department exists.
            if(deptList != null && deptList.size() > 0){
                setHint(deptList.get(0).getItemName(),null);
                feeBelongRvDept.setTag(deptList.get(0).getItemId());
                groupId = deptList.get(0).getItemId();
            }else if(projectList != null && projectList.size() > 0){
                setHint(null,projectList.get(0).getItemName());
                feeBelongRvProject.setTag(projectList.get(0).getItemId());
                groupId = projectList.get(0).getItemId();
            }

        }

    }

    @Override
    public void onEventMainThread(JpushInfo info) {
        super.onEventMainThread(info);
        int action = info.getAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are bound only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fee_belong_search :
                // Spaces are removed everywhere in the input, not just at the ends, so "a b"
                // searches for "ab". Input that is blank after this only shows a toast.
                String s = feeBelongSearchInput.getText().toString().replace(" ","").trim();
                if(TextUtils.isEmpty(s)){
                    ToastUtils.showToast("输入部门名称无效");
                    return;
                }
                searchGroup(s);
                break;
            case R.id.fee_belong_confirm :
                // Both tags are returned as the String ids. After a pick, the side that was not
                // chosen has an empty tag, and a tag never set at all comes back null. The result
                // is sent even if nothing was chosen.
                Intent intent = new Intent();

                intent.putExtra(KEY_DEPT_ID,(String) feeBelongRvDept.getTag());
                intent.putExtra(KEY_DEPT,deptName);
                intent.putExtra(KEY_PROJECT_ID,(String) feeBelongRvProject.getTag());
                intent.putExtra(KEY_PROJECT,projectName);
                intent.putExtra(KEY_GROUP_ID,groupId);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Whichever argument is non-empty becomes the only chosen name and blanks the other. If both
     * are non-empty, the project wins because it is applied second. If both are empty, nothing
     * changes.
     */
    public void setHint(String s1,String s2){
        if(!TextUtils.isEmpty(s1)){
            deptName = s1;
            projectName = "";
            feeBelongChooseHint.setText(append("已选择：",deptName));
        }
        if(!TextUtils.isEmpty(s2)){
            projectName = s2;
            deptName = "";
            feeBelongChooseHint.setText(append("已选择：",projectName));
        }
    }

    /**
     * position is the list that was just picked from. A value of 0 deselects every project and 1
     * deselects every department, and the other list's adapter is rebuilt so the cleared flags are
     * redrawn. Any other value does nothing.
     */
    private void clearSelection(int position){
        if(position == 0){
            for (RvDeptProjectListAdapter.DataHolder holder: projectList) {
                holder.setSelected(false);
            }
            projectAdapter = new RvDeptProjectListAdapter(this,projectList,1,this);
            feeBelongRvProject.setAdapter(projectAdapter);
        }

        if(position == 1){
            for (RvDeptProjectListAdapter.DataHolder holder: deptList) {
                holder.setSelected(false);
            }
            deptAdapter = new RvDeptProjectListAdapter(this,deptList,0,this);
            feeBelongRvDept.setAdapter(deptAdapter);
        }
    }

    @Override
    public void itemSelectStatuChange(int type, String name, String id){
        clearSelection(type);
        if(type == 0){
            setHint(name,null);
            feeBelongRvDept.setTag(id);
            feeBelongRvProject.setTag("");
            groupId = id;
        }

        if(type == 1){
            setHint(null,name);
            feeBelongRvProject.setTag(id);
            feeBelongRvDept.setTag("");
            groupId = id;
        }

    }

    //============================Presenter==================================/

    private void searchGroup(String content){
        // The search text and the cached user's id are sent together. The reply arrives in
        // searchUserGroupSuccess or searchUserGroupFail.
        Map<String,Object> params = new HashMap<>();
        params.put("content",content);
        params.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        getPresenter().searchUserGroup(this,params);
    }

    /**
     * The reply has the departments and projects in getUserGroups' shape. Both lists are replaced
     * by what was found and handed to the adapters; the current choice stays until a row is
     * picked.
     */
    @Override
    public void searchUserGroupSuccess(Object message) {
        // The untyped data is turned back into JSON and parsed as ProjectGroupInfo. If the result
        // is null, both lists end up empty.
        ProjectGroupInfo info = JsonUtil.getObject(GsonUtil.toStr(((BaseResponse) message).getData()), ProjectGroupInfo.class);
        deptList = new ArrayList<>();
        projectList = new ArrayList<>();
        if (info != null && info.getDepartment() != null) {
            for (ProjectGroupInfo.DepartmentBean bean : info.getDepartment()) {
                deptList.add(new RvDeptProjectListAdapter.DataHolder(false, bean.getGroupName(), bean.getGroupId()));
            }
        }
        if (info != null && info.getProject() != null) {
            for (ProjectGroupInfo.ProjectBean bean : info.getProject()) {
                projectList.add(new RvDeptProjectListAdapter.DataHolder(false, bean.getGroupName(), bean.getGroupId()));
            }
        }
        // Every new row is created unselected, so no row appears picked right after a search.
        deptAdapter.freshData(deptList);
        projectAdapter.freshData(projectList);
    }

    @Override
    public void searchUserGroupFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }
}
