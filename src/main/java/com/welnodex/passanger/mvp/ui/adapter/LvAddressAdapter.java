/*
 * Lists address entries. Each row shows an entry's getAoiname value and its address text, hiding
 * either line when that value is empty. The list starts empty and is replaced as a whole by
 * setData, which refreshes the view. Rows are reused through a holder kept in the view's tag.
 * getItem always returns null and getItemId always returns 0, so a caller needing an entry must
 * read it from getData.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 地址adapter
 */
public class LvAddressAdapter extends BaseAdapter {
    private Context context;
    private List<AddressInfo> addresses;
    public LvAddressAdapter(Context context){
        this.context = context;
        // An empty list makes getCount 0 until setData is called.
        this.addresses = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        // Null for every position; entries are available only through getData.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AddressViewHolder viewHolder = null;
        // The layout is inflated only when no reused row is passed in. The holder caches both
        // TextViews in the row's tag, so reuse skips the lookups.
        if (view==null){
            viewHolder = new AddressViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_address_poi,null);

            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.addressView = (TextView) view.findViewById(R.id.tv_address);

            view.setTag(viewHolder);
        }else{
            viewHolder = (AddressViewHolder) view.getTag();
        }
        // Visibility is set on both branches because a reused row may still be in the state left
        // by a different entry.
        if (!TextUtils.isEmpty(addresses.get(position).getAoiname())){
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(addresses.get(position).getAoiname());
        }else{
            viewHolder.nameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(addresses.get(position).getAddress())){
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.addressView.setText(addresses.get(position).getAddress());
        }else{
            viewHolder.addressView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setData(List<AddressInfo> addresses){
        // The caller's list is kept by reference, so later changes to it appear after the next
        // refresh.
        this.addresses = addresses;
        notifyDataSetChanged();
    }
    public List<AddressInfo> getData(){
        return addresses;
    }

    class AddressViewHolder{
        private TextView nameView;
        private TextView addressView;
    }
}
