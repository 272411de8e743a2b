/*
 * Binds bank card records to list rows for AddBankCardActivity. addData replaces the whole list
 * and refreshes the view. getView reuses rows through ViewHolder and reattaches the click handlers
 * on every bind, so they act on the record now shown. The modify button opens a bind screen
 * carrying the record, and the unbind button asks for confirmation before calling the activity's
 * presenter.
 */
package com.ellezo.pratt.bindcard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellezo.pratt.MyApplication;
import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.model.BankCardListRsp;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.utils.HideFigrueUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AddCardAdapter extends BaseAdapter {
    /**
     * Holds its own list: addData copies the elements in, so later changes to the caller's list
     * are not shown until addData is called again.
     */
    private ArrayList<BankCardListRsp.RecordList> mRecordLists = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Must be the hosting AddBankCardActivity, because the click handlers cast it to Activity and
     * to AddBankCardActivity.
     */
    private Context mContext;

    public AddCardAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mRecordLists.size();
    }

    @Override
    public BankCardListRsp.RecordList getItem(int position) {
        return mRecordLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across addData calls.
        return position;
    }

    /**
     * Clearing first means a repeated reply never duplicates rows, and null leaves the list empty.
     */
    public void addData(ArrayList<BankCardListRsp.RecordList> recordLists) {
        mRecordLists.clear();
        if (recordLists != null) {
            mRecordLists.addAll(recordLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.listview_item_bank_card, null);
            viewHolder.mImgBank = (SimpleDraweeView) convertView.findViewById(R.id.img_bank);
            viewHolder.mBankName = (TextView) convertView.findViewById(R.id.bank_name);
            viewHolder.mBankType = (TextView) convertView.findViewById(R.id.bank_card_type);
            viewHolder.mBankTailNum = (TextView) convertView.findViewById(R.id.bank_tail_num);
            viewHolder.modifier = (TextView) convertView.findViewById(R.id.modifier);
            viewHolder.unbind = (TextView) convertView.findViewById(R.id.tv_unbind);
            // Set only at inflation; recycled rows keep the visible state.
            viewHolder.modifier.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BankCardListRsp.RecordList itemData = getItem(position);
        viewHolder.mBankName.setText(itemData.getBankName());
        viewHolder.mBankType.setText("储蓄卡");
        viewHolder.mBankTailNum.setText(HideFigrueUtils.hideBankCardNum(itemData.getBankNumber()));
        // Without a URL the icon is set to null, so a recycled row does not keep the previous
        // card's icon.
        if (!TextUtils.isEmpty(itemData.getBankIconUrl()))
            viewHolder.mImgBank.setImageURI(Uri.parse(itemData.getBankIconUrl()));
        else
            viewHolder.mImgBank.setImageURI((Uri) null);
        // Unbind is shown only when the waiting-repay count is exactly the string "0"; null or any
        // other text hides it.
        viewHolder.unbind.setVisibility("0".equals(itemData.getWaitRepayFundCount()) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and replaces the one from the row's earlier record.
        viewHolder.modifier.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Uses the same branch as checkCertification, but sends diff_type moidfy_card and
                // the record under BankCardList.
                if (MyApplication.getInstance().getGetOrgan() == 2) {
                    Intent intent = new Intent(mContext, BindBankCardCompanyActivity.class);
                    intent.putExtra("BankCardList", itemData);
                    intent.putExtra("diff_type", "moidfy_card");
                    IntentUtils.startNewActivityWithData((Activity) mContext, intent);
                } else {
                    Intent intent = new Intent(mContext, BindBankCardActivity.class);
                    intent.putExtra("BankCardList", itemData);
                    intent.putExtra("diff_type", "moidfy_card");
                    IntentUtils.startNewActivityWithData((Activity) mContext, intent);
                }
            	SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog((Activity) mContext, "解绑银行卡", "您确定要解绑改银行卡吗？");
                commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void onSure() {
                        // This cast throws ClassCastException if the adapter was built with any
                        // other context.
                        AddBankCardActivity addBankCardActivity = (AddBankCardActivity) mContext;
                        addBankCardActivity.mPresenter.unBindBank(itemData.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            	SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private SimpleDraweeView mImgBank;
        private TextView mBankName;
        private TextView mBankType;
        private TextView mBankTailNum;
        private TextView modifier;
        private TextView unbind;
    }
}
