/*
 * Lists the comments on the video whose id arrives in the videoid extra, fetching them in pages by
 * record offset. loaddata requests the page at offset index, replaces the list and builds a new
 * SimpleAdapter. loaddatamore appends the next page to the same data list and refreshes the
 * existing adapter. Pulling down resets index to 0 and reloads, and pulling up advances index by
 * 15 before loading more. Each request ends by stopping both the header and footer animations.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：     视频评论列表
 */
public class Activity_VideoCommentList extends Activity {
    private ListView listview;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * Both loaders share this list, and it is the backing list the SimpleAdapter reads, so
     * appending rows and notifying the adapter is enough to show them.
     */
    private List<Map<String, String>> data = new ArrayList<Map<String,String>>();
    private SimpleAdapter adapter;
    private final static String TEXT_NAME = "text_name";
    private final static String TEXT_TIME = "text_tiem";
    private final static String TEXT_CONTENT = "text_content";
    /**
     * from and to are matched by position, so each of the three map keys fills the view at the
     * same index.
     */
    private String[] from = {TEXT_NAME,TEXT_TIME,TEXT_CONTENT};
    private int[] to = {R.id.tv_commentitem_name,R.id.tv_commentitem_time,R.id.tv_commentitem_content};
    private SharedPreferences preferences;
    /**
     * The offset sent as recordIndex: 0 for the first page, then 15, 30 and so on as more pages
     * load.
     */
    private int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_commentlist);
        preferences = getSharedPreferences("first_pref",MODE_PRIVATE);
        listview = (ListView)findViewById(R.id.videocommentlistview);
        mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.AbPullToRefreshView_videocommentlist);
        loaddata();
        mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                index = 0;
                loaddata();
            }
        });
        mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // index is advanced before the request, and the failure handler in loaddatamore
                // steps it back.
                index +=15;
                loaddatamore();
            }
        });
    }
    private void loaddata(){
        String url = "http://api.service.example:81/api-2/Patients/getVideoCommentList?recordIndex="+index+"&videoId="+getIntent().getStringExtra("videoid");
        HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
            // Runs after both success and failure, so whichever pull animation is active always
            // stops.
            @Override
            public void onFinish() {
                super.onFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
              Log.i("log",responseString);
                // a fresh first page replaces whatever was listed before
                data.clear();
                JSONObject jsonobSuccess;
                try {
                    jsonobSuccess = new JSONObject(responseString);
                    JSONArray jsonArray = jsonobSuccess.getJSONArray("result");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject json = jsonArray.getJSONObject(i);
                        Map<String,String> itemmap = new HashMap<>();
                            // A nickName that reads as the text "null" is shown as 匿名.
                            itemmap.put(TEXT_NAME,json.getString("nickName").equals("null")?"匿名":json.getString("nickName"));
                            itemmap.put(TEXT_TIME, json.getString("dateTime"));
                            itemmap.put(TEXT_CONTENT,json.getString("content"));
                            data.add(itemmap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each first-page load builds a new adapter, and loaddatamore then reuses it.
                adapter = new SimpleAdapter(Activity_VideoCommentList.this,data,R.layout.listitem_videocommentitem,from,to);
                listview.setAdapter(adapter);
            }

            // A failed first-page load leaves the current list untouched.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
    private void loaddatamore(){
        String url = "http://api.service.example:81/api-2/Patients/getVideoCommentList?recordIndex="+index+"&videoId="+getIntent().getStringExtra("videoid");
        HttpUtil.AsyncHttpClientget(this, url, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonobSuccess;
                try {
                    jsonobSuccess = new JSONObject(responseString);
                    JSONArray jsonArray = jsonobSuccess.getJSONArray("result");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject json = jsonArray.getJSONObject(i);
                        Map<String,String> itemmap = new HashMap<>();
                        itemmap.put(TEXT_NAME,json.getString("nickName").equals("null")?"匿名":json.getString("nickName"));
                        itemmap.put(TEXT_TIME, json.getString("dateTime"));
                        itemmap.put(TEXT_CONTENT,json.getString("content"));
                        data.add(itemmap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no adapter from a first page nothing is redrawn, and the next successful
                // loaddata clears data before rebuilding.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rolls back the offset advanced in onFooterLoad so the next pull asks for the
                // same page; for example, 30 goes back to 15.
                index -= 15;
                Toast.makeText(Activity_VideoCommentList.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void nav_finish(View v){
        finish();
    }

}
