/*
 * Shows and sends messages in one Hyphenate (EMClient) chat conversation opened from an order.
 * onCreate reads the order from the intent, takes the peer from its imusername, and loads or
 * creates the conversation. The adapter reads messages straight from that conversation, so after a
 * send or on resume the screen only calls notifyDataSetChanged and scrolls to the end. Text comes
 * from the input box and pictures from the gallery through onActivityResult; tapping a file row
 * opens the local copy or a download screen. The static activityInstance lets other screens close
 * the chat and is cleared in onDestroy.
 */
package com.rentezo.im;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.FileUtils;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.InteractionTreatmentList;
import com.rentezo.util.ImgUtils;

import java.io.File;

/**
 * 咨询聊天：图文咨询、义诊订单里与医生的会话，收发文字和图片；医生发来的文件点开查看，未下载的先下载。
 * 由订单行打开，extra "data" 为该订单（InteractionTreatmentList），会话对方是订单的 imusername。
 */
public class ChatActivity extends BaseActivity implements OnClickListener {

	/** 评价医生后用来关闭聊天 */
	public static Activity activityInstance = null;

	/**
	 * Request code that onActivityResult uses to recognise the gallery result.
	 */
	private static final int REQUEST_CODE_LOCAL = 3;

	private ListView listView;
	private EditText et_sendmessage;
	private InteractionTreatmentList order;
	private String toChatUsername;
	private String userImg;
	private EMConversation conversation;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Set early so other screens can finish this chat; onDestroy clears it again.
		activityInstance = this;
		// The "data" extra must hold the order. Its imusername picks the conversation, and its
		// headImg supplies the doctor's avatar.
		order = (InteractionTreatmentList) getIntent().getSerializableExtra("data");
		toChatUsername = order.getImusername();
		// The patient's own avatar URL, or an empty string when none is stored; it is used for
		// sent rows.
		userImg = getSharedPreferences("first_pref", MODE_PRIVATE).getString("user_img", "");
		((TextView) findViewById(R.id.tv_chat_title)).setText(order.getUserName());
		findViewById(R.id.img_chat_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_picture).setOnClickListener(this);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.lv_chat);
		// The final true creates the conversation when none exists yet, so a first chat still gets
		// an empty message list.
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				EMConversation.EMConversationType.Chat, true);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMMessage message = adapter.getItem(position);
				// Only file rows respond to taps; tapping text or image rows does nothing.
				if (message.getType() != EMMessage.Type.FILE) {
					return;
				}
				EMFileMessageBody body = (EMFileMessageBody) message.getBody();
				File file = new File(body.getLocalUrl());
				// A file counts as downloaded when its local path exists. Otherwise its body goes
				// to ShowNormalFileActivity as "msgbody".
				if (file.exists()) {
					// 已下载，直接打开
					FileUtils.openFile(file, ChatActivity.this);
				} else {
					startActivity(new Intent(ChatActivity.this, ShowNormalFileActivity.class).putExtra("msgbody", body));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the conversation so the list shows its current messages, then scrolls to the
		// last one.
		refreshSelectLast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_chat_back:
			finish();
			break;
		case R.id.btn_send:
			String content = et_sendmessage.getText().toString();
			// Empty input sends nothing. Text of only whitespace is still sent, because the length
			// is checked without trimming.
			if (content.length() > 0) {
				sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
				// The box is cleared only after the message has been passed to sendMessage.
				et_sendmessage.setText("");
			}
			break;
		case R.id.btn_picture:
			// 从相册选图
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_CODE_LOCAL);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results with no uri are ignored.
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
			sendPicByUri(data.getData());
		}
	}

	/** 相册返回的图片 uri 转成文件路径后发送 */
	private void sendPicByUri(Uri selectedImage) {
		String picturePath = null;
		// Asks the content resolver for the DATA column. When the cursor, the column or the row is
		// missing, the uri's own path is used instead.
		Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (index >= 0 && cursor.moveToFirst()) {
				picturePath = cursor.getString(index);
			}
			cursor.close();
		}
		if (picturePath == null) {
			picturePath = selectedImage.getPath();
		}
		sendMessage(EMMessage.createImageSendMessage(picturePath, false, toChatUsername));
	}

	private void sendMessage(EMMessage message) {
		// refreshSelectLast follows so the new message shows at the bottom of the list.
		EMClient.getInstance().chatManager().sendMessage(message);
		refreshSelectLast();
	}

	private void refreshSelectLast() {
		adapter.notifyDataSetChanged();
		// Selecting the last index scrolls the list to the newest message.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 消息行：发出的在右、收到的在左；文字、图片、文件各用一种行。
	 */
	private class MessageAdapter extends BaseAdapter {

		/**
		 * The type ids also index the layouts array in getView, so their order must match that
		 * array and stay below getViewTypeCount.
		 */
		private static final int SENT_TXT = 0;
		private static final int RECEIVED_TXT = 1;
		private static final int SENT_IMAGE = 2;
		private static final int RECEIVED_IMAGE = 3;
		private static final int FILE = 4;

		@Override
		public int getCount() {
			// Count and items are read from the conversation on every call, so the adapter keeps
			// no message list of its own.
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of type ids above, so that ListView recycles rows only into
			// rows of the same type.
			return 5;
		}

		@Override
		public int getItemViewType(int position) {
			EMMessage message = getItem(position);
			boolean send = message.direct() == EMMessage.Direct.SEND;
			switch (message.getType()) {
			case TXT:
				return send ? SENT_TXT : RECEIVED_TXT;
			case IMAGE:
				return send ? SENT_IMAGE : RECEIVED_IMAGE;
			// Every type other than TXT and IMAGE uses the file row, whichever its direction.
			default:
				return FILE;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			int type = getItemViewType(position);
			// A recycled row always comes from the same view type, so only a new row needs
			// inflating.
			if (convertView == null) {
				int[] layouts = { R.layout.row_sent_message, R.layout.row_received_message, R.layout.row_sent_picture,
						R.layout.row_received_picture, R.layout.row_received_file };
				convertView = LayoutInflater.from(ChatActivity.this).inflate(layouts[type], parent, false);
			}
			ImageView iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			if (message.direct() == EMMessage.Direct.SEND) {
				// The avatar is the patient's for sent messages and the order's doctor's for
				// received ones. It is set on every bind because rows are reused.
				ImgUtils.loadPatientAvator(userImg, iv_userhead);
			} else {
				ImgUtils.loadDocAvator(order.getHeadImg(), iv_userhead);
			}
			if (type == SENT_TXT || type == RECEIVED_TXT) {
				((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(((EMTextMessageBody) message.getBody()).getMessage());
			} else if (type == SENT_IMAGE || type == RECEIVED_IMAGE) {
				EMFileMessageBody body = (EMFileMessageBody) message.getBody();
				ImgUtils.loadImage(type == SENT_IMAGE ? "file://" + body.getLocalUrl() : body.getRemoteUrl(),
						(ImageView) convertView.findViewById(R.id.iv_sendPicture));
			} else {
				// The state shows 已下载 when the local file exists and 未下载 otherwise, the same check
				// the tap handler makes.
				EMFileMessageBody body = (EMFileMessageBody) message.getBody();
				((TextView) convertView.findViewById(R.id.tv_file_name)).setText(body.getFileName());
				((TextView) convertView.findViewById(R.id.tv_file_state)).setText(new File(body.getLocalUrl()).exists() ? "已下载" : "未下载");
			}
			return convertView;
		}
	}
}
