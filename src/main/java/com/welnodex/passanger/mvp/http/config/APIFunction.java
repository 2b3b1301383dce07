/*
 * Declares the server endpoints as a Retrofit interface, implemented once by RetrofitFactory.
 * Nearly every method POSTs its params map as the JSON request body through the Gson converter and
 * returns an Observable of BaseResponse, whose type argument is the shape Gson parses the data
 * into. Paths come from URLConstant, so a method's name can differ from the server path it hits.
 * Map keys are not checked at compile time; a wrong key reaches the server as-is. Requests are
 * cold: nothing is sent until something subscribes.
 */
package com.welnodex.passanger.mvp.http.config;

import com.welnodex.passanger.mvp.http.entity.BaseResponse;
import com.welnodex.passanger.mvp.http.entity.CarInfo;
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.CheckerDispatcherInfo;
import com.welnodex.passanger.mvp.http.entity.CommonAddressInfo;
import com.welnodex.passanger.mvp.http.entity.CompanyInfo;
import com.welnodex.passanger.mvp.http.entity.DeptPassengerInfo;
import com.welnodex.passanger.mvp.http.entity.DeptsDataInfo;
import com.welnodex.passanger.mvp.http.entity.DictInfo;
import com.welnodex.passanger.mvp.http.entity.DriverInfo;
import com.welnodex.passanger.mvp.http.entity.OrderFeeDetailInfo;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.http.entity.OrderPromptInfo;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;
import com.welnodex.passanger.mvp.http.entity.PersonalInfoBean;
import com.welnodex.passanger.mvp.http.entity.PersonalOrderDetailInfo;
import com.welnodex.passanger.mvp.http.entity.ProjectGroupInfo;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;
import com.welnodex.passanger.mvp.http.entity.UpdateHeadImgInfo;
import com.welnodex.passanger.mvp.http.entity.UseCarTypes;
import com.welnodex.passanger.mvp.http.entity.UserInfo;
import com.welnodex.passanger.mvp.http.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIFunction {

    /**
     * Posts to /appApi/ord/1.0/createOrder; the data payload is left untyped as Object, so callers
     * get whatever Gson builds, such as a map for a JSON object.
     */
    @POST(URLConstant.createOrder)
    Observable<BaseResponse<Object>> createOrder(@Body Map<String, Object> params);

    @POST(URLConstant.cancelOrder)
    Observable<BaseResponse<Object>> cancelOrder(@Body Map<String, Object> params);

    @POST(URLConstant.vehicleRules)
    Observable<BaseResponse<Object>> vehicleRules(@Body Map<String, Object> params);

    /**
     * The path ends in login without loginOut, so the token interceptor sends no token header on
     * this call; the reply is parsed into UserInfo.
     */
    @POST(URLConstant.login)
    Observable<BaseResponse<UserInfo>> login(@Body Map<String, Object> params);

    /**
     * Hits /appApi/ord_fee/1.0/getOrderFeeInfo, not a path named queryFeeDetail.
     */
    @POST(URLConstant.queryFeeDetail)
    Observable<BaseResponse<OrderFeeDetailInfo>> queryFeeDetail(@Body Map<String, Object> params);

    @POST(URLConstant.getAboutUs)
    Observable<BaseResponse<Object>> getAboutUs(@Body Map<String, Object> params);

    @POST(URLConstant.updateUserInfo)
    Observable<BaseResponse<Object>> updateUserInfo(@Body Map<String, Object> params);

    @POST(URLConstant.updateUserAddr)
    Observable<BaseResponse<Object>> updateUserAddr(@Body Map<String, Object> params);

    @POST(URLConstant.orderDispatchChange)
    Observable<BaseResponse<Object>> orderDispatchChange(@Body Map<String, Object> params);

    @POST(URLConstant.putPushAlias)
    Observable<BaseResponse<Object>> putPushAlias(@Body Map<String, Object> params);

    /**
     * Its path contains loginOut, so unlike login it still carries the token header.
     */
    @POST(URLConstant.loginOut)
    Observable<BaseResponse<Object>> loginOut(@Body Map<String, Object> params);

    /**
     * Resolves to /appApi/car/1.0/getDispCars; getDrivers likewise resolves to
     * /appApi/auth/1.0/getDispDrivers.
     */
    @POST(URLConstant.getCars)
    Observable<BaseResponse<CarInfo>> getCars(@Body Map<String, Object> params);

    @POST(URLConstant.getDrivers)
    Observable<BaseResponse<DriverInfo>> getDrivers(@Body Map<String, Object> params);

    /**
     * Same path as getCompanyUseTypes below, but parsed as a list of CarTypesInfo instead of
     * strings; the server reply must fit whichever method is called.
     */
    @POST(URLConstant.getCarTypes)
    Observable<BaseResponse<List<CarTypesInfo>>> getCarTypes(@Body Map<String, Object> params);

    @POST(URLConstant.getOutCompanyList)
    Observable<BaseResponse<OutHelpCompanyInfo>> getOutCompanyList(@Body Map<String, Object> params);

    @POST(URLConstant.getHisManageOrderList)
    Observable<BaseResponse<OrderListInfo>> getHisManageOrderList(@Body Map<String, Object> params);

    @POST(URLConstant.getManageOrderList)
    Observable<BaseResponse<OrderListInfo>> getManageOrderList(@Body Map<String, Object> params);

    /**
     * Resolves to getOutOrderList; the history variant below resolves to getHisOutOrderList.
     */
    @POST(URLConstant.getOutManageOrderList)
    Observable<BaseResponse<OrderListInfo>> getOutManageOrderList(@Body Map<String, Object> params);

    @POST(URLConstant.getOutHisManageOrderList)
    Observable<BaseResponse<OrderListInfo>> getOutHisManageOrderList(@Body Map<String, Object> params);

    @POST(URLConstant.orderDispatch)
    Observable<BaseResponse<Object>> orderDispatch(@Body Map<String, Object> params);

    @POST(URLConstant.orderToOutCompany)
    Observable<BaseResponse<Object>> orderToOutCompany(@Body Map<String, Object> params);

    @POST(URLConstant.orderOutCompDispatch)
    Observable<BaseResponse<Object>> orderOutCompDispatch(@Body Map<String, Object> params);

    @POST(URLConstant.getVersion)
    Observable<BaseResponse<VersionInfo>> getVersion(@Body Map<String, Object> params);

    /**
     * The data is a JSON array parsed into Integers, for example [30, 60] becomes a two-element
     * list.
     */
    @POST(URLConstant.getBookingTimes)
    Observable<BaseResponse<List<Integer>>> getBookingTimes(@Body Map<String, Object> params);

    @POST(URLConstant.searchUserGroup)
    Observable<BaseResponse<Object>> searchUserGroup(@Body Map<String, Object> params);

    @POST(URLConstant.getUserGroups)
    Observable<BaseResponse<ProjectGroupInfo>> getUserGroups(@Body Map<String, Object> params);

    @POST(URLConstant.searchUser)
    Observable<BaseResponse<DeptPassengerInfo>> searchUser(@Body Map<String, Object> params);

    @POST(URLConstant.getCompDepts)
    Observable<BaseResponse<DeptsDataInfo>> getCompDepts(@Body Map<String, Object> params);

    @POST(URLConstant.getUsersByDeptId)
    Observable<BaseResponse<DeptPassengerInfo>> getUsersByDeptId(@Body Map<String, Object> params);

    @POST(URLConstant.getUsersInOrderFlow)
    Observable<BaseResponse<CheckerDispatcherInfo>> getUsersInOrderFlow(@Body Map<String, Object> params);

    /**
     * Shares the getDictByName path with getDictByName below; only the parsed type differs, so the
     * same kind of reply is read into UseCarTypes here and DictInfo there.
     */
    @POST(URLConstant.getDictByName)
    Observable<BaseResponse<UseCarTypes>> getUseCarTypes(@Body Map<String, Object> params);

    @POST(URLConstant.getUserAddr)
    Observable<BaseResponse<CommonAddressInfo>> getUserAddr(@Body Map<String, Object> params);

    @POST(URLConstant.getOrderPrompt)
    Observable<BaseResponse<OrderPromptInfo>> getOrderPrompt(@Body Map<String, Object> params);

    @POST(URLConstant.orderCheck)
    Observable<BaseResponse<Object>> orderCheck(@Body Map<String, Object> params);

    @POST(URLConstant.getOrderDetailPerByP)
    Observable<BaseResponse<PersonalOrderDetailInfo>> getOrderDetailPerByP(@Body Map<String, Object> params);

    /**
     * Resolves to /appApi/ord/1.0/getPOrderList.
     */
    @POST(URLConstant.getOrderListByPassenger)
    Observable<BaseResponse<OrderListInfo>> getOrderListByPassenger(@Body Map<String, Object> params);

    @POST(URLConstant.getRunOrder)
    Observable<BaseResponse<RunOrderInfo>> getRunOrder(@Body Map<String, Object> params);

    @POST(URLConstant.getUserInfo)
    Observable<BaseResponse<PersonalInfoBean>> getUserInfo(@Body Map<String, Object> params);

    @POST(URLConstant.modifyPassword)
    Observable<BaseResponse<Object>> modifyPassword(@Body Map<String, Object> params);

    /**
     * Sends a JSON map rather than a multipart part, to /appApi/auth/1.0/updateUserHead.
     */
    @POST(URLConstant.updateHeadImg)
    Observable<BaseResponse<UpdateHeadImgInfo>> updateHeadImg(@Body Map<String, Object> params);

    @POST(URLConstant.getDictByName)
    Observable<BaseResponse<DictInfo>> getDictByName(@Body Map<String, Object> params);

    /**
     * Resolves to getOrderDetailByP, distinct from getOrderDetailPerByP above, which returns
     * PersonalOrderDetailInfo.
     */
    @POST(URLConstant.getOrderDetail)
    Observable<BaseResponse<OrderInfo>> getOrderDetail(@Body Map<String, Object> params);

    /**
     * Returns the raw parsed body with no BaseResponse wrapper; UploadUtil.uploadImage subscribes
     * its caller's observer to this with a single part named file.
     */
    @POST("")
    Observable<Object> imageUpload(@Part MultipartBody.Part file);

    /**
     * Multi-file counterpart used by UploadUtil.uploadImages, with every part named files.
     */
    @POST("")
    Observable<Object> imagesUpload(@Part List<MultipartBody.Part> file);

    @POST(URLConstant.getCompanyUseTypes)
    Observable<BaseResponse<List<String>>> getCompanyUseTypes(@Body Map<String, Object> params);

    @POST(URLConstant.getCompanyInfo)
    Observable<BaseResponse<CompanyInfo>> getCompanyInfo(@Body Map<String, Object> params);

    /**
     * This method and the next both post to the order prefix and return an untyped payload.
     */
    @POST(URLConstant.orderStartByPassenger)
    Observable<BaseResponse<Object>> orderStartByPassenger(@Body Map<String, Object> params);

    @POST(URLConstant.orderEndByPassenger)
    Observable<BaseResponse<Object>> orderEndByPassenger(@Body Map<String, Object> params);

}
