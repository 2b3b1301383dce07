/*
 * Serializable form state for a car-use application. It holds the booking type, apply type and
 * subtype, the route endpoints with coordinates, passenger details, chartered-hour settings and
 * cost attribution. It is a plain holder: no setter validates or links fields, so callers keep
 * related values consistent.
 */
package com.welnodex.passanger.entity.viewmodel;

import java.io.Serializable;

public class CommonApplyFragmentViewModel implements Serializable{

	/**
	 * DAILY and CHARTERED are the values used for bookingType.
	 */
	public final static int DAILY =1;
	public final static int CHARTERED =2;// 包车
	
	/**
	 * New instances default to DAILY. setBookingType accepts any int.
	 */
	private int bookingType = DAILY;
	
	private int applyType;//用车类型
	private int applySubType;//用车子类型


	private String groupId;//常用线路Id

	/**
	 * The car type is a string and defaults to "1".
	 */
	private String carType="1";
	private String useCarTime; // 用车时间
	/**
	 * The numeric form of useCarTime. Neither setter updates the other, so both must be set
	 * together.
	 */
	private long useCarTimeLong;

	private String passengerId;
	private String passengerName;
	private String passengerPhone;

	// 包车
	private String charteredHoursStr;
	/**
	 * The chartered fields matter when bookingType is CHARTERED: a display string, a duration and
	 * a type id.
	 */
	private int charteredCarDuration;//包车用车时间
	private String charteredHourTypeID;//用车时间类型

	private String addrStart;//起点地址
	private String addrEnd;//重点地址
	/**
	 * Unset coordinates stay at 0.0, so a missing endpoint cannot be told apart from the point (0,
	 * 0).
	 */
	private double longitudeStart;//起点经度
	private double latitudeStart;
	private double longitudeEnd;
	private double latitudeEnd;
	
	private String aboutLength;//距离
	private String aboutFrom;//下单来源

	private String useType;//用车事由

	/**
	 * passengerNumber defaults to 0 until set.
	 */
	private int passengerNumber; // 乘车人数
	/**
	 * Cost attribution is stored as name and id pairs for a department and a project. Each of the
	 * four is set on its own, so a name can go out of step with its id.
	 */
	private String dept_Belong; // 成本归属
	private String proj_Belong; // 成本归属
	
	private String deptId_Belong; // 成本归属id
	private String projId_Belong; // 成本归属id
	private String useCarExplain;	//用车说明
	
	
	/**
	 * Defaults to false. The accessors are named isNeedReturn and setNeedReturn, not get/set with
	 * the field name.
	 */
	private boolean isNeedReturn = false;
	
	public String getAboutFrom() {
		return aboutFrom;
	}

	public void setAboutFrom(String aboutFrom) {
		this.aboutFrom = aboutFrom;
	}
		

	public String getAboutLength() {
		return aboutLength;
	}

	public void setAboutLength(String aboutLength) {
		this.aboutLength = aboutLength;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getApplyType() {
		return applyType;
	}

	public void setApplyType(int applyType) {
		this.applyType = applyType;
	}

	public int getApplySubType() {
		return applySubType;
	}

	public void setApplySubType(int applySubType) {
		this.applySubType = applySubType;
	}


	public int getBookingType() {
		return bookingType;
	}

	public void setBookingType(int bookingType) {
		this.bookingType = bookingType;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getUseCarTime() {
		return useCarTime;
	}

	public void setUseCarTime(String useCarTime) {
		this.useCarTime = useCarTime;
	}

	public long getUseCarTimeLong() {
		return useCarTimeLong;
	}

	public void setUseCarTimeLong(long useCarTimeLong) {
		this.useCarTimeLong = useCarTimeLong;
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassengerPhone() {
		return passengerPhone;
	}

	public void setPassengerPhone(String passengerPhone) {
		this.passengerPhone = passengerPhone;
	}

	public String getCharteredHoursStr() {
		return charteredHoursStr;
	}

	public void setCharteredHoursStr(String charteredHoursStr) {
		this.charteredHoursStr = charteredHoursStr;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public int getCharteredCarDuration() {
		return charteredCarDuration;
	}

	public void setCharteredCarDuration(int charteredCarDuration) {
		this.charteredCarDuration = charteredCarDuration;
	}

	public String getAddrStart() {
		return addrStart;
	}

	public void setAddrStart(String addrStart) {
		this.addrStart = addrStart;
	}

	public String getAddrEnd() {
		return addrEnd;
	}

	public void setAddrEnd(String addrEnd) {
		this.addrEnd = addrEnd;
	}

	public double getLongitudeStart() {
		return longitudeStart;
	}

	public void setLongitudeStart(double longitudeStart) {
		this.longitudeStart = longitudeStart;
	}

	public double getLatitudeStart() {
		return latitudeStart;
	}

	public void setLatitudeStart(double latitudeStart) {
		this.latitudeStart = latitudeStart;
	}


	public double getLongitudeEnd() {
		return longitudeEnd;
	}

	public void setLongitudeEnd(double longitudeEnd) {
		this.longitudeEnd = longitudeEnd;
	}

	public double getLatitudeEnd() {
		return latitudeEnd;
	}

	public void setLatitudeEnd(double latitudeEnd) {
		this.latitudeEnd = latitudeEnd;
	}

	public boolean isNeedReturn() {
		return isNeedReturn;
	}

	public void setNeedReturn(boolean isNeedReturn) {
		this.isNeedReturn = isNeedReturn;
	}

	public int getPassengerNumber() {
		return passengerNumber;
	}

	public void setPassengerNumber(int passengerNumber) {
		this.passengerNumber = passengerNumber;
	}

	public String getDept_Belong() {
		return dept_Belong;
	}

	public void setDept_Belong(String dept_Belong) {
		this.dept_Belong = dept_Belong;
	}

	public String getDeptId_Belong() {
		return deptId_Belong;
	}

	public String getProj_Belong() {
		return proj_Belong;
	}

	public void setProj_Belong(String proj_Belong) {
		this.proj_Belong = proj_Belong;
	}
	
	public String getProjId_Belong() {
		return projId_Belong;
	}

	public void setProjId_Belong(String projId_Belong) {
		this.projId_Belong = projId_Belong;
	}
	

	/**
	 * The department id setter sits apart from its getter but writes the same field the getter
	 * reads.
	 */
	public void setDeptId_Belong(String deptId_Belong) {
		this.deptId_Belong = deptId_Belong;
	}

	public String getUseCarExplain() {
		return useCarExplain;
	}

	public void setUseCarExplain(String useCarExplain) {
		this.useCarExplain = useCarExplain;
	}

	/**
	 * The chartered hour type is kept as a string id, separate from charteredCarDuration.
	 */
	public String getCharteredHourTypeID() {
		return charteredHourTypeID;
	}

	public void setCharteredHourTypeID(String charteredHourTypeID) {
		this.charteredHourTypeID = charteredHourTypeID;
	}
	
	
	
	
	
	
	
}
