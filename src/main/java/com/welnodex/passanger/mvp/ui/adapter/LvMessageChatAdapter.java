/*
 * Lists chat conversations, each row showing the chat name, the last message and its time, with a
 * bottom divider on every row except the last. The list from the constructor or from setData is
 * held by reference. getItem returns the entry and getItemId returns its position. The head image
 * view is cached in the holder, but getView sets nothing on it.
 */
package com.welnodex.passanger.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.myview.CircleImageView;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;

import java.util.List;

public class LvMessageChatAdapter extends BaseAdapter {
    private Context context;
    private List<ChatListHistoryEntity> chats;

    public LvMessageChatAdapter(Context context, List<ChatListHistoryEntity> chats) {
        this.context = context;
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int i) {
        return chats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MessageChatViewHolder viewHolder = null;
        if (view==null){
            viewHolder = new MessageChatViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_message_chat,null);

            viewHolder.headImage = (CircleImageView) view.findViewById(R.id.image_head);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            // The divider is cached with the text views so its visibility can be changed on reuse.
            viewHolder.dividerView = view.findViewById(R.id.divider_bottom);

            view.setTag(viewHolder);
        }else{
            viewHolder =(MessageChatViewHolder) view.getTag();
        }

        ChatListHistoryEntity chatListHistoryEntity = chats.get(position);
        viewHolder.nameText.setText(chatListHistoryEntity.getChatName());
        viewHolder.contentText.setText(chatListHistoryEntity.getLastMsg());
        viewHolder.timeText.setText(chatListHistoryEntity.getTime());

        // Only the last row hides its divider. With 4 chats, positions 0 to 2 show it and position
        // 3 hides it. Both branches set visibility because a reused row may come from the last
        // position.
        if (position==getCount()-1){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else{
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setData(List<ChatListHistoryEntity> chats){
        // Replaces the held list reference and redraws, which also moves the hidden divider to the
        // new last row.
        this.chats = chats;
        notifyDataSetChanged();
    }
    public List<ChatListHistoryEntity> getData(){
        return chats;
    }

    class MessageChatViewHolder{
        CircleImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        View dividerView;
    }
}
