/*
 * Edits and submits one drug application, chosen by the "recordId" extra. loaddata fetches the
 * application into the shared Apply model, which stays null until that request succeeds; click
 * handlers that need it check for null first. Each section row (personal data, general condition,
 * check doctor, drug pickup, signature) opens a child screen, and onActivityResult merges what
 * comes back into apply before changeview refreshes the status labels. save checks the consent
 * toggle and then each section in order. If a new signature was drawn, uploadImage sends it first
 * and passes the returned file id to dosave; otherwise dosave reuses the stored id, and it posts
 * the whole application as JSON.
 */
package com.rentezo.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.kangaiyisheng.custom.dialog.MyDialog;
import com.rentezo.model.ImageFile;
import com.rentezo.project.modle.Apply;
import com.rentezo.project.modle.DrugPoint;
import com.rentezo.project.modle.PersonBasicData;
import com.rentezo.project.modle._TemplateItem;
import com.rentezo.util.Bimp;
import com.rentezo.util.FileUtils;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.ImageLoadUtils;
import com.rentezo.util.ImgUtils;
import com.rentezo.util.Parseutil;
import com.rentezo.util.Parseutil_Project;
import com.rentezo.view.Rule_dialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑申请
 *
 */
public class Activity_Apply extends Activity implements View.OnClickListener{

	/**
	 * Holds the "apply_steps_shown" flag in the "first_pref" file, so the steps screen opens only
	 * until the flag is written.
	 */
	private SharedPreferences preferences;

	private RelativeLayout rl_personbasicdata;     //  个人资料 RelativeLayout
	private RelativeLayout rl_normalstate;                     //  一般状况
	private RelativeLayout rl_docstate;                             //  检查医生
	private RelativeLayout rl_apply_drug;                       //  领药方式
    private RelativeLayout rl_checkread_project;               //   检查阅读须知

	private TextView        tv_apply_person_state;           //  个人资料的状态
	private TextView        tv_apply_normalstate;               //  基本状态的文字
	private TextView        tv_apply_docstate;                     //   检查医生的文字
	private TextView        tv_apply_drugstate;                  //  领药方式的状态
    private TextView        tv_checkread_content;                  //  点击查看规则，然后弹出窗体

	private Button            button;                                         // 确认申请的button
	private Apply apply=null;

	/**
	 * These four codes are sent as request codes, but onActivityResult compares them against the
	 * result code the child screen returns.
	 */
	private int Code_Basicdata=1001;
	private int Code_Doctor=2002;
	private int Code_Hospital=3003;                               //   onActivityResult 状态码
	private int Code_Normal=4004;

	/**
	 * Signature URL from the server; null, an empty string and the literal "null" all count as no
	 * stored signature, both when loading the image and in save.
	 */
	private String patientsignimgurl;                          //   签名图片的url
	private String flag;

	/**
	 * When true, the doctor row shows the stored doctor name, the doctor picker is not opened, and
	 * later phases keep the general-condition state from the server.
	 */
	private boolean isoverwrite;

       private ImageView img_sign;
       private ImageView img_apply_docstate;               //   向右箭头
       private ImageView img_checkready_project;                     //   检查阅读上面的那个勾勾  对号的那个...

    /**
     * Used as both request and result code; onActivityResult takes the signature only when both
     * equal it.
     */
    private final int ACT_SIGN=1004;                      // 签名表单

       /**
        * A newly drawn signature; when non-null, save uploads it instead of reusing the stored
        * signature id.
        */
       private Bitmap  mImgSignature=null;

       /**
        * Shown in onCreate and dismissed in loaddata's onFinish, so it covers the detail request
        * whether it succeeds or fails.
        */
       private ProgressDialog pd;

