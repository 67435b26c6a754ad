/*
 * Runs a three-question nutrition self-test screen. onCreate copies the project, doctor, weight,
 * height, title and period extras from the launching Intent, and initView wires each yes/no radio
 * group so that it recolours its two buttons. The commit button posts the answers together with
 * those extras to a research endpoint. The integer "result" in the reply picks a dialog: 0 praises
 * the user and 1 advises seeing a doctor. The dialog buttons close this screen and, when it is
 * set, Activity_NutritionData.intance, then open either NutritionTestResultActivity or
 * Activity_clinicservice.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.util.HttpUtil;
import com.rentezo.view.NutritionTestDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营养健康自测页面类
 */
public class NutritionTestActivity extends Activity 
	implements View.OnClickListener{

	private TextView mTitleTv;
	private ImageButton mExitIbtn;
	
	private RadioGroup mQuestion1AnswerRg;
	private RadioButton mQuestion1AnswerRb1;
	private RadioButton mQuestion1AnswerRb2;
	
	private ImageView mQuestion2Iv;
	private TextView mQuestion2Tv;
	private RadioGroup mQuestion2AnswerRg;
	private RadioButton mQuestion2AnswerRb1;
	private RadioButton mQuestion2AnswerRb2;
	
	private ImageView mQuestion3Iv;
	private TextView mQuestion3Tv;
	private RadioGroup mQuestion3AnswerRg;
	private RadioButton mQuestion3AnswerRb1;
	private RadioButton mQuestion3AnswerRb2;
	
	private Button mCommitBtn;
	
	private boolean mAppetiteIsReduce;		//问题1、2的回答内容
	private boolean mFoodIntakeIsReduce; 	//问题3的回答内容
	private double mWeightOffset;  			//体重前后的差值
	
	/**
	 * These are copied from the Intent in onCreate and forwarded unchanged, both in the request
	 * and in the next screen's Intent. id is sent as projectid.
	 */
	private String id;
	private String weight_before;
	private String weight_after;
	private String height;
	private String docid;
	private String title;
	/**
	 * The weighing period defaults to 1 when the Intent has no "time" extra. It is sent as
	 * weightperiod and forwarded as timespace.
	 */
	private int time;
	/**
	 * Opened in onCreate, but only its "user_id" entry is read. That value is sent as Userid, or
	 * "" when the entry is absent.
	 */
	private SharedPreferences preferences;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_test);

		preferences= getSharedPreferences("first_pref",
			    Context.MODE_PRIVATE);
		
		mWeightOffset = 0;
		// The extras must be read before initView runs, because initView puts title into the top
		// bar.
		id = getIntent().getStringExtra("id");
		docid = getIntent().getStringExtra("docid");
		weight_before = getIntent().getStringExtra("weight_before");
		weight_after = getIntent().getStringExtra("weight_after");
		height = getIntent().getStringExtra("height");
		title = getIntent().getStringExtra("title");
		time = getIntent().getIntExtra("time", 1);
     
        initView();
    }
    
    /**
     * 初始化屏幕控件
     */
    private void initView() {
    	
    	RelativeLayout topBarRlayt = (RelativeLayout) 
				findViewById(R.id.nutrition_test_topbar);
    	// The top bar layout carries its own commit button. It is hidden here because this screen
    	// submits through nutrition_test_commit_btn.
    	topBarRlayt.findViewById(R.id.topbar_commite_btn).setVisibility(View.GONE);
    	mTitleTv = (TextView) topBarRlayt.findViewById(R.id.topbar_title_tv);
    	mExitIbtn = (ImageButton) topBarRlayt.findViewById(R.id.topbar_exit_ibtn);
    	
    	mTitleTv.setText(title);
    	mExitIbtn.setOnClickListener(this);
    	
    	// All three questions use child views with the same ids (select_answer_rg,
    	// select_answer_rb1, select_answer_rb2), so every lookup is scoped to its question
    	// container. Unlike questions 2 and 3, question 1 gets no image or text from this method.
    	LinearLayout questionLlayt1 = (LinearLayout) 
    			findViewById(R.id.nutrition_test_question1);
    	mQuestion1AnswerRg = (RadioGroup) 
    			questionLlayt1.findViewById(R.id.select_answer_rg);
    	mQuestion1AnswerRb1 = (RadioButton) 
    			questionLlayt1.findViewById(R.id.select_answer_rb1);
    	mQuestion1AnswerRb2 = (RadioButton) 
    			questionLlayt1.findViewById(R.id.select_answer_rb2);
    	mQuestion1AnswerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// mQuestion2AnswerRb1 was found by the same select_answer_rb1 id as
				// mQuestion1AnswerRb1, so its getId() equals question 1's first button id. That
				// field is assigned later in initView, which has finished before any user tap
				// fires this listener.
				if (checkedId == mQuestion2AnswerRb1.getId()) {
					mAppetiteIsReduce = true;
					
					// The checked button gets the _p background and btn_login_normal text, and the
					// other gets the _n background and gray_normal text. Any id other than the
					// first button's falls into the else branch and highlights the second button.
					mQuestion1AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion1AnswerRb1.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
					mQuestion1AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));
					mQuestion1AnswerRb2.setTextColor(getResources()
							.getColor(R.color.gray_normal));
				} else {
					mAppetiteIsReduce = false;
					mQuestion1AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));
					mQuestion1AnswerRb1.setTextColor(getResources()
							.getColor(R.color.gray_normal));
					mQuestion1AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion1AnswerRb2.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
				}
			}
		});
    	
    	LinearLayout questionLlayt2 = (LinearLayout) 
    			findViewById(R.id.nutrition_test_question2);
    	mQuestion2Iv = (ImageView) 
    			questionLlayt2.findViewById(R.id.select_question_iv);
    	mQuestion2Tv = (TextView) 
    			questionLlayt2.findViewById(R.id.select_question_tv);
    	mQuestion2AnswerRg = (RadioGroup)
    			questionLlayt2.findViewById(R.id.select_answer_rg);
    	mQuestion2AnswerRb1 = (RadioButton) 
    			questionLlayt2.findViewById(R.id.select_answer_rb1);
    	mQuestion2AnswerRb2 = (RadioButton) 
    			questionLlayt2.findViewById(R.id.select_answer_rb2);
    	
    	mQuestion2Iv.setImageResource(R.drawable.icon_nutrition_test_question2);
    	mQuestion2Tv.setText(getResources().
    			getString(R.string.nutrition_test_text_2));
    	// Follows the same pattern as question 1. Questions 1 and 2 both write mAppetiteIsReduce,
    	// so whichever of the two groups changed last decides its value.
    	mQuestion2AnswerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == mQuestion2AnswerRb1.getId()) {
					mAppetiteIsReduce = true;
					
					mQuestion2AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion2AnswerRb1.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
					mQuestion2AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));
					mQuestion2AnswerRb2.setTextColor(getResources()
							.getColor(R.color.gray_normal));
				} else {
					mAppetiteIsReduce = false;
					mQuestion2AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));
					mQuestion2AnswerRb1.setTextColor(getResources()
							.getColor(R.color.gray_normal));
					mQuestion2AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion2AnswerRb2.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
				}
			}
		});
    	
    	LinearLayout questionLlayt3 = (LinearLayout) 
    			findViewById(R.id.nutrition_test_question3);
    	mQuestion3Iv = (ImageView) 
    			questionLlayt3.findViewById(R.id.select_question_iv);
    	mQuestion3Tv = (TextView) 
    			questionLlayt3.findViewById(R.id.select_question_tv);
    	mQuestion3AnswerRg = (RadioGroup)
    			questionLlayt3.findViewById(R.id.select_answer_rg);
    	mQuestion3AnswerRb1 = (RadioButton) 
    			questionLlayt3.findViewById(R.id.select_answer_rb1);
    	mQuestion3AnswerRb2 = (RadioButton) 
    			questionLlayt3.findViewById(R.id.select_answer_rb2);
    	
    	mQuestion3Iv.setImageResource(R.drawable.icon_nutrition_test_question3);
    	mQuestion3Tv.setText(getResources().
    			getString(R.string.nutrition_test_text_3));
    	mQuestion3AnswerRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Question 3 alone sets mFoodIntakeIsReduce, true when its first button is chosen.
				if (checkedId == mQuestion3AnswerRb1.getId()) {
					mFoodIntakeIsReduce = true;		
									
					mQuestion3AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion3AnswerRb1.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
					mQuestion3AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));
					mQuestion3AnswerRb2.setTextColor(getResources()
							.getColor(R.color.gray_normal));
				} else {
					mFoodIntakeIsReduce = false;
					
					mQuestion3AnswerRb1.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_n));					
					mQuestion3AnswerRb1.setTextColor(getResources()
							.getColor(R.color.gray_normal));
					mQuestion3AnswerRb2.setBackground(getResources().
							getDrawable(R.drawable.style_nutrition_test_rb_bg_p));
					mQuestion3AnswerRb2.setTextColor(getResources()
							.getColor(R.color.btn_login_normal));
				}
			}
		});
    	
    	mCommitBtn = (Button) findViewById(R.id.nutrition_test_commit_btn);
    	mCommitBtn.setOnClickListener(this);
    }
    /**
     * Set from the parsed reply. Because it is a field, it keeps the previous submission's value
     * until a new reply parses.
     */
    int result=0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nutrition_test_commit_btn:
			// Each unanswered group shows the same toast and breaks out of the switch before any
			// request is built. A request therefore goes out only when all three groups have a
			// checked button.
			if((!mQuestion1AnswerRb1.isChecked() && !mQuestion1AnswerRb2.isChecked())){
				AbToastUtil.showToast(this, "请回答所有问题");
				break;
			}else if ((!mQuestion2AnswerRb1.isChecked() && !mQuestion2AnswerRb2.isChecked())){
				AbToastUtil.showToast(this, "请回答所有问题");
				break;
			}else if ((!mQuestion3AnswerRb1.isChecked() && !mQuestion3AnswerRb2.isChecked())){
				AbToastUtil.showToast(this, "请回答所有问题");
				break;
			}
			String url = "https://api.health-app.example/api/Research/postNutritionTests";
			RequestParams params = new RequestParams();
			params.put("Userid", preferences.getString("user_id", ""));
			params.put("WeightOld", weight_before);
			params.put("WeightNew", weight_after);
			params.put("Height", height);
			params.put("DoctorId", docid);
			// Each answer is taken from the first button of its group. For example, yes on
			// question 1 and no on questions 2 and 3 gives WeightTest=1, AppetiteTest=0,
			// EatingTest=0.
			params.put("WeightTest",mQuestion1AnswerRb1.isChecked()?"1":"0");
			params.put("AppetiteTest",mQuestion2AnswerRb1.isChecked()?"1":"0");
			params.put("EatingTest",mQuestion3AnswerRb1.isChecked()?"1":"0");			
			params.put("projectid", id);
			params.put("weightperiod", time);
			HttpUtil.AsyncHttpClientpost(this, url, params, new TextHttpResponseHandler() {
			    @Override
			    public void onSuccess(int statusCode, Header[] headers, String responseString) {
			    	try {
						JSONObject jsonObject = new JSONObject(responseString);
						// If the response is not JSON or has no int "result", no dialog appears
						// and the user stays on this screen.
						result = jsonObject.getInt("result");
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure a toast is shown, and the return keeps an older value
						// of result from choosing a dialog.
						AbToastUtil.showToast(NutritionTestActivity.this, "提交失败，请稍后再试");
						return;
					}					
			    	// Only 0 and 1 are handled; any other result leaves the screen as it is. The
			    	// test for 1 is a separate if rather than else-if, which makes no difference
			    	// because result cannot equal both.
			    	if (result==0) {
						new NutritionTestDialog.Builder(NutritionTestActivity.this).setUpImage(getResources().getDrawable(R.drawable.icon_nutrition_test_dialog1)).setMessage("您的营养状况非常好!").setMessage2("继续保持哟").setNegativeButton("好的", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// First closes Activity_NutritionData through its static instance
								// when one exists, then this activity. finish() only schedules the
								// close, so the startActivity below still runs from this context.
								if (Activity_NutritionData.intance != null)
									Activity_NutritionData.intance.finish();
								finish();
								// The result screen receives the extras under its own keys: time
								// becomes timespace and weight_before becomes weightbefore. It
								// also gets NutritionStatus matching result, plus the three
								// answers re-read from the first buttons.
								Intent intent = new Intent(NutritionTestActivity.this, NutritionTestResultActivity.class);
								intent.putExtra("timespace", time);
								intent.putExtra("weightbefore", weight_before);
								intent.putExtra("weightafter", weight_after);
								intent.putExtra("height", height);
								intent.putExtra("docid", docid);
								intent.putExtra("NutritionStatus", "0");
								intent.putExtra("WeightTest", mQuestion1AnswerRb1.isChecked()?"1":"0");
								intent.putExtra("AppetiteTest", mQuestion2AnswerRb1.isChecked()?"1":"0");
								intent.putExtra("EatingTest", mQuestion3AnswerRb1.isChecked()?"1":"0");
								startActivity(intent);
							}
						}).create().show();
					}if (result==1) {
						// This dialog offers two exits. "再想想" leads to the result screen with
						// status 1, and "问医生" leads to the clinic service screen.
						new NutritionTestDialog.Builder(NutritionTestActivity.this).setDownImage(getResources().getDrawable(R.drawable.icon_nutrition_test_dialog2)).setMessage("您目前的营养状况，需要找相关的医生详细评估~").setPositiveButton("再想想", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (Activity_NutritionData.intance != null)
									Activity_NutritionData.intance.finish();
								finish();
								Intent intent = new Intent(NutritionTestActivity.this, NutritionTestResultActivity.class);
								intent.putExtra("timespace", time);
								intent.putExtra("weightbefore", weight_before);
								intent.putExtra("weightafter", weight_after);
								intent.putExtra("height", height);
								intent.putExtra("docid", docid);
								// This NutritionStatus value matches the result of 1 that opened
								// this dialog.
								intent.putExtra("NutritionStatus", "1");
								intent.putExtra("WeightTest", mQuestion1AnswerRb1.isChecked()?"1":"0");
								intent.putExtra("AppetiteTest", mQuestion2AnswerRb1.isChecked()?"1":"0");
								intent.putExtra("EatingTest", mQuestion3AnswerRb1.isChecked()?"1":"0");
								startActivity(intent);
							}
						}).setNegativeButton("问医生", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (Activity_NutritionData.intance != null)
									Activity_NutritionData.intance.finish();
								finish();
								// Only the doctor id is forwarded here, as the extra doctorId; the
								// answers and weights are not passed on.
								Intent intent = new Intent(NutritionTestActivity.this, Activity_clinicservice.class);
								intent.putExtra("doctorId", docid);
								startActivity(intent);
							}
						}).create().show();
					}				
			    }
			    @Override
			    public void onFailure(int statusCode, Header[] headers,String errorResponse, Throwable e) {
				}
			});
			
			
			break;
			
		case R.id.topbar_exit_ibtn:
			// Closes only this screen without sending anything; answers already chosen are
			// discarded with it.
			finish();
			break;

		default:
			break;
		}
	}
}
