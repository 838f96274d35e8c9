/*
 * Fills a vertical list from the bundled shici.json asset and opens FightMainActivity for the
 * tapped record. onCreateView first parses the asset into discoverBean through initMap, then
 * builds the adapter over its shici list, so parsing has to finish before the adapter is made. The
 * chosen ShiciBean travels to the activity as a Serializable extra under the key bean.
 */
package com.ads.reviewlibrary.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.reviewlibrary.R;
import com.ads.reviewlibrary.fight.FightMainActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DiscoverFragment extends Fragment implements View.OnClickListener {
    private DiscoverBean discoverBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_discover,container,false); 
           initMap();
        RecyclerView recyclerView=view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter stores this list as given, so later changes to it only show once the adapter
        // is notified.
        DiscoverAdapter discoverAdapter=new DiscoverAdapter(getActivity(),discoverBean.getShici());
        recyclerView.setAdapter(discoverAdapter);
        discoverAdapter.setOnItemClickListener(new DiscoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DiscoverBean.ShiciBean shiciBean) {
                Intent intent=new Intent(getActivity(), FightMainActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("bean",shiciBean);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        return view;

    }

    /**
     * Reads the whole asset line by line into one string; readLine drops line breaks, so lines are
     * joined with nothing between them before Gson parses the result into discoverBean.
     */
    private void initMap() {
        StringBuilder stringBuilder =new StringBuilder();
        try {
            // getActivity() is used here, so this must run while the fragment is attached, as it
            // is when called from onCreateView.
            InputStream inputStream =getActivity().getAssets().open("shici.json");
            InputStreamReader inputStreamReader =new InputStreamReader(inputStream);
            BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
            String line;
            while ((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            // On a read error the trace is printed and parsing still runs on whatever text was
            // gathered before the failure.
            e.printStackTrace();
        }
        String stb=stringBuilder.toString();
        Gson gson=new Gson();
        discoverBean=gson.fromJson(stb,DiscoverBean.class);
    }

    @Override
    public void onClick(View v) {

    }
}
