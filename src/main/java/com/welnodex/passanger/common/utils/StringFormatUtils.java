/*
 * Builds styled text in which the first occurrence of keyword in text is coloured. Callers
 * construct it, call fillColor, then read getResult. The color argument is a colour resource ID,
 * and fillColor replaces it with the resolved ARGB value.
 */
package com.welnodex.passanger.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 类功能描述：字符串部分字体设置颜色
 */

public class StringFormatUtils {

	private Context context;
	private String text;
	private String keyword;
	private int color;
	private SpannableStringBuilder spannable;

	private int matchEnd = 0;
	private int matchStart = 0;

	public StringFormatUtils(Context context, String text, String keyword, int color) {
		this.context = context;
		this.text = text;
		this.keyword = keyword;
		this.color = color;
	}

	/**
	 * 将text中的关键字keyword用填充颜色color
	 */
	public StringFormatUtils fillColor() {
		// 文本或关键字为空时，不改变字符串中的颜色
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
			// A null text leaves the result null, while an empty text or empty keyword gives
			// uncoloured text.
			if (text != null) {
				spannable = new SpannableStringBuilder(text);
			}
			return this;
		}
		// Only the first match is coloured: text "abab" with keyword "b" colours just index 1 to
		// 2.
		if (text.contains(keyword)) {
			matchStart = text.indexOf(keyword);
			matchEnd = matchStart + keyword.length();
			spannable = new SpannableStringBuilder(text);
			color = context.getResources().getColor(color);
			ForegroundColorSpan span = new ForegroundColorSpan(color);
			spannable.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannable = new SpannableStringBuilder(text);
			return this;
		}
		return this;
	}

	/**
	 * Null until fillColor has run.
	 */
	public SpannableStringBuilder getResult() {
		return spannable;
	}

}
