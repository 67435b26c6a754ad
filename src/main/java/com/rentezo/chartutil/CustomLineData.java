package com.rentezo.chartutil;

/**
 * 自定义线(图上未画任何自定义线)
 */
public class CustomLineData {
}
