/*
 * Loads and shows the community home page: a header with the community image, name, counts, up to
 * two hot topics and a join button, above a pull-to-refresh list of topics paged 15 records at a
 * time. On resume, unless isrefesh is false, it broadcasts "0" to hide the parent's publish icon
 * and calls getdata. getdata fetches the index info, stores the community id and calls initview,
 * which fills the header and loads the first topic page into a new adapter. Pulling the header
 * runs getdata again. Pulling the footer runs LoadMore, which appends the next page to the same
 * list. A successful join broadcasts "1" so the parent shows the publish icon.
 */
package com.rentezo.kangaiyisheng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rentezo.adapter.MyListviewAdapter;
import com.rentezo.model.CommunityIndexInfo;
import com.rentezo.model.TopTopic;
import com.rentezo.model.Topic;
import com.rentezo.model.Topiclist;
import com.rentezo.util.HttpUtil;
import com.rentezo.util.Parseutil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_kangaiCommunity_item extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener
{

    private ListView listView;
    private AbImageLoader abImageLoader;
    private SharedPreferences preferences;
    private ImageView img_kangaishequ;
    private TextView tv_kangaishequ, tv_community_member_num, tv_topic_num, tv_join, hotTopic_01_tittle, hotTopic_02_tittle, hotTopic_line;
    private LinearLayout hotTopic_01, hotTopic_02;
    private CommunityIndexInfo communityIndexInfo;
    private MyListviewAdapter adapter;
    private ArrayList<Topiclist> data;
    /**
     * These are static, so all instances share them. isjoined mirrors the last known membership.
     * When isrefesh is false, the next onResume skips one reload and then sets the flag back to
     * true.
     */
    public static boolean isjoined, isrefesh;
    /**
     * Record offset for topic paging. getdata resets it to 0, each LoadMore advances it by 15, and
     * a failed LoadMore rolls it back.
     */
    private int index = 0;
    private AbPullToRefreshView mAbPullToRefreshView = null;
    /**
     * Must match the filter the parent fragment registers; the extra "data" set to "1" shows the
     * publish icon and "0" hides it.
     */
    public static final String action = "com.rentezo.kangaiyisheng.action";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_community_refreshview, null);

        preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);

        listView = (ListView) view.findViewById(R.id.listview_community);

        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_community_head, null, false);

        img_kangaishequ = (ImageView) view_head.findViewById(R.id.img_kangaishequ_img);
        tv_kangaishequ = (TextView) view_head.findViewById(R.id.tv_kangaishequ);
        tv_community_member_num = (TextView) view_head.findViewById(R.id.tv_community_member_num);
        tv_topic_num = (TextView) view_head.findViewById(R.id.tv_topic_num);
        tv_join = (TextView) view_head.findViewById(R.id.tv_join);
        hotTopic_01 = (LinearLayout) view_head.findViewById(R.id.tv_topic_hot_topic_01);
        hotTopic_02 = (LinearLayout) view_head.findViewById(R.id.tv_topic_hot_topic_02);
        hotTopic_line = (TextView) view_head.findViewById(R.id.tv_topic_hot_topic_line);
        hotTopic_01_tittle = (TextView) view_head.findViewById(R.id.tv_topic_hot_topic_01_tittle);
        hotTopic_02_tittle = (TextView) view_head.findViewById(R.id.tv_topic_hot_topic_02_tittle);

        // The header is added as a non-selectable row, so list positions count it. It stays in
        // place when loadData sets a new adapter.
        listView.addHeaderView(view_head, null, false);

        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored user id, the user is sent to login instead of joining.
                if (preferences.getString("user_id", "").equals("")) {
                    Intent intent_quit = new Intent(getActivity(), Activity_Login.class);
                    startActivity(intent_quit);
                } else {
                    jionShequ();
                }


            }
        });

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView_community);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.onFooterLoadFinish();


        // Ensures the first onResume after the view is created loads data.
        isrefesh = true;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isrefesh) {


            // Hides the publish icon first. getdata sends "1" again only when the index info
            // reports the user as joined, so a non-member does not keep the icon.
            Intent intent = new Intent(action);
            intent.putExtra("data", "0");
            getActivity().sendBroadcast(intent);

            getdata();
        } else {
            isrefesh = true;
        }

    }

    private void jionShequ() {
        // Relies on communityIndexInfo having been set by a successful getdata.
        String communityId = communityIndexInfo.getCommunityId();
        String url = "http://api.community.example/api/Community/joinCommunity?communityId=" + communityId + "&userId=" + preferences.getString("user_id", "");

        HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    // Status "1" means the user has joined. The button is hidden, the member count
                    // is raised locally instead of being fetched again, and the parent is told to
                    // show the publish icon.
                    if (result.getString("status").equals("1")) {
                        tv_join.setText("已加入");
                        tv_join.setVisibility(View.INVISIBLE);
                        isjoined = true;


                        // For example, a displayed count of "120" becomes "121". The displayed
                        // text must be a plain integer for parseInt to succeed.
                        tv_community_member_num.setText(Integer.parseInt(tv_community_member_num.getText().toString()) + 1 + "");

                        // The response can arrive after the fragment is detached, so the broadcast
                        // is skipped when there is no activity.
                        if (getActivity() != null) {
                            Intent intent = new Intent(action);
                            intent.putExtra("data", "1");
                            getActivity().sendBroadcast(intent);
                        }

                    } else {
                        // Any other status keeps the button visible and shows the message returned
                        // in the response.
                        tv_join.setVisibility(View.VISIBLE);
                        AbToastUtil.showToast(getActivity(), result.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (getActivity() != null) {
                    AbToastUtil.showToast(getActivity(), "提交失败，请稍后再试");
                }
            }
        });
    }

    private void initview() {

        final ArrayList<Topic> topList = communityIndexInfo.getTopList();

        // All hot-topic rows start hidden, so a refresh that returns fewer topics does not leave
        // earlier rows showing.
        hotTopic_01.setVisibility(View.GONE);
        hotTopic_02.setVisibility(View.GONE);
        hotTopic_line.setVisibility(View.GONE);

        // At most the first two topics are shown, and the separator line appears only when both
        // are shown.
        if (topList.size() >= 2) {

            hotTopic_01.setVisibility(View.VISIBLE);
            hotTopic_02.setVisibility(View.VISIBLE);
            hotTopic_line.setVisibility(View.VISIBLE);
            hotTopic_01_tittle.setText(topList.get(0).getTopicTitle());
            hotTopic_02_tittle.setText(topList.get(1).getTopicTitle());

            hotTopic_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), Activity_Comment.class);
                    intent.putExtra("comment_recordid", topList.get(0).getTopicId());
                    startActivity(intent);

                }
            });

            hotTopic_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Activity_Comment.class);
                    intent.putExtra("comment_recordid", topList.get(1).getTopicId());
                    startActivity(intent);
                }
            });

        } else if (topList.size() == 1) {
            hotTopic_01.setVisibility(View.VISIBLE);
            hotTopic_01_tittle.setText(topList.get(0).getTopicTitle());

            hotTopic_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), Activity_Comment.class);
                    intent.putExtra("comment_recordid", topList.get(0).getTopicId());
                    startActivity(intent);

                }
            });
        }

        // The literal text "null" marks a missing image. In that case the loader is skipped and
        // whatever image was shown before stays.
        if (!communityIndexInfo.getCommunityImg().equals("null")) {
            abImageLoader.display(img_kangaishequ, communityIndexInfo.getCommunityImg(), 48, 48);
        }
        tv_kangaishequ.setText(communityIndexInfo.getCommunityName());
        tv_community_member_num.setText(communityIndexInfo.getMemberNum());
        tv_topic_num.setText(communityIndexInfo.getTopicNum());

        // A joined value of "1" hides the button. Any other value shows it with the join label and
        // clears isjoined.
        if (communityIndexInfo.getJoined().equals("1")) {
            tv_join.setText("已加入");
            tv_join.setVisibility(View.INVISIBLE);
            isjoined = true;
        } else {
            tv_join.setVisibility(View.VISIBLE);
            tv_join.setText("加入");
            isjoined = false;
        }

        // getdata resets index to 0 before this runs, so this normally fetches the first page.
        String url = "http://api.community.example/api/Community/getTopTopic?communityId=" + communityIndexInfo.getCommunityId() + "&recordIndex=" + index;

        HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                TopTopic toplist = Parseutil.ParseTopTopic(s);
                // data becomes the list handed to the adapter, and LoadMore appends to it in
                // place.
                data = toplist.getTopiclist();

                // A new adapter replaces the old one, so a refresh drops any pages that LoadMore
                // had added.
                loadData(data);

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (getActivity() != null) {
                    AbToastUtil.showToast(getActivity(), "网络异常，请稍后再试");
                }
            }
        });
    }

    private void getdata() {

        index = 0;

        // The image loader is created again on every load; initview needs it before it displays
        // the community image.
        abImageLoader = new AbImageLoader(getActivity());

        preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);

        // When no user id is stored, the parameter is sent empty.
        String url = "http://api.community.example/api/Community/getCommunityIndexInfo?userid=" + preferences.getString("user_id", "") + "&client=P";

        HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                communityIndexInfo = Parseutil.ParseCommunityindexinfo(s);

                // The community id is saved under the key "communityid" in the same preferences
                // file.
                preferences.edit().putString("communityid", communityIndexInfo.getCommunityId()).commit();

                initview();
                // The icon is shown only for members, and only while an activity is still attached
                // to send the broadcast.
                if (communityIndexInfo.getJoined().equals("1") && getActivity() != null) {
                    Intent intent = new Intent(action);
                    intent.putExtra("data", "1");
                    getActivity().sendBroadcast(intent);
                }
                // Both the header and footer indicators are finished on success and on failure, so
                // neither spinner is left running.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAbPullToRefreshView.onHeaderRefreshFinish();
                mAbPullToRefreshView.onFooterLoadFinish();
                if (getActivity() != null) {
                    AbToastUtil.showToast(getActivity(), "网络异常，请稍后再试");
                }
            }
        });
    }

    private void loadData(ArrayList<Topiclist> toplist) {
        adapter = new MyListviewAdapter(getActivity(), toplist);
        listView.setAdapter(adapter);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        getdata();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        LoadMore();

    }

    private void LoadMore() {
        // Without index info or a first page there is nothing to append to, so only the footer
        // indicator is stopped.
        if (communityIndexInfo == null || data == null) {
            mAbPullToRefreshView.onFooterLoadFinish();
            return;
        }
        // For example, successive pages request offsets 0, 15 and 30. If the request at 30 fails,
        // index rolls back to 15, so the next pull asks for 30 again.
        index += 15;
        String url = "http://api.community.example/api/Community/getTopTopic?communityId=" + communityIndexInfo.getCommunityId() + "&recordIndex=" + index;
        HttpUtil.AsyncHttpClientget(getActivity(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // A null body or the literal "null" marks the end of the list. Only the footer
                // indicator is stopped, and index stays advanced.
                if (s == null || s.equals("null")) {
                    mAbPullToRefreshView.onFooterLoadFinish();
                } else {

                    TopTopic toplist = Parseutil.ParseTopTopic(s);

                    // Appends to data, the list passed to the adapter in loadData, and then
                    // notifies the adapter to redraw.
                    data.addAll(toplist.getTopiclist());

                    adapter.notifyDataSetChanged();

                    mAbPullToRefreshView.onFooterLoadFinish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Undoes the advance so that the next pull retries the same offset.
                index -= 15;
                mAbPullToRefreshView.onFooterLoadFinish();
            }
        });
    }
}
