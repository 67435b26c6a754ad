/*
 * Shows a free-clinic doctor in two stages. The FreedDoctorModle from the intent fills the name
 * and avatar at once. loaddata then fetches the detail by that doctor's id, overwrites the name,
 * and fills position, hospital, introduction, prices and counts. The original price is drawn
 * struck through beside the free-clinic price. If the request fails, only the intent's data stays
 * on screen and a network toast appears.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.model.DoctorFreeDetail;
import com.rentezo.model.FreedDoctorModle;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.Parseutil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 义诊医生详情：列表传来的医生先显示，再向服务器取义诊详情
 */
public class Activity_clinicservice_item extends Activity {

	private FreedDoctorModle modle;
	private ImageView img_serviceitem_head;
	private TextView tv_serviceitem_name, tv_serviceitem_position,
			tv_serviceitem_hospital, tv_serviceitem_introduce,
			tv_serviceitem_price, tv_serviceitem_discount,
			tv_serviceitem_remain, tv_serviceitem_sales,
			tv_serviceitem_recommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_serviceitem);
		// The intent must carry the serializable model under this key; its doctor id drives the
		// request.
		modle = (FreedDoctorModle) getIntent().getSerializableExtra(
				"FreedDoctorModle");
		img_serviceitem_head = (ImageView) findViewById(R.id.img_serviceitem_head);
		tv_serviceitem_name = (TextView) findViewById(R.id.tv_serviceitem_name);
		tv_serviceitem_position = (TextView) findViewById(R.id.tv_serviceitem_position);
		tv_serviceitem_hospital = (TextView) findViewById(R.id.tv_serviceitem_hospital);
		tv_serviceitem_introduce = (TextView) findViewById(R.id.tv_serviceitem_introduce);
		tv_serviceitem_price = (TextView) findViewById(R.id.tv_serviceitem_price);
		tv_serviceitem_discount = (TextView) findViewById(R.id.tv_serviceitem_discount);
		tv_serviceitem_remain = (TextView) findViewById(R.id.tv_serviceitem_remain);
		tv_serviceitem_sales = (TextView) findViewById(R.id.tv_serviceitem_sales);
		tv_serviceitem_recommend = (TextView) findViewById(R.id.tv_serviceitem_recommend);
		// 原价加删除线
		tv_serviceitem_price.getPaint().setFlags(
				tv_serviceitem_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// Shown before the request returns; on success it is replaced by the server's user name.
		tv_serviceitem_name.setText(modle.getDoctorName());
		ImageLoader.getInstance().displayImage(modle.getHeadImg(),
				img_serviceitem_head, ImgUtils.getAvatorOptions());
		loaddata();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session timing; it is paired with the call in onPause.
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

	private void loaddata() {
		// Only the doctor id is sent, with no user id.
		String url = "http://api.healthapp.example/api/Patients/getFreeDoctorDetail?doctorId="
				+ modle.getDoctorId();
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				DoctorFreeDetail detail = Parseutil
						.ParseDoctorFreeDetail(responseString);
				tv_serviceitem_name.setText(detail.getUserName());
				tv_serviceitem_position.setText(detail.getDoctorPosition());
				tv_serviceitem_hospital.setText(detail.getHospitalName() + "  "
						+ detail.getAdminisName());
				tv_serviceitem_introduce.setText(detail.getIntroduce());
				// Prices get their labels, e.g. 100 and 20 show '原价¥100' struck through and
				// '义诊价¥20'.
				tv_serviceitem_price.setText("原价¥" + detail.getPrice());
				tv_serviceitem_discount.setText("义诊价¥" + detail.getDiscountPrice());
				// Remaining places and sales counts, e.g. 3 shows '仅剩3名'.
				tv_serviceitem_remain.setText("仅剩" + detail.getRemainNum() + "名");
				tv_serviceitem_sales.setText("已有" + detail.getSalesNum() + "人购买");
				// Level and comparison percent are combined, e.g. 4.8 and 90 give
				// '推荐指数4.8，高于90%的医生'.
				tv_serviceitem_recommend.setText("推荐指数" + detail.getDoctorReclevel()
						+ "，高于" + detail.getDoctorReccontrast() + "%的医生");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Failure keeps the name and avatar already set from the intent model.
				Toast.makeText(Activity_clinicservice_item.this, "网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
