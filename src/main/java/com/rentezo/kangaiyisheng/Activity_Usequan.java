/*
 * Lets the user pick at most one coupon from a list supplied by the caller, and returns that
 * choice. setData reads the serialized NotUsed_quan list and any earlier chosen index from the
 * intent, and builds a row of name and end time for each coupon. MyAdapter draws those rows and
 * marks the one at cur_pos. Tapping a row selects it, or clears the selection if that row was
 * already selected. The confirm view returns result code 2 with index, price and id.
 */
package com.rentezo.kangaiyisheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentezo.model.NotUsed_quan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：     选择可以使用的卡券列表
 */
public class Activity_Usequan extends Activity {
    private ListView listview;
    private List<HashMap<String, Object>> list;
    private List<NotUsed_quan> data;
    private TextView tv_nav_check;
    /**
     * The selected row, or -1 for none; it indexes both list and data, which setData fills in the
     * same order.
     */
    private int cur_pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usequan);
        listview = (ListView) findViewById(R.id.listView_usequan);
        tv_nav_check = (TextView) findViewById(R.id.img_nav_check);
        list = new ArrayList<HashMap<String, Object>>();
        // setData must run before the adapter is attached, because getCount and getView read list.
        setData();

        final MyAdapter adapter = new MyAdapter(this);
        listview.setAdapter(adapter);
        // The selection shown on screen comes from cur_pos, not from the ListView's own checked
        // state; notifyDataSetChanged redraws the mark.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For example, tapping row 2 while cur_pos is 2 sets it to -1, and then tapping
                // row 1 sets it to 1.
                if (cur_pos != position) {
                    cur_pos = position;
                } else {
                    cur_pos = -1;
                }
                adapter.notifyDataSetChanged();
            }
        });
        tv_nav_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("index",cur_pos);
                // With no selection the caller gets index -1, price "0" and an empty id.
                if (cur_pos != -1){
                    intent.putExtra("price", data.get(cur_pos).getMoney());
                    intent.putExtra("id",data.get(cur_pos).getRecordId());
                }else {
                    intent.putExtra("price", "0");
                    intent.putExtra("id", "");
                }
                // Result code 2 is returned only from confirm; leaving through nav_finish sets no
                // result, so the caller sees it as canceled.
                setResult(2,intent);
                finish();
            }
        });
    }
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MyAdapter(Context ctx) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View recycledView, ViewGroup parent) {
            // A new row is inflated on every call and recycledView is ignored, so only the row at
            // cur_pos can show the checked background and no stale mark carries over.
            View convertView = inflater.inflate(R.layout.listitem_quan_singlechoice, null, false);
            ViewHold vh = null;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map = list.get(position);
            vh = new ViewHold();
            vh.img2 = (ImageView) convertView.findViewById(R.id.list_child_im2);
            vh.tv1 = (TextView) convertView.findViewById(R.id.list_child_tv0);
            vh.tv2 = (TextView) convertView.findViewById(R.id.list_child_tv2);
            // name and time come from setData; toString throws if either bean field was null.
            vh.tv1.setText(map.get("name").toString());
            vh.tv2.setText("有效期至： "+map.get("time").toString());
            if(position == cur_pos){
                vh.img2.setBackgroundResource(R.drawable.update_checked);
            }
            return convertView;
        }
        class ViewHold {
            private ImageView img2;
            private TextView tv1;
            private TextView tv2;
        }
    }
    private void setData(){
        // The caller must supply lists, or data is null and the loop throws; index restores an
        // earlier choice and defaults to -1.
        data = (List<NotUsed_quan>) getIntent().getSerializableExtra("lists");
        cur_pos = getIntent().getIntExtra("index",-1);
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> listItem = new HashMap<String, Object>();
            NotUsed_quan bean = data.get(i);
            listItem.put("name", bean.getName());
            listItem.put("time", bean.getEndTime());
            list.add(listItem);
        }
    }
    public void nav_finish(View v){
        finish();
    }
}
