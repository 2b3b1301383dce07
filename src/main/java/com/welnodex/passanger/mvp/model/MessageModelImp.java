/*
 * Reads one page of ChatListHistoryEntity rows through a ChatHistoryTableTool built on the
 * application instance, so the context argument goes unused.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.database.tabletool.ChatHistoryTableTool;
import com.welnodex.passanger.mvp.base.BaseModelImp;

import java.util.ArrayList;
import java.util.List;

public class MessageModelImp extends BaseModelImp implements MessageModel {

    @Override
    public List<ChatListHistoryEntity> getDbData(int pageIndex, int pageCount, Context context) {
        List<ChatListHistoryEntity> msgList = new ArrayList<>();
        ChatHistoryTableTool chatHistoryTableTool = new ChatHistoryTableTool(MyApplication.getInstance());
        // No pageIndex value is special-cased here; both arguments go straight to queryMsgLimit.
        msgList = chatHistoryTableTool.queryMsgLimit(pageIndex,pageCount);
        LogUtil.e(msgList.size() + "");
        // The size check keeps get(0) from throwing on an empty page. The logging does not change
        // the returned list.
        if(msgList.size() > 0) {
            LogUtil.e(msgList.get(0).getLastMsg());
        }
        return msgList;
    }
}
