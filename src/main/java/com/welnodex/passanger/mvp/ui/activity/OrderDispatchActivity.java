/*
 * Runs the dispatch screen for one order. The order id and OrderInfo come from the launching
 * Intent, and the screen shows a two-page pager holding a SelfCarDispatchFragment and an
 * OutHelpCarDispatchFragment. The activity is itself the OrderDispatchView, so presenter results
 * arrive in the callbacks below. Driver, car and run-order replies go into the self-car fragment,
 * while car-type and assisting-company replies go to the out-help fragment. Every failure callback
 * hands off to doNetWorkFail. A successful dispatch or transfer shows a toast and may close the
 * screen, and a dispatch reply that has data also posts a String event on EventBus.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.helper.UserInfoCache;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.entity.JpushInfo;
import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.presenter.OrderDispatchPresenter;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.OutHelpCarDispatchFragment;
import com.welnodex.passanger.mvp.ui.fragment.SelfCarDispatchFragment;
import com.welnodex.passanger.mvp.ui.view.OrderDispatchView;
import com.google.gson.JsonObject;
import com.jude.swipbackhelper.SwipeBackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * createView returns this, so the presenter's view callbacks land on the methods of this class.
 */
public class OrderDispatchActivity extends TitleBarBaseActivity<OrderDispatchView, OrderDispatchPresenter>  implements OrderDispatchView{
    /**
     * CODE_ORDER_ID and CODE_ORDER_INFO hold the same text that open writes as literals, which is
     * how initData reads back what open stored.
     */
    public static final String CODE_ORDER_ID = "ORDER_ID";
    public static final String CODE_ORDER_INFO = "ORDER_INFO";
    public static final String CODE_MANAGE_FLAG = "manage_flag";
    /**
     * Both are set once in initData. orderInfo is also read in orderDispatchSuccess when the state
     * is 125, so it must be non-null by then or that branch throws.
     */
    private String orderId;
    private OrderInfo orderInfo;

