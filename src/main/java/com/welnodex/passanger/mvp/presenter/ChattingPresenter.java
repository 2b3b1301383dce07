/*
 * Loads chat list rows and their total count through getDbData and getDbCount, then passes both to
 * the view in one synchronous call.
 */
package com.welnodex.passanger.mvp.presenter;

import android.content.Context;

import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.model.ChattingModel;
import com.welnodex.passanger.mvp.model.ChattingModelImp;
import com.welnodex.passanger.mvp.ui.view.ChattingListView;

public class ChattingPresenter extends BasePresenter<ChattingListView, ChattingModel> {
    @Override
    protected ChattingModel getModel() {
        return new ChattingModelImp();
    }

    public void getChatListData(int pageSize, int type, String keyword, Context mContext) {
        // Each getModel() call builds a fresh ChattingModelImp, so the data and the count come
        // from two separate instances. getView() must be non-null here because nothing checks it.
        getView().getCompeleted(getModel().getDbData(pageSize, type, keyword, mContext), getModel().getDbCount());
    }
}
