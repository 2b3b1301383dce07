/*
 * Shows a list of StatesEnum entries as rows and highlights the entry whose name equals the
 * selected state string. setSelectState moves the highlight and setData replaces the list; both
 * call notifyDataSetChanged so the visible rows are rebound, and getData returns the current list.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.enums.StatesEnum;

import java.util.List;

public class LvOrderStateAdapter extends BaseAdapter{

    private Context context;
    private List<StatesEnum> states;
    /**
     * Matched against each entry's getName() by string equality; a null value highlights no row.
     */
    private String selectedState;

    public LvOrderStateAdapter(Context context,List<StatesEnum> states,String selectedState){
        this.context = context;
        this.states = states;
        this.selectedState = selectedState;
    }

    @Override
    public int getCount() {
        return states.size();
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
        StateViewHolder viewHolder;
        // Same holder pattern as the order list: inflate once and keep the single TextView in the
        // tag for reuse.
        if(convertView == null){
            viewHolder = new StateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_state,null);
            viewHolder.stateText = (TextView)convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (StateViewHolder)convertView.getTag();
        }
        viewHolder.stateText.setText(states.get(position).getName());

        // Both colors are set explicitly, so a recycled row that was highlighted before goes back
        // to gray when its new entry is not the selected one.
        if(states.get(position).getName().equals(selectedState)){
            viewHolder.stateText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        }else{
            viewHolder.stateText.setTextColor(ContextCompat.getColor(context,R.color.color_666666));
        }

        return convertView;
    }

    /**
     * Only the highlight changes here; the list stays the same, and the rebind repaints each row's
     * color.
     */
    public void setSelectState(String state){
        this.selectedState = state;
        notifyDataSetChanged();
    }

    public void setData(List<StatesEnum> states){
        this.states = states;
        notifyDataSetChanged();
    }

    public List<StatesEnum> getData(){
        return states;
    }


    class StateViewHolder{
        TextView stateText;
    }
}
