/*
 * Shows the details of one project, chosen by the "recordId" extra, and lets the user download its
 * PDF or go on to its evaluation questionnaire. onCreate wires up the views through init, then
 * requests the project detail. The success callback parses the reply into mData, fills the
 * expandable list and shows the PDF row only when a share PDF address came back. A click on that
 * row opens showNoticeDialog, which hands the address to UpdateManager. The bottom button fetches
 * the evaluation templates and opens ActivityQuestionnaire, closing this screen.
 */
package com.rentezo.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.adapter.ExpandableListAdapter_ProjectDetails;
import com.rentezo.project.modle.Project_Dtails;
import com.rentezo.project.modle._TemplateItem;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil_Project;
import com.rentezo.util.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 项目详情
 * 
 */
public class Activity_ProjectDetails extends Activity{
	/**
	 * Row that starts the PDF download; it is shown only after the detail reply arrives with a
	 * non-empty share PDF address.
	 */
	private LinearLayout mDownPdfLlayt;
	private ExpandableListView listView;
	private ExpandableListAdapter_ProjectDetails adapter;
	private TextView tv_title;
	private Button button_projectdetails;
	private ImageView img_downpdf;
	private String recordId;
	/**
	 * Read from the "isshow" extra, which defaults to true; false hides the questionnaire button.
	 */
	private boolean ishow;
	private SharedPreferences preferences;
	private boolean mIsDown = true;
	/**
	 * Set only in the detail success callback, which is also where the PDF row gets its click
	 * listener.
	 */
	private Project_Dtails mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acivity_projectdetails);
		
		// The same record id keys both the detail request and the questionnaire template request.
		recordId = getIntent().getStringExtra("recordId");
		ishow = getIntent().getBooleanExtra("isshow", true);
		String title = getIntent().getStringExtra("title");
		preferences = getSharedPreferences("first_pref",Context.MODE_PRIVATE);
		init(title);
		final String url = "http://api.clinic.example/api/FreeMedical/getProjectDetail?recordId="+recordId;
				HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						mData = Parseutil_Project.ParseProjectDetails(responseString);
						adapter = new ExpandableListAdapter_ProjectDetails(Activity_ProjectDetails.this,mData);
						listView.setAdapter(adapter);
						// A null or empty share PDF address hides the row, so the download dialog
						// cannot open without an address.
						if (mData.getSharePDF()==null||mData.getSharePDF().equals("")) {
							mDownPdfLlayt.setVisibility(View.GONE);
						}else {
							mDownPdfLlayt.setVisibility(View.VISIBLE);
						}
						mDownPdfLlayt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// mData is read when the click happens, so the dialog gets the
								// address from the latest parsed reply.
								showNoticeDialog(mData.getSharePDF());
							}
						});
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						AbToastUtil.showToast(Activity_ProjectDetails.this, "网络异常，请稍后再试");
					}
				});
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
	//初始化
	private void init(String title) {
		mDownPdfLlayt = (LinearLayout) findViewById(R.id.down_pdf_llayt);
		tv_title = (TextView) findViewById(R.id.tv_projectdetails_title);
		img_downpdf = (ImageView) findViewById(R.id.img_downpdf);
		button_projectdetails = (Button) findViewById(R.id.button_projectdetails);
		listView = (ExpandableListView) findViewById(R.id.ExpandableListView_projectedtails);
		tv_title.setText(title);
		if (!ishow) {
			button_projectdetails.setVisibility(View.GONE);
		}
		button_projectdetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		      // Asks for the templates of type 2 for this record; each tap sends a new request.
		      final String url = "http://api.clinic.example/api/FreeMedical/getEvaluationFormDetail?recordid="+recordId+"&templatetype=2";
		      HttpUtil.AsyncHttpClientget(Activity_ProjectDetails.this, url, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					Log.i("getEvaluationFormDetail", arg2);
					List<_TemplateItem> item2s = _TemplateItem.parserList(arg2);
					// An empty template list shows a toast and keeps the user on this screen.
					if (item2s.size()==0) {
						AbToastUtil.showToast(Activity_ProjectDetails.this, "没有模板，赶紧添加");
					}else{
					Intent intent = new Intent(Activity_ProjectDetails.this,ActivityQuestionnaire.class);
					intent.putExtra("recordid", recordId);
					// Points the questionnaire at the last template. With three templates, for
					// example, index is 2 and num starts at 0. The raw reply goes along unparsed
					// as TemplateData.
					intent.putExtra("index", item2s.size()-1);
					intent.putExtra("num", 0);
					intent.putExtra("TemplateData", arg2);
					startActivity(intent);
					// Finishing here means backing out of the questionnaire does not return to
					// this screen.
					finish();
					}
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					AbToastUtil.showToast(Activity_ProjectDetails.this, "网络异常，请稍后再试");
				
				}
			});
			}
		});  
	}
	
	/**
	 * 是否下载PDF文件
	 */
	private void showNoticeDialog(final String pdf) {
		ContextThemeWrapper themedContext = new ContextThemeWrapper( this, R.style.builder_textsize );
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
		builder.setMessage("是否下载PDF文件");
		// 下载
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UpdateManager manager = new UpdateManager(Activity_ProjectDetails.this);
				// The file name is the "title" extra plus ".pdf". A missing title gives
				// "null.pdf", because Java string concatenation turns null into "null".
				manager.DownloadpdfDialog(getIntent().getStringExtra("title")+".pdf", pdf);
				dialog.dismiss();
			}
		});
		// 取消
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	/**
	 * Public with a View parameter, which is the signature an XML onClick attribute needs.
	 */
	public void nav_finish(View view) {
		finish();
	}
}
