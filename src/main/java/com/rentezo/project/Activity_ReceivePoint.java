/*
 * Lets the user choose how to receive drugs: pick up at a partner hospital (GetDrugs "0") or have
 * them delivered by post (GetDrugs "1"). The screen edits the DrugPoint passed in the intent in
 * place, and receiver and phone come from BasicData. changeclick switches the two modes,
 * recolouring, enabling and clearing the matching rows. The hospital picker and the city picker
 * report back through onActivityResult. checkpoint checks the fields the chosen mode needs,
 * returns the DrugPoint with result code 3003 and finishes, or asks the user to fill in the rest.
 */
package com.rentezo.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.mvp.city.view.activity.SelectCityActivity;
import com.rentezo.project.modle.DrugPoint;
import com.rentezo.project.modle.PersonBasicData;

/**
 * 选择收货地址
 * 
 *
 */
public class Activity_ReceivePoint extends Activity implements View.OnClickListener {
	private TextView tv_nav_drugpointcommit;
	private ImageView img_checkpoint_0;
	private ImageView img_checkpoint_1;
	private RelativeLayout rl_receivepoint_0;
	private RelativeLayout rl_receivepoint_1;
	private LinearLayout ll_drugway1;
	private LinearLayout ll_drugway2;
	private TextView tv_drugpoint;
	private TextView tv_drugpointtitle;
	private ImageView img_drugpoint;
	private TextView tv_fengefu;
	
	private RelativeLayout rl_receivepoint_selecthospital;
	private TextView tv_EMS_name;
	private TextView tv_EMS_nametitle;
	private TextView tv_EMS_phone;
	private TextView tv_EMS_phonetitle;
	private TextView tv_EMS_address;
	private TextView tv_EMS_addresstitle;
	private TextView tv_EMS_detailaddress;
	private TextView tv_EMS_code;
	private TextView tv_EMS_codetitle;
	private ImageView img_EMS_name;
	private ImageView img_EMS_phone;
	private ImageView img_EMS_address;
	
	private RelativeLayout rl_EMS_name;
	private RelativeLayout rl_EMS_phone;
	private RelativeLayout rl_EMS_address;
	private RelativeLayout rl_EMS_detailaddress;
	private RelativeLayout rl_EMS_code;
	
	
	
	private SharedPreferences preferences;

