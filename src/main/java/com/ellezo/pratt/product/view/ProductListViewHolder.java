/*
 * Binds one ProductListRsp.RecordList to a product row for the list adapter in
 * ProductListFragment. The layout is inflated once in createView, and showData is then called for
 * each item the row displays. The item's hot status code chooses the date line, the two counter
 * texts and the style of the status button; after that come the name, the duration, the rate text
 * and the repayment text. The status button opens the product detail screen through the owning
 * fragment, so its result returns to ProductListFragment.onActivityResult.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.enums.EnumProductState;
import com.ellezo.pratt.product.model.ProductListRsp;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.DoubleUtils;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

public class ProductListViewHolder extends ViewHolderBase<ProductListRsp.RecordList> {


    private TextView mProductName, mProductTime, mBenxi,interest1;

    private TextView mDatas, mProductStatus, mRepayType;

    private TextView mSurplusMoneys, mSurplusPeople;

    /**
     * Used for the activity context when styling rate text and as the fragment that starts the
     * detail screen.
     */
    private ProductListFragment productListFragment;

    private ProductListViewHolder(ProductListFragment productListFragment) {
        this.productListFragment = productListFragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // No parent is given, so the layout is inflated without container layout params.
        View convertView = layoutInflater.inflate(R.layout.product_listview_item1, null);
        initView(convertView);
        return convertView;
    }

    /**
     * 初始化控件
     */
    private void initView(View convertView) {
        // 产品名称
        mProductName = (TextView) convertView.findViewById(R.id.productName);
        // 起投时间/初始额
        mProductTime = (TextView) convertView.findViewById(R.id.productTime);
        // 收益/起投
        mBenxi = (TextView) convertView.findViewById(R.id.principal_and_interest);
        interest1 = (TextView) convertView.findViewById(R.id.interest1);
        // 上标天数
        mDatas = (TextView) convertView.findViewById(R.id.duration);
        // 产品状态
        mProductStatus = (TextView) convertView.findViewById(R.id.productStatus);
        // 还款方式
        mRepayType = (TextView) convertView.findViewById(R.id.repay_type);
        // 产品募集剩余金额
        mSurplusMoneys = (TextView) convertView.findViewById(R.id.surplus_moneys);
        // 产品募集剩余人数
        mSurplusPeople = (TextView) convertView.findViewById(R.id.surplus_people);
    }

    private void onClick(final String productId, final String productName) {
        // The listener is replaced each time showData runs, so a reused row always opens the
        // product it currently shows; a disabled button does not deliver clicks, so only status 1
        // reacts.
        mProductStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(productListFragment.getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_id", productId);
                intent.putExtra("product_name", productName);
                IntentUtils.startNewActivityForResult(productListFragment, 1001, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showData(int position, ProductListRsp.RecordList itemData) {
        // Hidden first, so that a status code matched by no branch shows no date line.
        mProductTime.setVisibility(View.GONE);
        int hotStatus = itemData.getHotStatus();
        // Statuses 4, 5 and 6 share one display: value date, ordered amount and buyer count, and a
        // grey disabled button.
        if(hotStatus==6
                ||hotStatus==5
                ||hotStatus==4){
            mProductTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(itemData.getValueDate())){
                mProductTime.setText(DateUtils.splitDateForYMD(itemData.getValueDate())+"起息");
            } else {
                mProductTime.setText("");
            }
            // Both counters here show what was ordered, while statuses 1 and 3 show what remains.
            mSurplusMoneys.setText("认购"+DoubleUtils.formatDoubleNoRadixUnit(itemData.getOrderAmount())+"万");
            mSurplusPeople.setText("认购"+itemData.getOrderCount()+"人");
            mProductStatus.setBackgroundResource(R.drawable.coner_solid_gray_5dp);
            mProductStatus.setEnabled(false);
        }else if (hotStatus == 3) {
            // 产品投资时间
            mProductTime.setVisibility(View.VISIBLE);
            mProductTime.setText(itemData.getUnderpayDesc());
            // 产品募集剩余金额、人数
            mSurplusMoneys.setText("剩余" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getSurplusAmount()) + "万");
            mSurplusPeople.setText("剩余" + itemData.getSurplusQty() + "人");
            mProductStatus.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
            // Status 3 shows the same remaining figures as status 1 but keeps the button disabled.
            mProductStatus.setEnabled(false);
        } else if (hotStatus == 2) {
            // 产品投资时间
            mProductTime.setVisibility(View.VISIBLE);
            mProductTime.setText(DateUtils.splitDate(itemData.getSubscriptionBegin()));
            // 产品规模、限购人数
            mSurplusMoneys.setText("规模" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getAmount()) + "万");
            // Status 2 shows the subscription start date, the total scale and the buyer limit
            // instead of remaining figures.
            mSurplusPeople.setText("限购" + itemData.getMaxOrderCount() + "人");
            mProductStatus.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
            mProductStatus.setEnabled(false);
        } else if (hotStatus == 1) {
            // 产品投资时间
            mProductTime.setVisibility(View.VISIBLE);
            mProductTime.setText(itemData.getUnderpayDesc());
            // 产品募集剩余金额、人数
            mSurplusMoneys.setText("剩余" + DoubleUtils.formatDoubleNoRadixUnit(itemData.getSurplusAmount()) + "万");
            mSurplusPeople.setText("剩余" + itemData.getSurplusQty() + "人");
            mProductStatus.setBackgroundResource(R.drawable.selector_coner_solid_blue_5dp);
            // Only status 1 gets the selector background and an enabled button.
            mProductStatus.setEnabled(true);
        }

        // 产品名称
        mProductName.setText(itemData.getProductName());

        // 上标天数
        mDatas.setText(String.valueOf(itemData.getDuration()));
        // 收益/起投
        //格式化
        double maxReturn = itemData.getInvestInterestMax();
        // The extra rate is read but is shown only when there is no max rate.
        double addReturn = itemData.getExtraInterest();//加息
        String  maxReturnT = DoubleUtils.formatDoubleForEarnings(maxReturn);
        String  addReturnT = DoubleUtils.formatDoubleForEarnings(addReturn);
        String invest = DoubleUtils.formatDoubleForEarnings(itemData.getInvestInterest());
        // The base rate gets "% ~" when there is a max rate, and interest1 shows the max. Otherwise it
        // gets "% +" when there is an extra rate, and interest1 shows the extra. With neither, "% " is
        // appended and interest1 is cleared.
        if (maxReturn!=0){
            invest =invest+"% ~";
            interest1.setText(FigureChangeUtils.changeFigureSize(productListFragment.getActivity(), maxReturnT+"%"));
        } else if (addReturn!=0){
            invest =invest+ "% +" ;
            interest1.setText(FigureChangeUtils.changeFigureSize(productListFragment.getActivity(), addReturnT+"%",0,15));
        }else if (addReturn==0&&maxReturn==0){
            invest =invest+ "% " ;
            interest1.setText("");
        }

        // For example, with a base rate of 6 and a max of 8, mBenxi gets the formatted 6 with "%
        // ~" appended, and interest1 gets the formatted 8 with "%".
        mBenxi.setText(FigureChangeUtils.changeFigureSize(productListFragment.getActivity(), invest));
        // 收款方式
        mRepayType.setText(itemData.getRepayTypeName());
        // The label comes from the status code, matching the branch that chose the styling above.
        mProductStatus.setText(EnumProductState.getProductStatusByCode(itemData.getHotStatus()));

        //设置点击
        onClick(itemData.getProductId(), itemData.getProductName());
    }
}
