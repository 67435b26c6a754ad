/*
 * Single-method callback that turns a Double into display text.
 */
package com.rentezo.chartutil;

/**
 * 回调格式化double数据
 * 
 */
public interface IFormatterDoubleCallBack {
	public String doubleFormatter(Double value);
}
