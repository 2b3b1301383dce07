/*
 * Holds the server base addresses, the request timeout and the endpoint paths. As interface fields
 * they are implicitly public static final, and each is a compile-time constant, which is what lets
 * APIFunction use them inside @POST annotations. Each endpoint is a versioned module prefix plus
 * an action name.
 */
package com.welnodex.passanger.mvp.http.config;

public interface URLConstant {
    /**
     * Fallback base address used by RetrofitFactory.getBaseUrl when the system property is unset.
     */
    String base_url = "http://test.carservice.example:8520";
    String local_url = "http://192.168.1.100:8520";
    String official_url = "https://release.carservice.example:8520";
    String debug_url = "http://test.carservice.example:8520";
    /**
     * Read as seconds by RetrofitFactory, so connect, read and write timeouts are each 20000
     * seconds.
     */
    int http_time = 20000;

    /**
     * Prefixes start and end with a slash so concatenation yields full paths, for example
     * api_path_order plus createOrder gives /appApi/ord/1.0/createOrder.
     */
    String api_path_order = "/appApi/ord/1.0/";
    String api_path_user = "/appApi/auth/1.0/";
    String api_path_update = "/appApi/update/1.0/";
    String api_path_sys = "/appApi/sys/1.0/";
    String api_path_comp = "/appApi/comp/1.0/";
    String api_path_car = "/appApi/car/1.0/";
    String api_path_dict = "/appApi/dict/1.0/";
    String api_path_order_fee = "/appApi/ord_fee/1.0/";


    String createOrder = api_path_order + "createOrder";
    String cancelOrder = api_path_order + "cancelOrder";

    String vehicleRules = api_path_dict + "vehicleRules";

    String login = api_path_user + "login";
    /**
     * Under the ord_fee prefix, giving /appApi/ord_fee/1.0/getOrderFeeInfo.
     */
    String queryFeeDetail=api_path_order_fee+"getOrderFeeInfo";
    String getAboutUs=api_path_dict+"getAboutUs";
    /**
     * Page paths outside /appApi, not used by APIFunction.
     */
    String user_agreement = "/h5/agreement.html";
    String user_privacy = "/h5/privacy.html";

    String updateUserInfo=api_path_user+"updateUserInfo";
    String updateUserAddr=api_path_user+"updateUserAddr";
    String orderDispatchChange=api_path_order+"orderDispatchChange";
    String putPushAlias=api_path_user+"putPushAlias";
    String loginOut=api_path_user+"loginOut";
    String getCars=api_path_car+"getDispCars";
    String getDrivers=api_path_user+"getDispDrivers";
    /**
     * Same value as getCompanyUseTypes further down, so two APIFunction methods hit one endpoint.
     */
    String getCarTypes=api_path_comp+"getCompanyUseTypes";
    String getOutCompanyList=api_path_comp+"getOutCompanyList";
    String getHisManageOrderList=api_path_order+"getHisManageOrderList";
    String getManageOrderList=api_path_order+"getManageOrderList";
    String getOutManageOrderList=api_path_order+"getOutOrderList";
    String getOutHisManageOrderList=api_path_order+"getHisOutOrderList";
    String orderDispatch=api_path_order+"orderDispatch";
    String orderToOutCompany=api_path_order+"orderToOutCompany";
    String orderOutCompDispatch=api_path_order+"orderOutCompDispatch";
    String getVersion=api_path_sys+"getVersion";
    String getBookingTimes=api_path_comp+"getBookingTimes";
    String searchUserGroup=api_path_user+"searchUserGroup";
    String getUserGroups=api_path_user+"getUserGroups";
    String searchUser=api_path_user+"searchUser";
    String getCompDepts=api_path_comp+"getCompDepts";
    String getUsersByDeptId=api_path_user+"getUsersByDeptId";
    String getUsersInOrderFlow=api_path_user+"getUsersInOrderFlow";
    /**
     * Also shared by two APIFunction methods, getUseCarTypes and getDictByName.
     */
    String getDictByName=api_path_sys+"getDictByName";
    String getUserAddr=api_path_user+"getUserAddr";
    String getOrderPrompt=api_path_order+"getOrderPrompt";
    String orderCheck=api_path_order+"orderCheck";
    String getOrderDetailPerByP=api_path_order+"getOrderDetailPerByP";
    String getOrderListByPassenger=api_path_order+"getPOrderList";
    String getRunOrder=api_path_order+"getRunOrder";
    String getUserInfo=api_path_user+"getUserInfo";
    String modifyPassword=api_path_user+"modifyPassword";
    String updateHeadImg=api_path_user+"updateUserHead";
    String getOrderDetail=api_path_order+"getOrderDetailByP";
    String getCompanyUseTypes=api_path_comp+"getCompanyUseTypes";
    String getCompanyInfo=api_path_comp+"getCompanyInfo";
    String orderStartByPassenger=api_path_order+"orderStartByPassenger";
    String orderEndByPassenger=api_path_order+"orderEndByPassenger";
}