	private String recordId;
	/**
	 * The caller's DrugPoint, changed as the user edits and returned as the result. onCreate
	 * dereferences it, so the "DrugPoint" extra must be present.
	 */
	private DrugPoint drugPoint;
	private String mProvincialCity;
	/**
	 * Result code the city picker must return for its province and city text to be used.
	 */
	public final static int RESULT_ADDRESS_OK = 100;
	/**
	 * Same value as the literal 101 used when starting the city picker.
	 */
	private static final int ADDRESS_INTENT = 101;
	private int Code_SelectHospital = 1001;
	private PersonBasicData BasicData;
	/**
	 * Allowed receiving modes, tested only for whether they contain "0" and "1". initview reads
	 * it, so the extra must be present.
	 */
	private String DrugsWay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivepoint);
		recordId = getIntent().getStringExtra("recordId");
		preferences = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		drugPoint = (DrugPoint) getIntent().getSerializableExtra("DrugPoint");
		BasicData = (PersonBasicData) getIntent().getSerializableExtra("BasicData");
		DrugsWay = getIntent().getStringExtra("DrugsWay");
		initview();
		// The receiver and phone in DrugPoint are always replaced by the user's basic data before
		// anything is shown.
		drugPoint.setReceiver(BasicData.getUserName());
		drugPoint.setTelephone(BasicData.getMobile());
		tv_EMS_name.setText(drugPoint.getReceiver());
		tv_EMS_address.setText(drugPoint.getPlace());
		tv_EMS_detailaddress.setText(drugPoint.getDetailPlace());
		tv_EMS_phone.setText(drugPoint.getTelephone());
		tv_EMS_code.setText(drugPoint.getZipCode());
		String hospitalName = drugPoint.getSendDrugPoint();
		// An empty or "0" mode selects hospital pickup and shows the stored hospital name. "1"
		// selects delivery. Any other value leaves the layout's default state.
		if (drugPoint.getGetDrugs().equals("0")||drugPoint.getGetDrugs().equals("")) {
			tv_drugpoint.setText(hospitalName);
			changeclick(true);
		}
		
		if (drugPoint.getGetDrugs().equals("1")) {
			changeclick(false);
		}
	}
	private void initview() {
		ll_drugway1 = (LinearLayout) findViewById(R.id.ll_drugway1);
		ll_drugway2 = (LinearLayout) findViewById(R.id.ll_drugway2);
		tv_fengefu = (TextView) findViewById(R.id.tv_fengefu);
		tv_drugpointtitle = (TextView) findViewById(R.id.tv_drugpointtitle);
		tv_drugpoint = (TextView) findViewById(R.id.tv_drugpoint);
		tv_EMS_name = (TextView) findViewById(R.id.tv_EMS_name);
		tv_EMS_nametitle = (TextView) findViewById(R.id.tv_EMS_nametitle);
		tv_EMS_phonetitle = (TextView) findViewById(R.id.tv_EMS_phonetitle);
		tv_EMS_addresstitle = (TextView) findViewById(R.id.tv_EMS_addresstitle);
		tv_EMS_codetitle = (TextView) findViewById(R.id.tv_EMS_codetitle);
		
		img_EMS_address = (ImageView) findViewById(R.id.img_EMS_address);
		img_EMS_phone = (ImageView) findViewById(R.id.img_EMS_phone);
		img_EMS_name = (ImageView) findViewById(R.id.img_EMS_name);
		img_drugpoint = (ImageView) findViewById(R.id.img_drugpoint);
		
		tv_EMS_phone = (TextView) findViewById(R.id.tv_EMS_phone);
		tv_EMS_address = (TextView) findViewById(R.id.tv_EMS_address);
		tv_EMS_detailaddress = (TextView) findViewById(R.id.tv_EMS_detailaddress);
		tv_EMS_code = (TextView) findViewById(R.id.tv_EMS_code);
		
		tv_nav_drugpointcommit = (TextView) findViewById(R.id.tv_nav_drugpointcommit);
		img_checkpoint_0 = (ImageView) findViewById(R.id.img_checkpoint_0);
		img_checkpoint_1 = (ImageView) findViewById(R.id.img_checkpoint_1);

		rl_receivepoint_0 = (RelativeLayout) findViewById(R.id.rl_receivepoint_0);
		rl_receivepoint_1 = (RelativeLayout) findViewById(R.id.rl_receivepoint_1);
		rl_EMS_name = (RelativeLayout) findViewById(R.id.rl_EMS_name);
		rl_EMS_phone = (RelativeLayout) findViewById(R.id.rl_EMS_phone);
		rl_EMS_address = (RelativeLayout) findViewById(R.id.rl_EMS_address);
		rl_EMS_detailaddress = (RelativeLayout) findViewById(R.id.rl_EMS_detailaddress);
		rl_EMS_code = (RelativeLayout) findViewById(R.id.rl_EMS_code);
		rl_receivepoint_selecthospital = (RelativeLayout) findViewById(R.id.rl_receivepoint_selecthospital);
		rl_receivepoint_selecthospital.setOnClickListener(this);
		rl_receivepoint_0.setOnClickListener(this);
		rl_receivepoint_1.setOnClickListener(this);
		rl_EMS_name.setOnClickListener(this);
		rl_EMS_phone.setOnClickListener(this);
		rl_EMS_address.setOnClickListener(this);
		rl_EMS_detailaddress.setOnClickListener(this);
		rl_EMS_code.setOnClickListener(this);
		
		tv_nav_drugpointcommit.setOnClickListener(this);
		
		// Runs unless both modes are offered. "0" alone hides the delivery block. "1" alone hides
		// the pickup block and switches to delivery. "0,1" skips the block and shows both.
		if (!DrugsWay.contains("0")||!DrugsWay.contains("1")) {
			if (DrugsWay.contains("0")) {
				ll_drugway2.setVisibility(View.GONE);
			}
			if (DrugsWay.contains("1")) {
				changeclick(false);
				ll_drugway1.setVisibility(View.GONE);
			
			}
		}
	}
	// 返回上一级
	public void nav_finish(View view) {

		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_receivepoint_selecthospital://选择合作医院
			// Passes the current hospital so the picker can mark it. The reply arrives in
			// onActivityResult.
			Intent intent = new Intent(this,Activty_SelectHospital.class);
			intent.putExtra("recordId", recordId);
			intent.putExtra("shopId", drugPoint.getShopid());
			intent.putExtra("shopName", drugPoint.getSendDrugPoint());
			startActivityForResult(intent, Code_SelectHospital);
			break;
		case R.id.tv_nav_drugpointcommit://提交地址
			checkpoint();
			break;
		case R.id.rl_receivepoint_1:
			changeclick(false);
			break;
			
		case R.id.rl_receivepoint_0:
			changeclick(true);
			break;
		case R.id.rl_EMS_address:
			Intent intent2 = new Intent(this,SelectCityActivity.class);
			startActivityForResult(intent2, 101);
			break;
		case R.id.rl_EMS_detailaddress://具体地址
			changedetailaddress(tv_EMS_detailaddress.getText().toString().trim());
			break;
		case R.id.rl_EMS_code://邮编
			changecode(tv_EMS_code.getText().toString().trim());
			break;
		// The name and phone rows have listeners but land here, so tapping them does nothing.
		default:
			break;
		}
	}
	
	/** 提交地址**/
	private void checkpoint() {
		// Pickup is complete only with a non-empty shop id. Delivery needs a non-blank receiver,
		// detail address and telephone. The region and zip code are not checked.
		boolean isintent = true;
		if(drugPoint.getGetDrugs().equals("0")||drugPoint.getGetDrugs().equals("")){
			isintent = true;
			// An empty mode is stored as "0" so the result always carries an explicit mode.
			drugPoint.setGetDrugs("0");
			if(drugPoint.getShopid().equals("")){
			
				isintent = false;
			}
		}else {
      // Any mode other than "0" or empty is stored as "1" before delivery fields are checked.
      drugPoint.setGetDrugs("1");
      if (drugPoint.getReceiver().trim().equals("")) {
    	tv_EMS_address.setText(drugPoint.getPlace());
		isintent = false;
	  }
      if(drugPoint.getDetailPlace().trim().equals("")){
     	 tv_EMS_address.setText(drugPoint.getPlace());
          isintent = false;
      }
      if(drugPoint.getTelephone().trim().equals("")){
          tv_EMS_address.setText(drugPoint.getPlace());
          isintent = false;
      }
		}
	
		if (isintent) {
			Intent intent = new Intent();
			intent.putExtra("DrugPoint", drugPoint);
			// Returns the edited DrugPoint under result code 3003.
			setResult(3003, intent);
			finish();
		}else {
			new AlertDialog.Builder(new ContextThemeWrapper(Activity_ReceivePoint.this, R.style.AlertDialogCustom)).setMessage("请填写完整资料").setPositiveButton("我知道了", null).show();
		}

	}

	/**
	 * Shows one mode as active and greys out the other: active text is #666666, inactive is
	 * #cccccc. Only the active mode's rows stay clickable, so taps cannot edit the hidden mode's
	 * data.
	 */
	private void changeclick(boolean isfirst) {
		if (isfirst) {
			drugPoint.setGetDrugs("0");
			img_checkpoint_0.setImageResource(R.drawable.icon_check_receive);
			img_checkpoint_1.setImageResource(R.drawable.icon_uncheck_receive);

			tv_drugpoint.setTextColor(Color.parseColor("#666666"));
			tv_drugpointtitle.setTextColor(Color.parseColor("#666666"));
			tv_EMS_address.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_addresstitle.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_code.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_codetitle.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_detailaddress.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_name.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_nametitle.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_phone.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_phonetitle.setTextColor(Color.parseColor("#cccccc"));
			img_drugpoint.setImageResource(R.drawable.icon_main);
			img_EMS_address.setImageResource(R.drawable.icon_main_gary);
			img_EMS_name.setImageResource(R.drawable.icon_main_gary);
			img_EMS_phone.setImageResource(R.drawable.icon_main_gary);
			rl_receivepoint_selecthospital.setClickable(true);
			rl_EMS_address.setClickable(false);
			rl_EMS_code.setClickable(false);
			rl_EMS_detailaddress.setClickable(false);
			rl_EMS_name.setClickable(false);
			rl_EMS_phone.setClickable(false);
			// Clears only the shown delivery text. The place, detail address and zip code stored
			// in drugPoint stay as they were.
			tv_EMS_address.setText("");
			tv_EMS_detailaddress.setText("");
			tv_EMS_code.setText("");
			
		} else {
			// Switching to delivery drops the chosen hospital. Going back to pickup then fails
			// checkpoint until a hospital is chosen again.
			drugPoint.setShopid("");
			drugPoint.setGetDrugs("1");
			img_checkpoint_0.setImageResource(R.drawable.icon_uncheck_receive);
			img_checkpoint_1.setImageResource(R.drawable.icon_check_receive);
			tv_drugpoint.setTextColor(Color.parseColor("#cccccc"));
			tv_drugpointtitle.setTextColor(Color.parseColor("#cccccc"));
			tv_EMS_address.setTextColor(Color.parseColor("#666666"));
			tv_EMS_addresstitle.setTextColor(Color.parseColor("#666666"));
			tv_EMS_code.setTextColor(Color.parseColor("#666666"));
			tv_EMS_codetitle.setTextColor(Color.parseColor("#666666"));
			tv_EMS_detailaddress.setTextColor(Color.parseColor("#666666"));
			tv_EMS_name.setTextColor(Color.parseColor("#666666"));
			tv_EMS_nametitle.setTextColor(Color.parseColor("#666666"));
			tv_EMS_phone.setTextColor(Color.parseColor("#666666"));
			tv_EMS_phonetitle.setTextColor(Color.parseColor("#666666"));
			img_drugpoint.setImageResource(R.drawable.icon_main_gary);
			img_EMS_address.setImageResource(R.drawable.icon_main);
			img_EMS_name.setImageResource(R.drawable.icon_main);
			img_EMS_phone.setImageResource(R.drawable.icon_main);
			rl_receivepoint_selecthospital.setClickable(false);
			rl_EMS_address.setClickable(true);
			rl_EMS_code.setClickable(true);
			rl_EMS_detailaddress.setClickable(true);
			rl_EMS_name.setClickable(true);
			rl_EMS_phone.setClickable(true);
			tv_drugpoint.setText("");
		}
	}
	private void changedetailaddress(String address) {
		final EditText texta = new EditText(this);
		texta.setText(address);
		new AlertDialog.Builder(new ContextThemeWrapper(Activity_ReceivePoint.this, R.style.AlertDialogCustom)).setTitle("具体地址").setView(texta).
		setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_EMS_detailaddress.setText(texta.getEditableText().toString());
				// Updates both the label and the model, so the new detail address reaches the
				// result.
				drugPoint.setDetailPlace(texta.getEditableText().toString());
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}
	private void changecode(String code) {
		final EditText texta = new EditText(this);
		texta.setText(code);
		// Limits the keyboard to digits. The length is not checked.
		texta.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(Activity_ReceivePoint.this).setTitle("请输入邮编编码").setView(texta).
		setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				String lianxifangshi = texta.getEditableText().toString();
				drugPoint.setZipCode(texta.getEditableText().toString());
				tv_EMS_code.setText(lianxifangshi);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADDRESS_INTENT) {
			if (resultCode == RESULT_ADDRESS_OK) {
				// pcaStr is the shown region text and pcaCode its id. Both are stored on
				// drugPoint.
				String pcaStr = data.getStringExtra("pcaStr");
				String pcaCode = data.getStringExtra("pcaCode");
				// Drops a repeated three-character prefix. For example, "ABCABCxyz" has s1 and s2
				// both "ABC" and becomes "ABCxyz". Strings of six characters or fewer are left as
				// they are.
				if(pcaStr.length()>6){
					String s1=pcaStr.substring(0, 3);	
					String s2=pcaStr.substring(3, 6);
					if(s1.equals(s2)){
						pcaStr = pcaStr.substring(3, pcaStr.length());
					}
				}
				
				tv_EMS_address.setText(pcaStr);
				drugPoint.setPlace(pcaStr);
				drugPoint.setPlaceid(pcaCode);
			}
		}else if(resultCode == Code_SelectHospital){
			String hospitalid = data.getStringExtra("recordId");
			String hospitalName = data.getStringExtra("hospitalName");
			tv_drugpoint.setText(hospitalName);
			drugPoint.setGetDrugs("0");
			drugPoint.setShopid(hospitalid);
			drugPoint.setSendDrugPoint(hospitalName);
		}
	}
}
