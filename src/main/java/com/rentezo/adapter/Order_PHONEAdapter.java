/*
 * Binds phone and in-person service orders using the shared row layout and view holder of
 * Order_TEXTAdapter. It fills the common fields through Order_TEXTAdapter.setrow, then writes the
 * service time and decides whether to show a second, verification code button that opens the
 * matching verification screen.
 */
package com.rentezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.Activity_VerifyCode;
import com.rentezo.kangaiyisheng.Activity_VerifyCodeMDT;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.InteractionTreatmentList;

import java.util.ArrayList;

/**
 * 电话、加号订单列表。行与图文订单相同，显示服务时间；待服务的加号、约见、团队会诊订单另有验证码按钮。
 */
public class Order_PHONEAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<InteractionTreatmentList> lists;

	public Order_PHONEAdapter(Context context, ArrayList<InteractionTreatmentList> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Order_TEXTAdapter.ViewHolder holder = new Order_TEXTAdapter.ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_order, null);
			holder.img_head = (ImageView) convertView.findViewById(R.id.img_order_head);
			holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_order_no);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_docname = (TextView) convertView.findViewById(R.id.tv_order_docname);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_order_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			holder.btn_orderinfo = (Button) convertView.findViewById(R.id.btn_orderinfo);
			holder.btn_orderinfo_1 = (Button) convertView.findViewById(R.id.btn_orderinfo_1);
			convertView.setTag(holder);
		} else {
			holder = (Order_TEXTAdapter.ViewHolder) convertView.getTag();
		}
		final InteractionTreatmentList modle = lists.get(position);
		// setrow fills everything except the time line and the second button, which are handled
		// here.
		Order_TEXTAdapter.setrow(context, holder, modle);
		holder.tv_time.setText("服务时间：" + modle.getServerTime());
		final String type = modle.getServerType();
		String paystatus = modle.getPaystatus();
		// 待服务且未退款的到院服务凭验证码就诊
		if (modle.getStatus().equals("5") && !modle.getVerifyCode().equals("")
				&& !(paystatus.equals("3") || paystatus.equals("4") || paystatus.equals("7"))
				&& (type.equals("ADD") || type.equals("MEET") || type.equals("MDT"))) {
			// Reached only for status "5" (shown as 待服务 by statustext), a non-empty code, a
			// paystatus outside the three refund states, and type ADD, MEET or MDT. Example:
			// status "5", paystatus "1", type "ADD" with a code shows the button; the same order
			// with paystatus "4" hides it.
			holder.btn_orderinfo_1.setVisibility(View.VISIBLE);
			holder.btn_orderinfo_1.setText("验证码");
			holder.btn_orderinfo_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					// MDT orders open the team verification screen with the team name; ADD and
					// MEET open the plain one, and only MEET adds the TYPE extra.
					if (type.equals("MDT")) {
						intent = new Intent(context, Activity_VerifyCodeMDT.class);
						intent.putExtra("teamname", modle.getTeamname());
					} else {
						intent = new Intent(context, Activity_VerifyCode.class);
						if (type.equals("MEET")) {
							intent.putExtra("TYPE", type);
						}
					}
					// Every branch passes the verification code itself.
					intent.putExtra("verifycode", modle.getVerifyCode());
					context.startActivity(intent);
				}
			});
		} else {
			// Hiding it in every other case matters because rows are recycled and may still show a
			// previous order's button.
			holder.btn_orderinfo_1.setVisibility(View.GONE);
		}
		return convertView;
	}
}
