/*
 * Displays the status of a refund already requested for one order passed in through the intent.
 * onCreate binds the views, reads the order and fetches its cancellation detail asynchronously. It
 * then fills the doctor photo, name, order number, type and time from the intent data at once.
 * When the detail returns with status 1, the callback fills the payment method and amounts, the
 * refund title for pay status 3, 4 or 7, the stated reason and, if present, the reply. A network
 * failure shows a toast.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.model.InteractionTreatmentList;
import com.rentezo.model.Refund;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Refund_text extends Activity implements View.OnClickListener{
	private SharedPreferences preferences;
	private Button btn_tuikuan;
	private ImageView img_refund;
	private LinearLayout ll_refund;
	private TextView tv_refund_orderno,tv_refund_docname,tv_refund_type,tv_refund_ordertime,
	tv_refund_title,tv_refund_paytypename,tv_refund_fullmoney,
	tv_refund_sale,tv_refund_money,tv_refund_tuikuan;
	private TextView tv_refund_reason,tv_refund_reply;
    /**
     * The "data" extra from the caller; its order number keys both requests.
     */
    private InteractionTreatmentList data;
    private Refund refund;
    
	/**
	 * 0  已经过期了，却还没有为我处理。
	 * 1  买错服务了。
	 * 2  其他。
	 */
	private int index=0;
	/**
	 * index is never reassigned in this class, so updatepaystatus always sends reasons[0].
	 */
	private String[] reasons={"已经过期了，却还没有为我处理。","买错服务了。","其他。"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_text);
		preferences=this.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		init();
		// getdata must come before setview because it assigns data, which setview dereferences
		// immediately.
		getdata();
		setview();
	}
	

	private void setview() {
		DisplayImageOptions headicoOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.content_doctor_photo)
		.showImageOnLoading(R.drawable.content_doctor_photo)
		.showImageOnFail(R.drawable.content_doctor_photo)
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(100))
		.build();
		ImageLoader.getInstance().displayImage(data.getHeadImg(), img_refund, headicoOptions);
		tv_refund_docname.setText(data.getUserName());
		tv_refund_orderno.setText("订单  "+data.getOrderNo());
		// An unlisted server type leaves this empty, so only the "订单类型：" prefix appears.
		String ordertype="";
		if (data.getServerType().equals("FREEASK")) {
			ordertype="免费咨询";
		}
		if (data.getServerType().equals("TEXT")) {
			ordertype="图文咨询";
		}
		if (data.getServerType().equals("FREE")) {
			ordertype="今日义诊";
		}
		if (data.getServerType().equals("ADD")) {
			ordertype="加号服务";
		}
		if (data.getServerType().equals("PHONE")) {
			ordertype="电话咨询";
		}
		tv_refund_type.setText("订单类型："+ordertype);
		// PHONE and ADD orders show the service time; every other type shows the order time.
		if (data.getServerType().equals("PHONE")||data.getServerType().equals("ADD")) {
			tv_refund_ordertime.setText("服务时间："+data.getServerTime());
		}else {
			tv_refund_ordertime.setText("下单时间："+data.getOrderTime());
		}
	}

	private void getdata() {
		data = (InteractionTreatmentList) getIntent().getSerializableExtra("data");
		String url="http://api.clinic.example/api/Patients/getCancelOrderDetail?orderId="+data.getOrderNo();
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler(){
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				AbToastUtil.showToast(getApplicationContext(), "网络异常，请稍后再试");
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("getCancelOrderDetail", arg2);
				JSONObject obj;
				try {
					obj = new JSONObject(arg2);
					if (obj.getString("status").equals("1")) {
						refund = Parseutil.ParseRefund(arg2);
						// Payment code "3" switches the unit to 康币, so a cash amount of 15 gives
						// "15康币"; codes "0" and "1" keep 元, and an unlisted code leaves the method
						// label blank. Order price and coupon amount are always shown in 元.
						String paytype="",unit="元";
						if (refund.getPaytype().equals("0")) {
							paytype="支付宝支付";
						}
						if (refund.getPaytype().equals("1")) {
							paytype="微信支付";
						}
						if (refund.getPaytype().equals("3")) {
							paytype="康币支付";
							unit="康币";
						}
						tv_refund_paytypename.setText(paytype);
						tv_refund_fullmoney.setText(refund.getOrderprice()+"元");
						tv_refund_sale.setText("代金券抵扣"+refund.getCouponamount()+"元");
						tv_refund_money.setText(refund.getCashamount()+unit);
						tv_refund_tuikuan.setText("实付退款："+refund.getCashamount()+unit);
						
						// Pay status 3 reads as in progress, 4 as succeeded and 7 as failed; any
						// other code leaves the title as the layout set it.
						if (refund.getPaystatus().equals("3")) {
							tv_refund_title.setText("退款中");
						}
						if (refund.getPaystatus().equals("4")) {
							tv_refund_title.setText("退款成功");
						}
						if (refund.getPaystatus().equals("7")) {
							tv_refund_title.setText("退款失败");
						}
						
						tv_refund_reason.setText(refund.getReason());
						// An empty reply hides the reply block with INVISIBLE, which keeps its
						// space in the layout, unlike GONE.
						if (refund.getReply().equals("")) {
							ll_refund.setVisibility(View.INVISIBLE);
						}else {
							ll_refund.setVisibility(View.VISIBLE);
							tv_refund_reply.setText(refund.getReply());
						}
						
					}else {
						// Any status other than "1" shows the server's message and leaves the
						// payment fields unfilled.
						AbToastUtil.showToast(getApplicationContext(), obj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void init() {
		img_refund=(ImageView) findViewById(R.id.img_refund);
		tv_refund_orderno=(TextView) findViewById(R.id.tv_refund_orderno);
		tv_refund_docname=(TextView) findViewById(R.id.tv_refund_docname);
		tv_refund_type=(TextView) findViewById(R.id.tv_refund_type);
		tv_refund_ordertime=(TextView) findViewById(R.id.tv_refund_ordertime);
		tv_refund_title=(TextView) findViewById(R.id.tv_refund_title);
		tv_refund_paytypename=(TextView) findViewById(R.id.tv_refund_paytypename);
		tv_refund_fullmoney=(TextView) findViewById(R.id.tv_refund_fullmoney);
		tv_refund_sale=(TextView) findViewById(R.id.tv_refund_sale);
		tv_refund_money=(TextView) findViewById(R.id.tv_refund_money);
		tv_refund_tuikuan=(TextView) findViewById(R.id.tv_refund_tuikuan);
		tv_refund_reason=(TextView) findViewById(R.id.tv_refund_reason);
		tv_refund_reply=(TextView) findViewById(R.id.tv_refund_reply);
		ll_refund=(LinearLayout) findViewById(R.id.ll_refund);
		
	}
	@Override
	public void onClick(View v) {
		// Only the refund button id is handled; other views fall to the default branch and do
		// nothing.
		switch (v.getId()) {
		case R.id.btn_tuikuan:
			updatepaystatus();
			break;

		default:
			break;
		}
	}

	private void updatepaystatus() {
		//更新退款状态
    	String url="http://api.clinic.example/api/Patients/updatePayStatus?orderId="+data.getOrderNo()+"&payStatus=3&reason="+reasons[index];
    	HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler(){
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("updatePayStatus", arg2);
			}
		});
	}
	/**
	 * Closes the screen; the public method with a View parameter matches the signature an
	 * android:onClick layout attribute requires.
	 */
	public void nav_finish(View v){
		finish();
	}
}
