/*
 * Shows one medical record from a JSON string that is handed in at construction and kept in the
 * fragment arguments, so the system can rebuild the fragment through the no-argument constructor.
 * onCreate restores the string. onCreateView fills the lookup maps and image options, then
 * initData binds the views and getUserInfo parses the string into one of two scroll panels. The
 * checkedalready flag picks the panel. The serviceid, docid and orderstatus values decide which
 * doctor card and buttons appear and which activity a tap opens. Image taps go through imageBrower
 * to a pager activity.
 */
package com.rentezo.medical_record;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentezo.adapter.MyGridAdapter;
import com.rentezo.adapter.QuestionDetailListInfo;
import com.rentezo.adapter.QuestionDetailListInfoAdapter;
import com.rentezo.ask.Activity_AskInfo;
import com.rentezo.kangaiyisheng.Activity_clinicservice;
import com.rentezo.kangaiyisheng.DoctorGetHxHistoryListActivity;
import com.rentezo.kangaiyisheng.ImagePagerActivity;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageList;
import com.rentezo.view.NoScrollGridView;
import com.rentezo.view.NoScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MedicalRecord extends Fragment{
	private View view;
	private TextView case01,long_time,w_q,w_l,w_d,tv_medical_type,tv_medical_time,tv_Medical_doc_name,tv_Medical_doc_hospital,
			tv_medical_type_1,tv_medical_time_1,tv_Medical_doc_name_1,tv_Medical_doc_hospital_1,tv_need_help,tv_asktitle;
	 private NoScrollListView listview;
	 private QuestionDetailListInfoAdapter adaper;
	 /**
	  * Replaced, not cleared, each time the checked panel is built, and holds at most two
	  * sections.
	  */
	 private List<QuestionDetailListInfo>  infoList=new ArrayList<QuestionDetailListInfo>();
	 private NoScrollGridView gridView;
	 /**
	  * The two alternative panels: getUserInfo makes one VISIBLE and the other GONE, except when
	  * checkedalready is empty, when both keep their inflated state.
	  */
	 private ScrollView kanguo,weikanguo;
	private String recordId = "";
	private ImageView img_Medical_doc,img_Medical_doc_1;
	private LinearLayout ll_Medical_doc,ll_Medical_doc_1,ll_askset;
	private DisplayImageOptions options;
	private Button btn_gochat,btn_gochat_1,btn_goask;
	/**
	 * Raw record string, set by the constructor and set again from the arguments in onCreate, so
	 * it is in place before onCreateView calls getUserInfo.
	 */
	private String json;
	
	
	/** For the system, which re-creates the fragment with its saved arguments. */
	public Fragment_MedicalRecord(){
	}

	/**
	 * The string is kept as is, in the arguments too, and is parsed each time the view is created.
	 */
	public Fragment_MedicalRecord(String json){
		// The field is set here as well, so it holds the string even before onCreate runs.
		this.json=json;
		Bundle args=new Bundle();
		args.putString("json", json);
		setArguments(args);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments carrying "json", as the one-argument constructor sets them; without
		// setArguments, getArguments() returns null here.
		json=getArguments().getString("json");
	}

	/**
	 * Keyed by the raw sicklong value; any key outside the four listed gives null from get.
	 */
	private HashMap<String, String> map_order_status = new HashMap<String, String>();//病程时长

	/**
	 * Keyed by the raw serviceid value and used for the service label in both panels.
	 */
	private HashMap<String, String> map_order_type = new HashMap<String, String>();//订单类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_medicalrecord, null);
		// Filled on every view creation; put on an existing key overwrites it, so re-creating the
		// view leaves the same entries.
		map_order_status.put("6", "半年内");
		map_order_status.put("12", "一年内");
		map_order_status.put("24", "两年内");
		map_order_status.put("36", "三年或以上");
		map_order_type.put("TEXT", "图文咨询");
		map_order_type.put("ASK", "快速提问");
		map_order_type.put("FREE", "今日义诊");
		map_order_type.put("FREEASK", "免费咨询");
		map_order_type.put("PHONE","电话咨询");
		map_order_type.put("ADD","加号服务");
		map_order_type.put("MDT","团队会诊");
		// Shared by both doctor avatars: one placeholder shows while loading, for an empty URI and
		// on failure, and the bitmap is drawn with rounded corners of radius 100.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(R.drawable.content_doctor_photo)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(R.drawable.content_doctor_photo) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.content_doctor_photo)// 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
		sp= getActivity().getSharedPreferences(
                "first_pref", Context.MODE_PRIVATE);
		// Must follow inflation, since initData finds every widget in the inflated layout before
		// getUserInfo writes to them.
		initData(view);
		return view;
	}
	SharedPreferences sp;

	/**
	 * Binds each widget by id, reads recordId from the host activity's intent, then fills the
	 * views from the JSON.
	 */
	public void initData(View v){
		kanguo= (ScrollView) v.findViewById(R.id.responder_yiyuan_kanguo);
		weikanguo= (ScrollView) v.findViewById(R.id.responder_yiyuan_weikanguo);
		w_q= (TextView) v.findViewById(R.id.responder_ask_question);
		w_l= (TextView) v.findViewById(R.id.responder_ask_question_duojiu);
		w_d= (TextView) v.findViewById(R.id.responder_ask_question_bingqing);
		long_time=(TextView) v.findViewById(R.id.patients_detail_info_long_info);
		tv_need_help= (TextView) v.findViewById(R.id.patients_detail_info_needhelp_info);
		case01=(TextView) v.findViewById(R.id.patients_detail_info_case_info);
		listview = (NoScrollListView) v.findViewById(R.id.responder_listView_patients_detail_info);
		 gridView = (NoScrollGridView) v.findViewById(R.id.responder_room_reseach_gridview_02);
		
		
		ll_Medical_doc_1= (LinearLayout) v.findViewById(R.id.ll_Medical_doc_1);
		img_Medical_doc_1= (ImageView) v.findViewById(R.id.img_Medical_doc_1);
		tv_Medical_doc_name_1= (TextView) v.findViewById(R.id.tv_Medical_doc_name_1);
		tv_Medical_doc_hospital_1= (TextView) v.findViewById(R.id.tv_Medical_doc_hospital_1);
		tv_medical_type_1= (TextView) v.findViewById(R.id.tv_medical_type_1);
		tv_medical_time_1= (TextView) v.findViewById(R.id.tv_medical_time_1);
		btn_gochat_1= (Button) v.findViewById(R.id.btn_gochat_1);
		btn_goask=(Button) v.findViewById(R.id.btn_goask);
		ll_Medical_doc= (LinearLayout) v.findViewById(R.id.ll_Medical_doc);
		img_Medical_doc= (ImageView) v.findViewById(R.id.img_Medical_doc);
		tv_Medical_doc_name= (TextView) v.findViewById(R.id.tv_Medical_doc_name);
		tv_Medical_doc_hospital= (TextView) v.findViewById(R.id.tv_Medical_doc_hospital);
		tv_medical_type= (TextView) v.findViewById(R.id.tv_medical_type);
		tv_medical_time= (TextView) v.findViewById(R.id.tv_medical_time);
		btn_gochat=(Button) v.findViewById(R.id.btn_gochat_fg);
		ll_askset=(LinearLayout) v.findViewById(R.id.ll_askset);
		tv_asktitle=(TextView) v.findViewById(R.id.tv_asktitle);
		recordId = getActivity().getIntent().getStringExtra("recordId");
		getUserInfo();
	}






	/**
	 * Reads all top-level keys up front, so a missing key makes getString throw into the outer
	 * catch and leaves every view as inflated. The nested try blocks keep a bad check or disease
	 * object from stopping the work that does not depend on it.
	 */
	private void getUserInfo() {
		Log.i("getUserInfo",json);

		try {
			JSONObject resultJson = new JSONObject(json);
			String ischeck=resultJson.getString("checkedalready");
			String longTm = resultJson.getString("sicklong");
			resultJson.getString("disease");
			String needhelp=resultJson.getString("needHelp");
			String hospitalName=resultJson.getString("hospitalName");
			String adminisName=resultJson.getString("adminisName");
			String checkarray=resultJson.getString("check");
			String diseasearray=resultJson.getString("disease");
			String ask=resultJson.getString("needHelp");
			String Servicetype=resultJson.getString("serviceid");
			final String orderno=resultJson.getString("orderno");
			final String docid=resultJson.getString("docid");
			final String docname=resultJson.getString("docname");
			String orderstatus=resultJson.getString("orderstatus");
			String docimg=resultJson.getString("docimg");
			String dochospital=resultJson.getString("dochospital");
			String ordertime=resultJson.getString("ordertime");
			// The server time may carry a T between date and time. Swapping it for a space lets df
			// parse it, and df1 drops the seconds, so a value shaped yyyy-MM-ddTHH:mm:ss becomes
			// yyyy-MM-dd HH:mm. If parsing fails, the string keeps its seconds but loses the T.
			ordertime=ordertime.replaceAll("T", " ");
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
			try {
				ordertime=df1.format(df.parse(ordertime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// An empty or literal "null" flag returns before either panel's visibility is set, so
			// the layout defaults stay.
			if(ischeck==null||"".equals(ischeck)||"null".equals(ischeck)){
				return;
			}

			// Any value other than exactly "false" counts as checked.
			if(!ischeck.equals("false")){
				kanguo.setVisibility(View.VISIBLE);
				weikanguo.setVisibility(View.GONE);
				try {
					// The list gets two sections, check material first and disease description
					// second, and a literal "null" detail is shown as an empty string. If parsing
					// fails partway, the adapter below still gets whatever entries were added.
					infoList=new ArrayList<QuestionDetailListInfo>();
					JSONObject jsonobject = new JSONObject(checkarray);
					String imageUrl=jsonobject.getString("imgList");
					String detail=jsonobject.getString("detail");
					if(detail.equals("null")){
						detail="";
					}else{
						detail=jsonobject.getString("detail");
					}
					infoList.add(new QuestionDetailListInfo("检查资料",imageUrl,detail));
					JSONObject jsonobject1 = new JSONObject(diseasearray);
					String imageUrl_1=jsonobject1.getString("imgList");
					String detail_1=jsonobject1.getString("detail");
					if(detail_1.equals("null")){
						detail_1="";
					}else{
						detail_1=jsonobject1.getString("detail");
					}
					infoList.add(new QuestionDetailListInfo("病情描述及治疗情况",imageUrl_1,detail_1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adaper = new QuestionDetailListInfoAdapter(getActivity(), R.layout.doctor_responder_order_patients_detail_info, infoList);
				listview.setAdapter(adaper);

				// With no needHelp text, the whole needs-help row is hidden rather than left
				// blank.
				if(needhelp==null||"".equals(needhelp)||"null".equals(needhelp)){
					view.findViewById(R.id.ll_detail_never).setVisibility(View.GONE);

				}else{
					tv_need_help.setText(needhelp);
				}
				// diseaseName is read only here, so if it is missing, getString throws into the
				// outer catch after the list is already shown. An unknown sicklong gives null from
				// the map, which concatenation prints as the text "null".
				long_time.setText(resultJson.getString("diseaseName") + "  "
						+ map_order_status.get(longTm));
				
				// getString returns a JSON null as the string "null", so either name can appear as
				// that text here.
				case01.setText(hospitalName + "  "
						+ adminisName);

				if(hospitalName==null||"".equals(hospitalName)||"null".equals(hospitalName)){


				}else{
				}
				if(adminisName==null||"".equals(adminisName)||"null".equals(adminisName)){

				}else{
				}
				// Without a serviceid the record gets the fixed fallback label; an unknown id
				// gives null from the map.
				if(Servicetype==null||"".equals(Servicetype)||"null".equals(Servicetype)){
					tv_medical_type.setText("医院就诊");
				}else{
					tv_medical_type.setText(map_order_type.get(Servicetype));
				}

				tv_medical_time.setText(ordertime);
				// Without a doctor id the doctor card is hidden; otherwise tapping the card opens
				// that doctor's clinic service page.
				if(docid==null||"".equals(docid)||"null".equals(docid)){
					ll_Medical_doc.setVisibility(View.GONE);
				}else {
					ll_Medical_doc.setVisibility(View.VISIBLE);
					ll_Medical_doc.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									Activity_clinicservice.class);
							intent.putExtra("doctorId", docid);
							startActivity(intent);
						}
					});
					// Loads the avatar asynchronously with the shared options.
					ImageLoader.getInstance().displayImage(docimg,img_Medical_doc,options);
					tv_Medical_doc_hospital.setText(dochospital);
					tv_Medical_doc_name.setText(docname);
					// The chat-history button appears only for status H with service FREEASK, FREE
					// or TEXT, and it opens the history for this order number. Every other case
					// hides it.
					if(orderstatus.equals("H")){
						if(Servicetype.equals("FREEASK")||Servicetype.equals("FREE")||Servicetype.equals("TEXT")){
							btn_gochat.setVisibility(View.VISIBLE);
							btn_gochat.setText("查看图文互动");
							btn_gochat.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(getActivity(),DoctorGetHxHistoryListActivity.class);
									intent.putExtra("order_num",orderno);
									getActivity().startActivity(intent);
								}
							});
						}else{
							btn_gochat.setVisibility(View.GONE);
						}
					}else{
						btn_gochat.setVisibility(View.GONE);
					}
				}


			}else {
				// Unchecked panel: fills the question, duration, service and time, then a doctor
				// card or ask button, then one text and image section.
				kanguo.setVisibility(View.GONE);
				weikanguo.setVisibility(View.VISIBLE);
				if(ask==null||"".equals(ask)||"null".equals(ask)){

				}else {
					w_q.setText(ask);
				}
				if(longTm==null||"".equals(longTm)||"null".equals(longTm)){


				}else{
				w_l.setText(map_order_status.get(longTm));
				}

				if(Servicetype==null||"".equals(Servicetype)||"null".equals(Servicetype)){
					tv_medical_type_1.setText("医院就诊");
				}else{
					tv_medical_type_1.setText(map_order_type.get(Servicetype));
				}
				tv_medical_time_1.setText(ordertime);
				// With no doctor, only an ASK record gets the go-ask button, which opens the
				// question page by order number.
				if(docid==null||"".equals(docid)||"null".equals(docid)){
					ll_Medical_doc_1.setVisibility(View.GONE);
					if(Servicetype.equals("ASK")) {
							btn_goask.setVisibility(View.VISIBLE);
						btn_goask.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(getActivity(),
										Activity_AskInfo.class);
								intent.putExtra("AskId",orderno);
								startActivity(intent);
							}
						});
					}



				}else{
					ll_Medical_doc_1.setVisibility(View.VISIBLE);
					ll_Medical_doc_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									Activity_clinicservice.class);
							intent.putExtra("doctorId", docid);
							startActivity(intent);
						}
					});
					ImageLoader.getInstance().displayImage(docimg,img_Medical_doc_1,options);
					tv_Medical_doc_hospital_1.setText(dochospital);
					tv_Medical_doc_name_1.setText(docname);
					// For ASK the all-answers button shows whatever the status. Status H also
					// shows chat history for FREEASK, FREE and TEXT, and every other case hides
					// the button.
					if(orderstatus.equals("H")){
						if(Servicetype.equals("FREEASK")||Servicetype.equals("FREE")||Servicetype.equals("TEXT")){
							btn_gochat_1.setVisibility(View.VISIBLE);
							btn_gochat_1.setText("查看图文互动");
							btn_gochat_1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(getActivity(),DoctorGetHxHistoryListActivity.class);
									intent.putExtra("order_num",orderno);
									getActivity().startActivity(intent);
								}
							});

						}else if(Servicetype.equals("ASK")){
							btn_gochat_1.setVisibility(View.VISIBLE);
							btn_gochat_1.setText("查看所有回答");
							btn_gochat_1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(getActivity(),Activity_AskInfo.class);
									intent.putExtra("AskId",orderno);
									startActivity(intent);
								}
							});

						}else{
							btn_gochat_1.setVisibility(View.GONE);
						}
					}else if(Servicetype.equals("ASK")){
						btn_gochat_1.setVisibility(View.VISIBLE);
						btn_gochat_1.setText("查看所有回答");
						btn_gochat_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(getActivity(),Activity_AskInfo.class);
								intent.putExtra("AskId",orderno);
								startActivity(intent);
							}
						});

					}else{
						btn_gochat_1.setVisibility(View.GONE);
					}
				}
				// ASK records hide ll_askset and take their text from needHelp and their images
				// from the check object. Other types use the disease object's detail and images.
				if(Servicetype.equals("ASK")){
					ll_askset.setVisibility(View.GONE);
					tv_asktitle.setText("问题");
					try {
						JSONObject jsonobject = new JSONObject(checkarray);
						jsonobject.getString("detail");
						String imageUrl=jsonobject.getString("imgList");
						if(needhelp==null||"".equals(needhelp)||"null".equals(needhelp)){

						}else{
							w_d.setText(needhelp);
						}
						// An imgList of exactly "[]" ends the method before the grid is shown.
						// Anything else is parsed as an array whose items each need imageid,
						// imageUrl and thumbnailUrl. A missing key sends control to the catch with
						// no adapter set.
						if(imageUrl==null||"[]".equals(imageUrl)){
							return;
						}else{
							gridView.setVisibility(View.VISIBLE);
							final ArrayList<ImageList> imageLists=new ArrayList<ImageList>();
							try {
								// This local array named json shadows the field of the same name
								// only inside this block.
								JSONArray json=new JSONArray(imageUrl);
								for(int j=0;j<json.length();j++)
								{
									ImageList image = new ImageList();
									JSONObject bean = json.getJSONObject(j);
									image.setImageid(bean.getString("imageid"));
									image.setImageUrl(bean.getString("imageUrl"));
									image.setThumbnailUrl(bean.getString("thumbnailUrl"));
									imageLists.add(image);
								}
								if(imageLists!=null&&imageLists.size()>0){
									gridView.setVisibility(View.VISIBLE);
									MyGridAdapter madapter = new MyGridAdapter(imageLists,getActivity());
									gridView.setAdapter(madapter);
									// The list is final so the click listener can hand it, with
									// the tapped position, to imageBrower.
									gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
											imageBrower(i,imageLists);
										}
									});
								}else{
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					tv_asktitle.setText("病情描述及治疗情况");
					try {
						JSONObject jsonobject = new JSONObject(diseasearray);
						String detail=jsonobject.getString("detail");
						String imageUrl=jsonobject.getString("imgList");
						if(detail==null||"".equals(detail)||"null".equals(detail)){

						}else{
							w_d.setText(detail);
						}
						// Same early return as the ASK branch: exactly "[]" stops before the grid
						// is made visible.
						if(imageUrl==null||"[]".equals(imageUrl)){
							return;
						}else{
							gridView.setVisibility(View.VISIBLE);
							final ArrayList<ImageList> imageLists=new ArrayList<ImageList>();
							try {
								JSONArray json=new JSONArray(imageUrl);
								for(int j=0;j<json.length();j++)
								{
									ImageList image = new ImageList();
									JSONObject bean = json.getJSONObject(j);
									image.setImageid(bean.getString("imageid"));
									image.setImageUrl(bean.getString("imageUrl"));
									image.setThumbnailUrl(bean.getString("thumbnailUrl"));
									imageLists.add(image);
								}
								if(imageLists!=null&&imageLists.size()>0){
									gridView.setVisibility(View.VISIBLE);
									MyGridAdapter madapter = new MyGridAdapter(imageLists,getActivity());
									gridView.setAdapter(madapter);
									gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> adapterView, View view,int i, long l) {
											imageBrower(i,imageLists);
										}
									});
								}else{
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Passes the full-size imageUrl of every item, not the thumbnail, as a string array plus the
	 * tapped index, so the pager opens on that image. For example, tapping the third of four
	 * images sends four URLs and index 2.
	 */
	private void imageBrower( int position, ArrayList<ImageList> urls) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		List<String> dataimg = new ArrayList<>();
		for (int i=0;i<urls.size();i++){
			dataimg.add(urls.get(i).getImageUrl());
		}

		String[] imageUrls = dataimg.toArray(new String[dataimg.size()]) ;
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
}
