/*
 * Title-bar screen that shows three MessageChatFragment pages in a ViewPager, with a
 * PagerSlidingTabStrip above them. It has no presenter and returns itself as its BaseView.
 * initView hides the divider and sets the title text. initData builds the pages, attaches them to
 * the pager and links the tab strip to it.
 */
package com.welnodex.passanger.mvp.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.helper.PagerManager;
import com.welnodex.passanger.common.myview.PagerSlidingTabStrip;
import com.welnodex.passanger.common.widget.titlebar.TitleBarBaseActivity;
import com.welnodex.passanger.mvp.base.BasePresenter;
import com.welnodex.passanger.mvp.base.BaseView;
import com.welnodex.passanger.mvp.ui.adapter.ModelPagerAdapter;
import com.welnodex.passanger.mvp.ui.fragment.MessageChatFragment;

public class MessageActivity extends TitleBarBaseActivity implements BaseView {

    @BindView(R.id.sliding_tabs) PagerSlidingTabStrip tabStrip;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means no presenter is created; this screen only displays the fragments.
        return null;
    }

    @Override
    protected BaseView createView() {
        return this;
    }

    @Override
    public int setContentContainer() {
        return R.layout.activity_message;
    }

    @Override
    public boolean visibleTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setVisibilityDivider(false);
        setTitleText(R.string.title_message);
    }

    @Override
    protected void initData() {
        PagerManager pagerManager = new PagerManager();
        // The int passed to newInstance selects which kind of message each page shows: 1, 2 and 3
        // in that order. The order of the addFragment calls sets the tab order.
        pagerManager.addFragment(MessageChatFragment.newInstance(1), "会话");
        pagerManager.addFragment(MessageChatFragment.newInstance(2), "通知");
        pagerManager.addFragment(MessageChatFragment.newInstance(3), "平台通知");
        ModelPagerAdapter adapter = new ModelPagerAdapter(getSupportFragmentManager(), pagerManager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        tabStrip.setLineWidth("会话");
        // The adapter is set on the pager before setViewPager links the strip to it, so the strip
        // is linked to a pager that already has its pages.
        tabStrip.setViewPager(viewPager);
    }

}
