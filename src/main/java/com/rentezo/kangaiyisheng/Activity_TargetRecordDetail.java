/*
 * Shows one indicator record loaded by its record id, and lets the user change the record's
 * hospital, delete the record, or resubmit all of its values. onCreate reads recordId, hospital
 * and datetime from the launching intent. initview then sets the title and wires the hospital
 * picker and the delete dialog. initmodle loads the detail asynchronously and wires the update
 * button. The loaded TargetRecordDetail and its adapter are shared fields that the update handler
 * checks first, so tapping update before the load succeeds does nothing. A successful delete and a
 * successful update both return result code 6001 and close the screen.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.TargerRecordListAdapter;
import com.rentezo.model.TargetRecordDetail;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：     指标记录详情
 */
public class Activity_TargetRecordDetail extends Activity {

    private ListView listView;
    private TextView tv_targetrecordtitle;
    private TextView tv_targetrecordmainname;
    private TextView tv_targetrecord_hospital;
    private ImageView img_delelterecord;
    private Button button_updatetargetinfo;
    /**
     * Parsed detail from the load request; it stays null until the success callback in initmodle
     * runs.
     */
    private TargetRecordDetail targetinfos;
    /**
     * The empty-string defaults are replaced in onCreate by the intent extras, which are null when
     * the caller did not supply them.
     */
    private String recordid = "";
    /**
     * Can also be replaced by the picker result in onActivityResult; while it is null, the update
     * button shows the choose-hospital prompt instead of submitting.
     */
    private String hospital = "";
    private String datetime = "";
    private TargerRecordListAdapter adapter;
    private LinearLayout ll_changgehospital;
    /**
     * Holds the stored user_id that is sent with the update request.
     */
    private SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_targetrecord);
        // The extras must be read before initview and initmodle, because the title uses datetime
        // and the requests use recordid and hospital.
        preferences = getSharedPreferences("first_pref",MODE_PRIVATE);
        recordid = getIntent().getStringExtra("recordId");
        hospital = getIntent().getStringExtra("hospital");
        datetime = getIntent().getStringExtra("datetime");
        initview();
        initmodle();
    }
    /**
     * Public with a View parameter so it can serve as a click handler; it only closes the screen
     * without setting a result.
     */
    public void nav_finish(View v){
        finish();
    }
    private void  initview(){
        tv_targetrecordtitle = (TextView)findViewById(R.id.tv_targetrecordtitle);
        tv_targetrecordmainname = (TextView)findViewById(R.id.tv_targetrecordmainname);
        tv_targetrecord_hospital = (TextView)findViewById(R.id.tv_targetrecord_hospital);
        img_delelterecord = (ImageView)findViewById(R.id.img_delelterecord);
        ll_changgehospital = (LinearLayout)findViewById(R.id.ll_changgehospital);
        listView = (ListView)findViewById(R.id.listView_targetrecord);
        button_updatetargetinfo = (Button)findViewById(R.id.button_updatetargetinfo);
        // datetime is also reused in the update payload as the date part of targetdate.
        tv_targetrecordtitle.setText(datetime+"指标记录");
        ll_changgehospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入选择医院界面
                startActivityForResult(new Intent(Activity_TargetRecordDetail.this,Activity_City.class),2003);
            }
        });
        img_delelterecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the delete request; the cancel button has a null listener, so
                // it only dismisses the dialog.
                new AlertDialog.Builder(Activity_TargetRecordDetail.this).setMessage("是否删除该记录").setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is keyed by the same recordid that was used to load
                        // the detail.
                        String url = "http://api.service.example:81/api-2/Patients/deleteTargetRecord?recordId="+recordid;
                        HttpUtil.AsyncHttpClientpost(Activity_TargetRecordDetail.this, url, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                Log.i("delete", responseString);
                                AbToastUtil.showToast(getApplicationContext(), "删除成功");
                                // This is the same result code that a successful update returns,
                                // so the caller cannot tell the two outcomes apart by code alone.
                                setResult(6001);
                                finish();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                // On failure the screen stays open, so the user can retry the
                                // delete.
                                Log.i("delete", String.valueOf(responseString));
                                AbToastUtil.showToast(getApplicationContext(), "删除失败");
                            }
                        });
                    }
                }).setNegativeButton("取消",null).show();
            }
        });

    }
    private void initmodle(){
        // Shows the hospital from the intent right away, before the network detail arrives.
        tv_targetrecord_hospital.setText(hospital);
      final  String url = "http://api.service.example:81/api-2/Patients/getTargetDetail?recordId="+recordid;
      HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
          @Override
          public void onSuccess(int statusCode, Header[] headers, String responseString) {
              Log.i("onSuccess", responseString);
              // The adapter is assigned only here, and that assignment is what enables the update
              // button's guard to pass.
              targetinfos = Parseutil.ParseTargetRecordDetail(responseString);
              // The adapter gets the record's item list; its getdata map later supplies the
              // entered values under keys that are compared with each item's getTargetID.
              adapter = new TargerRecordListAdapter(Activity_TargetRecordDetail.this,targetinfos.getData());
              tv_targetrecordmainname.setText(targetinfos.getCategoryName());
              listView.setAdapter(adapter);
          }

          // A failed load leaves adapter null, so the list stays empty and the update button stays
          // inert.
          @Override
          public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

          }
      });
        button_updatetargetinfo.setOnClickListener(new View.OnClickListener() {
            List<String> listkey = new ArrayList<>();
            @Override
            public void onClick(View v) {
                if (adapter == null || targetinfos == null) {
                    return;
                }
                // A new listkey is created on every click, so keys from earlier taps never
                // accumulate.
                listkey = new ArrayList<String>();
                String id = "";
                String num = "";
                // hospital is null only when the intent lacked it and no hospital has been picked
                // since.
                if (hospital!= null){
                    for (Iterator<Map.Entry<String, String>> iter = adapter.getdata().entrySet().iterator(); iter.hasNext();) {
                        Map.Entry<String, String> entry = iter.next();
                        String key = entry.getKey();
                        String val = entry.getValue();
                        // Only entries with a non-empty value are sent, and id and num grow in
                        // step as comma-terminated lists; for example, keys A and B with values 5
                        // and 7 give id "A,B," and num "5,7,".
                        if (val.length() != 0){
                            id += key+",";
                        num += val+",";
                        Log.i("key",key);
                        Log.i("val",val);
                        listkey.add(key);
                        }

                    }
                    // The first loop checks that every item's target id has a filled value and
                    // stops at the first one that does not.
                    boolean istrue = false;
                    for (int i = 0;i<targetinfos.getData().size();i++){
                        if (listkey.contains(targetinfos.getData().get(i).getTargetID())) {
                            istrue = true;
                        }else {
                            istrue = false;
                            break;
                        }
                    }
                    // The size comparison then sets istrue on its own, so the final decision
                    // depends on counts alone; for example, 3 items with 3 filled keys submit,
                    // while 3 items with 2 filled keys show the incomplete-fields prompt.
                    if (targetinfos.getData().size() == listkey.size()) {
                        istrue = true;
                        Log.i("targetinfos", targetinfos.getData().size()+"");
                        Log.i("listkey", listkey.size()+"");
                    }else{
                        Log.i("targetinfos", targetinfos.getData().size()+"");
                        Log.i("listkey", listkey.size()+"");
                        istrue = false;
                    }

                    if (istrue){
                        try {
                            String url = "http://api.service.example:81/api-2/Patients/updatechart";
                            JSONObject params = new JSONObject();
                            // user_id falls back to an empty string when the preference is
                            // missing.
                            params.put("userid",preferences.getString("user_id",""));
                            // The category code comes from the loaded detail, so this step depends
                            // on the successful load that the guard checked.
                            params.put("parentcode",targetinfos.getCategoryCode());
                            params.put("targetid",id);
                            params.put("targetnum",num);
                            params.put("hospital",hospital);
                            // A midnight time is appended to the date, so a value D is sent as "D
                            // 00:00:00".
                            params.put("targetdate",datetime+" 00:00:00");
                            // The JSON text is encoded as UTF-8 and posted with a JSON content
                            // type.
                            StringEntity stringEntity = new StringEntity(params.toString(), "utf-8");
                            HttpUtil.AsyncHttpClientpost(Activity_TargetRecordDetail.this, url, stringEntity, "application/json", new TextHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                                    Log.e("onSuccess",responseString);
                                    AbToastUtil.showToast(getApplicationContext(), "添加成功");
                                    // Returns the same code as a delete, then closes the screen.
                                    setResult(6001);
                                    finish();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                Log.e("onFailure",String.valueOf(responseString));
                                    AbToastUtil.showToast(Activity_TargetRecordDetail.this, "添加失败");
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (java.nio.charset.UnsupportedCharsetException e) {
                            e.printStackTrace();
                        }

                    }else {
                        AbToastUtil.showToast(Activity_TargetRecordDetail.this, "请检测填写指标是否完善");
                    }
                }else{
                    AbToastUtil.showToast(Activity_TargetRecordDetail.this,"请选择医院");
                }


            }
        });
    }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // When both codes are 2003, data must carry the picker's choice in the yiyuan extra; that
       // choice replaces hospital for the next update.
       if (requestCode == 2003&&resultCode == 2003){
           tv_targetrecord_hospital.setText(data.getStringExtra("yiyuan"));
           hospital = data.getStringExtra("yiyuan");
       }
   }
}
