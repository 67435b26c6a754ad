/*
 * Callback that takes a value as text and returns its display label.
 */
package com.rentezo.chartutil;

/**
 * 回调格式化String类型的数据
 * 
 */
public interface IFormatterTextCallBack {
	public String textFormatter(String value);
}
