/*
 * Shows one stored pain record, lets the user edit its pain score and medicine list, then saves it
 * or deletes it through HTTP calls. onCreate reads the record id and builds the views, then
 * loaddata fetches the record into the seek bar, the date label and the shared mMedicines list.
 * When that request finishes, initData fetches the user's medicine catalog into data and the
 * parallel str* lists, which both pickers read. The inner adapter renders mMedicines and edits it
 * in place, so update sends whatever the adapter's rows hold. A save or delete that the server
 * accepts ends the screen with result code 6001.
 */
package com.rentezo.hurt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.HurtDetail;
import com.rentezo.model.Hurt_Medicineinfo;
import com.rentezo.model.Hurtinfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.rentezo.view.HeboSeekBar;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activty_Hurtinfo_Delete extends Activity{
	private LinearLayout tv_add;
	private TextView tv_deletehurtinfo;
	private ListView lv_medicine;
	private MedicineAdapter mAdapter;
	private HeboSeekBar sb_pain;
	/**
	 * The same list object is handed to MedicineAdapter, so rows added here and edits made in the
	 * adapter are one shared state.
	 */
	private List<RO_Medicine> mMedicines = new ArrayList<RO_Medicine>();
	/**
	 * Holds the picker opened by selectitem so its item click can dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Medicine catalog; stays null until initData parses a response, and tv_add does nothing while
	 * it is null.
	 */
	private List<Hurt_Medicineinfo> data;
	private TextView tv_date;
	private LinearLayout ll_hurt_selectdate;
	/**
	 * Input date in request form, yyyy-MM-dd followed by " 00:00:00", sent as inputdate by update.
	 */
	private String date;
	/**
	 * strList, strName, strunit, strcode and strshowunit are filled in one loop, so index i in
	 * each refers to the same catalog entry.
	 */
	private List<String> strList =new ArrayList<String>();
	private List<String> strName =new ArrayList<String>();
	private List<String> strunit =new ArrayList<String>();
	private List<String> strcode =new ArrayList<String>();
	private List<String> strshowunit =new ArrayList<String>();
	private TextView tv_addhurttarget;
	private ScrollView scview_hurt;
	private SharedPreferences preferences;
	private String Recordid;
	/**
	 * Scratch calendar for the date listener; updateDate resets it to the current time after each
	 * use.
	 */
	private Calendar cal=Calendar.getInstance();
	/**
	 * Copies the picked year, month and day into cal, then lets updateDate format both the label
	 * and the request date.
	 */
	private DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hurtinfo_change);
		// Id of the record to show, edit or delete; every request on this screen is built from it.
		Recordid = getIntent().getStringExtra("Recordid");
		preferences =getSharedPreferences("first_pref", MODE_PRIVATE);
		pd =new ProgressDialog(this);
		initView();
		// Starts the request chain; initData runs only from loaddata's onFinish.
		loaddata();
		
	}
	private void loaddata(){
		// The progress dialog stays up across both requests and is dismissed in initData's
		// onFinish.
		pd.show();
		String url = "http://api.painlog.example:81/api-2/Patients/getHurtInfoDetail?recordid="+Recordid;
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
		
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the catalog request starts in either
				// case.
				initData();
			
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Log.i("sb_pain", responseString);
				List<HurtDetail> hurtdata = Parseutil.ParseHurtList(responseString);
				// The score arrives as a decimal string and is cut to an int, e.g. "6.7" becomes
				// 6.
				Log.i("num", String.valueOf((int)Double.parseDouble(hurtdata.get(0).getHurtnum())));
				List<Hurtinfo> values = hurtdata.get(0).getValues();
				sb_pain.setValue((int)Double.parseDouble(hurtdata.get(0).getHurtnum()));
				// Each drug in the stored record becomes one row with id, name, amount, unit and
				// showunit copied over.
				for(int i=0;i<values.size();i++){
					RO_Medicine item = new RO_Medicine();
					item.setId(values.get(i).getDrugid());
					item.setName(values.get(i).getDrugnicname());
					item.setNum(values.get(i).getDrugnum());
					item.setDosage(values.get(i).getDrugunit());
					item.setShowunit(values.get(i).getShowunit());
					mMedicines.add(item);
				}
				mAdapter.notifyDataSetChanged();
				try {
					// The stored date is yyyyMMdd; it is parsed once and written out twice, as the
					// display label and as the yyyy-MM-dd 00:00:00 request value.
					SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat sdf_show =new SimpleDateFormat("yyyy年MM月dd日"); 
					Date date = sdf.parse(hurtdata.get(0).getInputdate());
					Calendar calendar =Calendar.getInstance();
					calendar.setTime(date);
					tv_date.setText(sdf_show.format(new Date(calendar.getTimeInMillis())));
					SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd");
					Activty_Hurtinfo_Delete.this.date=format.format(new Date(calendar.getTimeInMillis()))+" 00:00:00";
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
			}
		});
		
	}
	private void initView() {
		scview_hurt = (ScrollView) findViewById(R.id.scview_hurt);
		sb_pain = (HeboSeekBar) findViewById(R.id.sb_pain);	
		lv_medicine = (ListView) findViewById(R.id.lv_medicine);
		mAdapter = new MedicineAdapter(Activty_Hurtinfo_Delete.this, mMedicines);
		lv_medicine.setAdapter(mAdapter);
		tv_deletehurtinfo =(TextView) findViewById(R.id.tv_deletehurtinfo);
		tv_add =(LinearLayout) findViewById(R.id.tv_add);
		tv_date =(TextView) findViewById(R.id.tv_date);
		tv_addhurttarget =(TextView) findViewById(R.id.tv_addhurttarget);
		ll_hurt_selectdate = (LinearLayout) findViewById(R.id.ll_hurt_selectdate);
		// Placeholder score shown until loaddata sets the stored one.
		sb_pain.setValue(4);
		
		tv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker only after the catalog has loaded.
				if(data!=null){
				selectitem();
				}
			}
		});
		tv_addhurttarget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				update();
			}
		});
		tv_deletehurtinfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContextThemeWrapper contextThemeWrapper =new ContextThemeWrapper(Activty_Hurtinfo_Delete.this, R.style.builder_textsize);
				AlertDialog.Builder dialog =new AlertDialog.Builder(contextThemeWrapper);
				dialog.setMessage("是否确定删除");
				// The confirmation can close only through its buttons.
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String url ="http://api.painlog.example:81/api-2/Patients/deleteHurtRecord";
						RequestParams params =new RequestParams();
						// Only the record id is sent, as a form parameter under the key "recodid".
						params.put("recodid", Recordid);
						HttpUtil.AsyncHttpClientpost(Activty_Hurtinfo_Delete.this, url, params, new TextHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								try {
									JSONObject object =new JSONObject(responseString);
									if(object.getString("status").equals("1")){
										AbToastUtil.showToast(getApplicationContext(), "删除成功");
										// 6001 is the result code for both a successful delete and
										// a successful save.
										setResult(6001);
										finish();
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								AbToastUtil.showToast(getApplicationContext(), "删除失败");
								
							}
						});
						
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				dialog.show();
			}
		});
	}
	private void selectitem() {
		// Lists catalog entries as "name(nickname)"; the clicked position indexes data, which
		// lines up with strList because both come from the same loop.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Activty_Hurtinfo_Delete.this, R.style.AlertDialogCustom_null));
		builder.setTitle("请选择治疗方法或药品名称");
		final ListView listView =new ListView(Activty_Hurtinfo_Delete.this);
		builder.setCancelable(false);
		listView.setAdapter(new	ArrayAdapter<String>(Activty_Hurtinfo_Delete.this, R.layout.listview_2, strList));
		builder.setView(listView);
		builder.setNegativeButton("取消",null);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A new row copies the catalog entry, including its default amount, and is
				// appended to the shared list.
				RO_Medicine item = new RO_Medicine();
				item.setId(data.get(position).getDrugid());
				item.setName(data.get(position).getDrugnicname());
				item.setNum(data.get(position).getDrugnum());
				item.setDosage(data.get(position).getDrugunit());
				item.setShowunit(data.get(position).getShowunit());
				mMedicines.add(item);
				mAdapter.notifyDataSetChanged();
				// Scrolling is posted so it runs after the list has laid out the new row;
				// scrolling at once would stop short of it.
				Handler handler =new Handler();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						scview_hurt.fullScroll(View.FOCUS_DOWN);  
					}
				});
				// Uses the field set by builder.show() below, which is assigned before any click
				// can happen.
				dialog.dismiss();

			}

		});
		dialog= builder.show();
		// Looks up the platform's title divider by name and recolors it only if this theme has
		// one.
		int divierId=dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider=dialog.findViewById(divierId);
		if(divider!=null){
		divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));	
		}
	}
	private void update() {
		List<RO_Medicine> datalist = mAdapter.getdata();
		// An empty list stops the save with a prompt.
		if(	datalist.size()<=0){
			AbToastUtil.showToast(Activty_Hurtinfo_Delete.this, "请填写服用药物或剂量");
			return;
		}else{
		String url = "http://api.painlog.example:81/api-2/Patients/updatehurt";
		JSONObject params =new JSONObject();
		try {
			// Builds a JSON body of userid, hurtnum, a values array of {drugid, drugnum} and
			// inputdate.
			params.put("userid", preferences.getString("user_id", ""));
			params.put("hurtnum", sb_pain.getValue());
			JSONArray value = new JSONArray();
			for(int i=0;i<datalist.size();i++){
				JSONObject value1 = new JSONObject();
				// A blank amount is accepted only for no-dosage drugs (showunit "0"), which are
				// stored as "0"; this writes into the shared row, so the list shows "0"
				// afterwards.
				if(datalist.get(i).getNum().trim().equals("")){
					if(datalist.get(i).getShowunit().equals("0")){
						datalist.get(i).setNum("0");
					}else{
						AbToastUtil.showToast(Activty_Hurtinfo_Delete.this, "请填写服用药物或剂量");
						// Returning here cancels the whole save and nothing is sent.
						return ;
					}
				}
				value1.put("drugid", datalist.get(i).getId());
				value1.put("drugnum", datalist.get(i).getNum());
				value.put(value1);
			}
			params.put("values", value);
			params.put("inputdate",date);
			// Sent as a UTF-8 JSON string with content type application/json, unlike the
			// form-encoded delete.
			StringEntity entity =new StringEntity(params.toString(),"utf-8");
			HttpUtil.AsyncHttpClientpost(this, url, entity, "application/json", new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					try {
						JSONObject object =new JSONObject(responseString);
						// Only status "1" closes the screen; any other status leaves it open with
						// no message.
						if(object.getString("status").equals("1")){
							AbToastUtil.showToast(getApplicationContext(), "保存成功");
							setResult(6001);
							finish();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					AbToastUtil.showToast(getApplicationContext(), "保存失败");
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		}
	}
	/**
	 * Renders mMedicines rows and edits them in place: tapping the dosage changes the amount,
	 * tapping the name swaps the drug, and a long press offers removal.
	 */
	private class MedicineAdapter extends BaseAdapter {

		private Context mContext;
		private List<RO_Medicine> mData;

		public MedicineAdapter(Context context, List<RO_Medicine> data) {
			mContext = context;
			mData = data;
		}

		@Override
		public int getCount() {
			// A null list is shown as empty instead of throwing.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final RO_Medicine item = (RO_Medicine) getItem(position);
			// Captured so the long-press listeners remove the row this view showed when it was
			// bound.
			final int location = position;
			ViewHolder holder;
			// Reuses recycled row views; the holder saves repeated findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addmedicine, null);
				holder = new ViewHolder();
				holder.tv_medicine = (TextView) convertView.findViewById(R.id.tv_medicine);
				holder.tv_dosagenum = (TextView) convertView.findViewById(R.id.tv_numdosage);
				holder.tv_dosage = (TextView) convertView.findViewById(R.id.tv_dosage);
				holder.tv_unit_title =(TextView) convertView.findViewById(R.id.tv_unit_title);
				holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_addcontent);
				holder.rl_dosage =(RelativeLayout) convertView.findViewById(R.id.rl_dosage);
				holder.ll_slelecmedicine = (RelativeLayout) convertView.findViewById(R.id.ll_slelecmedicine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Gravity is reset on every bind because a recycled view may still carry the LEFT
			// gravity set for a no-dosage row.
			holder.tv_dosagenum.setGravity(Gravity.RIGHT);
			holder.tv_medicine.setText(item.getName());
			holder.tv_dosagenum.setText(item.getNum());
			holder.tv_dosage.setText(item.getDosage());
			// showunit "0" marks a drug without dosage: the amount is replaced by a fixed label,
			// the unit is cleared and the unit title hidden.
			if(item.getShowunit().equals("0")){
				holder.tv_dosagenum.setText("无剂量");
				holder.tv_dosagenum.setGravity(Gravity.LEFT);
				holder.tv_dosage.setText("");
				holder.tv_unit_title.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_unit_title.setVisibility(View.VISIBLE);
			}
			holder.rl_dosage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// No-dosage rows do not open the amount editor.
					if(!item.getShowunit().equals("0")){
					final EditText texta =new EditText(mContext);
					// Numeric keyboard with a decimal point, prefilled with the current amount.
					texta.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					texta.setText(item.getNum());
					texta.setBackgroundResource(R.drawable.editnull);
					AlertDialog dialog_ =new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom_null)).setTitle("请输入用药量").setView(texta).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								// The text is stored as typed, so an empty entry becomes "" and is
								// handled by update's blank check.
								item.setNum(texta.getText().toString());
							notifyDataSetChanged();
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).show();
					// Same optional title-divider recoloring as in selectitem.
					int divierId=dialog_.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
					View divider=dialog_.findViewById(divierId);
					if(divider!=null){
					divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));
					}
				}}
			});
			holder.ll_slelecmedicine.setOnClickListener(new OnClickListener() {
				// Holds this picker so the item click inside can dismiss it.
				private Dialog dialog;

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom_null));
					builder.setTitle("请选择治疗方法或药品名称");
					final ListView listView =new ListView(mContext);
					listView.setAdapter(new	ArrayAdapter<String>(mContext, R.layout.listview_2, strList));
					builder.setView(listView);
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							// Swaps the row to the chosen catalog entry via the parallel lists;
							// the amount already entered is kept.
							item.setId(strcode.get(position));
							item.setName(strName.get(position));
							item.setDosage(strunit.get(position));
							item.setShowunit(strshowunit.get(position));
							notifyDataSetChanged();
							dialog.dismiss();

						}
					});
					dialog= builder.show();
					int divierId=dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
					View divider=dialog.findViewById(divierId);
					if(divider!=null){
					divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));	
					}
				}
				});
			// Long pressing the name, the unit or the whole row asks to remove the row.
			holder.ll_slelecmedicine.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					DelelteData(location);
					// Returning true consumes the long press, so this view's click picker does not
					// also open.
					return true;
				}
			});
			holder.tv_dosage.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					DelelteData(location);
					return false;
				}
			});
			convertView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					DelelteData(location);
					return false;
				}
			});
			return convertView;
		}
		/**
		 * Confirms before removing; the position is the one captured in getView.
		 */
		private void DelelteData(final int location){
			ContextThemeWrapper contextThemeWrapper =new ContextThemeWrapper(mContext, R.style.builder_textsize);
			AlertDialog.Builder dialog =new AlertDialog.Builder(contextThemeWrapper);
			dialog.setMessage("确认删除该数据");
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Removes from the shared list, so update will no longer send this drug.
					mData.remove(location);
					notifyDataSetChanged();
				}
			});
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			dialog.show();
		}
	private class ViewHolder {
		public RelativeLayout rl_dosage;
		public RelativeLayout ll_slelecmedicine;
		public LinearLayout ll_content;
		public TextView tv_medicine;
		public TextView tv_dosagenum;
		public TextView tv_dosage;
		public TextView tv_unit_title;
		}
		/**
		 * Returns the same list object as mMedicines, not a copy.
		 */
		public List<RO_Medicine> getdata(){
			return  mData;
		}
	}
	/**
	 * Public with a View parameter, which is the shape a layout onClick handler needs.
	 */
	public void nav_finish(View view){
		finish();
	}
	/**
	 * Formats cal as the display label and as the request date, e.g. yyyy-MM-dd plus " 00:00:00".
	 */
	private void updateDate(){
		SimpleDateFormat df =new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat df_1 =new SimpleDateFormat("yyyy-MM-dd");
		tv_date.setText(df.format(cal.getTime()));
		date =df_1.format(cal.getTime())+" 00:00:00";
		// Resets cal to now so the next pick starts from the current date.
		cal =Calendar.getInstance();
	}
	private void initData() {
		// The catalog is fetched per user, with the id stored in first_pref.
		String url ="http://api.painlog.example:81/api-2/Patients/getHurtdurginfo?userid="+preferences.getString("user_id", "");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the progress dialog that loaddata opened, after success or failure.
				pd.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
					// On a parse result of null the parallel lists stay empty and tv_add stays
					// disabled.
					data = Parseutil.ParseHurtMedicine(responseString);
					if(data!=null){
						for(int i=0;i<data.size();i++){
							// Picker label combines drug name and nickname, e.g. "A(B)"; the
							// nickname alone is what rows display.
							strList.add(data.get(i).getDrugname()+"("+data.get(i).getDrugnicname()+")");
							strName.add(data.get(i).getDrugnicname());
							strunit.add(data.get(i).getDrugunit());
							strcode.add(data.get(i).getDrugid());
							strshowunit.add(data.get(i).getShowunit());
						}
					mAdapter.notifyDataSetChanged();
					}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
			}
		});
	}
}
