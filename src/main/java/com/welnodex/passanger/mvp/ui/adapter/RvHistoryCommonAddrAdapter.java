/*
 * Lists AddressInfo entries in the item_address_history row layout, with a place-name line and an
 * address line. Each line is collapsed with GONE when its text is empty. Row taps and long presses
 * are forwarded by position to the listeners installed through setOnItemClickLintener and
 * setOnLongClickListener. setData replaces the list and stores the address type. removeItemData
 * deletes one row with an animation and rebinds the rows after it.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class RvHistoryCommonAddrAdapter extends RecyclerView.Adapter<RvHistoryCommonAddrAdapter.HistoryCommonAddrViewHolder>{

    private Activity activity;
    private List<AddressInfo> addresses;
    /**
     * Set by setData together with the list; holds 1 until the first call.
     */
    private int addressType = 1;
    private OnItemClick itemClickListener;
    private OnLongClick longClickListener;
    class HistoryCommonAddrViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView addressText;

        public HistoryCommonAddrViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            addressText = view.findViewById(R.id.tv_address);
        }
    }
    /**
     * The list starts empty, so the adapter reports zero rows until setData.
     */
    public RvHistoryCommonAddrAdapter(Activity activity) {
        this.activity = activity;
        addresses = new ArrayList<>();
    }

    @Override
    public HistoryCommonAddrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_address_history, parent, false);
        return new HistoryCommonAddrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryCommonAddrViewHolder holder, final int position) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the name view; the address
        // line below follows the same rule.
        if (!TextUtils.isEmpty(addresses.get(position).getAoiname())) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(addresses.get(position).getAoiname());
        } else {
            holder.nameText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addresses.get(position).getAddress())) {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(addresses.get(position).getAddress());
        } else {
            holder.addressText.setVisibility(View.GONE);
        }
        // Called without a null check, so the item click listener must be installed before the
        // list can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the item click does not also fire.
                longClickListener.onLongClick(position);
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }


    /**
     * Takes the caller's list itself, which must be non-null because getItemCount reads its size
     * directly.
     */
    public void setData(List<AddressInfo> addresses,int addressType) {
        this.addressType = addressType;
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1 or List.remove throws. With 5 rows, removing position 2
     * leaves 4, and the rebound range is rows 2 and 3, a count of 4 - 2 = 2.
     */
    public void removeItemData(int position) {
        addresses.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed position to the end are rebound, so their click handlers get the
        // new position.
        notifyItemRangeChanged(position, addresses.size() - position);
    }


    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnItemClickLintener(OnItemClick listener) {
        itemClickListener = listener;

    }

    public void setOnLongClickListener(OnLongClick listener) {
        longClickListener = listener;
    }


    /**
     * Callbacks get the row position from its latest bind, so it can be passed straight to
     * removeItemData.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
    public interface OnLongClick {
        void onLongClick(int position);
    }
}
