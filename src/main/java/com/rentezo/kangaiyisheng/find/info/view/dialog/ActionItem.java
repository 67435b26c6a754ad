/*
 * Holds one menu item's title, text colour and icon as public fields, given directly or resolved
 * from resource ids through a Context.
 */
package com.rentezo.kangaiyisheng.find.info.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 
 * 用于表示每个Item, 并携带了每个Item 的标题, 字体颜色和图标.
 * 
 */
public class ActionItem { 
	// 标题
	public CharSequence mTitle; 
	// 字体颜色
	public int mColor; 
	// 每个Item 的图标
	public Drawable mDrawable; 

	/*
	 * 生成对象, 初始化标题、颜色和Drawable
	 */
	public ActionItem (Drawable drawable, CharSequence title, int color)
	{
		// This constructor stores color as given, so it must already be a colour value and not a
		// resource id.
		this.mDrawable = drawable; 
		this.mTitle = title; 
		this.mColor = color; 
	}

	/*
	 * 生成对象, 初始化标题、颜色和Drawable
	 */
	public ActionItem(Context context, int titleId, int fontColorId, int drawableId) { 
		// The colour resource id is resolved to its colour value here, so mColor holds the same
		// kind of value in every constructor.
		this.mColor = context.getResources().getColor(fontColorId); 
		this.mTitle = context.getResources().getText(titleId); 
		this.mDrawable = context.getResources().getDrawable(drawableId); 
	} 

	/*
	 * 生成对象, 初始化标题、颜色和Drawable
	 */ 
	public ActionItem(Context context, CharSequence title, int fontColorId, int drawableId) { 
		this.mColor = context.getResources().getColor(fontColorId); 
		this.mTitle = title; 
		this.mDrawable = context.getResources().getDrawable(drawableId); 
	} 
}
