/*
 * Hosts the community screen: a publish icon above a container that holds the topic-list child
 * fragment. Tapping the icon opens login when no user id is stored, and otherwise opens the
 * publish screen. A receiver on the shared action shows the icon when the extra "data" is "1" and
 * hides it when it is "0". The child fragment's membership broadcasts therefore decide whether
 * publishing is offered. The receiver is registered each time the view is created and removed in
 * onDestroyView.
 */
package com.rentezo.kangaiyisheng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

public class Fragment_kangaiCommunity extends Fragment
{
    private SharedPreferences preferences;

    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_kangaicommunity, null);

        preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);

        // Using replace rather than add keeps only one child list fragment in the container when
        // the view is created again.
        getChildFragmentManager().beginTransaction().replace(R.id.framelayout_community,
                new Fragment_kangaiCommunity_item()).commit();

        imageView = (ImageView) view.findViewById(R.id.img_nav_communitypublish);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or absent user_id means no one is logged in; the join button in the
                // child fragment uses the same check.
                if (preferences.getString("user_id", "").equals("")) {
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                } else {
                    startActivity(new Intent(getActivity(), Acitvity_Publish.class));

                }
            }
        });

        //注册广播
        IntentFilter filter = new IntentFilter("com.rentezo.kangaiyisheng.action");
        getActivity().registerReceiver(broadcastReceiver, filter);

        return view;
    }

    /**
     * Any value other than "1" or "0" leaves the icon's visibility unchanged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras().getString("data").equals("1")) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (intent.getExtras().getString("data").equals("0")) {
                imageView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // Page start and page end are paired in onResume and onPause, so the analytics time covers
        // only the period when the page is visible.
        MobclickAgent.onPageStart("Fragment_kangaiCommunity");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("Fragment_kangaiCommunity");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
