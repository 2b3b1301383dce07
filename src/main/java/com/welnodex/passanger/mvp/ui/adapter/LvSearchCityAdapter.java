/*
 * Shows city names for a search, one TextView row per CityInfo. It starts from an empty list,
 * which setData replaces and getData returns.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class LvSearchCityAdapter extends BaseAdapter {
    private Context context;
    private List<CityInfo> cities;
    private LayoutInflater inflater;

    public LvSearchCityAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        // Row views are inflated once and their TextView is cached on the tag, so recycled rows
        // reuse it.
        if (convertView == null) {
            holder = new CityItemHolder();
            convertView = inflater.inflate(R.layout.item_search_city, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.nameView.setText("" + cities.get(position).getName());
        return convertView;
    }

    /**
     * Keeps the caller's list as is, with no copy, and redraws. getData returns that same list,
     * and a null list makes getCount throw.
     */
    public void setData(List<CityInfo> list) {
        this.cities = list;
        notifyDataSetChanged();
    }

    public List<CityInfo> getData() {
        return cities;
    }

    class CityItemHolder {
        private TextView nameView;
    }
}
