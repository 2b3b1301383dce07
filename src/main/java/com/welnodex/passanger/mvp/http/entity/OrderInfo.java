/*
 * Holds one order's data as a mutable bean of private fields, each read and written only through
 * its own getter and setter, with no logic linking one field to another. Besides the flat order
 * fields it carries a list of nested OrderOperateHisBean records, and each record keeps its own
 * separate copy of fields such as driver, operator, state and company. Both classes implement
 * Serializable, so an order and its list can be written and read back with Java serialization. No
 * call order is required: an instance is usable right after construction, and any setter may be
 * called at any time.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every String field and
 * the list set to null and every int field set to 0, and it is filled one setter at a time. No
 * serialVersionUID is declared, so Java computes one from the class structure. Adding, removing or
 * retyping a field changes that value, and bytes serialized before such a change then fail to
 * deserialize.
 */
public class OrderInfo implements Serializable
{
    /**
     * groupId and groupName are stored separately, and setting one never updates the other, so a
     * caller that changes the id must also set the matching name itself.
     */
    private String groupId;
    private String groupName;
    /**
     * 计费模板id
     */
    private String feeTemplateId;

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getFeeTemplateId()
    {
        return feeTemplateId;
    }

    /**
     * Stores the value exactly as given, including null or empty, with no check against any set of
     * known templates.
     */
    public void setFeeTemplateId(String feeTemplateId)
    {
        this.feeTemplateId = feeTemplateId;
    }

    /**
     * Reads useType, which is declared further down; Java resolves a field by name anywhere in the
     * class, so accessors may appear before the declaration.
     */
    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * Declared among the methods rather than with the other fields. Its position changes nothing
     * at runtime, since no field in this class has an initializer whose order could matter.
     */
    private String useType;
    private String carTypeName;

    public String getCarTypeName()
    {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName)
    {
        this.carTypeName = carTypeName;
    }

    /**
     * 用车类型
     */
    private String orderCarType;
    /**
     * orderCarTypeName is kept apart from orderCarType, just as carTypeName is from carType and
     * outCarTypeName from outCarType. No setter derives a name from a type, so each pair stays
     * consistent only if whoever fills the object sets both.
     */
    private String orderCarTypeName;

    public String getOrderCarType()
    {
        return orderCarType;
    }

    public void setOrderCarType(String orderCarType)
    {
        this.orderCarType = orderCarType;
    }

    public String getOrderCarTypeName()
    {
        return orderCarTypeName;
    }

    public void setOrderCarTypeName(String orderCarTypeName)
    {
        this.orderCarTypeName = orderCarTypeName;
    }

    /**
     * 外部平台对应信息
     */
    private String lySid;
    /**
     * lySid, lyTid and lyTrid are three independent String slots with no validation, and each may
     * be null whatever the others hold.
     */
    private String lyTid;
    private String lyTrid;

    public String getLySid()
    {
        return lySid;
    }

    public void setLySid(String lySid)
    {
        this.lySid = lySid;
    }

    public String getLyTid()
    {
        return lyTid;
    }

    public void setLyTid(String lyTid)
    {
        this.lyTid = lyTid;
    }

    public String getLyTrid()
    {
        return lyTrid;
    }

    public void setLyTrid(String lyTrid)
    {
        this.lyTrid = lyTrid;
    }

