/*
 * Shows a purchase confirmation popup built from a string map of topic fields: title, price, an
 * optional unit and a count. Each of the three constructors inflates the same layout, fills the
 * same views and applies the same window settings. They differ in how price and unit are written
 * and whether the place-selection row is shown. The confirm and cancel buttons share one caller
 * listener, which can tell them apart by view id. The slide-in animation starts inside the
 * constructor, while setAnimationOut and ChangeText are left for the caller to use later.
 */
package com.rentezo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;

import java.util.Map;

@SuppressLint("InflateParams")
public class ConfirmPurchaseWin extends PopupWindow {

    private Button mBtnConfirmPurchase, mBtnCancelPurchase;
    private View mMenuView;
    private TextView mTvPurchaseServicetitle,tv_purchase_time,tv_selectplacedate,tv_purchase_num,tv_purchase_Slash;
    private TextView mTvPurchasePrice;
    private LinearLayout ll_selectplace;
    @SuppressLint("ClickableViewAccessibility")
	public ConfirmPurchaseWin(Activity context, Map<String, String> map, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_confirm_purchase, null);
        mTvPurchaseServicetitle = (TextView) mMenuView.findViewById(R.id.tv_purchase_service_title);
        ll_selectplace=(LinearLayout) mMenuView.findViewById(R.id.ll_selectplace);
        tv_selectplacedate=(TextView) mMenuView.findViewById(R.id.tv_selectplacedate);
        tv_purchase_num=(TextView) mMenuView.findViewById(R.id.tv_purchase_num);
        mTvPurchasePrice=(TextView) mMenuView.findViewById(R.id.tv_purchase_price);
        tv_purchase_time = (TextView) mMenuView.findViewById(R.id.tv_purchase_time);
        tv_purchase_Slash = (TextView) mMenuView.findViewById(R.id.tv_purchase_Slash);
        mBtnCancelPurchase = (Button) mMenuView.findViewById(R.id.btn_cancel_purchase);
        mBtnConfirmPurchase = (Button) mMenuView.findViewById(R.id.btn_confirm_purchase);

