/*
 * Pager adapter with one page per record in mList, where every page inflates a grid that shows the
 * whole of mList. A service tap reaches OnServiceItemClickListener either through the grid's
 * onItemClick, with the record taken from that grid's adapter, or through the pager's sub-item
 * callback, which this adapter registers on any CompatibleViewPager container it builds pages in.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 服务的分页适配器，在item创建时把数据装进子GridView
 */

class NoTitleServiceAdapterV2 extends PagerAdapter implements AdapterView.OnItemClickListener ,CompatibleViewPager.SubItemClickListener{

    /**
     * Grid adapter of the most recently built page; each instantiateItem replaces it.
     */
    private NoTitleServicesAdapter adapter;
    private OnServiceItemClickListener mListener;
    /**
     * Shared by getCount, every page's grid and onSubItemClicked.
     */
    private List<HomeIntroduceRsp.RecordList> mList = new ArrayList<>() ;

    /**
     * 上部服务
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_no_title_services,null);
        GridView sdv_item_head = (GridView) view.findViewById(R.id.gv_no_title_services);
        // This adapter is the click listener for every page's grid.
        sdv_item_head.setOnItemClickListener(this);
        container.addView(view);
        adapter = new NoTitleServicesAdapter(MyApplication.getInstance());
        sdv_item_head.setAdapter(adapter);
        adapter.replaceAll(mList);
        // Registers for sub-item clicks only when the container is a CompatibleViewPager; other
        // containers rely on the grid's own item clicks.
        if(container instanceof CompatibleViewPager){
            ((CompatibleViewPager)container).setSubItemClickListener(this);
        }
        return view;
    }

    /**
     * A null or empty list leaves mList empty. Pages already built keep the grid contents they
     * were given.
     */
    public void replaceAll(List<HomeIntroduceRsp.RecordList> list){
        mList.clear();
        if(list != null && list.size() > 0){
            mList.addAll(list);
        }
    }


    public void setOnServiceItemClickListener(OnServiceItemClickListener listener){
        this.mListener = listener;
    }


    @Override
    public void onSubItemClicked(int pos, int realePos) {
        // Once pos falls within mList, forwards the record at realePos.
        if(mListener != null && mList.size() > pos)
            mListener.onItemCicked(mList.get(realePos));
    }

    /**
     * 里面的服务的点击
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(mListener != null){
            // Reads the record from the tapped grid's own adapter, so the result matches the cell
            // that was shown.
            NoTitleServicesAdapter adapter = (NoTitleServicesAdapter) parent.getAdapter();
            mListener.onItemCicked(adapter.getItem(position));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per record, so an empty mList gives no pages.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so page matching is by
        // identity.
        return view == object;
    }

    /**
     * 服务item的点击
     */
    public interface OnServiceItemClickListener{
        void onItemCicked(HomeIntroduceRsp.RecordList o);
    }

}
