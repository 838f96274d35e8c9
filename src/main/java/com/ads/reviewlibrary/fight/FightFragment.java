/*
 * Shows four image buttons and, on a tap, opens FightMainActivity with one group of data from the
 * sc_data.json asset. onCreateView loads each button's drawable through Glide with rounded
 * corners, registers the fragment as the click listener for all four, then parses the asset into
 * textBean. onClick picks the group by the tapped view's id and passes it as a Serializable extra
 * under the key textBean before starting the activity.
 */
package com.ads.reviewlibrary.fight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.ads.reviewlibrary.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class FightFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; they refer to the views of the layout made by the latest onCreateView
     * call.
     */
    public ImageView springView, flowerView, autumnView, moonView;
    /**
     * Filled by initMap during onCreateView; onClick reads it, which works because taps reach the
     * buttons only after onCreateView has returned.
     */
    private TextBean textBean;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), FightMainActivity.class);
        Bundle bundle = new Bundle();
        // A view with any other id falls through every branch and starts nothing, though the
        // Intent and Bundle are still built.
        if (v.getId() == R.id.spring) {
            // The getter's result is cast to Serializable, so the value it returns must implement
            // that interface at runtime or the cast throws ClassCastException.
            bundle.putSerializable("textBean", (Serializable) textBean.getChun());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.flower) {
            bundle.putSerializable("textBean", (Serializable) textBean.getHua());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.autumn) {
            bundle.putSerializable("textBean", (Serializable) textBean.getQiu());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.moon) {
            bundle.putSerializable("textBean", (Serializable) textBean.getYue());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fight, container, false);
        springView = view.findViewById(R.id.spring);
        flowerView = view.findViewById(R.id.flower);
        autumnView = view.findViewById(R.id.autumn);
        moonView = view.findViewById(R.id.moon);
        //加载四个按钮图片
        Glide.with(getActivity()).load(R.drawable.bt_main_c).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(springView);
        // RoundedCorners takes its radius in pixels, so 15 gives the same pixel rounding on every
        // screen density.
        Glide.with(getActivity()).load(R.drawable.bt_main_h).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(flowerView);
        Glide.with(getActivity()).load(R.drawable.bt_main_q).apply(RequestOptions.bitmapTransform(new RoundedCorners( 15))).into(autumnView);
        Glide.with(getActivity()).load(R.drawable.bt_main_y).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(moonView);
        springView.setOnClickListener(this);
        flowerView.setOnClickListener(this);
        autumnView.setOnClickListener(this);
        moonView.setOnClickListener(this);
        //解析json
        initMap();
        return view;
    }

    private void initMap() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Same read-then-parse steps as the discover list, but from sc_data.json into
            // TextBean; line breaks are dropped and a read error is only printed.
            InputStream inputStream = getActivity().getAssets().open("sc_data.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String stb = stringBuilder.toString();
        Gson gson = new Gson();
        textBean = gson.fromJson(stb, TextBean.class);
    }
}
