/*
 * Holds a list of OutHelpCompanyInfo entries behind a RecyclerView and reports the id of the entry
 * at selectedPosition. setDatas replaces the list and resets the selection to the first entry.
 * Before forgetting them, it also sets every ImageView recorded in selectedImages back to the
 * unselected icon. getItemCount and getSelectedCompanyID both treat a null list as empty.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.mvp.http.entity.OutHelpCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class RvCompanyAdapter extends RecyclerView.Adapter<RvCompanyAdapter.CompanyViewHolder> {
    private Context context;
    private List<OutHelpCompanyInfo> companies;
    /**
     * Icon views that setDatas sets to icon_un_select and then drops from this record.
     */
    private List<ImageView> selectedImages = new ArrayList<>();
    /**
     * Index into companies read by getSelectedCompanyID; 0 after construction and after every
     * setDatas.
     */
    private int selectedPosition = 0;
    private View inflatedView;
    public RvCompanyAdapter(Context mContext,List<OutHelpCompanyInfo> initCompanies){
        this.context = mContext;
        this.companies = initCompanies;
    }

    /**
     * The icons are reset before the record is cleared so views the RecyclerView keeps do not go
     * on showing a tick from the old list; the else branch only recreates the record.
     */
    public void setDatas(List<OutHelpCompanyInfo> initCompanies){
        selectedPosition = 0;
        if (selectedImages!=null){
            for (ImageView iv:selectedImages){
                iv.setImageResource(R.mipmap.icon_un_select);
            }
            selectedImages.clear();
        }else{
            selectedImages = new ArrayList<>();
        }

        this.companies = initCompanies;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RvCompanyAdapter.CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_layout_dialog_company,parent,false);
        return new CompanyViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RvCompanyAdapter.CompanyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setDatas(null) empties the view without failing
        // here.
        return companies==null ? 0:companies.size();
    }

    public int getSelectedPosition() {

        return selectedPosition;
    }

    /**
     * Returns "" when there are no rows, otherwise getPageHead() of the entry at selectedPosition,
     * which must lie inside the current list.
     */
    public String getSelectedCompanyID() {
        return getItemCount() == 0 ? "" : companies.get(selectedPosition).getPageHead();
    }



    /**
     * Finds the row's views once per inflated layout: root, select and logo icons, name, and the
     * fee text with its surrounding layout.
     */
    class CompanyViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView selectIcon;
        public ImageView logoIcon;
        public TextView nameText;
        public TextView feeText;
        public RelativeLayout feeLayout;
        public CompanyViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.root_item);
            selectIcon = v.findViewById(R.id.item_layout_img_select);
            logoIcon = v.findViewById(R.id.item_layout_img_company);
            nameText = v.findViewById(R.id.item_layout_company_name);
            feeLayout = v.findViewById(R.id.item_layout_about_fee_layout);
            feeText = v.findViewById(R.id.item_layout_about_fee);
        }
    }




    /**
     * Parses a decimal long and returns 0 for any input that fails, such as null or non-numeric
     * text.
     */
    protected long safeTransLong(String value) {
        long result = 0l;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }


}
