/*
 * Holds one page of order records together with paging counters: the outer object carries total,
 * size, pages, current and an untyped pageHead, while pageList carries the rows as OrderData
 * instances. Each field has a plain getter and setter that stores or returns the value as given,
 * with no validation, copying or cross-field checks, so nothing keeps the counters consistent with
 * the list contents. Numeric fields read 0 and reference fields null until a setter runs, so a
 * reader must handle a null pageList and null strings.
 */
package com.welnodex.passanger.mvp.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class structure; adding, removing or retyping a field changes that value, and previously
 * serialized instances then fail to deserialize with InvalidClassException.
 */
public class OrderListInfo implements Serializable {

    /**
     * Kept separate from pageList: setTotal stores whatever number it is given, so total can
     * differ from pageList.size(), for example total 37 while the current page holds 10 rows.
     */
    private int total;
    /**
     * Typed as Object, so any value can be stored and readers must cast it themselves; when the
     * enclosing object is serialized, a non-null value here that is not Serializable throws
     * NotSerializableException.
     */
    private Object pageHead;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * size, pages and current are independent ints set one at a time; nothing derives pages from
     * total and size or compares current with pages, so code that pages forward must check its own
     * bounds.
     */
    private int size;
    private int pages;
    private int current;
    /**
     * Null until setPageList is called; the list implementation placed here must itself be
     * Serializable for the enclosing object to serialize.
     */
    private List<OrderData> pageList;

    public Object getPageHead() {
        return pageHead;
    }

