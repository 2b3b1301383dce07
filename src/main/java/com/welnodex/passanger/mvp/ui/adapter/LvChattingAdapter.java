/*
 * Renders chat messages as bubbles in one row layout that holds both a left and a right side.
 * Messages of type "GET" go on the left and "SEND" on the right. Each call shows the matching side
 * and points the holder's head image and message text at that side's views. It then fills in the
 * creation time and the message text. Because a reused row may switch sides, the side lookups run
 * again on every call, not only when the row is first created. The list is held by reference and
 * replaced by setData.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;

import java.util.List;

public class LvChattingAdapter extends BaseAdapter {
    private Context context;
    private List<ReceiveMsgEntity> messages;

    /**
     * Type values compared against getType(). equals is called on getType's result, so a message's
     * type must not be null.
     */
    public static final String SEND = "SEND";
    public static final String GET = "GET";
    public LvChattingAdapter(Context context, List<ReceiveMsgEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the message itself, and getItemId uses the position as the id.
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChattingViewHolder viewHolder;
        ReceiveMsgEntity message = messages.get(position);
        // For a new row, the holder is created and the two side layouts and the shared time view
        // are looked up once.
        if (view == null) {
            viewHolder = new ChattingViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_chating, null);
            viewHolder.leftMsgLayout = (RelativeLayout) view.findViewById(R.id.item_chating_left_msg_layout);
            viewHolder.rightMsgLayout = (RelativeLayout) view.findViewById(R.id.item_chating_right_msg_layout);
            viewHolder.timeText = (TextView) view.findViewById(R.id.item_chating_time);

            // A GET message shows the left layout, hides the right one and points headImage and
            // msgText at the left-side views.
            if (message.getType().equals(GET)) {
                viewHolder.leftMsgLayout.setVisibility(View.VISIBLE);
                viewHolder.rightMsgLayout.setVisibility(View.GONE);

                viewHolder.headImage = (ImageView) view.findViewById(R.id.item_chating_left_headimg);
                viewHolder.msgText = (TextView) view.findViewById(R.id.item_chating_left_msg);
            }
            // A SEND message mirrors this, showing the right layout and using the right-side
            // views.
            if (message.getType().equals(SEND)) {
                viewHolder.leftMsgLayout.setVisibility(View.GONE);
                viewHolder.rightMsgLayout.setVisibility(View.VISIBLE);

                viewHolder.headImage = (ImageView) view.findViewById(R.id.item_chating_right_headimg);
                viewHolder.msgText = (TextView) view.findViewById(R.id.item_chating_right_msg);
            }

            // The time view is shared by both sides, so it is filled the same way for either type.
            viewHolder.timeText.setText(message.getCreateTime());
            viewHolder.msgText.setText(message.getMsg());

            view.setTag(viewHolder);
        } else {
            // On reuse the shared views stay cached, but the side-specific references are
            // reassigned. For example, a row last used for a GET message and now given a SEND one
            // switches to the right layout and right text view before its text is set.
            viewHolder = (ChattingViewHolder) view.getTag();
            if (message.getType().equals(GET)) {
                viewHolder.leftMsgLayout.setVisibility(View.VISIBLE);
                viewHolder.rightMsgLayout.setVisibility(View.GONE);

                viewHolder.headImage = (ImageView) view.findViewById(R.id.item_chating_left_headimg);
                viewHolder.msgText = (TextView) view.findViewById(R.id.item_chating_left_msg);
            }
            if (message.getType().equals(SEND)) {
                viewHolder.leftMsgLayout.setVisibility(View.GONE);
                viewHolder.rightMsgLayout.setVisibility(View.VISIBLE);

                viewHolder.headImage = (ImageView) view.findViewById(R.id.item_chating_right_headimg);
                viewHolder.msgText = (TextView) view.findViewById(R.id.item_chating_right_msg);
            }

            viewHolder.timeText.setText(message.getCreateTime());
            viewHolder.msgText.setText(message.getMsg());
        }
        return view;
    }

    public void setData(List<ReceiveMsgEntity> messages){
        // Replaces the held list reference and redraws all rows.
        this.messages = messages;
        notifyDataSetChanged();
    }
    public List<ReceiveMsgEntity> getData(){
        return messages;
    }

    class ChattingViewHolder {
        TextView timeText;
        RelativeLayout leftMsgLayout;
        RelativeLayout rightMsgLayout;
        TextView msgText;
        ImageView headImage;
    }
}
