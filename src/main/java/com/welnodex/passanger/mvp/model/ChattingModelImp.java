/*
 * Reads chat messages through a ReceiveMsgTableTool built on the application instance on every
 * call, so the context argument is never used.
 */
package com.welnodex.passanger.mvp.model;

import android.content.Context;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.database.entity.ReceiveMsgEntity;
import com.welnodex.passanger.database.tabletool.ReceiveMsgTableTool;
import com.welnodex.passanger.mvp.base.BaseModelImp;

import java.util.ArrayList;
import java.util.List;

public class ChattingModelImp extends BaseModelImp implements ChattingModel{

    @Override
    public List<ReceiveMsgEntity> getDbData(int pageIndex, int pageCount, String chattingObj, Context context) {
        List<ReceiveMsgEntity> msgList = new ArrayList<>();
        ReceiveMsgTableTool receiveMsgTableTool = new ReceiveMsgTableTool(MyApplication.getInstance());
        // A pageIndex of zero or below returns queryLast for the chat and ignores pageCount. For
        // example, pageIndex 2 with pageCount 20 calls queryMsgLimit(2, 20, chattingObj) instead.
        if(pageIndex <= 0) {
           msgList = receiveMsgTableTool.queryLast(chattingObj);
        }else {
           msgList = receiveMsgTableTool.queryMsgLimit(pageIndex, pageCount, chattingObj);
        }
        return msgList;
    }

    @Override
    public long getDbCount() {
        // queryCount takes no chat argument, so this count is not narrowed to one chattingObj.
        ReceiveMsgTableTool receiveMsgTableTool = new ReceiveMsgTableTool(MyApplication.getInstance());
        return receiveMsgTableTool.queryCount();
    }
}
