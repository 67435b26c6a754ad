/*
 * Binds system message records into list rows, choosing an icon from the message type string and
 * showing the title and formatted time. Each row's click listener routes on the same type string.
 * It can open the order screen after presetting a static tab index, or the login or project
 * screens depending on a stored user id. It can also open a reply list and broadcast a read
 * notice, or open a detail screen. For coupon messages it fetches the coupon over HTTP and then
 * opens the cash screen or shows a toast. The SharedPreferences opened in the constructor supply
 * the user id to both the click branches and the request.
 */
package com.rentezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.Activity_Cash;
import com.rentezo.kangaiyisheng.Activity_Login;
import com.rentezo.kangaiyisheng.Activity_Order;
import com.rentezo.kangaiyisheng.DoctorSysMsgInfoActivity;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.activity.ReplyMeMsgListActivity;
import com.rentezo.model.CashCoupon;
import com.rentezo.model.SysMsgListInfo;
import com.rentezo.project.Activity_MineApply;
import com.rentezo.project.Activity_Project;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.List;

import org.apache.http.Header;

public class SysMsgListInfoAdapter extends ArrayAdapter<SysMsgListInfo> {
	/**
	 * Layout resource inflated for every row, not only a text view id.
	 */
	private int resourceId;
	private Context caseContext;
	/**
	 * Store named "first_pref"; its "user_id" entry gates the type 19 and 20 branches and fills
	 * the coupon request.
	 */
	private SharedPreferences preferences;

