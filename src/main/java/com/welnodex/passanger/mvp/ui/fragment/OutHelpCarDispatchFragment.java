/*
 * Lets the user pick a car type from tabs, then an outside company and one of its fee templates
 * from a tree, and sends the host activity's order to that company. It sends all requests through
 * the host activity's presenter, and it casts the host to OrderDispatchActivity to reach it. Car
 * types are requested when the view is created and again on each resume. setCarTypes and
 * setCompanyTreeList take in the results: the first builds the tabs and the second rebuilds the
 * tree. Selecting a tab requests that type's company list, selecting a leaf stores templateId and
 * outCompanyId, and the OK button dispatches that pair.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.widget.TabLayoutLine;
import com.welnodex.passanger.common.widget.TemplateTreeNode;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.presenter.OrderDispatchPresenter;
import com.welnodex.passanger.mvp.ui.activity.OrderDispatchActivity;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutHelpCarDispatchFragment extends Fragment  implements TabLayout.OnTabSelectedListener, View.OnClickListener,
        TemplateTreeNode.ItemSelectListener{

    /**
     * Argument key that loadData reads into applyType; Bundle.getInt yields 0 when the key is
     * absent.
     */
    public static final String APPLY_TYPE = "apply_type";

    @BindView(R.id.tab_car_type_name)
    TabLayoutLine tabCarTypeName;

    @BindView(R.id.rl_tree_parent_layout)
    RelativeLayout rlTreeParentLayout;

    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    Unbinder unbinder;
    /**
     * Null until initViews has run with a root view, so it marks whether setup already happened.
     */
    private View commonApplyView;

    private int applyType = 1;

    /**
     * Indexed by tab position in onTabSelected, so element i must stay in step with tab i.
     */
    List<UseCarTypes.ValueBean> carTypes = new ArrayList<>();
    List<OutHelpCompanyInfo.PageListBean> companyPageList = new ArrayList<>();

    AndroidTreeView treeView;

    /**
     * templateId and outCompanyId are set together by itemSelected and cleared by buildTree, so a
     * pick made under an earlier tab cannot be dispatched.
     */
    private String templateId;
    private String outCompanyId;

    OrderDispatchPresenter presenter;

    public OutHelpCarDispatchFragment() {

    }

    /**
     * The arguments bundle is empty but non-null, so loadData sets applyType to 0 unless a caller
     * adds APPLY_TYPE.
     */
    public static OutHelpCarDispatchFragment newInstance() {
        OutHelpCarDispatchFragment fragment = new OutHelpCarDispatchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_out_help_dispatch, container, false);
        }

        // Binds again on every view creation, which matches the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Reads the visibility hint before super runs; the null check keeps setup from repeating
        // once initViews has found the layout.
        if (commonApplyView == null && getUserVisibleHint()) {
            initViews();
            loadData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // getUserVisibleHint still returns the old value here, because super updates it only
        // afterwards.
        if (commonApplyView == null && getUserVisibleHint()) {
            initViews();
            loadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests car types on every resume, on top of the request made in onCreateView.
        loadData();
    }

    /**
     * Fetched lazily and cached; a host that is not OrderDispatchActivity throws
     * ClassCastException.
     */
    private OrderDispatchPresenter obtainPresenter(){
        if (presenter == null){
            presenter = ((OrderDispatchActivity) getActivity()).getPresenter();
        }
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    private void initViews() {
        if (rootView != null) {
            commonApplyView = rootView.findViewById(R.id.common_apply_layout);
            tvOk.setOnClickListener(this);
            tvCancelBtn.setOnClickListener(this);
            setupTabs();
        }
    }

    private void loadData() {
        if (rootView != null) {
            if (getArguments() != null) {
                applyType = getArguments().getInt(APPLY_TYPE);
            }
            getCompanyUseTypes();
        }
    }


    @Override
    public void onClick(View view) {
        // Cancel closes the host activity; OK dispatches whatever leaf is currently selected.
        switch(view.getId()){
            case R.id.tv_cancel_btn:
                getActivity().finish();
                break;
            case R.id.tv_ok:
                dispatch2OutCompany(templateId, outCompanyId);
                break;
            default:
                break;
        }
    }

    private void setupTabs() {
        // Tabs are built only while the tab strip is empty, so later car-type lists do not replace
        // existing tabs.
        if (tabCarTypeName.getTabCount() == 0) {
            if (carTypes != null && carTypes.size() != 0) {
                for (int i = 0; i < carTypes.size(); i++) {
                    UseCarTypes.ValueBean bean = carTypes.get(i);
                    tabCarTypeName.addTab(tabCarTypeName.newTab().setText(bean.getLabel()), i);
                }
            }
            // The first tab is selected before the listener is attached, so this selection does
            // not request a company list on its own.
            if (tabCarTypeName.getTabAt(0)!=null)
                tabCarTypeName.getTabAt(0).select();

            tabCarTypeName.addOnTabSelectedListener(this);
        }
    }

    private void buildTree(){
        LogUtil.e("============diy============");
        // Clearing the selection first means a refreshed list always needs a new pick before OK
        // succeeds.
        templateId = null;
        outCompanyId = null;

        TreeNode root = TreeNode.root();
        if (companyPageList != null && companyPageList.size() != 0) {
            for (OutHelpCompanyInfo.PageListBean bean : companyPageList) {
                addTreeNode(root, bean, 0);
            }
        } else {
            if (treeView!=null)
                treeView.collapseAll();
            rlTreeParentLayout.setVisibility(View.GONE);
            return;
        }
        TemplateTreeNode.setOnClickNode(null);
        treeView = new AndroidTreeView(getActivity(), root);
        // Selection mode is switched on for the new tree view.
        treeView.setSelectionModeEnabled(true);
        rlTreeParentLayout.setVisibility(View.VISIBLE);
        // The container holds only the current tree, so the earlier one is removed first.
        rlTreeParentLayout.removeAllViews();
        rlTreeParentLayout.addView(treeView.getView());

    }

    /**
     * Builds the tree by recursion, with level as the depth. A company that has fee templates
     * becomes a parent node showing its template count and minimum fee. Each template is copied
     * into a new PageListBean with the template id as id and the company id as comId. That bean
     * has no template list, so it becomes a selectable leaf. Example: a company with templates of
     * fee 120 and 150 and a minimum of 120 gives two leaves, and only the first is marked "推荐车型".
     */
    private void addTreeNode(TreeNode rootNode, OutHelpCompanyInfo.PageListBean bean, int level) {
        if (bean.getOutFeeTemplateList() != null && bean.getOutFeeTemplateList().size() > 0) {
            TemplateTreeNode node = TemplateTreeNode.addNode(getActivity(),
                    level, bean.getShortName(), append("共", bean.getNum(), "款车型"),
                    append("¥", bean.getAboutMinFee()), "此费用仅供参考", "", bean.getId());

            rootNode.addChild(node);
            for (OutHelpCompanyInfo.PageListBean.OutFeeTemplateListBean outFeeTemplateListBean : bean.getOutFeeTemplateList()) {
                OutHelpCompanyInfo.PageListBean pageListBean = new OutHelpCompanyInfo.PageListBean();
                pageListBean.setShortName(outFeeTemplateListBean.getName());
                pageListBean.setShortNameHint("");
                if (bean.getAboutMinFee() == outFeeTemplateListBean.getAboutFee()) {
                    pageListBean.setMoneyHint("推荐车型");
                } else {
                    pageListBean.setMoneyHint("");
                }
                pageListBean.setAboutMinFee(outFeeTemplateListBean.getAboutFee());
                pageListBean.setId(outFeeTemplateListBean.getFeeTemplateId());
                pageListBean.setComId(bean.getId());

                addTreeNode(node, pageListBean, level+1);
            }
        }else {
            // Leaf nodes report picks to itemSelected; a company without templates becomes a leaf
            // itself, carrying its own id and comId.
            TemplateTreeNode treeNode = TemplateTreeNode.addNode(getActivity(),
                    level, bean.getShortName(), bean.getShortNameHint(),
                    append("¥", bean.getAboutMinFee()),
                    bean.getMoneyHint(), bean.getId(), bean.getComId());
            treeNode.setSelectListener(this);
            rootNode.addChild(treeNode);
        }
    }

    @Override
    public void itemSelected(TreeNode selectTreeNode, Object data) {
        // data is the leaf's item data, holding the template id and the company id given to
        // addNode.
        templateId = ((TemplateTreeNode.DIYIconNode.diyTreeItemData)data).teId;
        outCompanyId = ((TemplateTreeNode.DIYIconNode.diyTreeItemData)data).comId;
        LogUtil.e("+++++++++  " + templateId + "++++++++++++++");
        LogUtil.e("+++++++++  " + outCompanyId + "++++++++++++++");
    }



    /**
     * Joins the String.valueOf of each input, so null becomes "null"; append("共", 3, "款车型") gives
     * "共3款车型".
     */
    protected static String append(Object ... inputs) {
        StringBuilder sb = new StringBuilder();
        for (Object input : inputs) {
            sb.append(String.valueOf(input));
        }
        return sb.toString();
    }

    /**
     * Returns 0 for null or non-numeric text: "12" gives 12, "abc" gives 0.
     */
    protected int safeTransInt(String num) {
        int number = 0;
        try {
            number = Integer.parseInt(num);
        } catch (Exception e) {}
        return number;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (carTypes != null && carTypes.size() != 0) {
            // The tab position picks the car type, and its string key is parsed to an int, falling
            // back to 0 when it will not parse.
            getOutCompanyList(safeTransInt(carTypes.get(tab.getPosition()).getKey()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void getCompanyUseTypes() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        map.put("name", "car_type");
        obtainPresenter().getUseCarTypes(getActivity(), map);
    }

    public void  getOutCompanyList(int carType){
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("carType", carType);
        pageMap.put("orderId", ((OrderDispatchActivity)getActivity()).getOrderId());
        pageMap.put("userId", UserInfoCache.getInstance().getUserInfo().getId());
        pageMap.put("pageNum", 1);
        // Asks only for page 1 with up to 50 companies, so the tree never shows more than one
        // page.
        pageMap.put("pageSize", 50);
        obtainPresenter().getOutCompanyList(getActivity(), pageMap);
    }

    public void dispatch2OutCompany(String feeTemplateId, String outCompanyId) {
        // Empty ids and the literal text "null" are both rejected, each with its own toast, before
        // any request goes out.
        if (TextUtils.isEmpty(feeTemplateId) || "null".equals(feeTemplateId)) {
            ToastUtil.onLineOrange("未选择计费车型", false);
            return;
        }
        if (TextUtils.isEmpty(outCompanyId) || "null".equals(outCompanyId)) {
            ToastUtil.onLineOrange("未选择外协公司", false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("feeTemplateId", feeTemplateId);
        map.put("outCompanyId", outCompanyId);
        map.put("orderId", ((OrderDispatchActivity)getActivity()).getOrderId());
        map.put("userId", UserInfoCache.getInstance().getUserInfo().getId());

        obtainPresenter().orderToOutCompany(getActivity(), map);
    }


    public String getmTemplateId() {
        return templateId;
    }

    /**
     * Has no visible effect if tabs already exist, because setupTabs returns early.
     */
    public void setCarTypes(UseCarTypes carTypes) {
        this.carTypes = carTypes.getValue();
        setupTabs();
    }

    /**
     * Replaces the list and rebuilds the tree, which also clears the current selection.
     */
    public void setCompanyTreeList(OutHelpCompanyInfo infos) {
        this.companyPageList = infos.getPageList();
        buildTree();
    }



}
