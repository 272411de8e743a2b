/*
 * Shows a tabbed message centre: on creation it asks MessageTypeListPresenter for the message
 * types, and onSuccessGetMessageTypeList builds one MessageCenterFragment and one tab title per
 * type, gives them to a MessageCenterPagerAdapter and binds the PagerSlidingTabStrip to the pager.
 * Red dots are lit on tabs whose type reports redPointShow 1. rspDataList is public so the
 * fragments can set a type's redPointShow to 2 once its page is left. notifyDataSetChanged lets a
 * caller rebuild the titles and redraw the pager and strip.
 */
package com.ellezo.pratt.mine.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.mine.model.MessageCenterTypeListRsp;
import com.ellezo.pratt.mine.presenter.MessageTypeListPresenter;
import com.ellezo.pratt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends TitleBarActivity implements IMessageTypeListView {
    private MessageCenterPagerAdapter mPagerAdapter;
    public PagerSlidingTabStrip tabs;
    private ViewPager mFragmentViewPager;
    private MessageTypeListPresenter presenter;
    public ArrayList<MessageCenterTypeListRsp.MessageCenterTypeListRspData> rspDataList;
    private List<String> mTitlesMsg = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // Sets a static flag on UserFragment each time this screen is created; this class never
        // reads it.
        UserFragment.isRefreshRedPoint = true;
        initView();
    }

    private void initView() {
        tabs = this.findViewById(R.id.tabs);
        mFragmentViewPager = (ViewPager) findViewById(R.id.view_pager_view_pager);
        initObject();
    }

    private void initObject() {
        presenter = new MessageTypeListPresenter(this, this);
        presenter.attachView(this);
        // The reply arrives in onSuccessGetMessageTypeList, which needs tabs and
        // mFragmentViewPager already found by initView.
        presenter.getMessageTypeList();
    }

    @Override
    public void onSuccessGetMessageTypeList(MessageCenterTypeListRsp messageCenterTypeListRsp) {
        rspDataList = messageCenterTypeListRsp.getData();
        // A null list leaves the screen with no pager adapter and no tabs.
        if (rspDataList == null) {
            return;
        }
        ArrayList<MessageCenterFragment> arrayFragment = new ArrayList<>();
        // 添加tittles、Fragments
        for (int i = 0; i < rspDataList.size(); i++) {
            // The type, not the loop index, is what the fragment stores under its position
            // argument, so each page knows which message type to load.
            MessageCenterFragment fragment = MessageCenterFragment.newInstance(rspDataList.get(i).getType());
            arrayFragment.add(fragment);
            mTitlesMsg.add(rspDataList.get(i).getTypeName());
        }
        setAdapter(arrayFragment);
        // Runs after setAdapter, so bindView has already bound the strip to the pager and there is
        // one tab for each index i before the dots are set.
        for (int i = 0; i < rspDataList.size(); i++) {
            if (rspDataList.get(i).getRedPointShow() == 1) {
                tabs.setMsgToast(i, true);
            }
        }
    }

    private void setAdapter(ArrayList<MessageCenterFragment> arrayFragment) {
        // 创建adapter
        mPagerAdapter = new MessageCenterPagerAdapter(getSupportFragmentManager(), arrayFragment, mTitlesMsg);
        mFragmentViewPager.setAdapter(mPagerAdapter);
        bindView();
    }

    private void bindView() {
        tabs.setViewPager(mFragmentViewPager);
        setTabsValue();
        mFragmentViewPager.setCurrentItem(0);
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // The dp and sp values below are turned into pixels with these metrics; for example, at
        // density 2 the 1 dp indicator is 2 px, and 15 sp at a scaled density of 2 becomes 30 px
        // before the int cast.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        tabs.setIndicatorinFollowerTv(true);

        tabs.setMsgToastPager(true);

        // 设置文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));

        // 设置Tab底部线的高度
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));


        tabs.setTextColor(Color.parseColor("#333333"));


        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#4979E7"));

        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#4979E7"));

        tabs.setTabBackground(0);

        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
    }


    public void notifyDataSetChanged(ArrayList<MessageCenterTypeListRsp.MessageCenterTypeListRspData> dataList){
        // Cleared first so the titles are replaced, not appended, and follow the order of
        // dataList.
        mTitlesMsg.clear();
        for(int i=0;i<dataList.size();i++){
            mTitlesMsg.add(dataList.get(i).getTypeName());
        }
        mPagerAdapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("消息中心");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is set only once initObject has run from onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
