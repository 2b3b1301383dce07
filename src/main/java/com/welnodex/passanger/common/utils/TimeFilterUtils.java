/*
 * Process-wide debounce singleton. isInFilterTime rejects a call that comes within filterInterval
 * of the last accepted one, and lastTime is shared by every caller.
 */
package com.welnodex.passanger.common.utils;

/**
 * 类功能描述：过滤连续点击
 */

public class TimeFilterUtils {

	private static TimeFilterUtils instance = null;
	private long lastTime = 0;
	/**
	 * Defaults to 200 ms. isInFilterTime(long) changes it for all later calls.
	 */
	private long filterInterval = 200;

	/**
	 * 获取实例
	 */
	public static TimeFilterUtils getInstance() {

		if (instance == null) {
			synchronized (TimeFilterUtils.class) {
				if (instance == null) {
					instance = new TimeFilterUtils();
				}
			}
		}
		return instance;
	}


	/**
	 * 是否在过滤时间内(默认200ms;若在其时间之后， 则将当前时间赋值给上次方法调用的时间
	 */
	public boolean isInFilterTime() {
		LogUtil.d("System.currentTimeMillis()============" + System.currentTimeMillis() + "    lastTime============" + lastTime);
		// Rejected calls do not move lastTime. Example with 200 ms: accepted at 1000, a call at
		// 1150 returns true, and a call at 1250 returns false and sets lastTime to 1250.
		if ((System.currentTimeMillis() - lastTime) < filterInterval) {
			return true;
		} else {
			lastTime  = System.currentTimeMillis();
		}
		return false;
	}

	/**
	 * 是否在过滤时间内(默认200ms;若在其时间之后， 则将当前时间赋值给上次方法调用的时间;带间隔参数
	 */
	public boolean isInFilterTime(long filterInterval) {
		// The new interval is stored, so later no-argument calls use it too.
		this.filterInterval = filterInterval;
		return isInFilterTime();
	}
	/**
	 * 获取过滤时间
	 */
	public long getTimeFilter() {
		return filterInterval;
	}

}
