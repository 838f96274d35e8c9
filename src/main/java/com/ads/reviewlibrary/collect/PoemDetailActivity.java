/*
 * Shows one item and lets the user add it to favourites. The item arrives as a ShiciBean extra
 * "bean" or a TextBean.ChunBean extra "textBean"; the collect action reads the matching JSON list
 * from SharedPreferences, appends the item unless an entry with the same text is already there,
 * and writes the list back for CollectedActivity to read. The "collected" extra hides the first
 * menu item.
 */
package com.ads.reviewlibrary.collect;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.discover.DiscoverBean.ShiciBean;
import com.ads.reviewlibrary.fight.TextBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PoemDetailActivity extends AppCompatActivity {

    private ShiciBean bean;
    private TextBean.ChunBean chunBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);//全屏居中
            View customView = LayoutInflater.from(PoemDetailActivity.this)
                    .inflate(R.layout.actionbar_title, null);
            actionBar.setCustomView(customView);
            TextView textView = customView.findViewById(R.id.textView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(actionBar.getCustomView(), params);
            textView.setText("诗词简介");
            View backImage=customView.findViewById(R.id.backImage);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // bean is checked first everywhere; when it is null, chunBean is used and must not be
        // null, or the calls on it throw.
        bean=(ShiciBean) getIntent().getSerializableExtra("bean");
        chunBean=(TextBean.ChunBean) getIntent().getSerializableExtra("textBean");
        TextView peomTextView=findViewById(R.id.peom);
        TextView infoTextView=findViewById(R.id.infoView);
        if(bean==null){
            // The ChunBean branch has no title, so its content begins on the second line, where
            // the poem branch starts its text.
            peomTextView.setText("\n"+chunBean.getContent());
            infoTextView.setText(chunBean.getDesc());
        }else{
            // Each full-width comma becomes a line break, so "A，B" shows as A and B on separate
            // lines under the name.
            peomTextView.setText(bean.getMingcheng()+"\n"+bean.getShici().replace("，","\n"));
            infoTextView.setText(bean.getJianjie());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        // The extra defaults to false when absent; when it is true, the first item of the menu
        // resource is hidden.
        Boolean isCollected = getIntent().getBooleanExtra("collected", false);
        if(isCollected){
            menu.getItem(0).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId()==R.id.collectBtn){
            // This toast appears on every tap of collectBtn, before the duplicate check.
            Toast.makeText(PoemDetailActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
            boolean isReadd=false;

            SharedPreferences prefs=getSharedPreferences("SP_COLLECTED_LIST",MODE_PRIVATE);
            SharedPreferences prefs1=getSharedPreferences("SP_COLLECTEDCHUN_LIST",MODE_PRIVATE);
            List<ShiciBean> shiciBeans=new ArrayList<>();
            List<TextBean.ChunBean> chunBeans=new ArrayList<>();
            String listData=prefs.getString("KEY_LIST_DATA","");
            String chunlistData=prefs1.getString("KEY_CHUNLIST_DATA","");
            Gson gson=new Gson();
            if(bean==null){
                // A missing key makes getString return the "" literal given as default, the same
                // interned instance as this one, so the reference test skips parsing and the list
                // stays empty.
                if(chunlistData!=""){
                    // The TypeToken keeps the element type, so Gson builds ChunBean objects
                    // instead of generic maps.
                    chunBeans=gson.fromJson(chunlistData,new TypeToken<List<TextBean.ChunBean>>(){}.getType());
                }
                for(int i=0;i<chunBeans.size();i++){
                    // Duplicates are judged by content alone: an item with the same content but a
                    // different desc is not added.
                    if(chunBeans.get(i).getContent().equals(chunBean.getContent())){
                        isReadd=true;
                        break;
                    }
                }
                if(!isReadd){
                    chunBeans.add(chunBean);
                    String json=gson.toJson(chunBeans);
                    SharedPreferences.Editor editor=prefs1.edit();
                    editor.putString("KEY_CHUNLIST_DATA",json);
                    // commit writes synchronously; the JSON array it stores is what
                    // CollectedActivity parses element by element.
                    editor.commit();
                }else{
                    Toast.makeText(PoemDetailActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
                }
            }else{
                if(listData!=""){
                    shiciBeans=gson.fromJson(listData,new TypeToken<List<ShiciBean>>() {}.getType());
                }
                for(int i=0;i<shiciBeans.size();i++){
                    // For poems the match is on getShici only, so a poem with the same text under
                    // another name counts as already saved.
                    if(shiciBeans.get(i).getShici().equals(bean.getShici())){
                        isReadd=true;
                        break;
                    }
                }
                if(!isReadd){
                    shiciBeans.add(bean);
                    String json=gson.toJson(shiciBeans);
                    SharedPreferences.Editor editor=prefs.edit();
                    editor.putString("KEY_LIST_DATA",json);
                    editor.commit();
                }else{
                    // On a duplicate, the same message shows a second time and nothing is written.
                    Toast.makeText(PoemDetailActivity.this,"已收藏",Toast.LENGTH_SHORT).show();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
