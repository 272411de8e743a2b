/*
 * Binds one activity record per list row for the cube list adapter. createView inflates the row
 * and caches its image, overlay and container views, and showData then fills them for each
 * position. It loads the record's image URL, sets the overlay from its active flag, and wires a
 * tap that opens the record's action URL in WebViewActivity. The fragment passed in supplies the
 * Activity used as the launch context.
 */
package com.ellezo.pratt.home.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.model.HotActivitiesRsp;
import com.ellezo.pratt.home.view.fragment.HotActivitiesFragment;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 最新活动列表viewholder
 *
 */
public class HotActivitiesViewHolder extends ViewHolderBase<HotActivitiesRsp.HotActivitiesRspData.RecordList> {
    private SimpleDraweeView mSimpleDraweeView;
    /**
     * Source of the Activity used to build and start the WebViewActivity intent on tap.
     */
    private HotActivitiesFragment mFragment;
    private View v_bg;
    private FrameLayout fl_parent;


    public HotActivitiesViewHolder(HotActivitiesFragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.hot_activities_listview_item, null);
        initView(view);
        return view;
    }

    /**
     * Must run before showData, which dereferences all three cached views.
     */
    private void initView(View flipeCard) {
        mSimpleDraweeView = (SimpleDraweeView) flipeCard.findViewById(R.id.sdv_hot_activities_listitem_img);
        v_bg = flipeCard.findViewById(R.id.v_bg);
        fl_parent = (FrameLayout) flipeCard.findViewById(R.id.fl_parent);
    }

    @Override
    public void showData(int position, final HotActivitiesRsp.HotActivitiesRspData.RecordList itemData) {
        // The image is shown when the item and its URL are present, and cleared otherwise.
        if(itemData!=null&&!TextUtils.isEmpty(itemData.getHotUrl())){
            mSimpleDraweeView.setImageURI( Uri.parse(itemData.getHotUrl()));
        }else{
            mSimpleDraweeView.setImageURI((Uri) null);
        }
        // Only "1" hides the overlay and "2" shows it; any other value keeps the visibility left
        // by a previous bind of this recycled row.
        if("1".equals(itemData.getActive())){
            v_bg.setVisibility(View.GONE);
        }else if("2".equals(itemData.getActive())){
            v_bg.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the old listener, and the captured final itemData makes a recycled
        // row open the record it currently shows.
        fl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent=new Intent(mFragment.getActivity(),WebViewActivity.class);
                intent.putExtra("weburl",itemData.getActionUrl());
                intent.putExtra("weburl_article_name",itemData.getHotName());
                IntentUtils.startNewActivityWithData(mFragment.getActivity(),intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
