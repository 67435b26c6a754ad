/*
 * Binds each item, a string-keyed map, to a find_info_list_item row showing a title, an image
 * loaded by the injected ImageLoader, a formatted date, a cleaned description and share, comment
 * and collect counts. The collect icon and count are highlighted only when the "first_pref"
 * preferences hold a non-empty user_id and the item's hasStore is "1". Each of the three action
 * icons gets the row's holder as its tag.
 */
package com.rentezo.kangaiyisheng.find.info.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.adapter.abs.AbsViewAdapter;
import com.rentezo.holder.AdapterViewHolder;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoListAdapter<T> extends AbsViewAdapter<T> {
	/**
	 * These view fields are reassigned on every getView call, so they refer only to the row bound
	 * most recently.
	 */
	private TextView mTvInfoTitle;
	private TextView mTvInfoContent;
	private ImageView mIvInfoImg;


	private TextView mTvInfoTime;
	private Map<String, Object> map;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView mIbtnInfoShare;
	private ImageView mIbtnInfoComment;
	private ImageView mIbtnInfoCollect;
	private TextView mTvInfoShare;
	private TextView mTvInfoComment;
	private TextView mTvInfoCollect;
	private SharedPreferences mPreferences;

	public InfoListAdapter(Context context, List<T> datas,ImageLoader imageLoader,DisplayImageOptions options) {
		super(context, datas);
		//照顾网络图片的展示
		this.imageLoader = imageLoader;
		this.options = options;
		// Opened once here; getView reads its "user_id" entry to decide whether the collected
		// highlight may be shown.
		mPreferences = context.getSharedPreferences("first_pref",
				Context.MODE_PRIVATE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterViewHolder viewHolder =AdapterViewHolder.getHolder(mContext,convertView, parent, R.layout.find_info_list_item,position);
		mTvInfoTitle = viewHolder.getView(R.id.tv_info_title);
		mTvInfoTime = viewHolder.getView(R.id.tv_info_time);
		mTvInfoContent = viewHolder.getView(R.id.tv_info_content);
		mIvInfoImg = viewHolder.getView(R.id.iv_info_img);

		//初始化底部控件
		mIbtnInfoShare = viewHolder.getView(R.id.iv_info_share);
		mIbtnInfoComment = viewHolder.getView(R.id.iv_info_comment);
		mIbtnInfoCollect = viewHolder.getView(R.id.iv_info_collect);

		mTvInfoShare = viewHolder.getView(R.id.tv_info_share);
		mTvInfoComment = viewHolder.getView(R.id.tv_info_comment);
		mTvInfoCollect = viewHolder.getView(R.id.tv_info_collect);


		// Every list element must be a HashMap<String,Object>; any other element type fails this
		// cast.
		map = (HashMap<String, Object>)mDatas.get(position);

		if(map!=null){
			mTvInfoTitle.setText((CharSequence) map.get("title"));
			imageLoader.displayImage((String) map.get("mesImg"), mIvInfoImg,options);

			String date = (String) map.get("mesDate");
			mTvInfoTime.setText(MyApplication.getStandardDate(date));

			String str = map.get("infoDesc").toString();

			// Whitespace is stripped first, then the full "&nbsp;" before its shorter pieces. For
			// example, "a &nbsp;b" becomes "a&nbsp;b" and then "ab".
			str = str.replaceAll("\\s","");
			str = str.replaceAll("&nbsp;","");
			// These four patterns match only at the end of the text and drop an entity cut short
			// there, so "abc&nbs" becomes "abc".
			str = str.replaceAll("&n$","");
			str = str.replaceAll("&nb$","");
			str = str.replaceAll("&nbs$","");
			str = str.replaceAll("&nbsp$","");

			mTvInfoContent.setText(str.trim());

			// Defaults are set on every bind so that a view last bound to a collected item loses
			// the highlight when this item is not collected.
			mTvInfoContent.setTextColor(mContext.getResources().getColor(R.color.B3));
			mTvInfoCollect.setTextColor(mContext.getResources().getColor(R.color.B3));
			mIbtnInfoCollect.setImageResource(R.drawable.icon_dyna_no_praise);
			//网络请求的结果判断显示到界面上
			if(!mPreferences.getString("user_id", "").equals("")){
				// The flag is compared with the string "1"; a numeric 1 or any other value keeps
				// the default look.
				if(map.get("hasStore").equals("1")){
					mTvInfoCollect.setTextColor(mContext.getResources().getColor(R.color.theme));
					mIbtnInfoCollect.setImageResource(R.drawable.icon_dyna_praised);
				}
			}

			// Counts are cast to CharSequence, so the map must hold them as strings.
			mTvInfoShare.setText((CharSequence) map.get("shareNum"));
			mTvInfoComment.setText((CharSequence) map.get("mesComNum"));
			mTvInfoCollect.setText((CharSequence) map.get("collectedNum"));

			//分享
			mIbtnInfoShare.setTag(viewHolder);
			//评论信息
			mIbtnInfoComment.setTag(viewHolder);
			//收藏信息
			mIbtnInfoCollect.setTag(viewHolder);



		}



		//意思就是获取的convertView时候的操作
		return viewHolder.getConvertView();
	}

}