        if(map.get("topic_unit")==null)
        {
            tv_purchase_time.setVisibility(View.GONE);
            tv_purchase_Slash.setVisibility(View.GONE);
        }
        else
        {
            tv_purchase_time.setVisibility(View.VISIBLE);
            tv_purchase_Slash.setVisibility(View.VISIBLE);
            tv_purchase_time.setText(map.get("topic_unit"));
        }
        // String concatenation turns a missing topic_num into the text null rather than failing.
        tv_purchase_num.setText("已有"+map.get("topic_num"));
        ll_selectplace.setVisibility(View.GONE);
        mTvPurchaseServicetitle.setText(map.get("topic_title"));
        // Keeps only the first character of the price text the layout supplies and appends the
        // price rounded to two decimals; e.g. "12.5" becomes 12.50 after that character.
        // topic_price must parse as a double, because a missing or non-numeric value throws during
        // construction.
        mTvPurchasePrice.setText(mTvPurchasePrice.getText().subSequence(0,1)+String.format("%.2f",Double.parseDouble(map.get("topic_price"))));
        // 设置按钮监听
        mBtnConfirmPurchase.setOnClickListener(itemsOnClick);
        mBtnCancelPurchase.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // startAnimation only marks the view, so the slide runs when the content is first drawn
        // after showing. The window animation style set next applies to the popup window itself.
        setAnimationIn();
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    @SuppressLint("ClickableViewAccessibility")
	public ConfirmPurchaseWin(Activity context, Map<String, String> map, View.OnClickListener itemsOnClick,boolean isask) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_confirm_purchase, null);
        mTvPurchaseServicetitle = (TextView) mMenuView.findViewById(R.id.tv_purchase_service_title);
        ll_selectplace=(LinearLayout) mMenuView.findViewById(R.id.ll_selectplace);
        tv_selectplacedate=(TextView) mMenuView.findViewById(R.id.tv_selectplacedate);
        tv_purchase_num=(TextView) mMenuView.findViewById(R.id.tv_purchase_num);
        mTvPurchasePrice=(TextView) mMenuView.findViewById(R.id.tv_purchase_price);
        tv_purchase_time = (TextView) mMenuView.findViewById(R.id.tv_purchase_time);
        tv_purchase_Slash = (TextView) mMenuView.findViewById(R.id.tv_purchase_Slash);
        mBtnCancelPurchase = (Button) mMenuView.findViewById(R.id.btn_cancel_purchase);
        mBtnConfirmPurchase = (Button) mMenuView.findViewById(R.id.btn_confirm_purchase);

        if(map.get("topic_unit")==null)
        {
            tv_purchase_time.setVisibility(View.GONE);
            tv_purchase_Slash.setVisibility(View.GONE);
        }
        else
        {
            tv_purchase_time.setVisibility(View.VISIBLE);
            tv_purchase_Slash.setVisibility(View.VISIBLE);
            tv_purchase_time.setText(map.get("topic_unit"));
        }
        if(isask)
        {
            tv_purchase_num.setVisibility(View.GONE);
        }
        ll_selectplace.setVisibility(View.GONE);
        mTvPurchaseServicetitle.setText(map.get("topic_title"));
        mTvPurchasePrice.setText(mTvPurchasePrice.getText().subSequence(0,1)+map.get("topic_price"));
        // 设置按钮监听
        mBtnConfirmPurchase.setOnClickListener(itemsOnClick);
        mBtnCancelPurchase.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        setAnimationIn();
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    /**
     * Reports the content view's visibility, not whether the popup is currently showing.
     */
    public int getVisibility() {
        return mMenuView.getVisibility();
    }

    /**
     * Sets the text of the place/date row and calls update so a showing popup lays itself out
     * again. The row is only visible with the constructor that takes llOnClick.
     */
    public void ChangeText(String str)
    {
        tv_selectplacedate.setText(str);
        update();
    }
    @SuppressLint("ClickableViewAccessibility")	
	public ConfirmPurchaseWin(Activity context, Map<String, String> map, View.OnClickListener itemsOnClick,View.OnClickListener llOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_confirm_purchase, null);
        ll_selectplace=(LinearLayout) mMenuView.findViewById(R.id.ll_selectplace);
        tv_selectplacedate=(TextView) mMenuView.findViewById(R.id.tv_selectplacedate);
        tv_purchase_num=(TextView) mMenuView.findViewById(R.id.tv_purchase_num);
        mTvPurchaseServicetitle = (TextView) mMenuView.findViewById(R.id.tv_purchase_service_title);
        mTvPurchasePrice=(TextView) mMenuView.findViewById(R.id.tv_purchase_price);
        tv_purchase_time = (TextView) mMenuView.findViewById(R.id.tv_purchase_time);
        tv_purchase_Slash = (TextView) mMenuView.findViewById(R.id.tv_purchase_Slash);
        mBtnCancelPurchase = (Button) mMenuView.findViewById(R.id.btn_cancel_purchase);
        mBtnConfirmPurchase = (Button) mMenuView.findViewById(R.id.btn_confirm_purchase);

        if(map.get("topic_unit")==null)
        {
            tv_purchase_time.setVisibility(View.GONE);
            tv_purchase_Slash.setVisibility(View.GONE);
        }
        else
        {
            tv_purchase_time.setVisibility(View.VISIBLE);
            tv_purchase_Slash.setVisibility(View.VISIBLE);
            tv_purchase_time.setText("约"+map.get("topic_unit")+"小时");
        }
        tv_purchase_num.setText("已有"+map.get("topic_num"));
        ll_selectplace.setVisibility(View.VISIBLE);
        ll_selectplace.setOnClickListener(llOnClick);
        mTvPurchaseServicetitle.setText(map.get("topic_title"));
        mTvPurchasePrice.setText(mTvPurchasePrice.getText().subSequence(0,1)+String.format("%.2f",Double.parseDouble(map.get("topic_price"))));
        // 设置按钮监听
        mBtnConfirmPurchase.setOnClickListener(itemsOnClick);
        mBtnCancelPurchase.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        setAnimationIn();
        this.setAnimationStyle(R.style.AnimAlpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    /**
     * Slides the dialog container from one of its own heights below its resting place up to that
     * place over 200 ms; the relative-to-self Y values 1 then 0 produce this.
     */
    private void setAnimationIn()
    {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        animationSet.addAnimation(translateAnimation);
        mMenuView.findViewById(R.id.llayt_alert_dialog).startAnimation(animationSet);
    }
    /**
     * Mirror of the slide-in: moves the container from rest down by its own height over 200 ms.
     * Nothing in this class calls it, so the caller has to start it.
     */
    public void setAnimationOut()
    {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);
        animationSet.addAnimation(translateAnimation);
        mMenuView.findViewById(R.id.llayt_alert_dialog).startAnimation(animationSet);
    }
}
