/*
 * Declares a paged read of ReceiveMsgEntity rows filtered by a chattingObj string, plus a total
 * row count.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.database.entity.ReceiveMsgEntity;
import com.welnodex.passanger.mvp.base.BaseModel;

import java.util.List;

/**
 * ChattingModel interface
 */

public interface ChattingModel extends BaseModel {

    List<ReceiveMsgEntity> getDbData(int pageIndex, int pageCount, String chattingObj, Context context);

    long getDbCount();
}
