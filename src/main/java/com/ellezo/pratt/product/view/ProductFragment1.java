/*
 * Shows one product-list page per product status returned by a count request, with a tab strip
 * above a ViewPager, and sends an analytics point when shown. onActivityCreated creates
 * ProductPresenter1 and requests the counts. The success callback builds one ProductListFragment
 * per entry and binds the pager adapter, the tab view holders and the page listener. A failure or
 * an empty result instead enables pull-to-refresh so the user can retry. The tab views read their
 * data from presenter1 and from the presenter of the page currently shown.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.base.BaseFragment;
import com.ellezo.pratt.common.BuriedPointPresenter;
import com.ellezo.pratt.product.model.ProductListCountRsp;
import com.ellezo.pratt.product.present.ProductPresenter1;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.widget.ErneCompatPtrClassicFrameLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.pager.TabPageIndicator;

import java.util.ArrayList;

/**
 * 产品Fragment
 */
@SensorsDataFragmentTitle(title = "产品列表")
public class ProductFragment1 extends BaseFragment implements IProductListCountView, View.OnClickListener {
    private BuriedPointPresenter buriedPointPresenter;

    public TabPageIndicator mCatTabPageIndicator;

    private TextView tv_title_right;
    private ViewPager mFragmentViewPager;
    private ProductPagerAdapter mPagerAdapter;
    private ErneCompatPtrClassicFrameLayout ptrClassicFrameLayout;
    private ProductPresenter1 presenter1;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_product1;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mCatTabPageIndicator = (TabPageIndicator) mRootView.findViewById(R.id.view_pager_tab_indicator);
        mFragmentViewPager = (ViewPager) mRootView.findViewById(R.id.view_pager_product);
        ptrClassicFrameLayout = (ErneCompatPtrClassicFrameLayout) mRootView.findViewById(R.id.ptr_frame_product);
        tv_title_right = (TextView) mRootView.findViewById(R.id.title_right);

        // Pull-to-refresh starts disabled and is enabled only after an empty or failed count
        // response. A refresh just repeats the count request, and only once presenter1 exists.
        ptrClassicFrameLayout.setEnabled(false);
        ptrClassicFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter1 != null) {
                    presenter1.getProductCount();
                }
            }
        });
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initObject();
    }

    /**
     * Sends buried point 18 once at creation, then attaches presenter1 and requests the counts.
     */
    private void initObject() {
        buriedPointPresenter = new BuriedPointPresenter();
        //执行埋点操作
        buriedPointPresenter.buriedPoint(18);

        presenter1 = new ProductPresenter1(this);
        presenter1.attachView(this);
        presenter1.getProductCount();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter1 != null) {
            presenter1.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {// isVisibleToUser为true时可见
        super.setUserVisibleHint(isVisibleToUser);
        // Also sends point 18 each time the fragment becomes visible. Calls made before initObject
        // has created the presenter are skipped by the null check.
        if (isVisibleToUser && buriedPointPresenter != null) {
            //执行埋点操作
            buriedPointPresenter.buriedPoint(18);
        }
    }

    @Override
    public void onSuccessGetProductListCount(ArrayList<ProductListCountRsp.ProductListCountRspData> rspData) {
        // Stops the refresh spinner in every case. A null or empty list leaves the pager untouched
        // and enables pull-to-refresh. A non-empty list disables it and builds one page per entry,
        // passing each entry's product status to ProductListFragment.newInstance.
        ptrClassicFrameLayout.setRefreshing(false);
        if (rspData == null || rspData.size() == 0) {
            ptrClassicFrameLayout.setEnabled(true);
            return;
        }
        ptrClassicFrameLayout.setEnabled(false);
        ArrayList<ProductListFragment> fragmentArrayList = new ArrayList<>();
        for (int i = 0; i < rspData.size(); i++) {
            ProductListFragment fragment = ProductListFragment.newInstance(rspData.get(i).getProductStatus());
            fragmentArrayList.add(fragment);
        }
        setPagerAdapter(fragmentArrayList);
    }

    @Override
    public void onErrorGetProductListCount() {
        ptrClassicFrameLayout.setRefreshing(false);
        ptrClassicFrameLayout.setEnabled(true);
    }


    /**
     *  设置ViewPager适配器
     * @param fragmentArrayList fragment数组
     */
    private void setPagerAdapter(ArrayList<ProductListFragment> fragmentArrayList) {
        // A new adapter on the child fragment manager is built for each successful response, and
        // the indicator is bound to it again.
        mPagerAdapter = new ProductPagerAdapter(getChildFragmentManager(), fragmentArrayList);
        mFragmentViewPager.setAdapter(mPagerAdapter);
        initListener(fragmentArrayList);
    }

    private void initListener(final ArrayList<ProductListFragment> fragmentArrayList) {
        mCatTabPageIndicator.setViewHolderCreator(new TabPageIndicator.ViewHolderCreator() {
            @Override
            public TabPageIndicator.ViewHolderBase createViewHolder() {
                // Each holder starts from presenter1's counts. When the current page's presenter
                // has non-empty data of the same size, that list is cleared and refilled with the
                // page's data. Example: three top-level entries and three from the page are
                // swapped, while two from the page leave the three unchanged.
                ArrayList<ProductListCountRsp.ProductListCountRspData> rspData = presenter1.getRspData();

                ArrayList<ProductListCountRsp.ProductListCountRspData> newRspData;
                ProductListFragment productListFragment = fragmentArrayList.get(mFragmentViewPager.getCurrentItem());

                if (productListFragment != null && productListFragment.mPresenter != null) {
                    newRspData = productListFragment.mPresenter.getRspData();
                    if ((newRspData != null && newRspData.size() != 0) && (rspData.size() == newRspData.size())) {
                        rspData.clear();
                        rspData.addAll(newRspData);
                    }
                }
                return new ProductTabViewHolder(mContext, rspData);
            }
        });
        // 添加TabPageIndicator回调事件
        mCatTabPageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes the selected position to the adapter's switchTO.
                if (mPagerAdapter != null) {
                    mPagerAdapter.switchTO(position);
                }
            }
        });
        bindView();
    }

    private void bindView() {
        // 绑定ViewPager到TabPageIndicator
        mCatTabPageIndicator.setViewPager(mFragmentViewPager);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title's right text registers this listener; it opens
        // ProductDemandRegistrationActivity for result with request code 1001.
        Intent intent = new Intent(mContext, ProductDemandRegistrationActivity.class);
        IntentUtils.startNewActivityForResult(this, 1001, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
