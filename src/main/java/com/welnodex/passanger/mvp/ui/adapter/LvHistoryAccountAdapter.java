/*
 * Lists account strings, one per row. The list starts empty and is replaced by setData. Rows are
 * reused through a holder kept in the view's tag. getItem returns null and getItemId returns 0 for
 * every position.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 历史账户adapter
 */
public class LvHistoryAccountAdapter extends BaseAdapter {
    private Context context;
    private List<String> accounts;

    public LvHistoryAccountAdapter(Context context){
        this.context = context;
        // An empty list makes getCount 0 until setData is called.
        this.accounts = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HistoryAccountViewHolder viewHolder = null;
        if (view == null){
            viewHolder = new HistoryAccountViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_history_account,null);
            viewHolder.accountText = (TextView) view.findViewById(R.id.tv_account);

            view.setTag(viewHolder);
        }else{
            viewHolder = (HistoryAccountViewHolder) view.getTag();
        }
        // The text is set on every call because a reused row may still show another account.
        viewHolder.accountText.setText(accounts.get(position));
        return view;
    }

    public void setData(List<String> accounts){
        // Keeps the caller's list by reference and redraws.
        this.accounts = accounts;
        notifyDataSetChanged();
    }
    public List<String> getData(){
        return accounts;
    }

    class HistoryAccountViewHolder{
        private TextView accountText;
    }
}
