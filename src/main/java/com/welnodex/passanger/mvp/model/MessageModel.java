/*
 * Declares one paged query returning ChatListHistoryEntity records for a given page index and page
 * count.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.mvp.base.BaseModel;

import java.util.List;

public interface MessageModel extends BaseModel {
    List<ChatListHistoryEntity> getDbData(int pageIndex, int pageCount, Context context);
}
