/*
 * Two callbacks for a message screen: setView takes an int code, and show receives a list of chat
 * history entities.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.mvp.base.BaseView;

import java.util.List;

/**
 * MessageFragment View
 */

public interface MessageView extends BaseView {
    void setView(int code);
    void show(List<ChatListHistoryEntity> data);
}
