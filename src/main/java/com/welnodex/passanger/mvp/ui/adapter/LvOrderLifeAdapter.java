/*
 * Shows an order's lifecycle as list rows, one per OrderLifeListInfo entry. Each row takes its
 * date and time text from the entry's millisecond time, along with the person, info text, state
 * and a fixed user head image. Rows are recycled with a holder kept in the view's tag. setData
 * replaces the list and redraws it, and getData returns the list currently shown.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.CircleImageView;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.entity.OrderLifeListInfo;

import java.util.List;

/**
 * @PackgeName:com.welnodex.passanger.mvp.ui.adapter
 * Depiction:订单生命周期adapter
 */

public class LvOrderLifeAdapter extends BaseAdapter {
    private List<OrderLifeListInfo> lifeItems;
    private Context context;

    /**
     * Caches one row's views. lineView is looked up, but getView sets nothing on it.
     */
    static class OrderLifeViewHolder {
        public TextView dateText;
        public TextView timeText;
        public View lineView;
        public CircleImageView iconView;
        public TextView stateText;
        public TextView personText;
        public TextView infoText;
    }

    public LvOrderLifeAdapter(Context context, List<OrderLifeListInfo> data) {
        this.context = context;
        lifeItems = data;
    }


    @Override
    public int getCount() {
        return lifeItems.size();
    }

    @Override
    public Object getItem(int i) {
        return lifeItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is read before the view is recycled or inflated, so a null list or an
        // out-of-range position fails first.
        OrderLifeListInfo orderLifeListInfo = lifeItems.get(position);
        OrderLifeViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderLifeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_life, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.item_orderlife_date);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_orderlife_time);
            holder.lineView = convertView.findViewById(R.id.item_orderlife_line);
            holder.personText = (TextView) convertView.findViewById(R.id.item_orderlife_person);
            holder.infoText = (TextView) convertView.findViewById(R.id.item_orderlife_info);
            holder.iconView = (CircleImageView) convertView.findViewById(R.id.item_orderlife_icon);
            holder.stateText = (TextView) convertView.findViewById(R.id.item_orderlife_state);
            convertView.setTag(holder);
        } else {
            holder = (OrderLifeViewHolder) convertView.getTag();
        }
        // The same millisecond value is split by TimeUtils into a month-day text and an
        // hour-minute text.
        holder.dateText.setText(TimeUtils.getStringMD(orderLifeListInfo.getTimeMill()));
        holder.timeText.setText(TimeUtils.getStringHM(orderLifeListInfo.getTimeMill()));
        holder.personText.setText(orderLifeListInfo.getPerson());
        holder.infoText.setText(orderLifeListInfo.getInfo_text());
        // Every row shows the same head image, whatever the entry holds.
        holder.iconView.setImageResource(R.mipmap.image_user_head);
        holder.stateText.setText(orderLifeListInfo.getState());
        return convertView;
    }

    /**
     * Keeps the given reference and redraws; a null list would fail in getCount.
     */
    public void setData(List<OrderLifeListInfo> data) {
        lifeItems = data;
        notifyDataSetChanged();
    }

    public List<OrderLifeListInfo> getData() {
        return lifeItems;
    }
}
