/*
 * Binds one voucher record into a list row. createView inflates the row layout once, caches its
 * child views and records the amount label's default colors. showData then fills those views for
 * each record. The hosting fragment's int argument "position" picks the date label and caption a
 * row shows. The same argument picks which titled dialog a tap on the third description view
 * builds from the record's remark.
 */
package com.ellezo.pratt.product.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.mine.view.LookExchangeGoodsFragment;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 优惠券
 *
 */
public class LookExchangeGoodsListViewHolder extends ViewHolderBase<CardVoucherPackageRsp.RecordList> {

    /**
     * Supplies the activity for text styling and dialogs, and the arguments whose "position" value
     * steers both binding and click handling.
     */
    private LookExchangeGoodsFragment mFragment;

    private TextView mAmount;
    private TextView mAmountText;
    /**
     * Captured before any record recolors the label, so a row with no record color can return to
     * the layout's own colors instead of keeping the previous record's color.
     */
    private ColorStateList mDefaultAmountTextColors;
    private TextView mTvShowIntegral;
    private TextView mTitle;
    private TextView mDes1;
    private TextView mDes2;
    private TextView mDes3;
    private SimpleDraweeView mSdvBgImg;

    /**
     * The fragment must carry arguments with an int "position", because showData and the click
     * listener read them on every bind and tap.
     */
    private LookExchangeGoodsListViewHolder(LookExchangeGoodsFragment fragment){
        mFragment = fragment;
    }
    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view =  layoutInflater.inflate(R.layout.listview_item_look_exchange_goods, null);
        mSdvBgImg = (SimpleDraweeView) view.findViewById(R.id.sdv_bg_img);//背景图
        mAmount = (TextView) view.findViewById(R.id.tv_amount);
        mAmountText = (TextView) view.findViewById(R.id.tv_amount_text);
        // Read right after inflation, while the label still holds the layout's colors and before
        // showData changes them.
        mDefaultAmountTextColors = mAmountText.getTextColors();
        mTvShowIntegral = (TextView) view.findViewById(R.id.tv_show_integral);//××积分
        mTitle = (TextView) view.findViewById(R.id.tv_card_title);
        mDes1 = (TextView) view.findViewById(R.id.tv_des1);
        mDes2 = (TextView) view.findViewById(R.id.tv_des2);
        mDes3 = (TextView) view.findViewById(R.id.tv_des3);
        return view;
    }

    @Override
    public void showData(int position, final CardVoucherPackageRsp.RecordList itemData) {
        // The display string joins the amount and its unit name. For example, 100 and "元" give
        // "100元" (length 4, size 30), while 1000.00 and "元" give "1000.00元" (length 8, size 20).
        String amount = itemData.getAmount() + itemData.getAmountName();
        //优惠卷面额字体样式处理
        if (amount.length() > 6){
            mAmount.setTextSize(20);
        }else {
            mAmount.setTextSize(30);
        }
        if(!TextUtils.isEmpty(itemData.getImgUrl())){
            mSdvBgImg.setImageURI(Uri.parse(itemData.getImgUrl()));
        } else {
            // Clears the background of a reused row when this record has no image URL.
            mSdvBgImg.setImageURI((Uri) null);
        }
        // The third argument is where the unit name starts. For "100元" that is 4 − 1 = 3, which is
        // the boundary between the number and the unit.
        mAmount.setText(FigureChangeUtils.changeFigureSize(mFragment.getActivity(),amount, amount.length() - itemData.getAmountName().length(), 13));
        mAmountText.setText(itemData.getAmountRemark());
        if(!TextUtils.isEmpty(itemData.getColorName())){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the color name must be a valid color string.
            mAmountText.setTextColor(Color.parseColor(itemData.getColorName()));
        } else {
            mAmountText.setTextColor(mDefaultAmountTextColors);
        }
        mTvShowIntegral.setText(itemData.getIntegration() + "积分");
        mTitle.setText(itemData.getActivityName());
        // Values 1 to 5 each set their own date label and caption. Any other value leaves mDes1
        // and mDes2 with the text from the last bind.
        if(mFragment.getArguments().getInt("position") == 1){
            mDes1.setText("有效截止：  " + itemData.getWorkDate());
            mDes2.setText("获取条件：  ");
        }else if(mFragment.getArguments().getInt("position") == 2) {
            // A missing planned date leaves only the label.
            mDes1.setText("预计发放：  " + (TextUtils.isEmpty(itemData.getWillSendDate()) ? "" : itemData.getWillSendDate()));
            mDes2.setText("详细说明：  ");
        }else if(mFragment.getArguments().getInt("position") == 3) {
            mDes1.setText("发放日期：  " + (TextUtils.isEmpty(itemData.getSendDate()) ? "有效截止" : itemData.getSendDate()));
            mDes2.setText("详细信息：  ");
        }else if(mFragment.getArguments().getInt("position") == 4) {
            mDes1.setText("有效截止：  " + itemData.getOverDay());
            mDes2.setText("详细信息：  ");
        }else if(mFragment.getArguments().getInt("position") == 5) {
            mDes1.setText("使用时间：  " + itemData.getUseDate());
            mDes2.setText("详细说明：  ");
        }
        // A new listener is set on each bind and replaces the previous one, so a tap always uses
        // this row's current itemData.
        mDes3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FragmentActivity activity = mFragment.getActivity();
                // 1 gives a 获取条件 dialog, 2 or 5 gives 详细说明, and 3 or 4 gives 详细信息, all built from
                // the record's remark. For any other value no dialog is built, but the click is
                // still tracked.
                if(mFragment.getArguments().getInt("position") == 1) {

                    mDes2.setText("获取条件：  ");
                    //弹出获取条件的弹窗
                    LookAccountInfoDialog lookLookAccountInfoDialog = new LookAccountInfoDialog(activity, "获取条件", itemData.getRemark());
                }else if(mFragment.getArguments().getInt("position") == 2 || mFragment.getArguments().getInt("position") ==5 ) {

                    //弹出详细说明的弹窗
                    mDes2.setText("详细说明：  ");
                    LookAccountInfoDialog lookLookAccountInfoDialog = new LookAccountInfoDialog(activity, "详细说明", itemData.getRemark());
                }else if(mFragment.getArguments().getInt("position") == 3 || mFragment.getArguments().getInt("position") == 4) {
                    //弹出详细信息的弹窗
                    LookAccountInfoDialog lookLookAccountInfoDialog = new LookAccountInfoDialog(activity, "详细信息", itemData.getRemark());
                }
                // Runs after whichever branch was taken, so every tap is recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
