/*
 * Lists cities under a header view and returns a tapped city name to the calling activity. Adapter
 * position 0 is always reported as the header type, so city rows sit one position after their
 * index in the data list, and binding subtracts one to read the matching CityInfo.
 * getPositionForSection searches the data list by first letter to find a section index. Tapping a
 * name sets result code 1 with the name under "key_city_name" and finishes the activity, which
 * requires the Context to be a FragmentActivity.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */

public class RvSelectCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CityInfo> cities = new ArrayList<>();

    public int ITEM_TYPE_HEADER = 0;
    public int ITEM_TYPE_NORMAL = 1;

    private View headerView;

    public RvSelectCityAdapter(Context context, View headerView){
        this.context = context;
        this.headerView = headerView;
    }


    @Override
    public int getItemCount() {
        // The header adds one row to the count, e.g. 20 cities with a header give 21 rows.
        return headerView == null ? cities.size() : cities.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityItemViewHolder){
            // Shifts past the header: adapter position 1 reads cities.get(0).
            position = position - 1;
            ((CityItemViewHolder) holder).nameView.setText(cities.get(position).getName());

            // A CityInfo whose position is 100 hides the letter bar; any other value shows it with
            // the city's first letter.
            if (cities.get(position).getPosition() != 100){
                ((CityItemViewHolder) holder).letterLayout.setVisibility(View.VISIBLE);
                ((CityItemViewHolder) holder).letterView.setText(cities.get(position).getFirstLetter());
            }else {
                ((CityItemViewHolder) holder).letterLayout.setVisibility(View.GONE);
            }
            ((CityItemViewHolder) holder).letterView.setText(cities.get(position).getFirstLetter());

            ((CityItemViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("key_city_name", "" + ((TextView)view).getText());
                    ((FragmentActivity)context).setResult(1, intent);
                    ((FragmentActivity)context).finish();
                }
            });
        }

        if (holder instanceof HeaderViewHolder){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_TYPE_HEADER) {    //头部
            // The same header view instance is wrapped each time this type is created.
            holder = new HeaderViewHolder(headerView);
        }else if (viewType == ITEM_TYPE_NORMAL){ //item
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
            holder = new CityItemViewHolder(view);
        }


        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 takes the header type; every other position is a city row.
        if (position == 0)
            return ITEM_TYPE_HEADER;
        else
            return ITEM_TYPE_NORMAL;
    }

    public void setData(List<CityInfo> cities){
        // Keeps the caller's list reference, which getData and getPositionForSection then read.
        this.cities = cities;
        notifyDataSetChanged();
    }

    public List<CityInfo> getData(){
        return cities;
    }

    /**
     * Returns the index of the first city whose first letter equals letter, or -1 when none
     * matches. TextUtils.equals makes null match null. The index counts within the data list, so
     * the adapter position of that row is one higher.
     */
    public int getPositionForSection(String letter){
        for (int i = 0; i < getData().size(); i++){
            String sortStr = getData().get(i).getFirstLetter();
            if (TextUtils.equals(sortStr, letter)){
                return i;
            }
        }
        return -1;
    }

    class CityItemViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private LinearLayout letterLayout;
        private TextView letterView;

        public CityItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            letterLayout = (LinearLayout) view.findViewById(R.id.linear_letter);
            letterView = (TextView) view.findViewById(R.id.tv_letter);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
