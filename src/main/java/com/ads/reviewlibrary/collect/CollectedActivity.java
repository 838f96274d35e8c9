/*
 * Lists the user's saved items: two JSON arrays kept in SharedPreferences, one of ShiciBean poems
 * and one of TextBean.ChunBean texts, are parsed into two lists and given together to
 * CollectedListAdapter. Tapping a row opens PoemDetailActivity with the matching bean and
 * collected set to true. PoemDetailActivity writes these lists under the same preference names and
 * keys; here they are read only once, in onCreate.
 */
package com.ads.reviewlibrary.collect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import poem.review.collect.adapter.CollectedListAdapter;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.discover.DiscoverBean.ShiciBean;
import com.ads.reviewlibrary.fight.TextBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CollectedActivity extends AppCompatActivity {

    private ArrayList<ShiciBean> data=new ArrayList<>();

    private ArrayList<TextBean.ChunBean> textData=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);//全屏居中
            View customView = LayoutInflater.from(CollectedActivity.this)
                    .inflate(R.layout.actionbar_title, null);
            actionBar.setCustomView(customView);
            TextView textView = customView.findViewById(R.id.textView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Re-applying the custom view with MATCH_PARENT params and centred gravity lets the
            // title span the bar and sit in its middle.
            actionBar.setCustomView(actionBar.getCustomView(), params);
            textView.setText("我的收藏");
            View backImage=customView.findViewById(R.id.backImage);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        SharedPreferences prefs=getSharedPreferences("SP_COLLECTED_LIST",MODE_PRIVATE);
        SharedPreferences prefs1=getSharedPreferences("SP_COLLECTEDCHUN_LIST",MODE_PRIVATE);
        String listData=prefs.getString("KEY_LIST_DATA","");
        String chunlistData=prefs1.getString("KEY_CHUNLIST_DATA","");
        Gson gson=new Gson();
        JSONArray jsonArray1;
        JSONArray jsonArray2;
        try {
            // If nothing has been saved, the default "" makes JSONArray throw JSONException, which
            // is caught and leaves data empty; a failure part-way keeps the items read before it.
            jsonArray1=new JSONArray(listData);
            for(int i=0;i<jsonArray1.length();i++){
                // getString returns each element's JSON text, which Gson then maps onto the bean
                // class.
                ShiciBean bean=gson.fromJson(jsonArray1.getString(i),ShiciBean.class);
                data.add(bean);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        try {
            jsonArray2=new JSONArray(chunlistData);
            for(int i=0;i<jsonArray2.length();i++){
                TextBean.ChunBean chunBean=gson.fromJson(jsonArray2.getString(i), TextBean.ChunBean.class);
                textData.add(chunBean);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        ListView listView=findViewById(R.id.listview);
        listView.setAdapter(new CollectedListAdapter(data,textData,this));
        AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(CollectedActivity.this,PoemDetailActivity.class);
                // Positions are split by data.size(): with 3 poems, positions 0 to 2 send
                // data.get(i) as bean, and position 4 sends textData.get(1) as textBean. This
                // relies on the adapter listing all poems before the texts.
                if(i>=data.size()){
                    intent.putExtra("textBean",textData.get(i-data.size()));
                }else{
                    intent.putExtra("bean",data.get(i));
                }
                // With collected set to true, PoemDetailActivity hides the first menu item.
                intent.putExtra("collected", true);
                startActivity(intent);

            }
        };
        listView.setOnItemClickListener(onItemClickListener);
    }
}
