/*
 * Binds each reply-to-me message row. getView builds a new AdapterViewHolder for the
 * reply_me_msg_list_item layout on every call without passing convertView, and initialize fills it
 * from the item at that position. The row shows a rounded avatar, a display name, either a praise
 * icon or the reply text, a relative reply time from MyApplication.getStandardDate, and the topic
 * text with whitespace stripped.
 */
package com.rentezo.kangaiyisheng.find.dyna.mytopic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.adapter.abs.AbsViewAdapter;
import com.rentezo.holder.AdapterViewHolder;
import com.rentezo.kangaiyisheng.MyApplication;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.find.dyna.mytopic.entity.ReplyMeMsg;

import java.util.List;

public class ReplyMeMsgListAdapter extends AbsViewAdapter<ReplyMeMsg> {
	/**
	 * These fields are repointed at the current row's views by every initialize call and hold
	 * nothing between calls.
	 */
	private ImageView mReplyMeMsgItemHeadImgIv;
	private TextView mReplyMeMsgItemNickNameTv;
	private ImageView mReplyMeMsgItemCollectedIv;
	private TextView mReplyMeMsgItemReplyContentTv;
	private TextView mReplyMeMsgItemReplyTimeTv;
	private TextView mReplyMeMsgItemTopicDescTv;

	public ReplyMeMsgListAdapter(Context context, List<ReplyMeMsg> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterViewHolder viewHolder = new AdapterViewHolder(mContext, parent,
				R.layout.reply_me_msg_list_item, position);
		initialize(viewHolder,position);
		return viewHolder.getConvertView();
	}

	private void initialize(AdapterViewHolder viewHolder,int position) {
		mReplyMeMsgItemHeadImgIv = viewHolder.getView(R.id.reply_me_msg_item_head_img_iv);
		mReplyMeMsgItemNickNameTv = viewHolder.getView(R.id.reply_me_msg_item_nick_name_tv);
		mReplyMeMsgItemCollectedIv = viewHolder.getView(R.id.reply_me_msg_item_collected_iv);
		mReplyMeMsgItemReplyContentTv = viewHolder.getView(R.id.reply_me_msg_item_reply_content_tv);
		mReplyMeMsgItemReplyTimeTv = viewHolder.getView(R.id.reply_me_msg_item_reply_time_tv);
		mReplyMeMsgItemTopicDescTv = viewHolder.getView(R.id.reply_me_msg_item_topic_desc_tv);

		ReplyMeMsg replyMeMsg = mDatas.get(position);

		// The same placeholder drawable covers an empty URI, loading and failure; images are
		// cached in memory, downsampled with IN_SAMPLE_INT and drawn with corner radius 100 so the
		// head image appears round.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageForEmptyUri(R.drawable.content_p_photo)
				.showImageOnLoading(R.drawable.content_p_photo)
				.showImageOnFail(R.drawable.content_p_photo)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();
		ImageLoader.getInstance().displayImage(replyMeMsg.getUserHeadImgUrl(), mReplyMeMsgItemHeadImgIv, options);
		
		// A null, empty or literal "null" nickname falls back to the masked mobile number:
		// characters 0–2, four asterisks, then characters 7–10, e.g. "abcdefghijk" becomes
		// "abc****hijk"; a mobile shorter than 11 characters throws.
		if(replyMeMsg.getUserNickName() != null && !replyMeMsg.getUserNickName().equals("") && !replyMeMsg.getUserNickName().equals("null")){
			mReplyMeMsgItemNickNameTv.setText(replyMeMsg.getUserNickName());
		}else{
			mReplyMeMsgItemNickNameTv.setText(replyMeMsg.getUserMobile().subSequence(0, 3)+"****"+replyMeMsg.getUserMobile().subSequence(7, 11));
		}
		
		// isPraise "1" marks a praise, shown as the icon with the reply text hidden; any other
		// value shows the reply content, and a null isPraise throws.
		if(replyMeMsg.getIsPraise().equals("1")){
			mReplyMeMsgItemCollectedIv.setVisibility(View.VISIBLE);
			mReplyMeMsgItemReplyContentTv.setVisibility(View.GONE);
		}else{
			mReplyMeMsgItemCollectedIv.setVisibility(View.GONE);
			mReplyMeMsgItemReplyContentTv.setVisibility(View.VISIBLE);
			mReplyMeMsgItemReplyContentTv.setText(replyMeMsg.getContent());
		}
		mReplyMeMsgItemReplyTimeTv.setText(MyApplication.getStandardDate(replyMeMsg.getReplyTime()));
		// \\s removes every whitespace character, including inner spaces and line breaks, so the
		// topic text renders as one unbroken run.
		mReplyMeMsgItemTopicDescTv.setText(replyMeMsg.getTopicContent().toString().replaceAll("\\s", "").trim());
	}
}
