/*
 * Single-page pager adapter that shows the leaf list of one RecordList in a grid. setUrl must be
 * called before the pager builds its page, since instantiateItem reads url.getLeafList() without a
 * null check. Taps from the grid or from the CompatibleViewPager's sub-item callback are forwarded
 * to OnServiceClickedListener with the leaf record and its index.
 */
package com.ellezo.pratt.home.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HomeIntroduceRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 改版之前的服务界面的适配
 */

class NoTitleServiceOldAdapter extends PagerAdapter implements CompatibleViewPager.SubItemClickListener {

    /**
     * Record whose leaf list fills the grid; it is read both when the page is built and when a
     * sub-item is clicked.
     */
    private HomeIntroduceRsp.RecordList url;
    /**
     * Grid of the built page. It stays null until instantiateItem runs, which is how setUrl tells
     * whether a page exists.
     */
    private GridView sdv_item_head;
    private OnServiceClickedListener mListener;
    private NoTitleServicesAdapter adapter;

    /**
     * 上部服务
     * @param container
     * @param position
     * @return
     */

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = View.inflate(MyApplication.getInstance().getApplicationContext(), R.layout.item_no_title_services,null);
        sdv_item_head = (GridView) view.findViewById(R.id.gv_no_title_services);
        sdv_item_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListener != null){
                    NoTitleServicesAdapter adapter = (NoTitleServicesAdapter) parent.getAdapter();
                    // Forwards the record together with its index in the grid.
                    mListener.onItemCicked(adapter.getItem(position), position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        container.addView(view);
        adapter = new NoTitleServicesAdapter(MyApplication.getInstance());

        sdv_item_head.setAdapter(adapter);

        // url must already be set here, otherwise this line throws.
        adapter.replaceAll(url.getLeafList());

        if(container instanceof CompatibleViewPager){
            ((CompatibleViewPager)container).setSubItemClickListener(this);
        }

        return view;
    }

    public void setUrl(HomeIntroduceRsp.RecordList url) {
        this.url = url;

        // Refreshes the existing grid only when a page has been built and the new leaf list is
        // non-empty. Otherwise the stored url is read when the page is next built, and an empty
        // leaf list leaves the current grid contents unchanged.
        if(sdv_item_head != null && url != null && url.getLeafList() != null && url.getLeafList().size() > 0){
            adapter.replaceAll(url.getLeafList());
        }
    }


    public void setOnServiceClickedListener(OnServiceClickedListener listener) {
        this.mListener = listener;
    }

    /**
     * 兼容vp里面子list
     * @param item
     * @param pagePos
     */
    @Override
    public void onSubItemClicked(int item, int pagePos) {
        // Forwards only indices inside the leaf list; url must be set for the bound check to run.
        if(mListener != null && url.getLeafList().size() > item){
            mListener.onItemCicked(url.getLeafList().get(item), item);
        }
    }

    /**
     * 回收视图
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There is always exactly one page, holding the whole leaf list.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 服务item的点击
     */
    public interface OnServiceClickedListener{
        void onItemCicked(HomeIntroduceRsp.RecordList o, int position);
    }


}
