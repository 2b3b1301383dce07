/*
 * Renders an order's operation history as a vertical timeline, with one row per
 * OrderOperateHisBean in list order. Each row gets the month-day and hour-minute of the apply time
 * and a state label from OrderStateContact. Then, depending on the state code, it gets a
 * role-prefixed operator name, an optional remark, reason or vehicle line, and an icon. The first
 * row hides its upper connecting line, and the last row is drawn in black without its lower line.
 * The history list is taken by reference in the constructor and never replaced, so getItemCount
 * follows its current size.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodex.passanger.common.config.Constants;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.OrderStateContact;
import com.welnodex.passanger.common.myview.CircleImageView;
import com.welnodex.passanger.common.utils.TimeUtils;
import com.welnodex.passanger.mvp.http.entity.OrderInfo;

import java.util.List;

public class RvOrderLifeAdapter extends RecyclerView.Adapter<RvOrderLifeAdapter.OrderLifeViewHolder> {

    /**
     * Used both for inflating rows and for resolving colour resources while binding.
     */
    private Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    private View inflatedView;
    /**
     * Shared with the caller, and positions index straight into it.
     */
    private List<OrderInfo.OrderOperateHisBean> operateHistory;


    public RvOrderLifeAdapter(Context context, List<OrderInfo.OrderOperateHisBean> operateHistory){
        this.context = context;
        this.operateHistory = operateHistory;
    }

    @NonNull
    @Override
    public OrderLifeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the row to it; RecyclerView attaches it later.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_order_life, parent, false);
        return new OrderLifeViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderLifeViewHolder holder, int position) {

        // Each state case sets only some of the views; the texts are cleared first so a recycled
        // holder shows no person or info from a different position. Colours and visibility
        // still carry over.
        OrderInfo.OrderOperateHisBean operateHisBean = operateHistory.get(position);
        holder.personView.setText("");
        holder.infoView.setText("");
        //底部换颜色
        if (position == operateHistory.size()-1){
            // Only the final entry turns black and hides the line below its icon, which closes off
            // the timeline.
            holder.dateView.setTextColor(context.getResources().getColor(R.color.black));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.stateView.setTextColor(context.getResources().getColor(R.color.black));
            holder.personView.setTextColor(context.getResources().getColor(R.color.black));
            holder.infoView.setTextColor(context.getResources().getColor(R.color.black));
            holder.lineView.setVisibility(View.INVISIBLE);
        }

        //顶部不显示线
        if (position == 0){

            // The first entry has nothing above it, so the connector above its icon is hidden.
            holder.topLineView.setVisibility(View.INVISIBLE);
        }

        // Apply time is multiplied by 1000 in long arithmetic before formatting; 3,000,000 becomes
        // 3,000,000,000, which would exceed int range without the L suffix.
        holder.dateView.setText(TimeUtils.getStringMD(operateHisBean.getApplyTime()*1000L));
        holder.timeView.setText(TimeUtils.getStringHM(operateHisBean.getApplyTime()*1000L));

        // The numeric state is turned into a string for the label lookup, e.g. 40 becomes "40".
        holder.stateView.setText(OrderStateContact.getOrderStateStr(operateHisBean.getState()+""));
        // Each case picks a role prefix for the operator name, an optional detail line and an
        // icon; a state with no case falls to default.
        switch (operateHisBean.getState()){
            case Constants.ORDER_LIFE_STATE_WAIT_CHECK_10:    //申请用车

                holder.personView.setText("乘客：" + operateHisBean.getOperatorName());
                if (!isBlank(operateHisBean.getReason())){
                    // Here the reason is shown without any prefix, unlike the remark and reason
                    // cases below.
                    holder.infoView.setText(operateHisBean.getReason());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_apply);
                break;
            // An error entry shows no person; only a non-blank reason appears, prefixed as a
            // remark.
            case Constants.ORDER_LIFE_STATE_ERROR_130:

                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("备注：" + operateHisBean.getReason());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_life_unusual);
                break;
            case Constants.ORDER_LIFE_STATE_WAIT_DISPATCH_20:

                holder.personView.setText("审核员：" + operateHisBean.getOperatorName());
                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("备注：" + operateHisBean.getReason());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_checked);
                break;
            case Constants.ORDER_LIFE_STATE_CHECK_REJECT_110:   //审批拒绝

                holder.personView.setText("审核员：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("原因：" + operateHisBean.getReason());
                    // A non-blank reject reason is drawn in orange to set it apart from plain
                    // remarks.
                    holder.infoView.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_life_reject);
                break;
            case Constants.ORDER_LIFE_STATE_DISPATCH_REJECT_120:

                holder.personView.setText("调度员：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("原因：" + operateHisBean.getReason());
                    holder.infoView.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_life_unpatch);
                break;
            // Code 125 is displayed exactly like the dispatch-reject case above, with the same
            // prefix, reason colour and icon.
            case 125:

                holder.personView.setText("调度员：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("原因：" + operateHisBean.getReason());
                    holder.infoView.setTextColor(context.getResources().getColor(R.color.color_orange_ff7e41));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_life_unpatch);
                break;
            case Constants.ORDER_LIFE_STATE_CANCELED_100:   //取消订单

                // A cancel entry shows the bare operator name followed by a fixed cancel text.
                holder.personView.setText(operateHisBean.getOperatorName());
                holder.infoView.setText("取消该订单");
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_cancel);
                break;
            case Constants.ORDER_LIFE_STATE_WAIT_APPRAISE_80:

                // This state and the wait-pay state below share the bare operator name and the
                // arrival icon.
                holder.personView.setText(operateHisBean.getOperatorName());
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_arrive);
                break;
            case Constants.ORDER_LIFE_STATE_COMPELETED_90:

                // State 90 sets only the icon; person and info stay empty.
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_arrive);
                break;
            case Constants.ORDER_LIFE_STATE_WAIT_PAY_70:

                holder.personView.setText(operateHisBean.getOperatorName());
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_arrive);
                break;
            case Constants.ORDER_LIFE_STATE_ARRIVED_60:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_arrive);
                break;
            case Constants.ORDER_LIFE_STATE_RECEIVED_33:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());
                if (!isBlank(operateHisBean.getNumber())){
                    // append joins the label and the plate into one string, e.g. "车辆：" plus a
                    // plate gives "车辆：" followed by that plate.
                    holder.infoView.setText(append("车辆：", operateHisBean.getNumber()));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_driving);
                break;
            case 31:    //自动派车

                // A fixed label stands in for the operator name on this entry.
                holder.personView.setText("自动派车");

                // The detail line depends only on the vehicle number being non-blank; it joins the
                // driver name, a space and the number after the prefix.
                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText(append("派车：",operateHisBean.getDriverName()," ",operateHisBean.getNumber()));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_dispatch);
                break;
            case Constants.ORDER_LIFE_STATE_DISPATCHED_30:

                holder.personView.setText("调度员：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText(append("派车：",operateHisBean.getDriverName()," ",operateHisBean.getNumber()));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_dispatch);
                break;
            // Codes 34, 35 and 37 share the driver-and-vehicle display used for the driving state
            // below.
            case 34:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText("车辆：" + operateHisBean.getNumber());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_driving);
                break;
            case 35:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText("车辆：" + operateHisBean.getNumber());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_driving);
                break;
            case 37:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText("车辆：" + operateHisBean.getNumber());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_driving);
                break;
            case Constants.ORDER_LIFE_STATE_DRIVING_40:

                holder.personView.setText("司机：" + operateHisBean.getOperatorName());

                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText("车辆：" + operateHisBean.getNumber());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_driving);
                break;
            // Codes 26 and 25 show a dispatcher with an optional remark and the dispatch icon.
            case 26:

                holder.personView.setText("调度员：" + operateHisBean.getOperatorName());
                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("备注：" + operateHisBean.getReason());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_dispatch);
                break;
            case 25:

                holder.personView.setText("调度员：" + operateHisBean.getOperatorName());
                if (!isBlank(operateHisBean.getReason())){
                    holder.infoView.setText("备注：" + operateHisBean.getReason());
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_dispatch);
                break;
            // Code 32 mirrors code 31 but with its own fixed label in place of an operator name.
            case 32:    //绑定派车

                holder.personView.setText("绑定派车");
                if (!isBlank(operateHisBean.getNumber())){
                    holder.infoView.setText(append("派车：",operateHisBean.getDriverName()," ",operateHisBean.getNumber()));
                }
                holder.iconView.setImageResource(R.mipmap.icon_order_detail_state_dispatch);
                break;
            default:

                // An unknown state clears the label set above and uses the generic icon, so person
                // and info stay empty.
                holder.stateView.setText("");
                holder.iconView.setImageResource(R.mipmap.icon_order_life_default);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return operateHistory.size();
    }

    /**
     * Treats null, empty and the literal text "null" as blank; a string such as " null" with a
     * space is not blank.
     */
    private boolean isBlank(String str){
        if (TextUtils.isEmpty(str)){
            return true;
        }else if (str.equals("null")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class OrderLifeViewHolder extends RecyclerView.ViewHolder{

        public TextView dateView;
        public TextView timeView;
        /**
         * Connector drawn above the icon; hidden on the first row.
         */
        public View topLineView;
        /**
         * Connector drawn below the icon; hidden on the last row.
         */
        public View lineView;
        public CircleImageView iconView;
        public TextView stateView;
        public TextView personView;
        public TextView infoView;

        public OrderLifeViewHolder(View itemView) {
            super(itemView);

            this.dateView = (TextView)itemView.findViewById(R.id.item_orderlife_date);
            this.timeView = (TextView)itemView.findViewById(R.id.item_orderlife_time);
            this.topLineView = itemView.findViewById(R.id.item_orderlife_line_top);
            this.lineView = itemView.findViewById(R.id.item_orderlife_line);
            this.iconView = (CircleImageView) itemView.findViewById(R.id.item_orderlife_icon);
            this.stateView = (TextView)itemView.findViewById(R.id.item_orderlife_state);
            this.personView = (TextView)itemView.findViewById(R.id.item_orderlife_person);
            this.infoView = (TextView)itemView.findViewById(R.id.item_orderlife_info);
        }
    }

    /**
     * Parses a decimal long and returns 0 when parsing fails for any reason, including null or
     * text such as "12a".
     */
    protected long safeTransLong(String longStr){
        long result = 0;
        try {
            result = Long.parseLong(longStr);
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Joins the parts in order using String.valueOf, so a null part adds the text null and no
     * parts give an empty string; e.g. append("a", 1, null) returns "a1null".
     */
    protected static String append(Object... parts){
        StringBuilder builder = new StringBuilder();
        for (Object part : parts){
            builder.append(String.valueOf(part));
        }
        return builder.toString();
    }
}
