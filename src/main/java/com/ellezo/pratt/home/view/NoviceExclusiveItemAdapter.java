/*
 * Binds the home page's novice-only products into a ListView-style adapter: replaceAll swaps the
 * backing list and asks for a refresh, and getView fills one row per product. Each row's child
 * views are found once by NoviceExclusiveHolder.getHolder and cached on the row's tag, so recycled
 * rows skip the lookups. Rows are reused, so getView first hides the optional parts and empties
 * the label container. It then shows only what the product's novice flag, hot status, order
 * schedule and interest fields call for.
 */
package com.ellezo.pratt.home.view;

import android.content.Context;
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
import com.ellezo.pratt.home.model.HomeNoviceProductRsp1;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.widget.CustomProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新手专享列表Adapter
 *
 */
class NoviceExclusiveItemAdapter extends BaseAdapter {
    /**
     * Backing rows for getCount, getItem and getView. It is created here and only its contents
     * change, through replaceAll.
     */
    private List<HomeNoviceProductRsp1.Prodcuts> mList = new ArrayList<>();
    /**
     * Used only to inflate the label views added to a row; the row layout itself is inflated from
     * the application instance.
     */
    private Context context;

    public NoviceExclusiveItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HomeNoviceProductRsp1.Prodcuts getItem(int position) {
        // Like List.get, this throws IndexOutOfBoundsException for a position outside
        // 0..getCount()-1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so a new one is inflated;
        // otherwise the old row's views are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getInstance(), R.layout.item_community_notice_activity, null);
        }
        MyApplication instance = MyApplication.getInstance();
        HomeNoviceProductRsp1.Prodcuts item = getItem(position);
        // Returns the holder cached on the row's tag, or builds and tags one on first use.
        NoviceExclusiveHolder holder = NoviceExclusiveHolder.getHolder(convertView);
        holder.mHoemProductName.setText(item.getProductName());
        holder.mHoemDurtaion.setText(item.getDuration());
        holder.mHoemProductStatus.setText(EnumProductState.getProductStatusByCode(item.getHotStatus()));
        holder.mHoemRepayType.setText(EnumRepayType.getByType(item.getRepayType()));
        // Optional parts are hidden first so a recycled row doesn't keep the previous product's
        // time line, divider or progress bar; the status branches below turn back on only what
        // they need. The label container is emptied for the same reason, since labels are appended
        // on every bind and would pile up on reused rows.
        holder.status.setVisibility(View.GONE);
        holder.viewLine.setVisibility(View.GONE);
        holder.mProductTime.setVisibility(View.GONE);
        holder.customprogress.setVisibility(View.GONE);
        holder.progresstext.setVisibility(View.GONE);
        //删除除Title外的所有View
        holder.mHoemContent.removeAllViews();
        holder.mHoemProductName.setText(item.getProductName());
        //新标签
        String recommendDescrpition = item.getRecommendDescrpition();
        String novice = item.getNovice();
        // 如果是新手化专享
        if ("1".equals(novice)) {
            // Labels are added only when novice is exactly the string "1" and the description is
            // non-empty; any other novice value, including null, leaves the container empty.
            if (!TextUtils.isEmpty(recommendDescrpition)) {
                if (recommendDescrpition.contains("|")) {
                    // split takes a regex, so the pipe is escaped. For example "A|B|C" yields
                    // three label views in that order, and "A||B" gives an empty middle label,
                    // while trailing empty pieces are dropped by split.
                    String[] mStrings = recommendDescrpition.split("\\|");
                    for (int i = 0; i < mStrings.length; i++) {
                        View view = View.inflate(context, R.layout.home_product_state_content, null);
                        TextView homeProductStateDes = (TextView) view.findViewById(R.id.hoem_productTime);
                        homeProductStateDes.setText(mStrings[i]);
                        holder.mHoemContent.addView(view);
                    }
                } else {
                    // Without a pipe the whole description becomes a single label.
                    View view = View.inflate(context, R.layout.home_product_state_content, null);
                    TextView homeProductStateDes = (TextView) view.findViewById(R.id.hoem_productTime);
                    homeProductStateDes.setText(recommendDescrpition);
                    holder.mHoemContent.addView(view);
                }
            }
        }
        //产品状态
        int hotStatus = item.getHotStatus();
        // Status codes 4, 5 and 6 share one look: gray status text and the ordered amount under
        // the 认购金额 caption, with the time line left hidden.
        if (hotStatus == 6 || hotStatus == 5 || hotStatus == 4) {
            holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.gray_text));
            holder.textdes.setText("认购金额(元)");
            holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(item.getOrderAmount()));
        } else if (hotStatus == 3) {
            // Status 3 shows the underpay description on the time line and the surplus amount.
            holder.mProductTime.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.mProductTime.setText(item.getUnderpayDesc());
            holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.blue_button_can_click_djs));
            holder.textdes.setText("剩余金额(元)");
            holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(item.getSurplusAmount()));
        } else if (hotStatus == 2) {
            // Status 2 shows the subscription start date, formatted by
            // DateUtils.splitDateStartDay, and the total amount as the product scale.
            holder.mProductTime.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.mProductTime.setText(DateUtils.splitDateStartDay(item.getSubscriptionBegin()));
            holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.blue_button_can_click_djs));
            holder.textdes.setText("产品规模(元)");
            holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(item.getAmount()));
        } else if (hotStatus == 1) {
            // Status 1 is laid out like status 3: the underpay description plus the surplus
            // amount.
            holder.mProductTime.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.mHoemProductStatus.setTextColor(instance.getResources().getColor(R.color.blue_button_can_click_djs));
            holder.textdes.setText("剩余金额(元)");
            holder.mProductTime.setText(item.getUnderpayDesc());
            holder.mHoemSurplusPeople.setText(DoubleUtils.formatDoubleNoRadixUnit(item.getSurplusAmount()));
        }
        //进度条
        if ((hotStatus == 1 || hotStatus == 3)) {
            // The progress bar appears only for statuses 1 and 3 with a non-empty orderSchedule;
            // otherwise it stays hidden from the reset above.
            String orderSchedule = item.getOrderSchedule();
            if (!TextUtils.isEmpty(orderSchedule)) {
                holder.customprogress.setVisibility(View.VISIBLE);
                holder.progresstext.setVisibility(View.VISIBLE);
                // orderSchedule is a percentage string scaled to 0..1 for the bar. For example
                // "35.5" gives 0.355 and the caption 预约进度35.5%; Double.parseDouble throws
                // NumberFormatException if the string is not a number.
                float progress = (float) (Double.parseDouble(orderSchedule) / 100);
                holder.customprogress.setProgress(progress);
                holder.progresstext.setText("预约进度" + orderSchedule + "%");
            }
        }


        // The rate is split over two views: mHoemPrincipalAndInterest gets the base rate plus a
        // suffix, and mHoemInterest gets the second figure. The three tests below cover every
        // combination of zero and non-zero, so exactly one suffix is appended.
        double investInterestMax = item.getInvestInterestMax();
        double extraInterest = item.getExtraInterest();
        String investInterestMax1 = DoubleUtils.formatDoubleForEarnings(investInterestMax);
        String extraInterest1 = DoubleUtils.formatDoubleForEarnings(extraInterest);
        String figure = DoubleUtils.formatDoubleForEarnings(item.getInvestInterest());
        // 有最高利率
        if (investInterestMax != 0) {
            // With a maximum rate the row reads as a range. For example, base 8 and max 10 give
            // "8% ~" followed by "10%", with digits as formatDoubleForEarnings renders them.
            figure += ("% ~");
            holder.mHoemInterest.setText(FigureChangeUtils.changeFigureSize(instance, investInterestMax1 + "%"));
        }
        // 没有最高利率但有加息利率
        if (investInterestMax == 0 && extraInterest != 0) {
            // With no maximum but an extra rate, the row reads as base plus bonus: "8% +" and then
            // the extra rate, passed to changeFigureSize with the extra arguments 0 and 15f.
            figure += ("% +");
            holder.mHoemInterest.setText(FigureChangeUtils.changeFigureSize(instance, extraInterest1 + "%", 0, 15f));
        }
        // 既没有最高利率也没有加息利率
        else if (investInterestMax == 0 && extraInterest == 0) {
            // With neither rate, only the base rate shows, and mHoemInterest is cleared so a
            // recycled row drops its old figure.
            figure += ("% ");
            holder.mHoemInterest.setText(("").toString());
        }
        //本金利率
        holder.mHoemPrincipalAndInterest.setText(FigureChangeUtils.changeFigureSize(instance, figure));
        return convertView;
    }

    /**
     * Clears before adding, so a null or empty list leaves the adapter empty. The elements are
     * copied into mList rather than the passed list being kept.
     */
    public void replaceAll(List<HomeNoviceProductRsp1.Prodcuts> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so getView doesn't call findViewById on every bind.
     */
    public static class NoviceExclusiveHolder {
        public TextView mHoemProductName;
        public LinearLayout mHoemContent;
        public TextView mHoemPrincipalAndInterest;
        public TextView mHoemInterest;
        public TextView mHoemDurtaion;
        public TextView mHoemProductStatus;
        public TextView mHoemRepayType;
        public TextView mHoemSurplusPeople;
        public TextView mProductTime;
        public CustomProgress customprogress;
        public TextView progresstext;
        public TextView textdes;
        public View viewLine;
        /**
         * Filled from R.id.icon_product_status; getView only ever hides it.
         */
        public ImageView status;

        /**
         * Private, so instances come only from getHolder. Most parameters are TextViews, so the
         * argument order in getHolder must match this parameter order exactly; a swap still
         * compiles but puts data in the wrong view.
         */
        private NoviceExclusiveHolder(TextView HoemProductName, TextView ProductTime, LinearLayout HoemContent,
                                    TextView HoemPrincipalAndInterest, TextView HoemInterest, TextView HoemDurtaion,
                                    TextView HoemProductStatus, TextView HoemRepayType, TextView HoemSurplusPeople,
                                    TextView textdes, TextView progresstext, ImageView ivproductstatus, View viewline, CustomProgress customprogress) {
            this.mHoemProductName = HoemProductName;
            this.mProductTime = ProductTime;
            this.mHoemContent = HoemContent;
            this.mHoemPrincipalAndInterest = HoemPrincipalAndInterest;
            this.mHoemInterest = HoemInterest;
            this.mHoemDurtaion = HoemDurtaion;
            this.mHoemProductStatus = HoemProductStatus;
            this.mHoemRepayType = HoemRepayType;
            this.mHoemSurplusPeople = HoemSurplusPeople;
            this.textdes = textdes;
            this.progresstext = progresstext;
            this.status = ivproductstatus;
            this.viewLine = viewline;
            this.customprogress = customprogress;
        }

        public static NoviceExclusiveHolder getHolder(View view) {
            // Once set, the tag holds the holder; a view whose tag is some other object would make
            // this cast throw ClassCastException.
            NoviceExclusiveHolder holder = (NoviceExclusiveHolder) view.getTag();
            if (holder == null) {
                holder = new NoviceExclusiveHolder(
                        (TextView) view.findViewById(R.id.hoem_productName1),
                        (TextView) view.findViewById(R.id.home_productTime),
                        (LinearLayout) view.findViewById(R.id.hoem_content1),
                        (TextView) view.findViewById(R.id.hoem_principal_and_interest1),
                        (TextView) view.findViewById(R.id.hoem_interest1),
                        (TextView) view.findViewById(R.id.hoem_durtaion1),
                        (TextView) view.findViewById(R.id.hoem_productStatus1),
                        (TextView) view.findViewById(R.id.hoem_repay_type1),
                        (TextView) view.findViewById(R.id.surplus_moneys1),
                        (TextView) view.findViewById(R.id.textdes1),
                        (TextView) view.findViewById(R.id.progress_text),
                        (ImageView) view.findViewById(R.id.icon_product_status),
                        view.findViewById(R.id.view_line1),
                        (CustomProgress) view.findViewById(R.id.custom_progress)
                );
                // Storing the holder on the view lets later getHolder calls for the same recycled
                // row return it without lookups.
                view.setTag(holder);
            }
            return holder;
        }
    }
}
