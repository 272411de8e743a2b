/*
 * Adapter for a ListView of HomeNoviceProductRsp entries, each shown as an
 * item_community_notice_activity row. replaceAll swaps in new data and triggers a redraw. getView
 * reuses recycled rows, caching their child views in a CommunityNoticeHolder kept in the row's
 * tag. It hides every optional view first, then re-shows and fills them according to hotStatus. It
 * shows reservation progress only for statuses 1 and 3, and builds the yield text from base,
 * maximum and extra interest.
 */
package com.ellezo.pratt.home.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.enums.EnumProductState;
import com.ellezo.pratt.enums.EnumRepayType;
import com.ellezo.pratt.home.model.HomeNoviceProductRsp;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.widget.CustomProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表的适配器
 */

class CommunityNoticeItemAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; replaceAll copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private List<HomeNoviceProductRsp.HomeNoviceProductRspData> mList = new ArrayList<>();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeNoviceProductRsp.HomeNoviceProductRspData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the row's root are not
            // applied.
            convertView = View.inflate(MyApplication.getInstance(), R.layout.item_community_notice_activity,
                    null);
        }
        MyApplication instance = MyApplication.getInstance();

        HomeNoviceProductRsp.HomeNoviceProductRspData data = getItem(position);

        // findViewById runs only the first time a row view is seen; after that the holder comes
        // from the tag.
        CommunityNoticeHolder holder = CommunityNoticeHolder.getHolder(convertView);

        holder.mHoemProductName.setText(data.getProductName());
        holder.mHoemDurtaion.setText(data.getDuration());
        holder.mHoemProductStatus.setText((EnumProductState.getProductStatusByCode(data.getHotStatus())));
        holder.mHoemRepayType.setText(EnumRepayType.getByType(data.getRepayType()));
        // A recycled row may still show views from its previous status, so these optional views
        // are reset to GONE. Each case below re-shows only what it needs. The status image stays
        // hidden for every status.
        holder.status.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        holder.mProductTime.setVisibility(View.GONE);
        holder.customprogress.setVisibility(View.GONE);
        holder.progresstext.setVisibility(View.GONE);

        String orderSchedule;
        // 4 to 6 show the subscribed amount in gray; 3 and 1 show the remaining amount with the
        // underpay text; 2 shows the start date and product scale. Any other value sets neither
        // color nor amount, so the row keeps what it last showed.
        switch (data.getHotStatus()) {
            case 6:
            case 5:
            case 4:
                holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.gray_text));
                holder.textdes.setText("认购金额(元)");
                holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getOrderAmount()));
                break;
            case 3:
                holder.mProductTime.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);
                holder.mProductTime.setText(data.getUnderpayDesc());

                holder.mHoemProductStatus.setTextColor(instance.getResources()
                        .getColor(R.color.blue_button_can_click_djs));
                holder.textdes.setText("剩余金额(元)");
                holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(
                        data.getSurplusAmount()));

                break;
            case 2:
                holder.mProductTime.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);

                holder.mProductTime.setText(DateUtils.splitDateStartDay(data.getSubscriptionBegin()));

                holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.black1));
                holder.textdes.setText("产品规模(元)");
                holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(data.getAmount()));
                break;
            case 1:
                holder.mProductTime.setVisibility(View.VISIBLE);
                holder.viewLine.setVisibility(View.VISIBLE);

                holder.mHoemProductStatus.setTextColor(instance.getResources()
                        .getColor(R.color.blue_button_can_click_djs));
                holder.textdes.setText("剩余金额(元)");
                holder.mProductTime.setText(data.getUnderpayDesc());
                holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(
                        data.getSurplusAmount()));
                break;

        }


        if (data.getHotStatus() == 1 || data.getHotStatus() == 3) {
            //处理预约进度，仅状态1和3时显示
            orderSchedule = data.getOrderSchedule();
            if (!TextUtils.isEmpty(orderSchedule)) {
                holder.customprogress.setVisibility(View.VISIBLE);
                holder.progresstext.setVisibility(View.VISIBLE);

                // The schedule is a percent string: "45.5" gives progress 0.455 and label
                // 预约进度45.5%. A non-numeric value throws NumberFormatException.
                float schedule = (float) (Double.parseDouble(orderSchedule) / 100.00);
                holder.customprogress.setProgress(schedule);
                holder.progresstext.setText("预约进度" + orderSchedule + "%");
            }
        }

        //收益显示：有上限时显示区间，无上限有附加收益时显示附加收益
        double investInterestMax = data.getInvestInterestMax();
        double extraInterest = data.getExtraInterest();
        String extra = DoubleUtils.formatDoubleForEarnings(extraInterest);
        String endserfix = DoubleUtils.formatDoubleForEarnings(investInterestMax);
        String beginIns = DoubleUtils.formatDoubleForEarnings(data.getInvestInterest());
        // Exact comparisons with 0. A non-zero max makes the formatted base plus "% ~" the main
        // text and the formatted max plus "%" the interest text, and extra interest is ignored.
        // With max 0, a non-zero extra gives base plus "% +" with the extra shown instead. When
        // both are 0, the base plus "% " is shown and the interest text is cleared.
        if (investInterestMax != 0) {
            beginIns = beginIns + "% ~";
            holder.mHoemInterest.setText(FigureChangeUtils.changeFigureSize(instance, endserfix + "%"));
        }
        if (investInterestMax == 0 && extraInterest != 0) {
            beginIns = beginIns + "% +";
            holder.mHoemInterest.setText(FigureChangeUtils.changeFigureSize(instance, extra + "%", 0,
                    15));
        } else if (investInterestMax == 0 && extraInterest == 0) {
            beginIns = beginIns + "% ";
            holder.mHoemInterest.setText("");

        }
        // Set last, because beginIns gets its suffix in the branches above.
        holder.mHoemPrincipalAndInterest.setText(FigureChangeUtils.changeFigureSize(instance, beginIns));


        return convertView;
    }

    /**
     * Null or empty input leaves the adapter empty; the list view is notified in every case.
     */
    public void replaceAll(List<HomeNoviceProductRsp.HomeNoviceProductRspData> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Caches a row's child views so rebinding skips repeated findViewById calls.
     */
    public static class CommunityNoticeHolder {

        public TextView mHoemProductName;
        public TextView mProductTime;
        public LinearLayout mHoemContent;
        public TextView mHoemPrincipalAndInterest;
        public TextView mHoemInterest;
        public TextView mHoemDurtaion;
        public TextView mHoemProductStatus;
        public TextView mHoemRepayType;
        public TextView mHoemSurplusPeople;
        public TextView textdes;
        public TextView progresstext;
        public ImageView status;
        public View viewLine;
        public CustomProgress customprogress;

        /**
         * Private, so getHolder is the only way to build a holder and attach it to a row.
         */
        private CommunityNoticeHolder(TextView mHoemProductName, TextView mProductTime,
                                      LinearLayout mHoemContent, TextView mHoemPrincipalAndInterest,
                                      TextView mHoemInterest, TextView mHoemDurtaion,
                                      TextView mHoemProductStatus,
                                      TextView mHoemRepayType,
                                      TextView mHoemSurplusPeople,
                                      TextView textdes, TextView progresstext, ImageView status,
                                      View viewLine, CustomProgress customprogress) {
            this.mHoemProductName = mHoemProductName;
            this.mProductTime = mProductTime;
            this.mHoemContent = mHoemContent;
            this.mHoemPrincipalAndInterest = mHoemPrincipalAndInterest;
            this.mHoemInterest = mHoemInterest;
            this.mHoemDurtaion = mHoemDurtaion;
            this.mHoemProductStatus = mHoemProductStatus;
            this.mHoemRepayType = mHoemRepayType;
            this.mHoemSurplusPeople = mHoemSurplusPeople;
            this.textdes = textdes;
            this.progresstext = progresstext;
            this.status = status;
            this.viewLine = viewLine;
            this.customprogress = customprogress;

        }


        public static CommunityNoticeHolder getHolder(View convertView) {
            // Expects the tag to hold either nothing or a CommunityNoticeHolder; any other tag
            // object throws ClassCastException.
            CommunityNoticeHolder holder = (CommunityNoticeHolder) convertView.getTag();
            if (holder == null) {
                holder = new CommunityNoticeHolder(
                        (TextView) convertView.findViewById(R.id.hoem_productName1),
                        (TextView) convertView.findViewById(R.id.home_productTime),
                        (LinearLayout) convertView.findViewById(R.id.hoem_content1),
                        (TextView) convertView.findViewById(R.id.hoem_principal_and_interest1),
                        (TextView) convertView.findViewById(R.id.hoem_interest1),
                        (TextView) convertView.findViewById(R.id.hoem_durtaion1),
                        (TextView) convertView.findViewById(R.id.hoem_productStatus1),
                        (TextView) convertView.findViewById(R.id.hoem_repay_type1),
                        (TextView) convertView.findViewById(R.id.surplus_moneys1),
                        (TextView) convertView.findViewById(R.id.textdes1),
                        (TextView) convertView.findViewById(R.id.progress_text),
                        (ImageView) convertView.findViewById(R.id.icon_product_status),
                        convertView.findViewById(R.id.view_line1),
                        (CustomProgress) convertView.findViewById(R.id.custom_progress)
                );
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