    @BindView(R.id.sliding_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Both fragments are created in initData, and the success callbacks below call straight into
     * them, so those callbacks rely on initData having run first.
     */
    SelfCarDispatchFragment selfCarFragment;
    OutHelpCarDispatchFragment outHelpCarFragment;

    /**
     * Collects the fragments and their tab titles that ModelPagerAdapter turns into pages.
     */
    private PagerManager pagerManager;

    /*
     *不为本公司订单标志位
     */
    private boolean out = false;

    /**
     * Starts this screen for one order. initData reads info back with getSerializableExtra and a
     * cast, so it arrives as a Serializable OrderInfo.
     */
    public static void open(Context context, String id, OrderInfo info){
        Intent intent = new Intent(context, OrderDispatchActivity.class);
        intent.putExtra("ORDER_ID",id);
        intent.putExtra("ORDER_INFO",info);
        context.startActivity(intent);
    }

    @Override
    protected OrderDispatchPresenter createPresenter() {
        return new OrderDispatchPresenter();
    }

    @Override
    public OrderDispatchPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    protected OrderDispatchView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_order_dispatch;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {

        // Only the title bar is set up here: the divider and the first right button are hidden,
        // and the title names the dispatch screen.
        setVisibilityDivider(false);

        setTitleText("订单派车");

        setRightButtonFirstVisible(false);
    }

    @Override
    protected void initData() {

        // Either value is null if the Intent was built without these extras, for example by a
        // caller other than open.
        orderId=getIntent().getStringExtra(CODE_ORDER_ID);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(CODE_ORDER_INFO);

        // Turns on swipe-back for this page, using the edge, sensitivity and related-page offset
        // settings chained below.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(120)
                .setSwipeSensitivity(0.5f)
                .setSwipeEdge(50)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(500);

        pagerManager = new PagerManager();

        // contains is called on the role type, so the cached user must have a non-null role type
        // or initData throws here.
        String roleType = UserInfoCache.getInstance().getUserInfo().getRoleType();

        if (roleType.contains(Constants.ROLE_TYPE_CHECKER)) {
        }
        if (roleType.contains(Constants.ROLE_TYPE_DISPATCHER)) {
        }

        // Both fragments are always added, so page 0 is the company's own cars and page 1 is the
        // assisting-company cars.
        selfCarFragment = SelfCarDispatchFragment.newInstance();
        outHelpCarFragment = OutHelpCarDispatchFragment.newInstance();

        pagerManager.addFragment(selfCarFragment,"自有用车");
        pagerManager.addFragment(outHelpCarFragment,"外协车辆");

        // The tab strip is hidden only when there is a single page. With the two pages added
        // above, it stays visible.
        if (pagerManager.getSize() == 1) {
            tabStrip.setVisibility(View.GONE);
        }

        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        viewPager.setAdapter(adapter);

        // ViewPager raises any limit below 1 up to 1, so with two pages both fragments stay
        // created while either one is shown.
        viewPager.setOffscreenPageLimit(0);

        tabStrip.enableDrawDivider(true);

        tabStrip.setLineWidth("待审批");

        // The strip is tied to the pager only after the adapter is set, and it is then marked at
        // position 1, the second tab.
        tabStrip.setViewPager(viewPager);

        tabStrip.setCurrentPosition(1);

    }

    @Override
    public void onEventMainThread(JpushInfo info) {
        // The base activity handles the push message first.
        super.onEventMainThread(info);
        int action = info.getAction();
    }

    /**
     * These accessors hand out the pager and the order loaded in initData. Each returns null until
     * initData has run.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderInfo getOrderInfo(){
        return orderInfo;
    }

    public boolean isOut() {
        return out;
    }

    //============================Presenter==================================/


    @Override
    public void createOrderSuccess(Object message) {

    }

    /**
     * This failure callback, like every other one here, passes the error and the network flag
     * unchanged to the base activity's doNetWorkFail.
     */
    @Override
    public void createOrderFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getOrderDetailSuccess(Object message) {

    }

    @Override
    public void getOrderDetailFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void queryFeeDetailSuccess(Object message) {

    }

    @Override
    public void queryFeeDetailFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void cancelOrderSuccess(Object message) {

    }

    @Override
    public void cancelOrderFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getUsersInOrderFlowSuccess(Object message) {

    }

    @Override
    public void getUsersInOrderFlowFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void orderCheckSuccess(Object message) {

    }

    @Override
    public void orderCheckFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void orderDispatchSuccess(Object message) {
        // Nothing happens unless isSuccess accepts the response and it carries JSON data.
        BaseResponse response = (BaseResponse) message;
        if(isSuccess(response)){
            JsonObject jsonData = response.getJsonData();
            if(jsonData != null){
                // If there is no "state" field, state stays 0. That matches no case, so no toast
                // shows and the screen stays open, but the event below is still posted.
                int state = 0;
                if(jsonData.get("state") != null){
                    state = jsonData.get("state").getAsInt();
                }

                // States 30, 31, 32 and 26 show the dispatch-success toast and close the screen.
                // States 120 and 125 show the rejection toast and leave it open. For example,
                // state 31 shows the toast and calls finish, and execution still continues to the
                // EventBus post, because finish does not return from this method.
                switch (state){
                    case 30:
                    case 31:
                    case 32:
                    case 26:
                        ToastUtil.onLineGreen("派车成功！",false);
                        this.finish();
                        break;
                    case  120 :
                    case  125 :
                        ToastUtil.onLineGreen("已成功驳回！",false);
                        break;
                }

                if(state == 125){
                    if(!"1".equals(orderInfo.getOutState())&&"2".equals(orderInfo.getOutState())){

                    }
                }

                // This event is posted for every successful reply that has data, whatever the
                // state, so String subscribers on EventBus hear of each dispatch outcome.
                EventBus.getDefault().post("type_order_dispatch");
            }
        }
    }

    @Override
    public void orderDispatchFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getDriversSuccess(Object message) {
        // A failed response or null data does nothing. An empty or missing page list only shows a
        // toast and leaves the fragment's current drivers in place.
        BaseResponse response = (BaseResponse) message;
        if(isSuccess(response)){
            DriverInfo data = (DriverInfo) response.getData();
            if(data!=null){
                if(data.getPageList() == null || data.getPageList().size() == 0){
                    ToastUtils.showToast("未查询到符合条件司机");
                }else {
                    selfCarFragment.setDriverDatas(data.getPageList());
                }
            }
        }
    }

    @Override
    public void getDriversFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getUseCarTypesSuccess(Object message) {
        // isSuccess is not checked here. The toast does not return, so setCarTypes is still called
        // afterwards and receives null when the data is missing.
        BaseResponse response = (BaseResponse) message;
        if(response.getData() == null){
            ToastUtil.onLineOrange("未获取到车型，请重试",false);
        }
        outHelpCarFragment.setCarTypes((UseCarTypes)response.getData());
    }

    @Override
    public void getUseCarTypesFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getCompanyUseTypesSuccess(Object message) {

    }

    @Override
    public void getCompanyUseTypesFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getCarsSuccess(Object message) {
        // Works the same way as getDriversSuccess but for cars: an empty or missing list shows a
        // toast, and otherwise setCarDatas gets the page.
        BaseResponse response = (BaseResponse) message;
        if(isSuccess(response)){
            CarInfo data = (CarInfo) response.getData();
            if(data!=null){
                if(data.getPageList() == null || data.getPageList().size() == 0){
                    ToastUtils.showToast("未查询到符合条件车辆");
                }else {
                    selfCarFragment.setCarDatas(data.getPageList());
                }
            }
        }
    }

    @Override
    public void getCarsFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getRunOrderSuccess(Object message) {
        // The same page list from data.getList() feeds both setDriverItem and setCarItem. Each one
        // runs only when the reply names a driver user id or a car id, so a reply with both fills
        // both selections, and a reply with neither changes nothing.
        BaseResponse response = (BaseResponse) message;
        if(isSuccess(response)){
            RunOrderInfo data = (RunOrderInfo) response.getData();
            if(data != null){
                if(data.getList()==null){

                }else {

                    if(!TextUtils.isEmpty(data.getDriverUserId())){
                        //获取到司机
                        selfCarFragment.setDriverItem(data.getList().getPageList());
                    }
                    if(!TextUtils.isEmpty(data.getCarId())){
                        //获取到车辆
                        selfCarFragment.setCarItem(data.getList().getPageList());
                    }
                }
            }


        }
    }

    @Override
    public void getRunOrderFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getOutCompanyListSuccess(Object message) {
        // As in getUseCarTypesSuccess, the toast for missing data does not return, so
        // setCompanyTreeList also receives null in that case.
        BaseResponse response = (BaseResponse) message;
        if(response.getData() == null){
            ToastUtil.onLineOrange("无可协助公司",false);
        }
        outHelpCarFragment.setCompanyTreeList((OutHelpCompanyInfo) response.getData());
    }

    @Override
    public void getOutCompanyListFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void getCarTypesSuccess(Object message) {

    }

    @Override
    public void getCarTypesFail(Throwable error, boolean netWork) {
        doNetWorkFail(error, netWork);
    }

    @Override
    public void orderToOutCompanySuccess(Object message) {
        // Only a successful transfer closes the screen. Any other response shows its own msg text
        // and leaves the screen open.
        BaseResponse response = (BaseResponse) message;
        if(isSuccess(response)){
            ToastUtil.onLineOrange("订单流转成功",true);
            this.finish();
        }else {
            ToastUtil.onLineOrange(response.getMsg(),true);
        }
    }

    @Override
    public void orderToOutCompanyFailed(Throwable error, boolean netWork){
        doNetWorkFail(error, netWork);
    }
}
