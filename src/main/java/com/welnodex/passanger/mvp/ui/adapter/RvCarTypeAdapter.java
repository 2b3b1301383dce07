/*
 * Shows a list of CarTypesInfo rows in a RecyclerView and keeps one of them marked as chosen. A
 * tap marks the tapped entry selected and stores its index in selectedPosition. notifyData then
 * clears the flag on every other entry. The chosen car type id, parsed to a number, goes to the
 * ClickListener, or to the hosting OrderDetailMaterialActivity when no listener was given. Each
 * entry's selected flag drives the colours and the tick at bind time, while selectedPosition
 * drives getSeletedTypeID, and the click path keeps the two in step. setDatas swaps the list and
 * resets the index to 0 without touching the entries' flags.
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

import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.CarTypesInfo;
import com.welnodex.passanger.mvp.http.entity.OrderListInfo;
import com.welnodex.passanger.mvp.ui.activity.OrderDetailMaterialActivity;

import java.util.ArrayList;
import java.util.List;

public class RvCarTypeAdapter extends RecyclerView.Adapter<RvCarTypeAdapter.CarTypeViewHolder> {
    private Context context;
    private List<CarTypesInfo> carTypes;
    private List<View> itemViews = new ArrayList<View>();
    private List<TextView> nameTexts;
    private List<TextView> feeTexts;
    private View inflatedView;
    /**
     * Index into carTypes read by getSeletedTypeID; setDatas resets it to 0, so the first entry
     * counts as chosen until a tap or setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    ClickListener clickListener;
    OrderListInfo.OrderData orderData;
    /**
     * The list is stored as given, not copied, so the flags a tap changes are the caller's own
     * entries. With a null clickListener the tap path casts the context to
     * OrderDetailMaterialActivity, so the context must then be that activity.
     */
    public RvCarTypeAdapter(Context mContext, List<CarTypesInfo> initCarTypes,ClickListener clickListener,OrderListInfo.OrderData orderData){
        this.nameTexts = new ArrayList<>();
        this.feeTexts = new ArrayList<>();
        this.context = mContext;
        this.carTypes = initCarTypes;
        this.clickListener = clickListener;
        this.orderData = orderData;
    }

    /**
     * Only the index is reset; the highlighted rows still come from the new entries' own selected
     * flags.
     */
    public void setDatas(List<CarTypesInfo> initCarTypes){
        selectedPosition = 0;

        this.carTypes = initCarTypes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RvCarTypeAdapter.CarTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_layout_dialog_car_type,parent,false);
        return new CarTypeViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RvCarTypeAdapter.CarTypeViewHolder holder, int position) {
        final int pos = position;
        // Both values are final so the click handler below keeps this row's entry and index; each
        // bind installs a fresh handler, so recycled views follow their new row.
        final CarTypesInfo carType = carTypes.get(position);
        View itemSelectedView = inflatedView.findViewById(R.id.item_layout_car_selected);
        // Both branches set the two colours and the icon visibility, so a recycled view keeps
        // nothing from the row it showed before.
        if (carType.isSelected()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.feeText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.feeText.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // Every "(" starts a new line, for example "Sedan(5 seats)" shows as "Sedan" above "(5
        // seats)"; String.replace changes all occurrences, not just the first.
        holder.nameText.setText(carType.getCarTypeName().replace("(", "\n("));
        if (isNullOrEmpty(carType.getCarTypeFee())){
            holder.feeText.setVisibility(View.GONE);
        }else{
            holder.feeText.setVisibility(View.VISIBLE);
            holder.feeText.setText(carType.getCarTypeFee());
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before notifyData so that loop keeps this entry and clears only
                // the others.
                carType.setSelected(true);
                selectedPosition = pos;
                notifyData();
                if (clickListener!=null){
                    // The id is carTypes[selectedPosition].getCarType() parsed by safeTransLong,
                    // so empty or non-numeric ids arrive as 0, and the cast to int keeps only the
                    // low 32 bits of larger values.
                    clickListener.itemClick((int) safeTransLong(getSeletedTypeID()),orderData);
                }else{
                    ((OrderDetailMaterialActivity)context).getOutCompanyList((int)safeTransLong(getSeletedTypeID()));
                }


            }
        });

    }

    /**
     * Never sets a flag itself, so the entry at selectedPosition must already be marked, as the
     * click handler does first; every other flagged entry is cleared and all rows are redrawn.
     */
    public void notifyData() {
        for (int i = 0; i < carTypes.size(); i++) {
            if (carTypes.get(i).isSelected() && i != selectedPosition) {
                carTypes.get(i).setSelected(false);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return carTypes.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Changes only the index used by getSeletedTypeID; no flags change and nothing is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    /**
     * Returns "" for an empty list; otherwise selectedPosition must lie inside the current list,
     * since it is used directly as an index.
     */
    public String getSeletedTypeID() {
        return getItemCount() == 0 ? "" : carTypes.get(selectedPosition).getCarType();
    }


    /**
     * True for null, an empty string, or the four-character text "null".
     */
    private boolean isNullOrEmpty(String str){
        return TextUtils.isEmpty(str)||str.equals("null");
    }

    /**
     * Looks up the row's views once per inflated layout so binding can reuse them; root_item is
     * the tap target.
     */
    class CarTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView feeText;
        public View rootView;
        public View selectedIcon;

        public CarTypeViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.root_item);
            nameText = v.findViewById(R.id.item_layout_car_type);
            feeText = v.findViewById(R.id.item_layout_car_fee);
            selectedIcon = v.findViewById(R.id.item_layout_car_selected);
        }

    }

    /**
     * Any parse failure, including null or non-numeric text, yields 0 instead of an exception.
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
     * The first argument receives the parsed car type id, not a row index, and the second is the
     * OrderData given to the constructor.
     */
    public interface ClickListener{
        void itemClick(int position, OrderListInfo.OrderData orderData);
    }




}
