package com.welnodex.passanger.observer;

import com.welnodex.passanger.common.myview.ObservableScrollView;

/**
 * Receives the new and previous scroll offsets of an ObservableScrollView so listeners can compute
 * the change.
 */
public interface ScrollViewListener {
	/**
	 * 监听滚动变化
	 * @param scrollView
	 * @param x
	 * @param y
	 * @param oldx
	 * @param oldy
     */
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
