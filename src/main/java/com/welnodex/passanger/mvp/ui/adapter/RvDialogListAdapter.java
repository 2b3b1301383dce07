/*
 * Lists BeanHolder entries by name and opens the phone dialler for the tapped entry's number. Each
 * bind sets the row's text and a click handler. The handler builds a tel: URI from the entry's
 * phone and starts an ACTION_DIAL activity through the adapter's context. Entries without a phone
 * do nothing on tap. ACTION_DIAL only pre-fills the dialler, so no call permission is needed.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodex.passanger.R;

import java.io.Serializable;
import java.util.List;

public class RvDialogListAdapter extends RecyclerView.Adapter<RvDialogListAdapter.DialogListViewHolder>{

    private Context context;
    private List<BeanHolder> holders;
    private View inflatedView;

    public RvDialogListAdapter(Context context, List<BeanHolder> holders) {
        this.context = context;
        this.holders = holders;
    }

    @NonNull
    @Override
    public DialogListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_dialog_check_dispatch, parent, false);
        return new DialogListViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogListViewHolder holder, int position) {
        // final so the click handler keeps this row's entry; each bind replaces the handler, so
        // recycled views follow their new entry.
        final BeanHolder bean = holders.get(position);
        holder.nameText.setText(bean.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or empty numbers are skipped, so a bare "tel:" URI is never built.
                if (!TextUtils.isEmpty(bean.getPhone())){
                    // For a phone of "12345" the URI is "tel:12345".
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:".concat(bean.getPhone())));
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, which this intent does not set, so the context must
                    // be an Activity.
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return holders == null ? 0 : holders.size();
    }

    class DialogListViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView nameText;

        public DialogListViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.dial_item);
            nameText = v.findViewById(R.id.dialog_check_dispatch_name);
        }
    }

    /**
     * Phone and display name fixed at construction; Serializable so it can be put into a Bundle or
     * Intent extra.
     */
    public static class BeanHolder implements Serializable {

        private String phone;
        private String name;

        public BeanHolder(String phone, String name) {
            this.phone = phone;
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Returns the parsed long, or 0 when the text is null or not a number.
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
     * Concatenates String.valueOf of each argument in order, so nulls appear as "null".
     */
    protected static String append(Object... args) {
        StringBuilder bufferBuilder = new StringBuilder();
        for (Object object : args) {
            bufferBuilder.append(String.valueOf(object));
        }
        return bufferBuilder.toString();
    }
}
