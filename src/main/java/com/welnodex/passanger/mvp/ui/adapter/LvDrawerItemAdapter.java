/*
 * Builds side-drawer rows from parallel lists of titles, icon resource ids, selected icon ids and
 * red-dot flags, all indexed by position. The row at currentPosition gets the highlight text
 * colour and, when a selected-icon list is set, its selected icon; other rows get the normal
 * colour and icon. The row count comes from titles alone, so icons, and selectedIcons when
 * present, need at least as many entries. showReds may be shorter. Each setter replaces its list
 * or the selection and redraws.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnodex.passanger.R;

import java.util.List;

/**
 * @描述 侧边栏adapter
 */
public class LvDrawerItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> titles;
    private List<Integer> icons;
    private List<Integer> selectedIcons;
    private List<Boolean> showReds;
    /**
     * -1 matches no position, so no row is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -1;

    public static final String KEY_QUESTION_URL = "key_question_url";
    public static final String KEY_QUESTION_TITLE = "key_question_title";

    public LvDrawerItemAdapter(Context context,List<String> titles,List<Integer> icons,List<Integer> selectedIcons,List<Boolean> showReds){
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.selectedIcons = selectedIcons;
        this.showReds = showReds;
    }
    @Override
    public int getCount() {
        // The count comes only from titles; the other lists are read at the same positions.
        return titles.size();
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
        DrawerItemViewHolder viewHolder = null;
        if (view==null){
            viewHolder = new DrawerItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_drawer,null);

            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.image);
            viewHolder.redDot = (ImageView) view.findViewById(R.id.iv_red);

            view.setTag(viewHolder);
        }else{
            viewHolder = (DrawerItemViewHolder) view.getTag();
        }
        viewHolder.titleText.setText(titles.get(position));
        // The selected row gets the highlight colour. colour and icon are set on both branches
        // because a reused row may have been highlighted before.
        if (currentPosition==position){
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            // When selectedIcons is null the selected row keeps its normal icon and only its text
            // colour changes.
            if (selectedIcons!=null) {
                viewHolder.iconImage.setImageResource(selectedIcons.get(position));
            }else {
                viewHolder.iconImage.setImageResource(icons.get(position));
            }
        }else{
            viewHolder.titleText.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            viewHolder.iconImage.setImageResource(icons.get(position));
        }
        // The size check lets showReds be shorter than titles. For example, with 5 titles and 3
        // flags, rows 3 and 4 never show the dot.
        if (showReds.size()>position&&showReds.get(position)){
            viewHolder.redDot.setVisibility(View.VISIBLE);
        }else{
            viewHolder.redDot.setVisibility(View.GONE);
        }
        return view;
    }

    public void setCurrentPosition(int currentPosition) {
        // Any value outside 0 to getCount() - 1, such as -1, clears the highlight from every row.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setData(List<String> titles){
        this.titles = titles;
        notifyDataSetChanged();
    }
    public List<String> getData(){
        return titles;
    }

    /**
     * Both icon lists are replaced together, and selectedIcons may be passed as null to turn off
     * selected icons.
     */
    public void setRes(List<Integer> icons,List<Integer> selectedIcons){
        this.icons = icons;
        this.selectedIcons = selectedIcons;
        notifyDataSetChanged();
    }

    public void setShowReds(List<Boolean> showReds) {
        this.showReds = showReds;
        notifyDataSetChanged();
    }

    class DrawerItemViewHolder{
        private ImageView iconImage;
        private TextView titleText;
        private ImageView redDot;
    }
}
