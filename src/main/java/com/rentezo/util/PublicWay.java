/*
 * Keeps two shared static values: the int 9 and a mutable list of Activity objects.
 */
package com.rentezo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理类
 */
public class PublicWay {

    public static int num = 9;
    public static List<Activity> activityList = new ArrayList<Activity>();// 负责打开的界面

}
