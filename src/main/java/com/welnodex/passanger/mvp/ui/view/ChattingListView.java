/*
 * A single callback that gives a chat screen a list of received message entities together with a
 * long count.
 */
package com.welnodex.passanger.mvp.ui.view;

import com.welnodex.passanger.database.entity.ReceiveMsgEntity;
import com.welnodex.passanger.mvp.base.BaseView;

import java.util.List;

/**
 * ChattingListActivity View
 */

public interface ChattingListView extends BaseView {
    void getCompeleted(List<ReceiveMsgEntity> receiveMsgEntities, long count);
}