      /**
       * Starts true in onCreate and is flipped by the consent row; save refuses to continue while
       * it is false.
       */
      private boolean ischeckready;                      //  是否阅读确认知情同意书

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		// Defaults to false when the caller passes no extra.
		isoverwrite=getIntent().getBooleanExtra("isoverwrite", false);
		flag = getIntent().getStringExtra("flag");
        this.ischeckready=true;                         //  初始化他的操作
		pd=new ProgressDialog(this);
		pd.show();
		preferences=getSharedPreferences("first_pref", MODE_PRIVATE);
		// The flag is committed before the steps screen starts, so it is shown once even if the
		// user leaves it early.
		if(!preferences.getBoolean("apply_steps_shown", false)){            //  第一次申请前先看申请步骤
			preferences.edit().putBoolean("apply_steps_shown", true).commit();
			startActivity(new Intent(this, ApplyStepsActivity.class));
		}
		// initview must run first because loaddata's callbacks write to the views it looks up.
		initview();
		loaddata();
	}


	/**
	 *  init the button ， and set the click listener .....
	 */
	private void initview(){
		button=(Button)findViewById(R.id.button_apply);

		tv_apply_person_state =(TextView)findViewById(R.id.tv_apply_person_state);
		tv_apply_normalstate =(TextView)findViewById(R.id.tv_apply_normalstate);
		tv_apply_docstate=(TextView)findViewById(R.id.tv_apply_docstate);
		tv_apply_drugstate=(TextView)findViewById(R.id.tv_apply_drugstate);
        tv_checkread_content=(TextView)findViewById(R.id.tv_checkread_content);

		rl_personbasicdata=(RelativeLayout)findViewById(R.id.rl_apply_personbasicdata);
		rl_normalstate=(RelativeLayout)findViewById(R.id.rl_normalstate);
		rl_docstate=(RelativeLayout)findViewById(R.id.rl_apply_doc);
		rl_apply_drug=(RelativeLayout)findViewById(R.id.rl_apply_drug_rlayt);
        rl_checkread_project=(RelativeLayout)findViewById(R.id.rl_checkread_project);

        img_sign=(ImageView)findViewById(R.id.img_signture);
        img_apply_docstate=(ImageView)findViewById(R.id.img_apply_docstate);

        img_checkready_project=(ImageView)findViewById(R.id.img_checkready_project);

        img_sign.setOnClickListener(this);
        rl_docstate.setOnClickListener(this);

        rl_apply_drug.setOnClickListener(this);

        rl_normalstate.setOnClickListener(this);

        rl_personbasicdata.setOnClickListener(this);

        rl_checkread_project.setOnClickListener(this);

        tv_checkread_content.setOnClickListener(this);

		button.setOnClickListener(this);
	}


	/**
	 * Discard confirmation; the button labelled "确定" clears Bimp and finishes, while the one
	 * labelled "取消" only closes the dialog.
	 */
	public void nav_back(View view) {
		new MyDialog.Builder(this).setTitle("要放弃编辑吗？").setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bimp.clearAll();
				finish();
				dialog.dismiss();
			}
		}).create().show();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back is consumed (returns true) and replaced by a confirm dialog; this path finishes
		// without calling Bimp.clearAll, unlike nav_back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("要放弃编辑吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					dialog.dismiss();
				}
			}).setNegativeButton("取消", null).show();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}


	/**
	 *  load the Activity data
	 */
	private void loaddata(){
		// The record id is appended to the query string as given, without URL encoding.
		String url="https://api.medapply.example/api/FreeMedical/getDrugApplicationDetail?recordid=" + getIntent().getStringExtra("recordId");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("getDrugApplicationDetail", arg2);
				// phasenum is parsed with Integer.parseInt, so a non-numeric value throws a
				// NumberFormatException here.
				apply=Parseutil_Project.ParseApply(arg2);
				patientsignimgurl=apply.getPatientsignimgurl();
				int num=Integer.parseInt(apply.getPhasenum());
				if(patientsignimgurl!=null&&!patientsignimgurl.equals("")&&!patientsignimgurl.equals("null")){
					ImageLoader imageLoader=ImageLoadUtils.initImageLoader(Activity_Apply.this);
					imageLoader.displayImage(patientsignimgurl, img_sign, ImageLoadUtils.getOptions());
				}
				// Phase 1 is the first application. Any other phase always hides the doctor arrow
				// and shows the extra "next" row, which opens the read-only template.
				if(num==1){
					((TextView)findViewById(R.id.tv_apply_title)).setText("药品申请");
					if(isoverwrite){
						img_apply_docstate.setVisibility(View.INVISIBLE);
					}
				}else{
					((TextView)findViewById(R.id.tv_apply_title)).setText("继续申请");
					img_apply_docstate.setVisibility(View.INVISIBLE);
					// Outside overwrite mode, later phases reset general info to incomplete so the
					// user must confirm it again before save passes.
					if(!isoverwrite){
						apply.setGeneralInfoComplete(false);
						tv_apply_normalstate.setText("待确认");
					}

					findViewById(R.id.rl_apply_next_show).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_apply_nextline).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_apply_next_show).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_apply_nextline).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_apply_next_show).setClickable(true);
					findViewById(R.id.rl_apply_next_show).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row stays unclickable until normalstate1's onFinish, so repeated
							// taps do not start parallel template requests.
							findViewById(R.id.rl_apply_next_show).setClickable(false);
							normalstate1();
						}
					});

				}
				// Runs after the phase-specific flag changes so the labels reflect them.
				changeview();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// apply stays null on failure, so the guarded rows and save do nothing.
				AbToastUtil.showToast(Activity_Apply.this, "网络异常，请稍后再试");
			}
		});

	}


	/**
	 * Only moves labels to their completed text; it never resets a label to incomplete. The
	 * isoverwrite block runs last, so in overwrite mode the doctor name replaces "已选择" even in
	 * phase 1.
	 */
	private void changeview(){
		if(apply.isUserinfoComplete()){
			tv_apply_person_state.setText("资料已全");
			tv_apply_person_state.setTextColor(Color.parseColor("#CCCCCC"));
		}

		if(apply.isGeneralInfoComplete()){   //  这个是一般状况的字
			tv_apply_normalstate.setTextColor(Color.parseColor("#CCCCCC"));
			tv_apply_normalstate.setText("已完善");
		}

		if(apply.isCheckDoctorComplete()){
			// Example: phase "1" with a doctor chosen shows "已选择"; phase "2" shows the doctor name
			// from getCheckDoctor.
			if(Integer.parseInt(apply.getPhasenum())==1){
				tv_apply_docstate.setText("已选择");
				tv_apply_docstate.setTextColor(Color.parseColor("#CCCCCC"));
			}else{
				tv_apply_docstate.setText(apply.getCheckDoctor());
				tv_apply_docstate.setTextColor(Color.parseColor("#CCCCCC"));
			}
		}

		if(apply.isCollarDrugComplete()){
			tv_apply_drugstate.setText("已选择");
			tv_apply_drugstate.setTextColor(Color.parseColor("#CCCCCC"));
		}

		if(isoverwrite){
			tv_apply_docstate.setText(apply.getCheckDoctor());
			tv_apply_docstate.setTextColor(Color.parseColor("#CCCCCC"));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_apply_personbasicdata:
				if (apply != null) {
					Intent intent = new Intent(Activity_Apply.this, Activity_PersonBasicData.class);
					intent.putExtra("data", apply.getBasicData());
					startActivityForResult(intent, Code_Basicdata);
				}
				break;
			case R.id.rl_normalstate:          //        一般情况
				if (apply == null) break;
				// Disabled until normalstate's onFinish, which re-enables it after success or
				// failure.
				rl_normalstate.setClickable(false);
				normalstate();
				break;
			case R.id.rl_apply_doc:
				if (apply == null) break;
				Log.i("apply.getPhasenum()",apply.getPhasenum());
				// The doctor picker opens only in phase "1" outside overwrite mode; otherwise the
				// tap does nothing.
				if(apply.getPhasenum().equals("1")&&!isoverwrite){
					Intent it=new Intent(this,Activity_SeletDoc.class);
					it.putExtra("recordId", getIntent().getStringExtra("recordId"));
					it.putExtra("docid", apply.getCheckDoctorid());
					startActivityForResult(it,Code_Doctor);
				}
				break;
			case R.id.rl_apply_drug_rlayt:                                                      //   选择领药点
				if (apply == null) break;
				// Passes the current drug point, basic data and drugs way; the chosen point
				// returns through onActivityResult.
				Intent it=new Intent(this,Activity_ReceivePoint.class);
				it.putExtra("recordId", getIntent().getStringExtra("recordId"));
				it.putExtra("DrugPoint", apply.getDrugPoint());
				it.putExtra("BasicData", apply.getBasicData());
				it.putExtra("DrugsWay", apply.getDrugsWay());
				startActivityForResult(it,Code_Hospital);
				break;

            case  R.id.rl_checkread_project:
                // Toggles only the local flag and icon; nothing is sent to the server until save.
                if(ischeckready){
                    img_checkready_project.setImageResource(R.drawable.update_uncheck);
                    ischeckready=false;
                }else{
                    img_checkready_project.setImageResource(R.drawable.update_checked);
                    ischeckready=true;
                }
                break;

            case R.id.tv_checkread_content:
                if (apply == null) break;
                Rule_dialog rule_dialog=new Rule_dialog(this,apply.getRule(),true);
                rule_dialog.show();
                break;
                case R.id.img_signture:         //签名
                    if (apply == null) break;
                    // The signature screen gets the user name; the drawn bitmap comes back as
                    // bytes under ACT_SIGN.
                    Intent intent=new Intent(this,ActivitySignture.class);
                    intent.putExtra("Name", apply.getBasicData().getUserName());
                    startActivityForResult(intent, ACT_SIGN);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    break;
			case R.id.button_apply:
				save();
				break;
		}
	}

	/**
	 *  dosave
	 * @param patientsignid  patient signature image id
	 */
	private void dosave(String patientsignid){
		// Disabled to stop double submission; failure and the caught exceptions enable it again,
		// while success finishes the screen.
		button.setEnabled(false);
		DrugPoint drugPoint=apply.getDrugPoint();
		try {
			String url= "https://api.medapply.example/api/FreeMedical/saveDrugApplyData";
			JSONObject params=new JSONObject();

			params.put("applyid", apply.getApplyid());

			params.put("projectid", getIntent().getStringExtra("recordId"));

			params.put("phasenum", apply.getPhasenum());

			params.put("checkDoctorid", apply.getCheckDoctorid());

			/**
			 *  drugpoint
			 *  这要选择药店
			 */
			params.put("getDrugs", drugPoint.getGetDrugs());
			params.put("shopid", drugPoint.getShopid());
			params.put("sendDrugPoint", drugPoint.getSendDrugPoint());
			params.put("receiver", drugPoint.getReceiver());
			params.put("telephone", drugPoint.getTelephone());

            params.put("placeid", drugPoint.getPlaceid());
            params.put("place", drugPoint.getPlace());
            params.put("detailPlace", drugPoint.getDetailPlace());               // 地点
            params.put("zipCode", drugPoint.getZipCode());

			// All four completion flags are sent as true; save reaches dosave only after all four
			// checks pass locally.
			params.put("isUserinfoComplete", true);
			params.put("isCheckDoctorComplete", true);
			params.put("isCollarDrugComplete", true);
			params.put("isGeneralInfoComplete", true);

			/**
			 *  userinfo
			 *  选择个人资料
			 */
			JSONObject  json=new JSONObject();
			JSONObject jsonfront=new JSONObject();
			JSONObject jsonback=new JSONObject();
			PersonBasicData persondata=apply.getBasicData();
			json.put("userName", persondata.getUserName());
			json.put("gender", persondata.getGender());
			json.put("mobile", persondata.getMobile());
			json.put("idCard", persondata.getIdCard());

			// Both thumbnailUrl fields are filled with the full image URL, not a separate
			// thumbnail.
			jsonfront.put("imageid", persondata.getIdFront().getImageid());
			jsonfront.put("imageUrl", persondata.getIdFront().getImageUrl());
			jsonfront.put("thumbnailUrl", persondata.getIdFront().getImageUrl());
			jsonback.put("imageid", persondata.getIdBack().getImageid());
			jsonback.put("imageUrl", persondata.getIdBack().getImageUrl());
			jsonback.put("thumbnailUrl", persondata.getIdBack().getImageUrl());

			json.put("idFront", jsonfront);
			json.put("idBack", jsonback);
			json.put("emergencyPerson", persondata.getEmergencyPerson());
			json.put("emergencyTel", persondata.getEmergencyTel());

            // The signature id goes inside the userinfo object, not at the top level.
            json.put("patientsignid", patientsignid);

			params.put("userinfo", json);

			// The JSON body is encoded as UTF-8 so the Chinese field values survive the request.
			StringEntity stringEntity = new StringEntity(params.toString(),"utf-8");

			HttpUtil.AsyncHttpClientpost(Activity_Apply.this, url, stringEntity ,"application/json",new TextHttpResponseHandler() {

				@Override

				public void onSuccess(int statusCode, Header[] headers, String responseString) {

					Log.i("saveDrugApplyData", responseString);

					AbToastUtil.showToast(Activity_Apply.this, "成功提交");

					Intent intent = new Intent(Activity_Apply.this, Activity_MineApply.class);

					// Broadcasts the "com.rentezo.project" action with ApplyFlag "ApplyMine", then
					// opens the my-applications screen and closes this one.
					Intent intent3 = new Intent("com.rentezo.project");

					intent3.putExtra("ApplyFlag","ApplyMine");

					sendBroadcast(intent3);

					startActivity(intent);

					finish();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					button.setEnabled(true);
					AbToastUtil.showToast(Activity_Apply.this, "提交失败，请稍后再试");
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
			button.setEnabled(true);
		} catch (java.nio.charset.UnsupportedCharsetException e) {          //  httpcore 4.4 的 StringEntity 抛这个
			e.printStackTrace();
			button.setEnabled(true);
		}
	}

	/**
	 *  do save
	 */
	private void save(){

        // Checks run in a fixed order (consent, user info, general condition, doctor, drug
        // pickup); only the first failing one shows a dialog.
        if (apply == null) return;
        if(!ischeckready){
            new AlertDialog.Builder(this).setMessage("请先了解并确认知情同意书").setPositiveButton("我知道了", null).show();
        }else{
            if(!apply.isUserinfoComplete())  {               //  点保存的时候先验证，再提交
                new AlertDialog.Builder(this).setMessage("请填写基本资料").setPositiveButton("我知道了", null).show();
            }else if(!apply.isGeneralInfoComplete()){
                if(apply!=null){                                   //  apply as  the variate that  record the data ;
                    // Phase 1 asks the user to fill in the general condition; later phases ask
                    // them to confirm it, matching the reset in loaddata.
                    if(Integer.parseInt(apply.getPhasenum())==1){
                        new AlertDialog.Builder(this).setMessage("请填写一般状况").setPositiveButton("我知道了", null).show();
                    }else{
                        new AlertDialog.Builder(this).setMessage("请确认一般状况").setPositiveButton("我知道了", null).show();
                    }
                }
            }else if(!apply.isCheckDoctorComplete()){
                new AlertDialog.Builder(this).setMessage("请选择审核医生").setPositiveButton("我知道了", null).show();
            }else if(!apply.isCollarDrugComplete()){
                new AlertDialog.Builder(this).setMessage("请选择领药方式").setPositiveButton("我知道了", null).show();
            }else{

                // A new signature is written under FileUtils.SDPATH with a millisecond timestamp
                // name, then uploaded; uploadImage's callback calls dosave with the new file id.
                if (mImgSignature != null) {
                    String fileName = FileUtils.SDPATH + System.currentTimeMillis() + ".jpg";
                    File f = new File(fileName);
                    // If the folder is missing and cannot be created, the path is shown in a toast
                    // and nothing is submitted.
                    if (!f.getParentFile().exists()) {
                        if (!f.getParentFile().mkdirs()) {
                            AbToastUtil.showToast(Activity_Apply.this, "创建文件夹失败" + f.getParentFile().toString());
                            return;
                        }
                    }

                    File file = ImgUtils.saveJPGE(this, mImgSignature, f);
                    // The file returned by saveJPGE is checked, but the upload uses f, the path
                    // that was requested.
                    if (!file.exists()) {
                        new AlertDialog.Builder(this).setMessage("无法上传签名").setPositiveButton("我知道了", null).show();
                        return;
                    }

                    uploadImage(f);

                }else{
                    // With no new drawing, an existing server signature is required; its id from
                    // apply is reused without uploading.
                    if(patientsignimgurl==null||patientsignimgurl.equals("")||patientsignimgurl.equals("null")){
                        new AlertDialog.Builder(this).setMessage("请签名").setPositiveButton("确定", null).show();
                    }else{
                        dosave(apply.getPatientsignid());
                    }
                }

            }
        }
	}

	private void uploadImage(File file){
		// Disabled for the whole upload-then-save chain; only the failure callbacks enable it
		// again.
		button.setEnabled(false);

		String url= "https://api.medapply.example/api/Community/upload";

		RequestParams params=new RequestParams();

		// If the file cannot be opened, the exception is printed and the request is still sent
		// without the image part.
		try {
			params.put("image", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		HttpUtil.AsyncHttpClientpost(this, url, params, new TextHttpResponseHandler() {

			@Override

			public void onSuccess(int arg0, Header[] arg1, String arg2) {

				Log.i("arg2", arg2);

				// Only the first parsed upload entry is used; its file id becomes patientsignid in
				// dosave.
				List<ImageFile> ImageFiles = Parseutil.ParseUpload(arg2);

				dosave(ImageFiles.get(0).getFileid());

			}

			@Override

			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				button.setEnabled(true);
				AbToastUtil.showToast(Activity_Apply.this, "提交失败，请稍后再试");
			}

		});
	}


	//  打开一般状况模板（bType 为 "1"）
	private void normalstate(){
		// Fetches the templates of type 5 and opens the first one whose bType is "1" as an
		// editable form under Code_Normal.
		String url="http://api.medapply.example/api/FreeMedical/getEvaluationFormDetail?recordid=" + getIntent().getStringExtra("recordId") + "&templatetype=5";
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override

			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("getEvaluationFormDetail", arg2);
				List<_TemplateItem> list = _TemplateItem.parserList(arg2);
				// An empty list shows a toast; a non-empty list with no bType "1" entry does
				// nothing.
				if (list.size() > 0) {

					for (int i = 0; i < list.size(); i++){
						if(list.get(i).getbType().equals("1")){
							String recordid  =   list.get(i).getTemplateId();
							Intent it = new Intent(Activity_Apply.this,ActivityTemplate.class);
							it.putExtra("recordId", getIntent().getStringExtra("recordId"));
							it.putExtra("ApplyId", apply.getApplyid());
							it.putExtra("TemplateId", recordid);
							startActivityForResult(it, Code_Normal);
							break;
						}
					}
				}else{
					AbToastUtil.showToast(Activity_Apply.this, "没有模板，赶紧添加");
				}
			}

			@Override

			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the row is always clickable
				// again.
				rl_normalstate.setClickable(true);
			}
		});
	}



	//  以只读方式打开 bType 为 "3" 的模板
	private void normalstate1(){
		// Same request as normalstate, but it picks bType "3" and opens it with ReadOnly set to
		// true.
		String url="http://api.medapply.example/api/FreeMedical/getEvaluationFormDetail?recordid=" + getIntent().getStringExtra("recordId") + "&templatetype=5";
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {

			@Override

			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("getEvaluationFormDetail", arg2);
				List<_TemplateItem> list = _TemplateItem.parserList(arg2);
				if (list.size() > 0) {

					for (int i = 0; i < list.size(); i++){
						if(list.get(i).getbType().equals("3")){
							String recordid  =   list.get(i).getTemplateId();
							Intent it = new Intent(Activity_Apply.this,ActivityTemplate.class);
							it.putExtra("recordId", getIntent().getStringExtra("recordId"));
							it.putExtra("ApplyId", apply.getApplyid());
							it.putExtra("TemplateId", recordid);
							it.putExtra("ReadOnly", true);
							startActivityForResult(it, Code_Normal);
							break;
						}
					}
				}else{
					AbToastUtil.showToast(Activity_Apply.this, "没有模板，赶紧添加");
				}
			}

			@Override

			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Re-enables the next row that was disabled in its click handler, after success or
				// failure.
				findViewById(R.id.rl_apply_next_show).setClickable(true);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: the personal-data screen finishing with result code 1001 and a "data" extra
		// replaces the basic data and marks user info complete.
		if(resultCode==Code_Basicdata){
			PersonBasicData name= (PersonBasicData) data.getSerializableExtra("data");
			apply.setBasicData(name);
			apply.setUserinfoComplete(true);     // 显示完善了哦
			changeview();
		}
		if(resultCode==Code_Doctor){
			// The chosen doctor's id is read from the result's "recordId" extra.
			String docid = data.getStringExtra("recordId");
			apply.setCheckDoctorid(docid);
			apply.setCheckDoctorComplete(true);  //  完整状态改一下
			changeview();
		}

		if(resultCode==Code_Hospital){
			DrugPoint drugpoint=(DrugPoint)data.getSerializableExtra("DrugPoint");
			apply.setDrugPoint(drugpoint);
			apply.setCollarDrugComplete(true);
			changeview();
		}

		//   这是一般状况那个状况，也有可能是后来第二次要按照要求填写状态
		if(resultCode==Code_Normal) {
			tv_apply_normalstate.setText("已完善");
			apply.setGeneralInfoComplete(true);
			changeview();
		}
				// The bitmap bytes are decoded and kept in mImgSignature, so the next save uploads
				// this drawing instead of reusing the stored signature.
				if(requestCode==ACT_SIGN&&resultCode==ACT_SIGN){
			byte[] bis = data.getByteArrayExtra("bitmap");
			mImgSignature = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			img_sign.setImageBitmap(mImgSignature);
		}
	}
}