	public SysMsgListInfoAdapter(Context context, int textViewResourceId,
			List<SysMsgListInfo> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		caseContext = context;
		preferences = caseContext.getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);
	}

	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		final SysMsgListInfo info = getItem(position);

		View view;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		} else {
			view = convertView;
		}
		final ImageView msg_image = (ImageView) view
				.findViewById(R.id.img_listitem_msg);
		TextView msg_body = (TextView) view.findViewById(R.id.tv_msg_body);
		TextView msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
		RelativeLayout msg_relative = (RelativeLayout) view
				.findViewById(R.id.sys_msg_relativelayout);
		// Cleared first because a recycled row still holds the previous message's image; type "7"
		// relies on this to show no icon.
		msg_image.setImageResource(0);

		final String msg_type = info.getMsg_type();
		ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		imageView2.setVisibility(View.GONE);
		Log.i("info", "系统消息类型：" + msg_type);
		// Types are compared as strings, so "19" and "20" share an icon but open different
		// screens, and unlisted types such as "9" get the default icon.
		if (msg_type.equals("0")) {
			msg_image.setImageResource(R.drawable.sys_msg_icon);
		} else if (msg_type.equals("1")) {
			// 与免费提问相关
			msg_image.setImageResource(R.drawable.free_question_icon);
		} else if (msg_type.equals("2")) {
			msg_image.setImageResource(R.drawable.list_service_icon_tuwen);
		} else if (msg_type.equals("3")) {
			msg_image.setImageResource(R.drawable.list_service_icon_tuwen);
		} else if (msg_type.equals("4")) {
			// 与预约相关
			msg_image.setImageResource(R.drawable.list_service_icon_yuyue);
		} else if (msg_type.equals("5")) {
			msg_image.setImageResource(R.drawable.icon_stop_add);
		} else if (msg_type.equals("6")) {
			// 有新好友到达
			msg_image.setImageResource(R.drawable.list_icon_newfriends_2);
		} else if (msg_type.equals("7")) {
			// 不设置图标
		} else if (msg_type.equals("8")) {
			// 优惠券来了
			msg_image.setImageResource(R.drawable.icon_quan);
		} else if (msg_type.equals("17")) {
			msg_image.setImageResource(R.drawable.list_service_icon_tuwen);
			imageView2.setVisibility(View.GONE);
		} else if (msg_type.equals("19")) {
			msg_image.setImageResource(R.drawable.give_medicine_sys_msg_icon);
		} else if (msg_type.equals("20")) {
			msg_image.setImageResource(R.drawable.give_medicine_sys_msg_icon);
		} else if (msg_type.equals("6614")) {
			msg_image.setImageResource(R.drawable.sys_msg_question_icon);
		}else if (msg_type.equals("6717")) {
			msg_image.setImageResource(R.drawable.reply_my_dyna_sys_msg_icon);
		}else {
			msg_image.setImageResource(R.drawable.list_service_icon_tuwen);
		}

		final String str = info.getMsg_title();
		msg_body.setText(str);
		msg_time.setText(MyApplication.getStandardDate(info.getMsg_time()));

		msg_relative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types 1, 2, 3 and 6614 all open the order screen with tab index 0.
				if (msg_type.equals("1") || msg_type.equals("2")
						|| msg_type.equals("3") || msg_type.equals("6614")) {
					Intent intent = new Intent(caseContext, Activity_Order.class);
					// pager is a static field on the order activity, so it must be set before the
					// activity starts; types 4 and 5 set 1 and 2 instead.
					Activity_Order.pager = 0;
					caseContext.startActivity(intent);

				} else if (msg_type.equals("4")) {
					// 预约
					Activity_Order.pager = 1;
					Intent intent = new Intent(caseContext, Activity_Order.class);
					caseContext.startActivity(intent);
				} else if (msg_type.equals("5")) {
					Activity_Order.pager = 2;
					Intent intent = new Intent(caseContext, Activity_Order.class);
					caseContext.startActivity(intent);
				} else if (msg_type.equals("6")) {

				} else if (msg_type.equals("8")) {
					// 优惠券来了
					cash(info);

				} else if (msg_type.equals("9")) {
				} else if (msg_type.equals("19")) {

					// An empty or absent user id sends the user to login instead of the project
					// screen.
					if (preferences.getString("user_id", "").equals("")) {
						caseContext.startActivity(new Intent(caseContext,
								Activity_Login.class));
					} else {
						Intent intent = new Intent(caseContext,
								Activity_Project.class);
						caseContext.startActivity(intent);
					}

				} else if (msg_type.equals("20")) {

					if (preferences.getString("user_id", "").equals("")) {
						caseContext.startActivity(new Intent(caseContext,
								Activity_Login.class));
					} else {
						Intent intent = new Intent(caseContext,
								Activity_MineApply.class);
						caseContext.startActivity(intent);
					}

				}else if (msg_type.equals("6717")) {
					//回复我的 

					Intent intent = new Intent(caseContext,
							ReplyMeMsgListActivity.class);
					// Passes the message's linked source id so the reply list can load that item.
					intent.putExtra("src_id", info.getMsg_linkedSrcId());
					caseContext.startActivity(intent);
					
					// 通知系统消息已读
					Intent updatenum = new Intent(
							"com.rentezo.kangaiyisheng.action");
					updatenum.putExtra("data", "read_sys_msg");
					caseContext.sendBroadcast(updatenum);
				}
				else if (msg_type.equals("0")) {

					// 医生系统消息
					Intent intent = new Intent(caseContext, DoctorSysMsgInfoActivity.class);
					// Title and body travel as extras, so the detail screen needs no further
					// lookup.
					intent.putExtra("sys_title", info.getMsg_title());
					intent.putExtra("sys_body", info.getMsg_body());
					caseContext.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Builds a GET URL from the stored user id and the message's linked source id, used as the
	 * coupon id, and inserts both without encoding.
	 */
	private void cash(SysMsgListInfo info) {
		String url = "http://api.health-app.example/api/Patients/getCachCouponById?"
				+ "userId="
				+ preferences.getString("user_id", "")
				+ "&couponId="
				+ info.getMsg_linkedSrcId();
		HttpUtil.AsyncHttpClientget(caseContext, url,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Any transport or HTTP failure ends with a toast, and no screen opens.
						AbToastUtil.showToast(caseContext, "网络异常，请稍后再试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						CashCoupon cash = Parseutil
								.ParseCashone(responseString);
						// A result equal to the literal text "null" shows the already-claimed
						// toast; otherwise the record id and amount are handed to the cash screen.
						if (!cash.getResult().equals("null")) {
							Log.i("cash", cash.toString());
							Intent intent = new Intent(caseContext,
									Activity_Cash.class);
							intent.putExtra("cash_recordid",
									cash.getRecordId());
							intent.putExtra("cash_money", cash.getMoney());
							caseContext.startActivity(intent);
						} else {
							AbToastUtil.showToast(caseContext, "您已领取该优惠券");
						}
					}
				});
	}
}
