/*
 * Records a pain entry: a pain level on a seek bar, a date within the past week and a list of
 * medicines with doses, which it posts as JSON. On creation it first fetches the user's drug
 * catalogue into the parallel string lists and the data list. Only when that request ends does it
 * fetch a detail record that prefills the pain level and the medicine rows. The rows live in
 * mMedicines, which the adapter holds by reference, so picks, dose edits and deletions all change
 * the same list that update() submits.
 */
package com.rentezo.hurt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.HurtDetail;
import com.rentezo.model.Hurt_Medicineinfo;
import com.rentezo.model.Hurtinfo;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;
import com.rentezo.view.HeboSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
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

public class Activity_HurtAdd extends Activity{

	private ScrollView ScrollView_hurt_add;
	private HeboSeekBar sb_pain;
	private ListView lv_medicine;
	private MedicineAdapter mAdapter;
	/**
	 * Shared by reference with mAdapter and read back through getdata() in update(), so replacing
	 * this list with a new instance would detach the adapter from what gets submitted.
	 */
	private List<RO_Medicine> mMedicines = new ArrayList<RO_Medicine>();
	private LinearLayout tv_add;
	private Dialog dialog_alog;
	/**
	 * These five lists are filled together in initData, so index i in each describes the same
	 * catalogue entry; strList holds the "name(nickname)" labels shown in the pickers, and a
	 * clicked position is used directly as an index into the others.
	 */
	private List<String> strList = new ArrayList<String>();
	private List<String> strName = new ArrayList<String>();
	private List<String> strunit = new ArrayList<String>();
	private List<String> strcode = new ArrayList<String>();
	private List<String> strshowunit = new ArrayList<String>();
	/**
	 * Parsed catalogue; it stays null until the catalogue request succeeds, which is why the add
	 * button does nothing before then.
	 */
	private List<Hurt_Medicineinfo> data;
   /**
    * Backs the date picker; updateDate resets it to the current time after each pick, so the
    * picker always reopens on today.
    */
   private Calendar cal = Calendar.getInstance();
   private LinearLayout ll_hurt_selectdate;
	private TextView tv_date;
   private TextView tv_addhurttarget;
	private ProgressDialog pd;
	private SharedPreferences preferences;
	/**
	 * Submission date in "yyyy-MM-dd 00:00:00" form with the time fixed at midnight; it is set to
	 * today in initView and replaced on each pick.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addhurt);
		// Loaded before initView and initData because the requests read user_id from it.
		preferences =getSharedPreferences("first_pref", MODE_PRIVATE);
		pd = new ProgressDialog(this);
		initView();
		initData();
	}

	private void initView() {
		ScrollView_hurt_add = (ScrollView) findViewById(R.id.ScrollView_hurt_add);
		sb_pain = (HeboSeekBar) findViewById(R.id.sb_pain);
		lv_medicine = (ListView) findViewById(R.id.lv_medicine);
		mAdapter = new MedicineAdapter(this,mMedicines);
		lv_medicine.setAdapter(mAdapter);
		tv_add = (LinearLayout) findViewById(R.id.tv_add);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_addhurttarget = (TextView) findViewById(R.id.tv_addhurttarget);
		ll_hurt_selectdate = (LinearLayout) findViewById(R.id.ll_hurt_selectdate);
		// Default pain level, shown until loadata sets the value from a fetched record.
		sb_pain.setValue(4);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker indexes data by position, so it is only offered once the catalogue
				// has loaded.
				if (data != null) {
					selectitem();
				}
			}
		});

		ll_hurt_selectdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(Activity_HurtAdd.this, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				Date da = new Date();
				long times = da.getTime();
				// The picker range runs from now back seven days: 1000*60*60*24*7 = 604,800,000
				// ms, which still fits in an int.
				dialog.getDatePicker().setMaxDate(times);
				dialog.getDatePicker().setMinDate(times-1000*60*60*24*7);
				dialog.show();
			}
		});

		tv_addhurttarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					update();
				}
		});
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());

		tv_date.setText(format.format(date));
		// The label uses the Chinese year-month-day format, while the submitted value uses the
		// dash form plus a midnight time.
		this.date=formats.format(date)+" 00:00:00";

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * Shows the catalogue labels and appends a new row copied from the clicked entry; the dialog
	 * is stored in dialog_alog so the item click can dismiss it.
	 */
	private void selectitem() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom_null));
		builder.setTitle("请选择治疗方法或药品名称");
		ListView listView = new ListView(this);
		builder.setCancelable(false);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.listview_2, strList));
		builder.setView(listView);
		builder.setNegativeButton("取消",null);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The position is valid for data because strList received exactly one label per
				// data element, in the same order.
				RO_Medicine item = new RO_Medicine();
				item.setId(data.get(position).getDrugid());
				item.setName(data.get(position).getDrugnicname());
				item.setNum(data.get(position).getDrugnum());
				item.setDosage(data.get(position).getDrugunit());
				item.setShowunit(data.get(position).getShowunit());
				mMedicines.add(item);
				mAdapter.notifyDataSetChanged();
				Handler handler = new Handler();
				// Posting the scroll defers it until after the list has laid out the new row, so
				// the view reaches the real bottom.
				handler.post(new Runnable() {

					@Override
					public void run() {
						ScrollView_hurt_add.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				dialog_alog.dismiss();
			}
		});
		dialog_alog = builder.show();
		// The title divider is looked up by name, and the lookup can yield no view on some themes,
		// hence the null check before recolouring.
		int divierId = dialog_alog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog_alog.findViewById(divierId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));    //设置标题分割线颜色
		}
	}

	/**
	 * Validates the rows, builds {userid, hurtnum, values:[{drugid, drugnum}], inputdate} and
	 * posts it. For example, rows A (blank dose, showunit "0") and B (dose "2") give values
	 * [{A,"0"},{B,"2"}].
	 */
	private void update() {
		List<RO_Medicine> datalist = mAdapter.getdata();
		if(datalist.size() <= 0){
			AbToastUtil.showToast(this, "请填写服用药物或剂量");
		}else {
			// Only the first row's id is checked here; an empty list and a first row without an id
			// give the same toast.
			if(datalist.get(0).getId() == null){
				AbToastUtil.showToast(this, "请填写服用药物或剂量");
			}else{
				String url = "http://api.example:81/api-2/Patients/updatehurt";
				JSONObject params = new JSONObject();
				try {
					params.put("userid",preferences.getString("user_id",""));
					params.put("hurtnum",sb_pain.getValue());
					JSONArray value = new JSONArray();
					for (int i = 0; i < datalist.size(); i++) {
						JSONObject value_2 = new JSONObject();
						// A blank dose is accepted only for entries with showunit "0", and it is
						// written back into the row as "0". Any other blank dose stops the method
						// before anything is sent.
						if(datalist.get(i).getNum().trim().equals("")){
							if (datalist.get(i).getShowunit().equals("0")){
								datalist.get(i).setNum("0");
							}else{
								AbToastUtil.showToast(this, "请填写服用药物或剂量");
							return;
							}
						}
						value_2.put("drugid", datalist.get(i).getId());
						value_2.put("drugnum", datalist.get(i).getNum());
						value.put(value_2);
					}
					params.put("values", value);
					params.put("inputdate", date);
					StringEntity entity = new StringEntity(params.toString(),"utf-8");
					HttpUtil.AsyncHttpClientpost(this, url, entity, "application/json", new TextHttpResponseHandler() {
						@Override
						public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
							AbToastUtil.showToast(getApplicationContext(), "添加失败");
						}

						@Override
						public void onSuccess(int i, Header[] headers, String s) {
							try {
								JSONObject object = new JSONObject(s);
								// Only status "1" counts as success: it returns result code 6001
								// to the caller and closes. Any other status leaves the screen
								// open with no message.
								if (object.getString("status").equals("1")) {
									AbToastUtil.showToast(getApplicationContext(),"添加成功");
									setResult(6001);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (java.nio.charset.UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}

		}
	}
	/**
	 * The picker reports a zero-based month, which Calendar.MONTH also expects, so the values are
	 * copied across unchanged.
	 */
	private OnDateSetListener listener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			cal.set(Calendar.YEAR, arg1);
			cal.set(Calendar.MONTH, arg2);
			cal.set(Calendar.DAY_OF_MONTH, arg3);
			updateDate();
		}
	};

	private void updateDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat df_1 = new SimpleDateFormat("yyyy-MM-dd");
		tv_date.setText(df.format(cal.getTime()));
		this.date=df_1.format(cal.getTime())+" 00:00:00";
		// Resets cal to now once the date string has been captured, so the next dialog opens on
		// today rather than on the last pick.
		cal = Calendar.getInstance();
	}
	public void nav_finish(View view){
		finish();
	}

	/**
	 * Binds each medicine row and handles its dose edit, its medicine swap and its long-press
	 * deletion. All of these mutate the shared list and then call notifyDataSetChanged.
	 */
	private class MedicineAdapter extends BaseAdapter {
		private Context mContext;
		private List<RO_Medicine> mData;

		public MedicineAdapter(Context context,List<RO_Medicine> data){
			mContext = context;
			mData = data;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// location is captured as final so the listeners created below can delete this exact
			// row.
			final RO_Medicine item = (RO_Medicine)getItem(position);
			ViewHolder holder;
			final int location = position;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.item_addmedicine, null);

				holder = new ViewHolder();
				holder.tv_medicine = (TextView) convertView.findViewById(R.id.tv_medicine);
				holder.tv_dosagenum = (TextView) convertView.findViewById(R.id.tv_numdosage);
				holder.tv_dosage = (TextView) convertView.findViewById(R.id.tv_dosage);
				holder.tv_unit_title = (TextView) convertView.findViewById(R.id.tv_unit_title);
				holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_addcontent);
				holder.rl_dosage = (RelativeLayout) convertView.findViewById(R.id.rl_dosage);
				holder.ll_slelecmedicine = (RelativeLayout) convertView.findViewById(R.id.ll_slelecmedicine);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Gravity and unit-title visibility are reset on every bind because a recycled view
			// may still carry the LEFT/INVISIBLE state of a no-dose row.
			holder.tv_dosagenum.setGravity(Gravity.RIGHT);
			Log.i("1",item.getShowunit());
			holder.tv_medicine.setText(item.getName());
			holder.tv_dosagenum.setText(item.getNum());
			holder.tv_dosage.setText(item.getDosage());
			// showunit "0" marks an entry without a dose, so the number and unit fields are
			// replaced by a fixed label.
			if(item.getShowunit().equals("0")){
				holder.tv_dosagenum.setText("无剂量");
				holder.tv_dosagenum.setGravity(Gravity.LEFT);
				holder.tv_dosage.setText("");
				holder.tv_unit_title.setVisibility(View.INVISIBLE);
			}else{
				holder.tv_unit_title.setVisibility(View.VISIBLE);
			}
			holder.rl_dosage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dose editor opens only for entries that have a unit, matching the
					// blank-dose rule in update().
					if (!item.getShowunit().equals("0")){
						final EditText texta = new EditText(mContext);
						texta.setInputType(InputType.TYPE_CLASS_NUMBER|0x2000);
						texta.setText(item.getNum());
						texta.setBackgroundResource(R.drawable.editnull);
						AlertDialog dialog_ = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom_null))
								.setTitle("请输入用药量")
								.setView(texta)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The text is stored as typed; a blank value is caught
										// later by update() rather than here.
										item.setNum(texta.getText().toString());
										notifyDataSetChanged();
										dialog.dismiss();
									}
								})
								.setNegativeButton("取消",null)
								.show();
						int divierId = dialog_.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
						View divider = dialog_.findViewById(divierId);
						if (divider != null) {
							divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));    //设置标题分割线颜色
						}
					}

				}
			});

			// Swaps the row's catalogue fields in place, keeping its entered dose; the dialog
			// field lets the item click dismiss the dialog this click showed.
			holder.ll_slelecmedicine.setOnClickListener(new View.OnClickListener() {
				private Dialog dialog;
				@Override
				public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom_null));
						builder.setTitle("请选择治疗方法或药品名称");
						ListView listView = new ListView(mContext);
						listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.listview_2, strList));
						builder.setView(listView);
						listView.setOnItemClickListener(new OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
													long id) {
								// The clicked position indexes all four parallel lists, which line
								// up with strList.
								item.setId(strcode.get(position));
								item.setName(strName.get(position));
								item.setDosage(strunit.get(position));
								item.setShowunit(strshowunit.get(position));
								notifyDataSetChanged();
								dialog.dismiss();
							}
						});
						dialog = builder.show();
						int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
						View divider = dialog.findViewById(divierId);
						if (divider != null) {
							divider.setBackgroundColor(getResources().getColor(R.color.color_forgreen));    //设置标题分割线颜色
						}

				}
			});

			// Returning true consumes the long press, so the row's picker click does not also fire
			// after the delete prompt.
			holder.ll_slelecmedicine.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					DelelteData(location);
					return true;
				}
			});
			holder.tv_dosage.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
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
		 * Removes by the position captured at bind time; notifyDataSetChanged rebinds every row,
		 * so later rows receive their new positions.
		 */
		private void DelelteData(final int location) {
			ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(mContext, R.style.builder_textsize);
			AlertDialog.Builder dialog = new AlertDialog.Builder(contextThemeWrapper);
			dialog.setMessage("确认删除该数据");
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mData.remove(location);
					notifyDataSetChanged();
				}
			});
			dialog.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}
		private class ViewHolder{
			public TextView tv_medicine,tv_dosagenum,tv_dosage,tv_unit_title;
			public LinearLayout ll_content;
			public RelativeLayout ll_slelecmedicine,rl_dosage;
		}
		/**
		 * Returns the live list, not a copy, so the activity sees every edit made through the
		 * adapter.
		 */
		public List<RO_Medicine>  getdata(){
			return mData;
		}
	}
	/**
	 * The progress dialog shown here is dismissed only in loadata's onFinish, so it covers both
	 * chained requests. Catalogue entries are appended without clearing the lists first.
	 */
	private void initData(){
		pd.show();
		String url = "http://api.example:81/api-2/Patients/getHurtdurginfo?userid=" + preferences.getString("user_id","");
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				Log.i("api2",s);

				data = Parseutil.ParseHurtMedicine(s);
				if(data!=null){
				for (int i1 = 0; i1 < data.size(); i1++) {
					strList.add(data.get(i1).getDrugname() + "("+ data.get(i1).getDrugnicname() + ")");
					strName.add(data.get(i1).getDrugnicname());
					strunit.add(data.get(i1).getDrugunit());   //剂量
					strcode.add(data.get(i1).getDrugid());
					strshowunit.add(data.get(i1).getShowunit());
				}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadata();
			}
		});
	}

	private void loadata() {
		// Requests a detail record with an empty recordid parameter; a non-empty result prefills
		// the form.
		String url = "http://api.example:81/api-2/Patients/getHurtInfoDetail?recordid=";
		HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}

			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				Log.i("getHurtInfoDetail", s);
				// This local list shadows the catalogue field of the same name.
				List<HurtDetail> data = Parseutil.ParseHurtList(s);
				// Only the first record is used. Its pain value is parsed as a double and
				// truncated, so "5.0" gives 5.
				if (data.size() != 0) {
					Log.i("num",String.valueOf((int)Double.parseDouble(data.get(0).getHurtnum())));
				List<Hurtinfo> values = data.get(0).getValues();
				sb_pain.setValue((int)Double.parseDouble(data.get(0).getHurtnum()));
				for (int i1 = 0; i1 < values.size(); i1++) {
					RO_Medicine item = new RO_Medicine();
					item.setId(values.get(i1).getDrugid());
					item.setName(values.get(i1).getDrugnicname());
					item.setNum(values.get(i1).getDrugnum());
					item.setDosage(values.get(i1).getDrugunit());
					item.setShowunit(values.get(i1).getShowunit());
					// Fetched rows are appended to the shared list after any rows already present.
					mMedicines.add(item);
				}
				mAdapter.notifyDataSetChanged();
			}}
			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}
		});
	}
}