    public void setPageHead(Object pageHead) {
        this.pageHead = pageHead;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it are seen by
     * every other holder of this object.
     */
    public List<OrderData> getPageList() {
        return pageList;
    }

    /**
     * Keeps the caller's list reference as it is; later changes the caller makes to that list also
     * change this page, and passing null makes getPageList return null.
     */
    public void setPageList(List<OrderData> pageList) {
        this.pageList = pageList;
    }

    /**
     * Static nested, so an OrderData can be created and serialized without an OrderListInfo
     * instance; it is one row of pageList and, like the outer class, stores each value exactly as
     * set, with no conversion between its string and int fields.
     */
    public static class OrderData implements Serializable{
        private String id;
        private String unionId;
        private String tenantryId;
        private String companyId;
        private String companyName;
        private String driverUserId;
        private String passengerUserId;
        private String passengerHeadUrl;
        private String passengerRealName;
        private String nickname;
        private String checkUserId;
        private String dispatchUserId;
        private String carId;
        private String carNumber;
        private String orderCode;
        /**
         * The time-like fields here (orderDate, checkTime, dispatchTime, beginTime, endTime,
         * reserveTime) are 32-bit ints, not strings or longs, so any conversion to a readable date
         * is left to callers.
         */
        private int orderDate;
        private int state;
        private int passengerNum;
        private String checkReject;
        private int checkTime;
        private String dispatchReject;
        private int dispatchTime;
        /**
         * Distance is kept in four shapes with no link between them: kilometers as an int, and
         * length, orderMeters and aboutLength as strings; setting one leaves the others unchanged.
         */
        private int kilometers;
        private String fromAddr;
        /**
         * Coordinates are strings, so a caller doing arithmetic on fromLon, fromLat, toLon or
         * toLat must parse them and handle null or non-numeric text itself.
         */
        private String fromLon;
        private String fromLat;
        private String toAddr;
        private String toLon;
        private String toLat;
        private String length;
        private int beginTime;
        private int endTime;
        private int reserveTime;
        /**
         * comeBack and bookingType are ints without a range check; any value passed to their
         * setters, including negatives, is kept, and 0 is what they read when never set.
         */
        private int comeBack;
        private int bookingType;
        private String remark;

        /**
         * Changed only through setStatusPosition; nothing in this class derives it from state or
         * any other field.
         */
        private int statusPosition;
        /**
         * Several accessors here appear before the field they use; Java resolves field names
         * across the whole class body, so moving declarations up or down does not change behavior.
         */
        public String getAboutFrom() {
            return aboutFrom;
        }

        public void setAboutFrom(String aboutFrom) {
            this.aboutFrom = aboutFrom;
        }

        private String aboutFrom;

        /**
         * Like source, an int that reads 0 when never set, so a stored 0 cannot be told apart from
         * an unset value.
         */
        private int applyOrderType ;

        public int getApplyOrderType() {
            return applyOrderType;
        }

        public void setApplyOrderType(int applyOrderType) {
            this.applyOrderType = applyOrderType;
        }

        private String passengerPhone;

        private String outCarTypeName;
        private String departmentName;

        public String getOutCarTypeName() {
            return outCarTypeName;
        }

        public void setOutCarTypeName(String outCarTypeName) {
            this.outCarTypeName = outCarTypeName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDispatchRealName() {
            return dispatchRealName;
        }

        public void setDispatchRealName(String dispatchRealName) {
            this.dispatchRealName = dispatchRealName;
        }

        private String dispatchRealName;
        /**
         * Held as a String rather than a boolean, so the getter returns whatever text was set, or
         * null if the setter never ran.
         */
        public String getIsNeedFee() {
            return isNeedFee;
        }

        public void setIsNeedFee(String isNeedFee) {
            this.isNeedFee = isNeedFee;
        }

        private String isNeedFee;
        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        /**
         * sid and trid are strings stored with the rest of the row, with no check on format or
         * presence.
         */
        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTrid() {
            return trid;
        }

        public void setTrid(String trid) {
            this.trid = trid;
        }

        private String sid;
        private String trid;

        /**
         * The out-prefixed fields are independent of their plain counterparts: outState is a
         * String while state is an int, and outCompanyName is separate from companyName, so
         * setting one never updates the other.
         */
        private String outCompanyName;
        private String outState;
        private String outCarType;
        private String outCompanyId;

        public String getOutCompanyName() {
            return outCompanyName;
        }

        public void setOutCompanyName(String outCompanyName) {
            this.outCompanyName = outCompanyName;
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

        public String getOutCompanyId() {
            return outCompanyId;
        }

        public void setOutCompanyId(String outCompanyId) {
            this.outCompanyId = outCompanyId;
        }

        public String getOrderMeters() {
            return orderMeters;
        }

        public void setOrderMeters(String orderMeters) {
            this.orderMeters = orderMeters;
        }

        private String orderMeters;

        /**
         * A plain int with no range check that reads 0 until set; callers cannot distinguish an
         * explicit 0 from a missing value.
         */
        private int source;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getAboutLength() {
            return aboutLength;
        }

        public void setAboutLength(String aboutLength) {
            this.aboutLength = aboutLength;
        }

        private String aboutLength;

        public int getStatusPosition() {
            return statusPosition;
        }

        public void setStatusPosition(int statusPosition) {
            this.statusPosition = statusPosition;
        }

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

        public int getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(int orderDate) {
            this.orderDate = orderDate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPassengerNum() {
            return passengerNum;
        }

        public void setPassengerNum(int passengerNum) {
            this.passengerNum = passengerNum;
        }

        public String getCheckReject() {
            return checkReject;
        }

        public void setCheckReject(String checkReject) {
            this.checkReject = checkReject;
        }

        public int getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(int checkTime) {
            this.checkTime = checkTime;
        }

        public String getDispatchReject() {
            return dispatchReject;
        }

        public void setDispatchReject(String dispatchReject) {
            this.dispatchReject = dispatchReject;
        }

        public int getDispatchTime() {
            return dispatchTime;
        }

        public void setDispatchTime(int dispatchTime) {
            this.dispatchTime = dispatchTime;
        }

        public int getKilometers() {
            return kilometers;
        }

        public void setKilometers(int kilometers) {
            this.kilometers = kilometers;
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

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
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
    }


}
