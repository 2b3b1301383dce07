/*
 * Lists reserved orders, each row showing the start address, end address and reserve time. The
 * list given to the constructor or to setData is held by reference. getView reads each entry back
 * through getItem. Rows are reused through a holder stored in the view's tag.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.mvp.http.entity.RunOrderInfo;

import java.util.List;

/**
 * @描述 预约单Adapter
 */
public class LvDialogOrderAdapter extends BaseAdapter {
    private Context context;
    private List<RunOrderInfo.DataBean.RunOrderData> orders;
    public LvDialogOrderAdapter(Context context,List<RunOrderInfo.DataBean.RunOrderData> orders){
        this.context = context;
        this.orders = orders;
    }
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DialogOrderViewHolder viewHolder = null;
        if (view==null){
            viewHolder = new DialogOrderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_dialog_order,null);

            viewHolder.fromText = (TextView) view.findViewById(R.id.tv_start_address);
            viewHolder.toText = (TextView) view.findViewById(R.id.tv_end_address);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_order_time);

            view.setTag(viewHolder);
        }else{
            viewHolder = (DialogOrderViewHolder) view.getTag();
        }
        // The entry comes through getItem and is cast back to its type. A null entry leaves the
        // row's texts as they were from its previous use.
        RunOrderInfo.DataBean.RunOrderData item = (RunOrderInfo.DataBean.RunOrderData) getItem(position);
        if (item!=null){
            viewHolder.fromText.setText(item.getFromAddr());
            viewHolder.toText.setText(item.getToAddr());
            // The reserve time is turned into text by TimeUtils.getStringTime with the pattern
            // "yyyy-MM-dd HH:mm".
            viewHolder.timeText.setText(TimeUtils.getStringTime(item.getReserveTime(),"yyyy-MM-dd HH:mm"));
        }


        return view;
    }

    public void setData(List<RunOrderInfo.DataBean.RunOrderData> orders){
        // Replaces the held list reference and redraws all rows.
        this.orders = orders;
        notifyDataSetChanged();
    }

    public List<RunOrderInfo.DataBean.RunOrderData> getData() {
        return orders;
    }

    class DialogOrderViewHolder{
        TextView fromText;
        TextView toText;
        TextView timeText;
    }
}
