/*
 * Binds each topic row of a user's own topic list. getView repoints the shared view fields through
 * initView, then groups rows under a date label by comparing each row's first ten timestamp
 * characters with the row before it. setImagesShow then picks one of four thumbnail layouts by
 * image count. getStandardDate turns a row's timestamp into 今天, 昨天 or a month/day label by
 * measuring the gap to the next midnight. Tapping a row starts TopicDetailsActivity with the row's
 * fields as extras. initView must run before the other steps of each getView call, because the
 * view fields point at the current row's views only after it.
 */
package com.rentezo.kangaiyisheng.find.dyna.mytopic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.adapter.abs.AbsViewAdapter;
import com.rentezo.holder.AdapterViewHolder;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.dyna.activity.TopicDetailsActivity;
import com.rentezo.model.ImageList;
import com.rentezo.model.Topiclist;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyTopicListAdapter<T> extends AbsViewAdapter<Topiclist> {
	/**
	 * These view fields hold no per-row state of their own. initView repoints them at the views of
	 * whichever row getView is binding, so they are valid only from initView to the end of that
	 * getView call.
	 */
	private TextView mTvMyDynaTime;
	private RelativeLayout mMydynaListItemRlayt;
	private ImageView mIvMyDynaOneImg;
	private LinearLayout mMyDynaTwoImgLlayt;
	private ImageView mIvMyDynaTwoLeftImg;
	private ImageView mIvMyDynaTwoRightImg;
	private LinearLayout mMyDynaThreeImgLlayt;
	private ImageView mIvMyDynaThreeLeftImg;
	private ImageView mIvMyDynaThreeRightTopImg;
	private ImageView mIvMyDynaThreeRightBottomImg;
	private LinearLayout mMyDynaFourImgLlayt;
	private ImageView mIvMyDynaFourLeftTopImg;
	private ImageView mIvMyDynaFourLeftBottomImg;
	private ImageView mIvMyDynaFourRightTopImg;
	private ImageView mIvMyDynaFourRightBottomImg;
	private LinearLayout mMyDynaListItemContentLlayt;
	private TextView mTvMyDynaContent;
	/**
	 * Rebuilt on every initView call; it caches thumbnails in memory and on disc and applies EXIF
	 * orientation when decoding.
	 */
	private DisplayImageOptions mOptions;
	private TextView mTvMyDynaImageNum;
	private View mMyDynaItemContentLlayt;
	
	public MyTopicListAdapter(Context context, List<Topiclist> datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdapterViewHolder viewHolder = AdapterViewHolder.getHolder(mContext, convertView,
				parent, R.layout.item_list_mydyna, position);
		// Must come first, since every later step writes through the fields that initView sets.
		initView(viewHolder);
		final Topiclist topicListItemInfo = mDatas.get(position);
		// The first row always shows its date label, with 12 px top padding; later rows show a
		// label only when their date differs from the previous row's.
		if(position == 0){
			mTvMyDynaTime.setText(getStandardDate(topicListItemInfo.getDateTime()));
			mMyDynaItemContentLlayt.setPadding(0, 12, 0, 0);
		}else if (position > 0) {
			// Compares the first ten characters of each timestamp, so posts on the same day share
			// one label; both timestamps need at least ten characters or subSequence throws.
			String nowDate = topicListItemInfo.getDateTime().subSequence(0, 10).toString();
			String zeroDate = mDatas.get(position - 1).getDateTime().subSequence(0, 10).toString();
			// Same day as the row above gives a blank label and no top gap, so the row joins the
			// previous group; the last row in the list gets 32 px bottom padding.
			if(nowDate.equals(zeroDate)){
				mTvMyDynaTime.setText("");
				if(position+1 == mDatas.size() ){
					mMyDynaItemContentLlayt.setPadding(0, 0, 0, 32);
				}else{
					mMyDynaItemContentLlayt.setPadding(0, 0, 0, 0);
				}
			}else{
				// A new day starts a group with its label and 32 px top padding, plus 32 px bottom
				// padding when it is the last row.
				mTvMyDynaTime.setText(getStandardDate(topicListItemInfo.getDateTime()));
				if(position+1 == mDatas.size() ){
					mMyDynaItemContentLlayt.setPadding(0, 32, 0, 32);
				}else{
					mMyDynaItemContentLlayt.setPadding(0, 32, 0, 0);
				}
			}
		}
		//图片展示
		setImagesShow(topicListItemInfo);
		mTvMyDynaContent.setText(topicListItemInfo.getContent());
		// The listener captures this row's item, so a tap opens details for the row bound here;
		// setting it replaces any listener left from an earlier binding of the same view.
		viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TopicDetailsActivity.class);
				intent.putExtra("comment_urls",topicListItemInfo.getHeadImg());
				intent.putExtra("user_name",topicListItemInfo.getUserName());
				intent.putExtra("comment_title",topicListItemInfo.getTitle());
				intent.putExtra("comment_content",topicListItemInfo.getContent());
				intent.putExtra("comment_recordid",topicListItemInfo.getRecordId());
				
				// Keeps characters 0–9 and 11–15 joined by a space, giving the date and the
				// hour:minute with the seconds dropped; a timestamp shorter than 16 characters
				// throws here.
				String time = topicListItemInfo.getDateTime().substring(0, 10)+" "+topicListItemInfo.getDateTime().substring(11, 16);
				intent.putExtra("comment_time",time);
				ArrayList<ImageList> imageList = topicListItemInfo.getImageLists();
				intent.putExtra("comment_image_list",imageList);
				mContext.startActivity(intent);
			}
		});
		return viewHolder.getConvertView();
	}

	/**
	 * Every image container is set to GONE first so a reused row view never keeps an earlier
	 * item's grid. Then the single image or the 2-, 3- or 4-cell layout is shown by count. With
	 * five or more images only the first four thumbnails load, while the count label shows the
	 * full total.
	 */
	private void setImagesShow(Topiclist topicListItemInfo) {
		mMydynaListItemRlayt.setVisibility(View.GONE);
		mIvMyDynaOneImg.setVisibility(View.GONE);
		mMyDynaTwoImgLlayt.setVisibility(View.GONE);
		mMyDynaThreeImgLlayt.setVisibility(View.GONE);
		mMyDynaFourImgLlayt.setVisibility(View.GONE);
		if(topicListItemInfo.getImageLists() != null && topicListItemInfo.getImageLists().size() != 0 ){
			mMydynaListItemRlayt.setVisibility(View.VISIBLE);
			if (topicListItemInfo.getImageLists().size() == 1) {
				mIvMyDynaOneImg.setVisibility(View.VISIBLE);
				mMyDynaTwoImgLlayt.setVisibility(View.GONE);
				mMyDynaThreeImgLlayt.setVisibility(View.GONE);
				mMyDynaFourImgLlayt.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(0).getThumbnailUrl(), mIvMyDynaOneImg,mOptions);
			} else if (topicListItemInfo.getImageLists().size() == 2) {
				mIvMyDynaOneImg.setVisibility(View.GONE);
				mMyDynaTwoImgLlayt.setVisibility(View.VISIBLE);
				mMyDynaThreeImgLlayt.setVisibility(View.GONE);
				mMyDynaFourImgLlayt.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(0).getThumbnailUrl(), mIvMyDynaTwoLeftImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(1).getThumbnailUrl(), mIvMyDynaTwoRightImg,mOptions);
			} else if (topicListItemInfo.getImageLists().size() == 3) {
				mIvMyDynaOneImg.setVisibility(View.GONE);
				mMyDynaTwoImgLlayt.setVisibility(View.GONE);
				mMyDynaThreeImgLlayt.setVisibility(View.VISIBLE);
				mMyDynaFourImgLlayt.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(0).getThumbnailUrl(), mIvMyDynaThreeLeftImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(1).getThumbnailUrl(), mIvMyDynaThreeRightTopImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(2).getThumbnailUrl(), mIvMyDynaThreeRightBottomImg,mOptions);
			} else if (topicListItemInfo.getImageLists().size() >= 4) {
				mIvMyDynaOneImg.setVisibility(View.GONE);
				mMyDynaTwoImgLlayt.setVisibility(View.GONE);
				mMyDynaThreeImgLlayt.setVisibility(View.GONE);
				mMyDynaFourImgLlayt.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(0).getThumbnailUrl(), mIvMyDynaFourLeftTopImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(1).getThumbnailUrl(), mIvMyDynaFourLeftBottomImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(2).getThumbnailUrl(), mIvMyDynaFourRightTopImg,mOptions);
				ImageLoader.getInstance().displayImage(topicListItemInfo.getImageLists().get(3).getThumbnailUrl(), mIvMyDynaFourRightBottomImg,mOptions);
			}
			
			// With images, the content column wraps its width beside the grid with a 28 px left
			// margin, and the text gets a white background.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(28,0, 0, 0);
			mMyDynaListItemContentLlayt.setLayoutParams(params);
			mTvMyDynaContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mTvMyDynaImageNum.setVisibility(View.VISIBLE);
			// The label uses the full list size, e.g. 6 images gives 共6张.
			mTvMyDynaImageNum.setText("共"+topicListItemInfo.getImageLists().size()+"张");
		}else if(topicListItemInfo.getImageLists() == null || topicListItemInfo.getImageLists().size() == 0){
			mTvMyDynaContent.setBackgroundColor(Color.parseColor("#F0F0F0"));
			mMydynaListItemRlayt.setVisibility(View.GONE);
			mIvMyDynaOneImg.setVisibility(View.GONE);
			mMyDynaTwoImgLlayt.setVisibility(View.GONE);
			mMyDynaThreeImgLlayt.setVisibility(View.GONE);
			mMyDynaFourImgLlayt.setVisibility(View.GONE);
			// Assumes the text view's parent is a LinearLayout, otherwise the cast throws
			// ClassCastException; weight 1 lets the text fill the row's free width.
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) mTvMyDynaContent.getLayoutParams(); //取控件textView当前的布局参数  
			linearParams.weight = 1.0f;
			mTvMyDynaContent.setLayoutParams(linearParams); 
			// Without images, the content column spans the full width with a 28 px right margin,
			// and the count label is hidden.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,0, 28, 0);
			mMyDynaListItemContentLlayt.setLayoutParams(params);
			mTvMyDynaImageNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up each child view by id from the holder and stores it in the shared fields.
	 */
	private void initView(AdapterViewHolder viewHolder) {
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.build();
		mMyDynaItemContentLlayt = viewHolder.getView(R.id.mydyna_item_llayt);
		mTvMyDynaTime = viewHolder.getView(R.id.tv_mydyna_time);
		mMydynaListItemRlayt = viewHolder.getView(R.id.mydyna_list_item_rlayt);
		mIvMyDynaOneImg = viewHolder.getView(R.id.iv_mydyna_one_img);
		mMyDynaTwoImgLlayt = viewHolder.getView(R.id.mydyna_two_img_llayt);
		mIvMyDynaTwoLeftImg = viewHolder.getView(R.id.iv_mydyna_two_left_img);
		mIvMyDynaTwoRightImg = viewHolder.getView(R.id.iv_mydyna_two_right_img);
		mMyDynaThreeImgLlayt = viewHolder.getView(R.id.mydyna_three_img_llayt);
		mIvMyDynaThreeLeftImg = viewHolder.getView(R.id.iv_mydyna_three_left_img);
		mIvMyDynaThreeRightTopImg = viewHolder.getView(R.id.iv_mydyna_three_right_top_img);
		mIvMyDynaThreeRightBottomImg = viewHolder.getView(R.id.iv_mydyna_three_right_bottom_img);
		mMyDynaFourImgLlayt = viewHolder.getView(R.id.mydyna_four_img_llayt);
		mIvMyDynaFourLeftTopImg = viewHolder.getView(R.id.iv_mydyna_four_left_top_img);
		mIvMyDynaFourLeftBottomImg = viewHolder.getView(R.id.iv_mydyna_four_left_bottom_img);
		mIvMyDynaFourRightTopImg = viewHolder.getView(R.id.iv_mydyna_four_right_top_img);
		mIvMyDynaFourRightBottomImg = viewHolder.getView(R.id.iv_mydyna_four_right_bottom_img);
		mMyDynaListItemContentLlayt = viewHolder.getView(R.id.mydyna_list_item_content_llayt);
		mTvMyDynaContent = viewHolder.getView(R.id.tv_mydyna_content);
		mTvMyDynaImageNum = viewHolder.getView(R.id.tv_mydyna_img_num);
	}
	/**
	 * Returns only a relative label: 今天 with a trailing space, 昨天, or MM/dd built from characters
	 * 5–6 and 8–9 of the input, so the year never appears.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getStandardDate(String timeStr) {

		String mouthStr = timeStr.substring(5, 7);
		String dayStr = timeStr.substring(8, 10);
		StringBuffer sb = new StringBuffer();
		long topicPubTime = Long.parseLong(MyApplication.getTime(timeStr));
		// The reference point is the start of tomorrow: add one day, then format to yyyy-MM-dd and
		// parse back to drop the time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		Date date = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String bizdate = sdf.format(date);
		try {
			date = sdf.parse(bizdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Timestamp.toString yields seconds followed by a fractional part; the first 19 characters
		// drop that fraction before the same MyApplication.getTime call used for the post time
		// converts it.
		Timestamp time = new Timestamp(date.getTime());
		Long s = Long.parseLong(MyApplication.getTime(time.toString().substring(0, 19))) - topicPubTime;
		// Each step rounds up, then one is taken off the hours so a whole day maps to 0-23, and the
		// day count is those hours divided by 24. For a post at 10:00
		// today, tomorrow's midnight is 14 h away, so d=0 and the result is "今天 ". At 10:00
		// yesterday it is 38 h, so d=1 and the result is "昨天". At 10:00 two days ago it is 62 h,
		// so d=2 and the result is "MM/dd".
		s = (long)Math.ceil(s / 1000f);
		Long mi = (long)Math.ceil(s / 60f);
		Long h = (long)Math.ceil(mi / 60f) - 1;
		// h / 24 is integer division, so the ceil has no effect and d counts the whole days in h.
		Long d = (long)Math.ceil(h /24);
		// d - 1 > 0 holds only for d >= 2, so the inner check always passes; a timestamp after
		// tomorrow's midnight gives a negative gap and falls through to 今天.
		if (d - 1 > 0) {
			if (d >= 2) {
				sb.append(mouthStr+"/"+dayStr);
			}
		} else {
			// Here d is at most 1, so h is below 48: 24 to 47 gives 昨天, and anything lower gives
			// 今天.
			if (h -1 > 0) {
				if (h >= 24) {
					sb.append("昨天");
				} else {
					sb.append("今天 ");
				}
			} else {
				sb.append("今天 ");
			}
		}
		return sb.toString();
	}
}
