/*
 * Binds a list of order records to the rows of a ListView-style widget, inflating each row once
 * and reusing it through a view holder kept in the row's tag. For each position, getView fills the
 * row from its order: a status tip chosen by the status position, a state label looked up from
 * OrderStateEnum and styled by applyStateStyle, the formatted reserve time, the source type name,
 * the order code, both addresses and a stamp toggled by the out state. setData swaps the whole
 * list and asks the widget to redraw, and the list must stay non-null because getCount reads its
 * size.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.common.enums.EnumUtil;
import com.welnodex.passanger.common.enums.OrderStateEnum;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;

import java.util.List;

public class LvOrderMineAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference and replaced wholesale by setData; getCount and getItem read it directly,
     * so it must not be null.
     */
    private List<OrderListInfo.OrderData> orders;

    public LvOrderMineAdapter(Context context,List<OrderListInfo.OrderData> orders){
        this.context = context;
        this.orders = orders;
    }

    /**
     * Swaps the reference rather than merging, then notifyDataSetChanged makes the widget call
     * getCount and getView again for the visible rows.
     */
    public void setData(List<OrderListInfo.OrderData> orderss){
        this.orders = orderss;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewHolder viewHolder;

        // A new row is inflated and its child views are looked up only once; a recycled row takes
        // the same holder back from its tag, so findViewById is not repeated on each scroll.
        if(convertView == null){
            viewHolder = new OrderItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list,null);
            viewHolder.statusTip = (TextView)convertView.findViewById(R.id.tv_status_tip);
            viewHolder.orderStatus = (TextView)convertView.findViewById(R.id.tv_order_status);
            viewHolder.orderTime = (TextView)convertView.findViewById(R.id.tv_order_time);
            viewHolder.applyType = (TextView)convertView.findViewById(R.id.tv_order_list_apply_type);
            viewHolder.orderSn = (TextView)convertView.findViewById(R.id.tv_order_sn);
            viewHolder.startAddress = (TextView)convertView.findViewById(R.id.tv_start_address);
            viewHolder.endAddress = (TextView)convertView.findViewById(R.id.tv_end_address);
            viewHolder.outStamp = convertView.findViewById(R.id.out_order_stamp);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (OrderItemViewHolder)convertView.getTag();
        }
        OrderListInfo.OrderData item = (OrderListInfo.OrderData)getItem(position);

        // A null entry is not bound, and the row is returned as it came in.
        if(item!=null){

            // Status position 1 shows the in-progress tip in the primary dark color, 2 shows the
            // completed tip in gray, and any other value hides the tip. Every branch sets
            // visibility itself because a recycled row may still show the tip from an earlier
            // order.
            if(item.getStatusPosition() == 1){
                //当前订单
               viewHolder.statusTip.setVisibility(View.VISIBLE);
               viewHolder.statusTip.setText(context.getString(R.string.order_list_going));
               viewHolder.statusTip.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            }else if(item.getStatusPosition() == 2){
                viewHolder.statusTip.setVisibility(View.VISIBLE);
                viewHolder.statusTip.setText(context.getString(R.string.order_list_complete));
                viewHolder.statusTip.setTextColor(ContextCompat.getColor(context,R.color.color_666666));
            }else{
                viewHolder.statusTip.setVisibility(View.GONE);

            }

            // Maps the numeric state to display text. A null or empty result hides the label
            // instead of showing a blank badge, since TextUtils.isEmpty treats both the same way.
            String orderStatus = EnumUtil.getEnumValue(OrderStateEnum.class,item.getState());
            if(!TextUtils.isEmpty(orderStatus)) {
                viewHolder.orderStatus.setVisibility(View.VISIBLE);
                viewHolder.orderStatus.setText(orderStatus);
            }else{
                viewHolder.orderStatus.setVisibility(View.GONE);
            }

            // Colors and backgrounds the state label on every bind, so a reused row never keeps
            // the style of the order it showed before.
            applyStateStyle(viewHolder.orderStatus,item.getState());
            viewHolder.orderTime.setText(TimeUtils.getStringTime(item.getReserveTime(),"MM月dd日 HH:mm"));
            viewHolder.applyType.setText(Constants.getApplyOrderTypeName(item.getSource()));
            viewHolder.orderSn.setText(item.getOrderCode());
            viewHolder.startAddress.setText(item.getFromAddr());
            viewHolder.endAddress.setText(item.getToAddr());
            // The out state is compared as a string with the literal on the left, so a null out
            // state simply falls through to hiding the stamp. For example, "3" shows the stamp and
            // "2" hides it.
            if("1".equals(item.getOutState()) || "3".equals(item.getOutState())){
                viewHolder.outStamp.setVisibility(View.VISIBLE);
            }else{
                viewHolder.outStamp.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * Caches the child views of one inflated row. It is stored as the row's tag so getView can
     * reuse it.
     */
    class OrderItemViewHolder{
        TextView statusTip;
        TextView orderStatus;
        TextView orderTime;
        TextView applyType;
        TextView orderSn;
        TextView startAddress;
        TextView endAddress;
        View outStamp;

    }

    /**
     * WAIT_CHECK gets red text on a red frame, while CHECKED, DISPATCHED and GOING share the
     * orange style. Any other state, including one with no enum entry, falls back to gray. Both
     * the text color and the background are set in every branch so that no style is left over from
     * a reused row.
     */
    private void applyStateStyle(TextView tv,int state){
        if(state == OrderStateEnum.WAIT_CHECK.getState()){
            tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            tv.setBackgroundResource(R.drawable.rect_bg_corner23_red);
        }else if(state == OrderStateEnum.CHECKED.getState()){
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_orange_ff7e41));
            tv.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        }else if(state == OrderStateEnum.DISPATCHED.getState()){
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_orange_ff7e41));
            tv.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        }else if(state == OrderStateEnum.GOING.getState()){
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_orange_ff7e41));
            tv.setBackgroundResource(R.drawable.rect_bg_corner23_orange);
        }else{
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            tv.setBackgroundResource(R.drawable.rect_bg_corner23_gray);
        }
    }
}
