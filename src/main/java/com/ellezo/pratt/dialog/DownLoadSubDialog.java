/*
 * Shows a bottom-anchored, slide-up sheet of document actions for a product contract, built from a
 * ContractStateBean. Three documents get a row of buttons each: the agreement, its attachment and
 * the guarantee. Each row has a download, a view and a send button. Three flags per document
 * decide which of the three buttons are visible. Each button calls its matching
 * OnDialogBottomListener method and then dismisses; the cancel item only dismisses. The
 * constructor ends with show(), so setOnBottomListener must be called right after construction and
 * before the user taps. Each click handler reads mBottomListener when it runs, not when it was
 * built.
 */
package com.ellezo.pratt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.product.model.ContractStateBean;
import com.ellezo.pratt.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownLoadSubDialog extends Dialog {

    /**
     * The bean's flags and buttonName are read once here; later changes to the bean do not update
     * the sheet.
     */
    public DownLoadSubDialog(Context context, ContractStateBean bean) {
        super(context, R.style.myDialog);
        View mView = View.inflate(context, R.layout.dialog_download_sub, null);
        setContentView(mView);
        Window window = getWindow();
        //设置窗口在底部
        window.setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        window.setWindowAnimations(R.style.DialogUpStyle);
        //设置内容宽度为330dp
        ViewGroup.LayoutParams lp = mView.getLayoutParams();


        // Only the width is overridden; the height keeps whatever setContentView assigned.
        lp.width = DensityUtils.dip2px(context, 330);
        mView.setLayoutParams(lp);

        TextView dowmloadProductGuarantee = (TextView) mView.findViewById(R.id.dowmload_product_guarantee);
        TextView dowmloadProductAgreement = (TextView) mView.findViewById(R.id.dowmload_product_agreement);
        final TextView dowmloadProductAgreementAttachment = (TextView) mView.findViewById(R.id.dowmload_product_agreement_attachment);

        TextView lookProductGuarantee = (TextView) mView.findViewById(R.id.look_product_guarantee);
        TextView lookProductAgreement = (TextView) mView.findViewById(R.id.look_product_agreement);
        final TextView lookProductAgreementAttachment = (TextView) mView.findViewById(R.id.look_product_agreement_attachment);

        TextView sendGuarantee = (TextView) mView.findViewById(R.id.send_guarantee);
        final TextView sendEmail = (TextView) mView.findViewById(R.id.send_agreement);
        final TextView sendEmailAttachment = (TextView) mView.findViewById(R.id.send_agreement_attachment);

        TextView cancles = (TextView) mView.findViewById(R.id.cancle);

        // The guarantee labels are built by putting the download, view and send words in front of
        // bean.buttonName. The agreement and attachment labels come from the layout.
        dowmloadProductGuarantee.setText("下载" + bean.buttonName);
        lookProductGuarantee.setText("查看" + bean.buttonName);
        sendGuarantee.setText("发送" + bean.buttonName);

        // The flags are checked in a fixed order: nothing, then down, then send. If both
        // downContractAgreement and sendContractAgreement are true, only the download button
        // shows. If no flag is true, the three buttons keep their layout visibility.
        if (bean.nothingContractAgreement) {
            dowmloadProductAgreement.setVisibility(View.GONE);
            lookProductAgreement.setVisibility(View.GONE);
            sendEmail.setVisibility(View.GONE);
        } else if (bean.downContractAgreement) {
            dowmloadProductAgreement.setVisibility(View.VISIBLE);
            lookProductAgreement.setVisibility(View.GONE);
            sendEmail.setVisibility(View.GONE);
        } else if (bean.sendContractAgreement) {
            dowmloadProductAgreement.setVisibility(View.GONE);
            lookProductAgreement.setVisibility(View.VISIBLE);
            sendEmail.setVisibility(View.VISIBLE);
        }

        // The attachment buttons follow the same precedence as the agreement ones, using the
        // Attachment flags.
        if (bean.nothingContractAttachment) {
            dowmloadProductAgreementAttachment.setVisibility(View.GONE);
            lookProductAgreementAttachment.setVisibility(View.GONE);
            sendEmailAttachment.setVisibility(View.GONE);
        } else if (bean.downContractAttachment) {
            dowmloadProductAgreementAttachment.setVisibility(View.VISIBLE);
            lookProductAgreementAttachment.setVisibility(View.GONE);
            sendEmailAttachment.setVisibility(View.GONE);
        } else if (bean.sendContractAttachment) {
            dowmloadProductAgreementAttachment.setVisibility(View.GONE);
            lookProductAgreementAttachment.setVisibility(View.VISIBLE);
            sendEmailAttachment.setVisibility(View.VISIBLE);
        }


        // The guarantee buttons follow the same precedence, using the Guarantee flags.
        if (bean.nothingContractGuarantee) {
            dowmloadProductGuarantee.setVisibility(View.GONE);
            lookProductGuarantee.setVisibility(View.GONE);
            sendGuarantee.setVisibility(View.GONE);
        } else if (bean.downContractGuarantee) {
            dowmloadProductGuarantee.setVisibility(View.VISIBLE);
            lookProductGuarantee.setVisibility(View.GONE);
            sendGuarantee.setVisibility(View.GONE);
        } else if (bean.sendContractGuarantee) {
            dowmloadProductGuarantee.setVisibility(View.GONE);
            lookProductGuarantee.setVisibility(View.VISIBLE);
            sendGuarantee.setVisibility(View.VISIBLE);
        }

        // In every handler below, the listener call comes before dismiss, so the sheet is still
        // showing while the callback runs.
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.sendEmail();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendEmailAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.sendEmailAttachment();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendGuarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.sendGuarantee();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lookProductAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onLookAgreementClick();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lookProductAgreementAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onLookAgreementClickAttachment();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lookProductGuarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onLookGuarantee();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dowmloadProductAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onDownLoadAgreementClick();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dowmloadProductAgreementAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onDownLoadAgreementClickAttachment();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        dowmloadProductGuarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mBottomListener.onDownLoadGuarantee();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Cancel closes the sheet without calling any listener method.
        cancles.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Showing here means the sheet appears as soon as it is constructed.
        show();
    }

    /**
     * Public and read at click time, so assigning it directly also works, as long as it is done
     * before the first tap.
     */
    public OnDialogBottomListener mBottomListener;


    public void setOnBottomListener(OnDialogBottomListener onBottomListener) {
        this.mBottomListener = onBottomListener;
    }

    /**
     * Each method matches one button: three for download, three for view and three for send.
     * Buttons hidden by the bean flags never fire theirs.
     */
    public interface OnDialogBottomListener {
        void onDownLoadAgreementClick();

        void onDownLoadAgreementClickAttachment();

        void onLookAgreementClick();

        void onLookAgreementClickAttachment();

        void onLookGuarantee();

        void onDownLoadGuarantee();

        void sendEmail();

        void sendEmailAttachment();

        void sendGuarantee();

    }
}