    /**
     * id : 乘客呼叫订单
     * passengerUserId : 乘客用户id
     * passengerHeadUrl : 乘客头像地址
     * passengerPhone : 乘客手机号码
     * passengerRealName : 乘客实名
     * nickname : 乘客昵称
     * checkUserId : 审批人用户id
     * dispatchUserId : 调度员用户id
     * carId : 车辆id
     * orderCode : 订单编号
     * state : 订单状态
     * outState : 外部状态
     * outCarType : 外部车的类型
     * outCarTypeName : 外部车的类型名称
     * passengerNum : 乘客人数
     * kilometers : 预计公里数
     * orderMeters : 预计金额
     * fromAddr : 出发地址
     * fromLon : 出发经度
     * fromLat : 出发纬度
     * toAddr : 目的地址
     * toLon : 目的经度
     * toLat : 目的纬度
     * length : 预约时长
     * beginTime : 用车开始时间
     * endTime : 用车结束时间
     * reserveTime : 预约时间
     * comeBack : 是否含返程（0：无返程，1：有返程）
     * bookingType : 预约类型
     * source : 来源
     * isNeedFee : 是否需要计费 0：不需要，1：需要
     * remark : 预约说明
     * carNumber : 车牌号码
     * carType : 车型
     * aboutFrom : 预计用时
     * aboutLength : 预计用时
     * totalFee : 最终总金额
     * isCanDispatch : 派单是否有效  1 有效 0 无效
     * isCanDispatchChange : 改派是否有效  1 有效 0 无效
     */

    private String id;
    private String unionId;
    private String tenantryId;
    private String companyId;
    private String companyName;
    private String driverUserId;
    private String driverName;
    private String driverPhone;
    private String driverHeadUrl;
    /**
     * dispatchName, dispatchPhone and dispatchHeadUrl are not filled from dispatchUserId. If they
     * are set inconsistently, they can describe a different person than the stored id.
     */
    private String dispatchName;
    private String dispatchPhone;
    private String dispatchHeadUrl;
    private String checkerName;
    private String checkerPhone;
    private String checkerHeadUrl;
    private String passengerUserId;
    private String passengerHeadUrl;
    private String passengerPhone;
    private String passengerRealName;
    private String nickname;
    private String checkUserId;
    private String dispatchUserId;
    private String carId;
    private String orderCode;
    /**
     * state and outState are separate fields: state is an int that reads 0 until set, outState is
     * a String that reads null until set, and neither setter touches the other.
     */
    private int state;
    private String outState;
    private String outCarType;
    private String outCarTypeName;
    /**
     * Accepts zero or negative counts without complaint, and a fresh instance reports 0
     * passengers.
     */
    private int passengerNum;
    private int kilometers;
    /**
     * orderMeters is an int while totalFee further down is a String, so the two amounts are stored
     * in different forms and nothing in this class converts one into the other.
     */
    private int orderMeters;
    private String fromAddr;
    /**
     * Coordinates are kept as Strings, so code that needs numbers must parse them. For example,
     * Double.parseDouble on a null fromLon throws NullPointerException, and on an empty one throws
     * NumberFormatException.
     */
    private String fromLon;
    private String fromLat;
    private String toAddr;
    private String toLon;
    private String toLat;
    private int length;
    /**
     * beginTime, endTime and reserveTime are int, so no value above 2147483647 can be held, and
     * nothing here checks that beginTime comes before endTime.
     */
    private int beginTime;
    private int endTime;
    private int reserveTime;
    /**
     * The int flags from comeBack onward accept any value: setComeBack(2) simply stores 2, and
     * nothing in this class limits these fields to the values listed in the comment above.
     */
    private int comeBack;
    private int bookingType;
    private int source;
    /**
     * An unset isNeedFee reads as 0, so a fresh instance cannot be told apart from one whose
     * isNeedFee was explicitly set to 0. The same holds for every other int field.
     */
    private int isNeedFee;
    private String remark;
    private String carNumber;
    private String carType;
    private int aboutFrom;
    private int aboutLength;
    /**
     * Held as text rather than a number, so a consumer needing arithmetic must parse it. It must
     * also handle null, which is the value until setTotalFee is called.
     */
    private String totalFee;
    private int isCanDispatch;
    private int isCanDispatchChange;
    private String outCompanyId;
    private String outCompanyName;
    /**
     * Null until setOrderOperateHis is called, so callers that iterate it must check for null
     * first. Serializing an order writes this list and each of its elements along with it.
     */
    private List<OrderOperateHisBean> orderOperateHis;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getTenantryId() {
        return tenantryId;
    }

