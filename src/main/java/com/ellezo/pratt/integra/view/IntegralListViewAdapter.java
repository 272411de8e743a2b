/*
 * Lists the ways of earning points, one row each with image, title, up to two description lines
 * and a get-now button. addData replaces the whole list and redraws; getView reuses rows through a
 * tagged ViewHolder and rebinds every field, coloring the trailing integration-show part of each
 * description. The get-now button routes row 0 to MainActivity and row 1 to the host
 * IntegralActivity's recommend-friend presenter.
 */
package com.ellezo.pratt.integra.view;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.home.view.MainActivity;
import com.ellezo.pratt.integra.model.IntegralRsp;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class IntegralListViewAdapter extends BaseAdapter{

    private final LayoutInflater inflater;
    private final int color;
    /**
     * Owned by the adapter; addData copies entries into it rather than keeping the caller's list,
     * and a null argument throws after the list has been cleared.
     */
    private ArrayList<IntegralRsp.IntegrationWayConditionList> mintegrationWayConditionList = new ArrayList<>();
    private Context context;
    public IntegralListViewAdapter(Context context) {
        this.context = context;
        color = context.getResources().getColor(R.color.orange_text);
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Row count follows the last addData call and is zero before the first one.
        return mintegrationWayConditionList.size();
    }



    public void addData(ArrayList<IntegralRsp.IntegrationWayConditionList> integrationWayConditionList) {
        mintegrationWayConditionList.clear();
        mintegrationWayConditionList.addAll(integrationWayConditionList);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mintegrationWayConditionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_integral, null);
            viewHolder = new ViewHolder(convertView);
            // 保存一个标记
            convertView.setTag(viewHolder);
        }else {
            // 重用以前的
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may still show tvDes from an earlier row with
        // two entries; only the multi-entry branch shows it again.
        viewHolder.tvDes.setVisibility(View.GONE);
        SimpleDraweeView simpleDraweeView = viewHolder.simpleDraweeView;
        String urlImg = mintegrationWayConditionList.get(position).getUrlImg();
        // Only a non-empty URL is loaded; otherwise the image view is cleared.
        if (!TextUtils.isEmpty(urlImg)){
            Uri url = Uri.parse(mintegrationWayConditionList.get(position).getUrlImg());
            simpleDraweeView.setImageURI(url);
        }else {
            simpleDraweeView.setImageURI((Uri) null);
        }

        viewHolder.tvTitle.setText(mintegrationWayConditionList.get(position).getAddName());
        // A null or empty list leaves tvDes1 unchanged.
        ArrayList<IntegralRsp.IntegrationWayConditionDTOList> list = mintegrationWayConditionList.get(position).getIntegrationWayConditionDTOList();
        if (null != list && list.size() > 0){
            if (list.size() == 1){
                String name = list.get(0).getName();
                String IntegrationShow = list.get(0).getIntegrationShow();
                String mstr=name+IntegrationShow;
                // The colored span covers only the trailing show part: for name "abc" and show
                // "+10", mstr has length 6 and the span runs from 3 to 6.
                SpannableString spanStr= FigureChangeUtils.changeTextColor(mstr, color, mstr.length()-IntegrationShow.length(),mstr.length());
                viewHolder.tvDes1.setText(spanStr);
            }else if (list.size() > 1){
                viewHolder.tvDes.setVisibility(View.VISIBLE);
                String name = list.get(0).getName();
                String IntegrationShow = list.get(0).getIntegrationShow();
                String mstr=name+IntegrationShow;
                SpannableString spanStr= FigureChangeUtils.changeTextColor(mstr, color, mstr.length()-IntegrationShow.length(),mstr.length());
                viewHolder.tvDes.setText(spanStr);

                String name1 = list.get(1).getName();
                String IntegrationShow1 = list.get(1).getIntegrationShow();
                String mstr1=name1+IntegrationShow1;
                SpannableString spanStr1= FigureChangeUtils.changeTextColor(mstr1, color, mstr1.length()-IntegrationShow1.length(),mstr1.length());
                viewHolder.tvDes1.setText(spanStr1);
            }
        }
        // Row 1 hides its button; all other rows show it.
        if (position == 1){
            viewHolder.tvGetNow.setVisibility(View.GONE);
        }else {
            viewHolder.tvGetNow.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so a recycled button acts for the row currently
        // shown, through the captured position.
        viewHolder.tvGetNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Row 0 opens MainActivity; row 1 needs the context to be an IntegralActivity for
                // the cast; other rows only record the click.
                if (position == 0){
                    MainActivity.invoke(context);
                }else if (position == 1){
                    ((IntegralActivity)context).recommendFriendPresenter.getMyFinancialPlanner();               //推荐朋友获取积分
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
    /**
     * Caches the row's five views, found once when a row is inflated and kept in its tag.
     */
    public class ViewHolder{
        private TextView tvTitle;     //标题
        private TextView tvDes;       //描述
        private SimpleDraweeView simpleDraweeView;
        private TextView tvGetNow;         //立即获取
        private TextView tvDes1;           //描述
        public ViewHolder(View convertView) {
            initView(convertView);
        }

        private void initView(View convertView) {
            simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_integral_img);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_integral_title);
            tvDes = (TextView) convertView.findViewById(R.id.tv_integral_des);
            tvDes1 = (TextView) convertView.findViewById(R.id.tv_integral_des1);
            tvGetNow = (TextView) convertView.findViewById(R.id.tv_integral_get_now);
        }
    }

}
