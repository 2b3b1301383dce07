/*
 * Shows a single-choice list of previous passengers. Each row has a name, a selection icon from
 * the entry's own flag, and a head image loaded by GlideUtils.showImgSimple from the entry's URL
 * together with the icon_head_navi resource. A tap clears every entry's flag, marks the tapped one
 * and redraws all rows. It then reports the entry's name, id and phone to the ItemChooseListener.
 * DataHolder carries the per-row values and the selection state.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.GlideUtils;

import java.io.Serializable;
import java.util.List;

public class RvHisPassengerListAdapter extends RecyclerView.Adapter<RvHisPassengerListAdapter.HisPassengerViewHolder> {
    private Context context;
    private List<DataHolder> dataList;
    private View inflatedView;
    private ItemChooseListener listener;

    /**
     * The list is held by reference, so flags changed by a tap show up in the caller's own list.
     */
    public RvHisPassengerListAdapter(Context context, List<DataHolder> dataList, ItemChooseListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HisPassengerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_history_passenger, parent, false);
        return new HisPassengerViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull HisPassengerViewHolder holder, final int position) {
        DataHolder item = dataList.get(position);
        holder.nameText.setText(item.getItemName());
        // Both branches set the icon, so a recycled row drops the icon of its previous entry.
        if (item.isSelected()) {
            holder.selectIcon.setImageResource(R.mipmap.icon_fee_belong_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.icon_fee_belong_unselect);
        }

        // Called on every bind with this row's head URL, so the image request always matches the
        // entry now bound to the view.
        GlideUtils.showImgSimple(context,item.getItemHeadUrl(),holder.headIcon,R.mipmap.icon_head_navi);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                for (DataHolder dataHolder : dataList) {
                    // Clearing all flags first leaves exactly one entry selected after the tap,
                    // whatever the list held before.
                    dataHolder.setSelected(false);
                }
                dataList.get(position).setSelected(true);
                // Redraws every row so the old selection's icon turns off and each click handler
                // is rebound with its current position.
                notifyDataSetChanged();
                // Without a listener the tap still changes the selection but reports nothing.
                if (listener != null)
                    listener.itemSelectStatuChange(dataList.get(position).getItemName(),dataList.get(position).getItemId()
                            ,dataList.get(position).getItemPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Finds the row views once per inflated layout; the name is shown in
     * dept_item_passenger_phone.
     */
    class HisPassengerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public ImageView selectIcon,headIcon;

        public HisPassengerViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.dept_item_layout);
            nameText = v.findViewById(R.id.dept_item_passenger_phone);
            selectIcon = v.findViewById(R.id.dept_item_choose_icon);
            headIcon = v.findViewById(R.id.dept_item_head_icon);
        }
    }

    /**
     * Returns the parsed long, or 0 when parsing fails for any reason.
     */
    protected long safeTransLong(String value) {
        long result = 0l;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Joins String.valueOf of each argument with no separator; no arguments give "".
     */
    protected static String append(Object... args) {
        StringBuilder bufferBuilder = new StringBuilder();
        for (Object object : args) {
            bufferBuilder.append(String.valueOf(object));
        }
        return bufferBuilder.toString();
    }

    /**
     * Per-row values plus the selected flag, the only field that changes after construction;
     * Serializable so it can travel in a Bundle or Intent extra.
     */
    public static class DataHolder implements Serializable{
        private String itemHeadUrl;
        private String itemName;
        private String itemPhone;
        private String itemId;
        private boolean isSelected;

        /**
         * The argument order is flag, head URL, name, phone, id; name, phone and id are all
         * Strings, so a mixed-up order still compiles.
         */
        public DataHolder(boolean isSelected,String itemHeadUrl,String itemName, String itemPhone,String itemId) {
            this.isSelected = isSelected;
            this.itemHeadUrl = itemHeadUrl;
            this.itemName = itemName;
            this.itemPhone = itemPhone;
            this.itemId = itemId;
        }

        public void setSelected(boolean n){
            this.isSelected = n;
        }

        public String getItemHeadUrl() {
            return itemHeadUrl;
        }

        public String getItemPhone() {
            return itemPhone;
        }

        public String getItemId() {
            return itemId;
        }

        public boolean isSelected(){
            return isSelected;
        }
        public String getItemName() {
            return itemName;
        }
    }

    /**
     * Receives the tapped entry's name, id and phone, in that order.
     */
    public interface ItemChooseListener {

        void itemSelectStatuChange(String itemName, String itemId,String itemPhone);
    }


}