    public void setTenantryId(String tenantryId) {
        this.tenantryId = tenantryId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDriverUserId() {
        return driverUserId;
    }

    public void setDriverUserId(String driverUserId) {
        this.driverUserId = driverUserId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverHeadUrl() {
        return driverHeadUrl;
    }

    public void setDriverHeadUrl(String driverHeadUrl) {
        this.driverHeadUrl = driverHeadUrl;
    }

    public String getDispatchName() {
        return dispatchName;
    }

    public void setDispatchName(String dispatchName) {
        this.dispatchName = dispatchName;
    }

    public String getDispatchPhone() {
        return dispatchPhone;
    }

    public void setDispatchPhone(String dispatchPhone) {
        this.dispatchPhone = dispatchPhone;
    }

    public String getDispatchHeadUrl() {
        return dispatchHeadUrl;
    }

    public void setDispatchHeadUrl(String dispatchHeadUrl) {
        this.dispatchHeadUrl = dispatchHeadUrl;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public String getCheckerPhone() {
        return checkerPhone;
    }

    public void setCheckerPhone(String checkerPhone) {
        this.checkerPhone = checkerPhone;
    }

    public String getCheckerHeadUrl() {
        return checkerHeadUrl;
    }

    public void setCheckerHeadUrl(String checkerHeadUrl) {
        this.checkerHeadUrl = checkerHeadUrl;
    }

    public String getPassengerUserId() {
        return passengerUserId;
    }

    public void setPassengerUserId(String passengerUserId) {
        this.passengerUserId = passengerUserId;
    }

    public String getPassengerHeadUrl() {
        return passengerHeadUrl;
    }

    public void setPassengerHeadUrl(String passengerHeadUrl) {
        this.passengerHeadUrl = passengerHeadUrl;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerRealName() {
        return passengerRealName;
    }

    public void setPassengerRealName(String passengerRealName) {
        this.passengerRealName = passengerRealName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getDispatchUserId() {
        return dispatchUserId;
    }

    public void setDispatchUserId(String dispatchUserId) {
        this.dispatchUserId = dispatchUserId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOutState() {
        return outState;
    }

    public void setOutState(String outState) {
        this.outState = outState;
    }

    public String getOutCarType() {
        return outCarType;
    }

    public void setOutCarType(String outCarType) {
        this.outCarType = outCarType;
    }

    public String getOutCarTypeName() {
        return outCarTypeName;
    }

    public void setOutCarTypeName(String outCarTypeName) {
        this.outCarTypeName = outCarTypeName;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public int getKilometers() {
        return kilometers;
    }

    public void setKilometers(int kilometers) {
        this.kilometers = kilometers;
    }

    public int getOrderMeters() {
        return orderMeters;
    }

    public void setOrderMeters(int orderMeters) {
        this.orderMeters = orderMeters;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public String getFromLon() {
        return fromLon;
    }

    public void setFromLon(String fromLon) {
        this.fromLon = fromLon;
    }

    public String getFromLat() {
        return fromLat;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    public String getToLon() {
        return toLon;
    }

    public void setToLon(String toLon) {
        this.toLon = toLon;
    }

    public String getToLat() {
        return toLat;
    }

    public void setToLat(String toLat) {
        this.toLat = toLat;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }

    public int getComeBack() {
        return comeBack;
    }

    public void setComeBack(int comeBack) {
        this.comeBack = comeBack;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getIsNeedFee() {
        return isNeedFee;
    }

    public void setIsNeedFee(int isNeedFee) {
        this.isNeedFee = isNeedFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public int getAboutFrom() {
        return aboutFrom;
    }

    public void setAboutFrom(int aboutFrom) {
        this.aboutFrom = aboutFrom;
    }

    public int getAboutLength() {
        return aboutLength;
    }

    public void setAboutLength(int aboutLength) {
        this.aboutLength = aboutLength;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getIsCanDispatch() {
        return isCanDispatch;
    }

    public void setIsCanDispatch(int isCanDispatch) {
        this.isCanDispatch = isCanDispatch;
    }

    public int getIsCanDispatchChange() {
        return isCanDispatchChange;
    }

    public void setIsCanDispatchChange(int isCanDispatchChange) {
        this.isCanDispatchChange = isCanDispatchChange;
    }

    public String getOutCompanyId() {
        return outCompanyId;
    }

    public void setOutCompanyId(String outCompanyId) {
        this.outCompanyId = outCompanyId;
    }

    public String getOutCompanyName() {
        return outCompanyName;
    }

    public void setOutCompanyName(String outCompanyName) {
        this.outCompanyName = outCompanyName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's history directly.
     */
    public List<OrderOperateHisBean> getOrderOperateHis() {
        return orderOperateHis;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through getOrderOperateHis. Passing null clears the history.
     */
    public void setOrderOperateHis(List<OrderOperateHisBean> orderOperateHis) {
        this.orderOperateHis = orderOperateHis;
    }

    /**
     * Implements Serializable because its instances sit inside the orderOperateHis list; if it did
     * not, serializing an order with a non-empty list would throw NotSerializableException. Being
     * a static nested class, it holds no hidden reference to an OrderInfo and can be created on
     * its own. It also has no declared serialVersionUID, so the same rule about structural changes
     * applies.
     */
    public static class OrderOperateHisBean implements Serializable
    {
        /**
         * orderId : 订单id
         * carId : 车辆id
         * number : 车牌号
         * driverId : 司机id
         * driverName : 司机姓名
         * driverPhone : 司机手机号
         * driverHeadUrl : 司机头像
         * operator : 操作者id
         * operatorName : 操作者姓名
         * operatorPhone : 操作者手机号
         * operatorHeadUrl : 操作者头像
         * state : 状态
         * reason : 原因
         * applyTime : 申请时间
         */

        private String orderId;
        /**
         * These fields share names with fields of OrderInfo but are separate storage. Changing
         * unionId, companyId or driverName here never changes the owning order's values, and
         * changes to the order never change a record's values.
         */
        private String unionId;
        private String tenantryId;
        private String companyId;
        private String outCompanyId;
        private String outCompanyName;
        private String carId;
        private String number;
        private String driverId;
        private String driverName;
        private String driverPhone;
        private String driverHeadUrl;
        private String operator;
        private String operatorName;
        private String operatorPhone;
        private String operatorHeadUrl;
        /**
         * Like the order's state, this int reads 0 until set. It is kept per record, so each entry
         * in the list can hold a value different from the order's own state.
         */
        private int state;
        private String reason;
        /**
         * Stored as an int, so it has the same 2147483647 upper limit as the order's time fields
         * and reads 0 when unset.
         */
        private int applyTime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getTenantryId() {
            return tenantryId;
        }

        public void setTenantryId(String tenantryId) {
            this.tenantryId = tenantryId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getOutCompanyId() {
            return outCompanyId;
        }

        public void setOutCompanyId(String outCompanyId) {
            this.outCompanyId = outCompanyId;
        }

        public String getOutCompanyName() {
            return outCompanyName;
        }

        public void setOutCompanyName(String outCompanyName) {
            this.outCompanyName = outCompanyName;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getDriverHeadUrl() {
            return driverHeadUrl;
        }

        public void setDriverHeadUrl(String driverHeadUrl) {
            this.driverHeadUrl = driverHeadUrl;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }

        public String getOperatorHeadUrl() {
            return operatorHeadUrl;
        }

        public void setOperatorHeadUrl(String operatorHeadUrl) {
            this.operatorHeadUrl = operatorHeadUrl;
        }

        public int getState() {
            return state;
        }

        /**
         * Stores any int without checking it; nothing in this class validates a record's state or
         * orders records by state.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getApplyTime() {
            return applyTime;
        }

        /**
         * Overwrites the previous value without reordering anything. The list keeps entries in
         * whatever order they were added, so a consumer that wants a history sorted by time must
         * sort it itself.
         */
        public void setApplyTime(int applyTime) {
            this.applyTime = applyTime;
        }
    }
}
