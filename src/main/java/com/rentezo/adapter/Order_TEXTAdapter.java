/*
 * Binds consultation orders to list rows and holds the row-filling helpers shared with
 * Order_PHONEAdapter. getView fills common fields through setrow, writes the order time, hides the
 * second button and, for TEXT and FREE orders, makes the row open the chat screen with the whole
 * order. setrow picks the status text and the single action button from paystatus first and status
 * second, while ordertype and statustext map codes to labels.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.im.ChatActivity;
import com.rentezo.kangaiyisheng.Activity_Refund;
import com.rentezo.kangaiyisheng.Activity_Refund_text;
import com.rentezo.kangaiyisheng.Activity_comment_doctor;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.InteractionTreatmentList;

import java.util.ArrayList;

/**
 * 图文订单列表。按订单状态显示按钮：退款中/成功/失败看退款详情，待上传材料、待服务、已过期可申请退款，
 * 已结诊未评价可评价医生。
 */
public class Order_TEXTAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<InteractionTreatmentList> lists;

	public Order_TEXTAdapter(Context context, ArrayList<InteractionTreatmentList> lists) {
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
		ViewHolder holder = new ViewHolder();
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
			holder = (ViewHolder) convertView.getTag();
		}
		final InteractionTreatmentList modle = lists.get(position);
		setrow(context, holder, modle);
		holder.tv_time.setText("下单时间：" + modle.getOrderTime());
		// This list never shows the second button; hiding it keeps the shared layout's button out
		// of view on every row.
		holder.btn_orderinfo_1.setVisibility(View.GONE);
		// 图文、义诊订单：点行进入与医生的咨询
		if (modle.getServerType().equals("TEXT") || modle.getServerType().equals("FREE")) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ChatActivity.class);
					// The order object itself goes into the intent, so the model must be
					// Serializable or Parcelable.
					intent.putExtra("data", modle);
					context.startActivity(intent);
				}
			});
		} else {
			// Clearing the listener stops a recycled row from opening a chat for another order's
			// type.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * 两种订单行共用：头像、订单号、医生、类型、金额、状态和主按钮。
	 */
	static void setrow(final Context context, ViewHolder holder, final InteractionTreatmentList modle) {
		// Falls back to the default doctor photo while loading, on an empty URL and on failure,
		// and stretches the image to the view's exact size with rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.showImageForEmptyUri(R.drawable.content_doctor_photo)
		.showImageOnLoading(R.drawable.content_doctor_photo)
		.showImageOnFail(R.drawable.content_doctor_photo)
		.displayer(new RoundedBitmapDisplayer(100))
		.cacheInMemory(true)
		.build();
		ImageLoader.getInstance().displayImage(modle.getHeadImg(), holder.img_head, options);
		holder.tv_orderno.setText("订单  " + modle.getOrderNo());
		holder.tv_docname.setText(modle.getUserName());
		holder.tv_type.setText(ordertype(modle.getServerType()));
		holder.tv_price.setText("¥" + modle.getActualpay());
		String status = modle.getStatus();
		String paystatus = modle.getPaystatus();
		// Refund states win over the order status: paystatus 3, 4 and 7 show as refund in
		// progress, succeeded and failed, and the only button opens the refund details.
		if (paystatus.equals("3") || paystatus.equals("4") || paystatus.equals("7")) {
			holder.tv_status.setText(paystatus.equals("3") ? "退款中" : paystatus.equals("4") ? "退款成功" : "退款失败");
			holder.btn_orderinfo.setVisibility(View.VISIBLE);
			holder.btn_orderinfo.setText("退款详情");
			holder.btn_orderinfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_Refund_text.class);
					intent.putExtra("data", modle);
					context.startActivity(intent);
				}
			});
			// Returning early skips the status text and the other button cases, so a refunded
			// order never offers another refund or a review.
			return;
		}
		holder.tv_status.setText(statustext(status));
		// Refunds are offered for status 2, 5 and K only when the paid amount parses to more than
		// zero; for example "12.50" shows the button and "0.00" does not. The amount must be a
		// numeric string, since parseDouble throws otherwise.
		if ((status.equals("2") || status.equals("5") || status.equals("K"))
				&& Double.parseDouble(modle.getActualpay()) > 0) {
			holder.btn_orderinfo.setVisibility(View.VISIBLE);
			holder.btn_orderinfo.setText("申请退款");
			holder.btn_orderinfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_Refund.class);
					intent.putExtra("data", modle);
					context.startActivity(intent);
				}
			});
		} else if (status.equals("H") && modle.getCommentStatus().equals("0")) {
			// Finished orders (status H) whose comment status is "0" get a review button that
			// passes only the order number.
			holder.btn_orderinfo.setVisibility(View.VISIBLE);
			holder.btn_orderinfo.setText("评价医生");
			holder.btn_orderinfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_comment_doctor.class);
					intent.putExtra("order_no", modle.getOrderNo());
					context.startActivity(intent);
				}
			});
		} else {
			// Every other state hides the button, clearing what a recycled row showed before.
			holder.btn_orderinfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a server type code to its label through an if chain; any code not listed gives "",
	 * leaving the type line blank, and a null code throws.
	 */
	static String ordertype(String serverType) {
		if (serverType.equals("FREEASK")) {
			return "免费咨询";
		}
		if (serverType.equals("TEXT")) {
			return "图文咨询";
		}
		if (serverType.equals("FREE")) {
			return "今日义诊";
		}
		if (serverType.equals("PHONE")) {
			return "电话咨询";
		}
		if (serverType.equals("ADD")) {
			return "加号服务";
		}
		if (serverType.equals("MEET")) {
			return "约见服务";
		}
		if (serverType.equals("MDT")) {
			return "团队会诊";
		}
		return "";
	}

	/**
	 * Maps an order status code to its label; unlisted codes give "", so the status line stays
	 * empty for them.
	 */
	static String statustext(String status) {
		if (status.equals("2")) {
			return "待上传材料";
		}
		if (status.equals("5")) {
			return "待服务";
		}
		if (status.equals("8")) {
			return "服务中";
		}
		if (status.equals("H")) {
			return "已结诊";
		}
		if (status.equals("S")) {
			return "已取消";
		}
		if (status.equals("K")) {
			return "已过期";
		}
		if (status.equals("O")) {
			return "已失效";
		}
		return "";
	}

	/**
	 * Package-private and static so Order_PHONEAdapter can build and reuse the same holder for the
	 * shared layout.
	 */
	static class ViewHolder {
		ImageView img_head;
		TextView tv_orderno;
		TextView tv_status;
		TextView tv_docname;
		TextView tv_type;
		TextView tv_time;
		TextView tv_price;
		Button btn_orderinfo;
		Button btn_orderinfo_1;
	}
}
