/*
 * Reads a page of message rows through MessageModelImp's getDbData and shows them on the view
 * synchronously.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.model.MessageModel;
import com.welnodex.passanger.mvp.model.MessageModelImp;
import com.welnodex.passanger.mvp.ui.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageView, MessageModel> {
    @Override
    protected MessageModel getModel() {
        return new MessageModelImp();
    }


    public void getChatListData(int pageSize, int type, Context mContext) {
        // A new MessageModelImp is built on each call, and getView() must be non-null because
        // nothing checks it.
        getView().show(getModel().getDbData(pageSize, type, mContext));
    }

}
