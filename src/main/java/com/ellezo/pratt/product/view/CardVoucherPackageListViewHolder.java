/*
 * Binds one CardVoucherPackageRsp.RecordList record to a list row owned by
 * CardVoucherPackageFragment. createView inflates the row, caches its child views and captures the
 * amount label's original colours. showData reads the fragment's isShowCheckBox flag, its
 * stateCheckedMap and its integer "position" argument to decide the checkbox state and which date
 * and caption texts appear. A click on the third description line opens a LookAccountInfoDialog
 * with the record's remark, titled by the same argument. Views are reused across records, so
 * showData sets the checkbox, image, text size and amount colour on every call.
 */
package com.ellezo.pratt.product.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.dialog.LookAccountInfoDialog;
import com.ellezo.pratt.integra.model.CardVoucherPackageRsp;
import com.ellezo.pratt.mine.view.CardVoucherPackageFragment;
import com.ellezo.pratt.utils.FigureChangeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * 卡券包列表项
 */

public class CardVoucherPackageListViewHolder extends ViewHolderBase<CardVoucherPackageRsp.RecordList> {
    /**
     * Shown only while the fragment is in check mode; its checked state is kept per row position
     * in the fragment's map, not in the recycled view.
     */
    public CheckBox mIvCycle;
    private SimpleDraweeView mSdvBgImg;
    private TextView mAmount;
    private TextView mAmountText;
    /**
     * Captured once from the layout so that a record without a colour name can restore the
     * default, instead of keeping a colour set for an earlier record.
     */
    private ColorStateList mDefaultAmountTextColors;
    private TextView mTitle;
    private TextView mDes1;
    private TextView mDes2;
    private TextView mDes3;

    private CardVoucherPackageFragment mFragment;
    /**
     * Keeps the fragment whose flags, map and arguments drive every bind.
     */
    private CardVoucherPackageListViewHolder(CardVoucherPackageFragment  fragment) {
        this.mFragment = fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.listview_item_card_vouncher_package, null);
        mIvCycle = (CheckBox) v.findViewById(R.id.iv_cycle);
        mSdvBgImg = (SimpleDraweeView) v.findViewById(R.id.sdv_bg_img);
        mAmount = (TextView) v.findViewById(R.id.tv_amount);
        mAmountText = (TextView) v.findViewById(R.id.tv_amount_text);
        mDefaultAmountTextColors = mAmountText.getTextColors();
        mTitle = (TextView) v.findViewById(R.id.tv_card_title);
        mDes1 = (TextView) v.findViewById(R.id.tv_des1);
        mDes2 = (TextView) v.findViewById(R.id.tv_des2);
        mDes3 = (TextView) v.findViewById(R.id.tv_des3);

        return v;
    }

    @Override
    public void showData(final int position, final CardVoucherPackageRsp.RecordList itemData) {
        // The value is followed by its unit name, for example "1000.00元" (length 8), which is over
        // 6 and so gets size 20, while "100元" (length 4) gets size 30.
        String amount = itemData.getAmount() + itemData.getAmountName();
        if (mFragment.isShowCheckBox) {
            mIvCycle.setVisibility(View.VISIBLE);
        } else {
            mIvCycle.setVisibility(View.GONE);
        }
        // The checked state is restored from the fragment on every bind, because the CheckBox is
        // reused for other rows.
        mIvCycle.setChecked(mFragment.stateCheckedMap.get(position));
        if (amount.length() > 6) {
            mAmount.setTextSize(20);
        } else {
            mAmount.setTextSize(30);
        }
        // With an empty URL the view's image is cleared.
        if (!TextUtils.isEmpty(itemData.getImgUrl())) {
            mSdvBgImg.setImageURI(Uri.parse(itemData.getImgUrl()));
        } else {
            mSdvBgImg.setImageURI((Uri) null);
        }
        // The index passed is where the unit starts: the total length minus the unit length, for
        // example 7 for "1000.00元". It is passed along with 13.
        mAmount.setText(FigureChangeUtils.changeFigureSize(mFragment.getActivity(), amount, amount.length() - itemData.getAmountName().length(), 13));
        mAmountText.setText(itemData.getAmountRemark());
        if (!TextUtils.isEmpty(itemData.getColorName())) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse.
            mAmountText.setTextColor(Color.parseColor(itemData.getColorName()));
        } else {
            mAmountText.setTextColor(mDefaultAmountTextColors);
        }
        mTitle.setText(itemData.getActivityName());
        // The fragment argument, 1 to 5, selects the date and caption. For any other value, mDes1
        // and mDes2 keep whatever text this reused view showed last.
        if (mFragment.getArguments().getInt("position")==1) {
            mDes1.setText("有效截止：  " + itemData.getWorkDate());
            mDes2.setText("获取条件：  ");
        } else if (mFragment.getArguments().getInt("position")==2) {
            mDes1.setText("预计发放：  " + (TextUtils.isEmpty(itemData.getWillSendDate())?"":itemData.getWillSendDate()));
            mDes2.setText("详细说明：  ");
        } else if (mFragment.getArguments().getInt("position")==3) {
            // When the send date is empty, a fixed label is shown in its place rather than leaving
            // the field blank.
            mDes1.setText("发放日期：  " + (TextUtils.isEmpty(itemData.getSendDate()) ? "有效截止" : itemData.getSendDate()));
            mDes2.setText("详细信息：  ");
        } else if (mFragment.getArguments().getInt("position")==4) {
            mDes1.setText("有效截止：  " + itemData.getOverDay());
            mDes2.setText("详细信息：  ");
        } else if (mFragment.getArguments().getInt("position")==5) {
            mDes1.setText("使用时间：  " + itemData.getUseDate());
            mDes2.setText("详细说明：  ");
        }
        // A new listener is set on each bind so that it captures this row's itemData; the dialog
        // then shows the remark of the record currently displayed.
        mDes3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                FragmentActivity mActivity = mFragment.getActivity();
                if (mFragment.getArguments().getInt("position")==1) {
                    // Positions 1, 2 and 5 reset the mDes2 caption before opening the dialog,
                    // while 3 and 4 leave it unchanged.
                    mDes2.setText("获取条件：  ");
                    new LookAccountInfoDialog(mActivity, "获取条件", itemData.getRemark());
                } else if (mFragment.getArguments().getInt("position")==2 
                        || mFragment.getArguments().getInt("position")==5) {
                    mDes2.setText("详细说明：  ");
                    new LookAccountInfoDialog(mActivity, "详细说明", itemData.getRemark());
                } else if (mFragment.getArguments().getInt("position")==3
                        || mFragment.getArguments().getInt("position")==4){
                    new LookAccountInfoDialog(mActivity, "详细信息", itemData.getRemark());
                }
                // Reports the click to the analytics helper after the dialog is handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
