/*
 * Shows city names in a RecyclerView, one inflated row per CityInfo, and turns a tap on a name
 * into the hosting activity's result. setData swaps in a new list and redraws every row. Each bind
 * reads the name at that position and installs a click listener. The listener returns the tapped
 * text under the extra "key_city_name" with result code 1, then closes the activity. The Context
 * passed in must be a FragmentActivity, because the listener casts it to one.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */

public class RvHotCityAdapter extends RecyclerView.Adapter<RvHotCityAdapter.CityViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<CityInfo> cities = new ArrayList<>();

    public int ITEM_TYPE = 0;


    public RvHotCityAdapter(Context context) {
        this.context = context;    }


    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // Concatenating with "" shows the text null, rather than throwing, when a city name is
        // null.
        holder.nameView.setText("" + cities.get(position).getName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is read back from the tapped TextView, so it is the name as displayed,
                // including a "null" text.
                intent.putExtra("key_city_name", "" + ((TextView)view).getText());
                ((FragmentActivity)context).setResult(1, intent);
                ((FragmentActivity)context).finish();
            }
        });
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityViewHolder holder = null;

        // getItemViewType always returns ITEM_TYPE, so this branch is the one taken.
        if (viewType == ITEM_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_hotcity, null);
            holder = new CityViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        return ITEM_TYPE;
    }

    public void setData(List<CityInfo> cities){
        // Keeps the caller's list reference rather than a copy, and getData hands back that same
        // list.
        this.cities = cities;
        notifyDataSetChanged();
    }

    public List<CityInfo> getData(){
        return cities;
    }

    class CityViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;

        public CityViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
