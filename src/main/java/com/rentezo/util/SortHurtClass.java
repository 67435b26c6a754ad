/*
 * Orders HurtDetail objects by the natural compareTo order of getInputdate, ascending; any other
 * element type fails the cast.
 */
package com.rentezo.util;

import com.rentezo.model.HurtDetail;

import java.util.Comparator;

/**
 * 对日期进行排序所需要的操作类
 */
@SuppressWarnings("unused")
public class SortHurtClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        HurtDetail s1 = (HurtDetail) o1;
        HurtDetail s2 = (HurtDetail) o2;
        int flag = s1.getInputdate().compareTo(
                s2.getInputdate());
        return flag;
    }
}
