/*
 * Shows one doctor's profile and service list, both fetched by the doctorId extra, and runs a
 * purchase flow from the list. Tapping a service calls buy, which sends a logged-out user to
 * login, shows a toast for a service whose status is not "1", and otherwise stores the service in
 * chosen and shows a confirm popup. Confirming calls loadQuan, which either opens the coupon
 * picker for a result or pays the full price. onActivityResult subtracts the picked coupon's value
 * from the price. pay builds the order string from chosen, calls the payment SDK on a worker
 * thread and reports the outcome on the UI thread.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.model.DoctorDetail;
import com.rentezo.model.NotUsed_quan;
import com.rentezo.model.ServiceIndex;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.Parseutil;
import com.rentezo.view.CollapsibleTextView;
import com.rentezo.view.ConfirmPurchaseWin;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 医生主页：医生信息和服务项目。购买服务：确认 → 选代金券 → 支付
 */
public class Activity_clinicservice extends Activity {

	/**
	 * Request code for the coupon picker; onActivityResult acts only on results under this code.
	 */
	private static final int REQUEST_QUAN = 1;
	private String doctorId;
	private SharedPreferences preferences;
	private ImageView img_doctorinfo_head;
	private TextView tv_doctorinfo_name, tv_doctorinfo_title,
			tv_doctorinfo_hospital, tv_doctorinfo_skill, tv_doctorinfo_fans;
	private CollapsibleTextView tv_doctorinfo_introduce;
	private ListView lv_service;
	/**
	 * Shared by reference with ServiceAdapter. loadService refills this same list in place, so the
	 * adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<ServiceIndex> services = new ArrayList<ServiceIndex>();
	private ServiceAdapter adapter;
	/**
	 * Set in buy before the popup is shown. loadQuan, onActivityResult and pay all read its price
	 * and type, so they depend on buy having run first.
	 */
	private ServiceIndex chosen;// 正在购买的服务
	private ConfirmPurchaseWin purchaseWin;
	/**
	 * Unused coupons from the last loadQuan; the whole list is handed to the picker.
	 */
	private ArrayList<NotUsed_quan> quans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorinfo);
		doctorId = getIntent().getStringExtra("doctorId");
		preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		img_doctorinfo_head = (ImageView) findViewById(R.id.img_doctorinfo_head);
		tv_doctorinfo_name = (TextView) findViewById(R.id.tv_doctorinfo_name);
		tv_doctorinfo_title = (TextView) findViewById(R.id.tv_doctorinfo_title);
		tv_doctorinfo_hospital = (TextView) findViewById(R.id.tv_doctorinfo_hospital);
		tv_doctorinfo_skill = (TextView) findViewById(R.id.tv_doctorinfo_skill);
		tv_doctorinfo_fans = (TextView) findViewById(R.id.tv_doctorinfo_fans);
		tv_doctorinfo_introduce = (CollapsibleTextView) findViewById(R.id.tv_doctorinfo_introduce);
		lv_service = (ListView) findViewById(R.id.lv_service);
		adapter = new ServiceAdapter(this, services);
		lv_service.setAdapter(adapter);
		lv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes services directly, the same list the adapter draws from.
				buy(services.get(position));
			}
		});
		// The two requests are independent, and either may finish first.
		loadDoctor();
		loadService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Public and taking a View so that a layout onClick attribute can name it.
	 */
	public void nav_finish(View view) {
		finish();
	}

	private void loadDoctor() {
		// The profile request includes the stored user id, which is empty when logged out.
		String url = "http://api.clinic-app.example/api/Patients/getDoctorDetail?doctorId="
				+ doctorId + "&userId=" + preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				DoctorDetail detail = Parseutil.ParseDoctorDetail(responseString);
				tv_doctorinfo_name.setText(detail.getDoctorName());
				tv_doctorinfo_title.setText(detail.getJobTitle() + "  "
						+ detail.getTeachtitlename());
				tv_doctorinfo_hospital.setText(detail.getHospitalName() + "  "
						+ detail.getAdminisName());
				tv_doctorinfo_skill.setText("擅长：" + detail.getSkillInfo());
				tv_doctorinfo_fans.setText("粉丝 " + detail.getFansNum()
						+ "  推荐指数高于" + detail.getRecommendPre() + "%的医生");
				// The introduction goes into the collapsible view in grey at size 14.
				tv_doctorinfo_introduce.setDesc_style(detail.getIntroduce(),
						TextView.BufferType.NORMAL, Color.parseColor("#666666"), 14);
				ImageLoader.getInstance().displayImage(detail.getHeadImage(),
						img_doctorinfo_head, ImgUtils.getAvatorOptions());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	private void loadService() {
		String url = "http://api.clinic-app.example/api/Patients/getDoctorService?doctorId="
				+ doctorId;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Clearing before addAll means a repeated load replaces the rows instead of
				// appending to them.
				services.clear();
				services.addAll(Parseutil.ParseService(responseString));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * Maps a service type code to its display name: TEXT to picture-and-text consult, PHONE to
	 * phone consult, ADD to the extra-slot service. Any other code is returned unchanged.
	 */
	private static String typeName(String type) {
		if (type.equals("TEXT")) {
			return "图文咨询";
		} else if (type.equals("PHONE")) {
			return "电话咨询";
		} else if (type.equals("ADD")) {
			return "加号服务";
		}
		return type;
	}

	/**
	 * 未登录先登录；服务未开通提示；否则弹出购买确认
	 */
	private void buy(ServiceIndex service) {
		// An empty stored user id means not logged in. Login opens and the purchase stops, so the
		// user must tap the service again afterwards.
		if (preferences.getString("user_id", "").equals("")) {
			startActivity(new Intent(this, Activity_Login.class));
			return;
		}
		// Only status "1" counts as open; the adapter greys out rows using the same test.
		if (!service.getStatus().equals("1")) {
			AbToastUtil.showToast(this, "医生暂未开通" + typeName(service.getType()));
			return;
		}
		chosen = service;
		Map<String, String> map = new HashMap<String, String>();
		map.put("topic_title", typeName(service.getType()));
		map.put("topic_price", service.getPrice());
		// Popup fields are the display name, the price string and a purchase count, e.g. num 12
		// gives '12人购买'.
		map.put("topic_num", service.getNum() + "人购买");
		purchaseWin = new ConfirmPurchaseWin(this, map, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any click in the popup dismisses it; only the confirm button goes on to
				// loadQuan.
				purchaseWin.dismiss();
				if (v.getId() == R.id.btn_confirm_purchase) {
					loadQuan();
				}
			}
		});
		View root = findViewById(R.id.ll_doctorinfo);
		// The popup is anchored to the page root at the bottom edge.
		purchaseWin.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 有未使用的代金券时先选代金券，没有则直接支付
	 */
	private void loadQuan() {
		String url = "http://api.health-app.example/api/Patients/getNotUsedCoupon?userId="
				+ preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Copied into an ArrayList so it can be put into the intent as a list extra.
				quans = new ArrayList<NotUsed_quan>(
						Parseutil.ParseNotusedticket(responseString));
				if (quans.size() > 0) {
					Intent intent = new Intent(Activity_clinicservice.this,
							Activity_Usequan.class);
					intent.putExtra("lists", quans);
					intent.putExtra("index", -1);
					startActivityForResult(intent, REQUEST_QUAN);
				} else {
					// With no coupons, the picker is skipped and the full price is paid with an
					// empty coupon id.
					pay(Double.parseDouble(chosen.getPrice()), "");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failed coupon request stops the purchase here; no payment starts.
				AbToastUtil.showToast(Activity_clinicservice.this, "网络异常，请稍后再试");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity_Usequan 以 2 返回所选代金券的金额和 id，未选为 "0" 和 ""
		if (requestCode == REQUEST_QUAN && resultCode == 2) {
			// Price minus the coupon value, floored at zero. Price 30 with coupon 10 pays 20;
			// price 30 with coupon 50 pays 0. Any other result code, such as backing out, starts
			// no payment.
			double amount = Double.parseDouble(chosen.getPrice())
					- Double.parseDouble(data.getStringExtra("price"));
			pay(amount < 0 ? 0 : amount, data.getStringExtra("id"));
		}
	}

	/**
	 * 支付在子线程中进行，结果回到主线程显示
	 */
	private void pay(final double amount, String couponId) {
		// The amount is sent with two decimals, e.g. 20 becomes '20.00'; couponId is empty when no
		// coupon is used.
		final String orderInfo = "doctorId=" + doctorId + "&type="
				+ chosen.getType() + "&price=" + String.format("%.2f", amount)
				+ "&couponId=" + couponId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment flow returns its result string.
				final String result = new PayTask(Activity_clinicservice.this)
						.pay(orderInfo, true);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Success is detected only by this status substring. Any other result
						// shows the amount still due, formatted like the order.
						if (result.contains("resultStatus={9000}")) {
							AbToastUtil.showToast(Activity_clinicservice.this, "支付成功");
						} else {
							AbToastUtil.showToast(Activity_clinicservice.this, "支付未完成，应付¥"
									+ String.format("%.2f", amount));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Draws rows from the activity's services list, using a holder kept in each row's tag.
	 */
	private class ServiceAdapter extends BaseAdapter {
		private Context context;
		private List<ServiceIndex> list;

		public ServiceAdapter(Context context, List<ServiceIndex> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made on every call, but it is replaced by the tagged one when a row
			// is recycled.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.listviewitem_clinicservice, null);
				holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
				holder.tv_service_price = (TextView) convertView.findViewById(R.id.tv_service_price);
				holder.tv_service_info = (TextView) convertView.findViewById(R.id.tv_service_info);
				holder.tv_service_num = (TextView) convertView.findViewById(R.id.tv_service_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ServiceIndex service = list.get(position);
			holder.tv_service_name.setText(typeName(service.getType()));
			holder.tv_service_info.setText(service.getInfo());
			// 未开通的服务灰色显示
			if (service.getStatus().equals("1")) {
				holder.tv_service_price.setText("¥" + service.getPrice());
				holder.tv_service_price.setTextColor(Color.parseColor("#FF7F24"));
				// Open services show the price in orange and a line such as '已有12人购买  好评98%'.
				holder.tv_service_num.setText("已有" + service.getNum() + "人购买  好评"
						+ service.getEvaluation() + "%");
			} else {
				holder.tv_service_price.setText("未开通");
				holder.tv_service_price.setTextColor(Color.parseColor("#999999"));
				// Clearing the count text matters because a recycled row may still show an open
				// service's values.
				holder.tv_service_num.setText("");
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_service_name, tv_service_price, tv_service_info,
					tv_service_num;
		}
	}
}
