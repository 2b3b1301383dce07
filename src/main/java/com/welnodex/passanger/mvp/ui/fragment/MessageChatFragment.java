/*
 * Lists chat history entries in a pull-to-refresh ListView. It fetches them page by page through
 * MessagePresenter, which passes each page back to show. The first page is requested in initData
 * for any state, but later refreshes, load-more and event reloads only fetch data when state is 1;
 * otherwise the indicator is just closed. pageNo decides whether a request starts a new list,
 * where page 1 clears chatList, or appends to it, and which indicator finishRefreshOrLoad closes.
 * The fragment registers with EventBus in initData and reloads from page 1 when a chat-receive
 * event addressed to TAG arrives.
 */
package com.welnodex.passanger.mvp.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.common.utils.ToastUtils;
import com.welnodex.passanger.common.widget.NoDoubleItemClickListener;
import com.welnodex.passanger.database.entity.ChatListHistoryEntity;
import com.welnodex.passanger.eventbus.EventMsg;
import com.welnodex.passanger.mvp.base.BaseFragment;
import com.welnodex.passanger.mvp.presenter.MessagePresenter;
import com.welnodex.passanger.mvp.ui.adapter.LvMessageChatAdapter;
import com.welnodex.passanger.mvp.ui.view.MessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatFragment extends BaseFragment<MessageView,MessagePresenter> implements MessageView {
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.smartRefreshLayout_s_parent)
    LinearLayout smartParent;
    Unbinder unbinder;

    private List<ChatListHistoryEntity> chatList;
    private LvMessageChatAdapter adapter;

    private int state;
    private long delayMillis = 10;

    private int pageNo=1;
    /**
     * Number of entries asked for per request; pageNo starts at 1 and reloadData resets it to 1.
     */
    private int pageSize=10;

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public MessageView createView() {
        return this;
    }

    public static MessageChatFragment newInstance(int state) {
        MessageChatFragment fragment = new MessageChatFragment();
        Bundle args = new Bundle();
        args.putInt(CODE_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_message, null);
    }

    public static final String CODE_STATE = "state";
    public static final String TAG = "MessageChatFragment";
    @Override
    public void initView() {

        if (getArguments() != null) {
            // A missing key gives -1, and with no bundle at all state stays 0; any value other
            // than 1 turns off data loading on refresh, load-more and events.
            state = getArguments().getInt(CODE_STATE, -1);
        }
        ViewGroup.LayoutParams layoutParams = smartParent.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists from API 17 and counts the system bar areas, while older versions
        // fall back to getMetrics, which leaves decor areas out.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Sizes the refresh layout's parent to the full display height in pixels.
        layoutParams.height = dm.heightPixels;
        LogUtil.e("initView: layoutParams.height == " + layoutParams.height);

        smartParent.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        chatList = new ArrayList<>();
        adapter = new LvMessageChatAdapter(getContext(), chatList);
        messageList.setAdapter(adapter);
        // The first page is requested here for any state.
        reloadData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (state == 1) {
                    reloadData();
                } else {
                    // For other states a pull only closes the indicator and requests nothing.
                    finishRefreshOrLoad();
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (state == 1) {
                    // pageNo is advanced before the request, and show later uses it to choose
                    // between the empty-first-page and no-more-data messages.
                    pageNo++;
                    loadChatList();
                } else {
                    finishRefreshOrLoad();
                }
            }
        });
        // This runs after the reloadData call above, so load-more stays off after the first load
        // until a pull-to-refresh or chat event calls reloadData.
        smartRefreshLayout.setEnableLoadMore(false);
        messageList.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.onLineOrange("聊天功能 暂未开放", false);
            }
        });

        //注册宿主
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * A sticky subscription, so the last posted EventMsg is also delivered at registration, on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMsg event) {
        // tag2Who must not be null, since equals is called on it; only events for TAG are handled,
        // and only when state is 1.
        if (event.tag2Who.equals(TAG) && state == 1) {
            LogUtil.e("onEvent: " + this.getClass().getSimpleName());
            switch (event.action) {
                case EventMsg.ACTION_CHAT_RECEIVE_MSG://新聊天
                    chatList.clear();
                    reloadData();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setView(int viewType) {

    }

    @Override
    public void show(List<ChatListHistoryEntity> dataList) {
        // Closes the header or footer first; pageNo decides which one.
        finishRefreshOrLoad();
        // An empty page only shows a toast and leaves chatList unchanged; pageNo is not moved
        // back.
        if (dataList.size()<=0){
            if (pageNo <= 1) {
                ToastUtils.showToast("暂无信息");
            } else {
                ToastUtils.showToast("没有更多信息");
            }
        }else{
            chatList.addAll(dataList);
            // A new adapter over the same chatList is set after every non-empty page.
            adapter = new LvMessageChatAdapter(getContext(), chatList);
            messageList.setAdapter(adapter);
        }
    }

    private void finishRefreshOrLoad(){
        // pageNo 1 means the request came from reloadData, so the refresh header is closed; any
        // higher page closes the load-more footer.
        if (pageNo == 1){
            smartRefreshLayout.finishRefresh();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void reloadData() {
        smartRefreshLayout.setEnableLoadMore(true);
        pageNo = 1;
        loadChatList();
    }
    private void loadChatList(){
        if (pageNo==1){
            // Page 1 replaces the list, so entries are cleared before the request; later pages are
            // appended in show.
            chatList.clear();
        }
        //加载chat 数据
        getPresenter().getChatListData(pageNo,pageSize, MyApplication.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view built by BaseFragment and keeps the Unbinder for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
}
