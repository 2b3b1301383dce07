/*
 * Shows a single-choice list of DataHolder name and id pairs, each drawn with a selected or
 * unselected icon from its own flag. A tap clears the flag on every entry, sets it on the tapped
 * one and redraws all rows. It then passes chooseType with the entry's name and id to the
 * ItemChooseListener. chooseType is fixed at construction, with DEPT and PROJ from
 * ItemChooseListener as its values. freshData replaces the list as given and keeps whatever flags
 * the new entries carry.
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

import java.io.Serializable;
import java.util.List;

public class RvDeptProjectListAdapter extends RecyclerView.Adapter<RvDeptProjectListAdapter.DeptProjectViewHolder> {
    private Context context;
    private List<DataHolder> dataList;
    private View inflatedView;
    private ItemChooseListener listener;
    /**
     * Returned unchanged in every callback so one listener can tell which list the choice came
     * from, ItemChooseListener.DEPT or PROJ.
     */
    private int chooseType;

    /**
     * Replaces the list by reference and redraws every row; a null list shows no rows.
     */
    public void freshData(List<DataHolder> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public RvDeptProjectListAdapter(Context context, List<DataHolder> dataList,int chooseType, ItemChooseListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.chooseType = chooseType;
    }

    @NonNull
    @Override
    public DeptProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_fee_belong_dept_proj, parent, false);
        return new DeptProjectViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeptProjectViewHolder holder, final int position) {
        // The icon is set in both branches so a recycled row never keeps the previous row's icon.
        DataHolder item = dataList.get(position);
        holder.nameText.setText(item.getItemName());
        if (item.isSelected()) {
            holder.selectIcon.setImageResource(R.mipmap.icon_fee_belong_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.icon_fee_belong_unselect);
        }
        // position is captured at bind time; the notifyDataSetChanged inside the handler rebinds
        // every row, so each handler is refreshed with its current index.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                for (DataHolder dataHolder : dataList) {
                    // Clearing every flag first leaves exactly one entry selected after the tap,
                    // even if the list started with several flagged.
                    dataHolder.setSelected(false);
                }
                dataList.get(position).setSelected(true);
                notifyDataSetChanged();
                // A null listener only skips the report; the selection change and redraw still
                // happen.
                if (listener != null) listener.itemSelectStatuChange(chooseType,dataList.get(position).getItemName(),dataList.get(position).getItemId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class DeptProjectViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public ImageView selectIcon;

        public DeptProjectViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.item_fee_belong_layout);
            nameText = v.findViewById(R.id.fee_belong_select_tv);
            selectIcon = v.findViewById(R.id.fee_belong_select_iv);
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
     * Joins String.valueOf of each argument with no separator, so a null argument adds the text
     * "null" and no arguments give "".
     */
    protected static String append(Object... args) {
        StringBuilder bufferBuilder = new StringBuilder();
        for (Object object : args) {
            bufferBuilder.append(String.valueOf(object));
        }
        return bufferBuilder.toString();
    }

    /**
     * Name, id and the only mutable field, the selected flag; Serializable, so it can be written
     * into a Bundle or Intent extra.
     */
    public static class DataHolder implements Serializable{

        private String itemName;
        private String itemId;
        private boolean isSelected;

        public DataHolder(boolean isSelected,String itemName, String itemId) {
            this.isSelected = isSelected;
            this.itemName = itemName;
            this.itemId = itemId;
        }

        public void setSelected(boolean n){
            this.isSelected = n;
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
     * DEPT and PROJ are the chooseType values; the callback gets that type plus the chosen entry's
     * name and id.
     */
    public interface ItemChooseListener {
        int DEPT = 0;
        int PROJ = 1;

        void itemSelectStatuChange(int type,String itemName, String itemId);
    }


}
