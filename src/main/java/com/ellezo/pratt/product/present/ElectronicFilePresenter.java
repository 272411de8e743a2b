/*
 * Drives the contract screen. It posts a paper-contract request with an address and an order id,
 * fetches the electronic contract arguments, and downloads a contract PDF into a local contract
 * file. lookOrDownloadPdf is the entry point for viewing: it derives a file name, then either
 * opens the local copy in one of two viewer activities chosen by needStayFiveSecond, or downloads
 * the file when it is absent and reports the name through onDownLoadSuccess. sendEmails shares the
 * same local file through a chooser. Each request shows loading when it starts and hides it on
 * success or error while a view is attached.
 */
package com.ellezo.pratt.product.present;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.base.BaseReq;
import com.ellezo.pratt.common.DocumentsActivity;
import com.ellezo.pratt.product.model.ContractArgumentReqData;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.model.ElectronicFileModel;
import com.ellezo.pratt.product.model.PaperContractReqData;
import com.ellezo.pratt.product.model.PaperContractRsp;
import com.ellezo.pratt.product.model.SubscribeModel;
import com.ellezo.pratt.product.view.IElectronicFileView;
import com.ellezo.pratt.utils.FileUtils;
import com.ellezo.pratt.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import necer.network.RxObserver;

import okhttp3.ResponseBody;

public class ElectronicFilePresenter extends BasePresenter<IElectronicFileView> {

    /**
     * model serves the electronic contract arguments, and mSubModel serves the paper contract
     * request.
     */
    private final ElectronicFileModel model;
    private Context context;
    private IElectronicFileView view;
    private final SubscribeModel mSubModel;
    /**
     * Viewer switch read by lookOrDownloadPdf: 1 opens the local file in DocumentsActivity, and
     * any other value, including the default 0, opens it in DocumentActivity.
     */
    public int needStayFiveSecond = 0;//不需要停留
    /**
     * Optional listener that stays null unless set; it is called only after a paper contract
     * request succeeds.
     */
    public OnSuccessGetPagerContract onSuccessGetPagerContract;

    public ElectronicFilePresenter(Context context, IElectronicFileView view) {
        this.view = view;
        this.context = context;
        model = new ElectronicFileModel();
        mSubModel = new SubscribeModel();
    }

    /**
     * 预约申购
     * 纸质合同 获取合同
     *
     * @param addressId 地址Id
     * @param mOrderId  orderId
     */
    public void getPaperContract(String addressId, String mOrderId) {
        // The request body carries the chosen address id and the order id, and the server message
        // from the reply is shown as a long toast.
        BaseReq req = new BaseReq();
        PaperContractReqData data = new PaperContractReqData();
        data.setAddressId(addressId);
        data.setOrderId(mOrderId);
        req.setBody(data);
        mSubModel.getPaperContract(req,
                new AbsCallBack() {
                    @Override
                    public void onStartLoading() {
                        if (isViewAttached()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                        PaperContractRsp rsp = (PaperContractRsp) object;
                        ToastUtils.showLong(context, rsp.getMsg());
                        // The null check lets callers skip setting a listener and still get the
                        // toast.
                        if (onSuccessGetPagerContract != null) {
                            onSuccessGetPagerContract.onSuccessGetPagerContract();
                        }

                    }
                });
    }

    /**
     * 电子合同
     *
     * @param productId 产品id
     * @param orderId   订单id
     */
    public void getContractArgument(String productId, String orderId) {
        // Follows the same pattern as the paper contract request, but the body holds the product
        // and order ids and the reply's data goes to onSuccessGetContractArgument.
        final BaseReq req = new BaseReq();
        ContractArgumentReqData data = new ContractArgumentReqData();
        data.setProductId(productId);
        data.setOrderId(orderId);
        req.setBody(data);
        model.getContractArgument(req,
                new AbsCallBack() {
                    @Override
                    public void onStartLoading() {
                        if (isViewAttached()) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(Object object) {
                        if (isViewAttached()) {
                            view.hideLoading();
                        }
                        final ContractArgumentRsp rsp = (ContractArgumentRsp) object;
                        view.onSuccessGetContractArgument(rsp.getData());
                    }
                });
    }
    /**
     * 下载合同文件
     *
     * @param url 下载地址
     * @param orderContractName 保存的文件名
     */
    public void downloadFile(String url, final String orderContractName) {
        // The download runs on the io scheduler and its callbacks run on the main thread, so the
        // view methods and the file write below are called from the main thread.
        Api.getDefaultService().downloadContract(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<ResponseBody>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
                // The body is written under orderContractName before onDownLoadSuccess, so the
                // view is told only after the write call has returned.
                FileUtils.writeResponseBodyToDisk(responseBody, orderContractName);
                view.onDownLoadSuccess(orderContractName);
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * 查看或者下载PDF
     *
     * @param contractSampleName
     * @param contractSampleUrl
     */
    public void lookOrDownloadPdf(String contractSampleName, String contractSampleUrl) {
        // Example: an empty name with URL "a/b/k9.pdf" gives "k9". If that contract file already
        // exists it is opened; otherwise it is downloaded under "k9", so a later call with the
        // same inputs finds the file and opens it.
        final String saveingFileName = getSaveingFileName(contractSampleName, contractSampleUrl);
        File productFile = FileUtils.getContractFile(saveingFileName);
        if (productFile.exists()) {
            if (needStayFiveSecond == 1) {
                lookPdfStayFiveSecond(saveingFileName);
            } else {
                lookPdf(saveingFileName);
            }
        } else {
            downloadFile(contractSampleUrl, saveingFileName);
        }
    }
    /**
     * Same as lookPdf except that the target is DocumentsActivity. When it is called from
     * lookOrDownloadPdf, the local contract file has already been found to exist.
     */
    public void lookPdfStayFiveSecond(String orderContractName) {

        File file = FileUtils.getContractFile(orderContractName);
        Intent intent = new Intent(context, DocumentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        context.startActivity(intent);
    }

    /**
     * A non-empty name always wins over the URL. With no name, the last path segment without its
     * extension is used; for example "x/y/c123.pdf" gives "c123". If the URL's last segment has
     * no '.', the whole segment is used. If both inputs are empty,
     * the result is "".
     */
    public String getSaveingFileName(String serviceFileName, String serviceUrl) {//电子合同
        if (TextUtils.isEmpty(serviceFileName) && !TextUtils.isEmpty(serviceUrl)) {
            //从链接截取
            int slash = serviceUrl.lastIndexOf("/");
            // lastIndexOf gives -1 when the character is absent, so a URL with no '/' starts at
            // index 0 and "c123.pdf" gives "c123". A dot that appears only in a folder, as in
            // "a.b/c" (dot 1, slash 3), fails dot > slash, so the end of the string is used and
            // the result is "c".
            int dot = serviceUrl.lastIndexOf(".");
            if (dot <= slash) {
                dot = serviceUrl.length();
            }
            return serviceUrl.substring(slash + 1, dot);
        } else if (TextUtils.isEmpty(serviceFileName) && TextUtils.isEmpty(serviceUrl)) {
            return "";
        } else {
            return serviceFileName;
        }
    }

    /**
     * Returns a display code for the prompt letter: 1 shows it with a download, 2 shows it from
     * the local file, and 3 hides it. The result is 3 whenever electronicNoticeFlag is not 1 or
     * productSampleUrl is empty. Otherwise the existence of orderContractAgreement picks 1 when
     * the file is missing or 2 when it is present.
     */
    public int isShowAgreementDownLoad(File orderContractAgreement, String productSampleUrl,int promptAgreementFlag,int electronicNoticeFlag) {
        if (electronicNoticeFlag == 1) {
            if (!TextUtils.isEmpty(productSampleUrl) && !orderContractAgreement.exists()) {
                //显示 提示函（下载）
                return 1;
            } else if (!TextUtils.isEmpty(productSampleUrl) && orderContractAgreement.exists()) {
                //显示 提示函(本地文件)
                return 2;
            } else {
                //隐藏 提示函
                return 3;
            }

        } else {
            return 3;
        }


    }

    /**
     * Opens the local contract file in the library viewer DocumentActivity through an ACTION_VIEW
     * intent with a file URI. FLAG_ACTIVITY_NEW_DOCUMENT lets the viewer open as its own document
     * task.
     */
    public void lookPdf(String orderContractName) {

        File file = FileUtils.getContractFile(orderContractName);
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(file));
        context.startActivity(intent);
    }

    public void sendEmails(String orderContractName) {
        // Builds a send intent. The PDF is attached only when the local contract file exists;
        // otherwise the chooser opens with the subject alone.
        Intent i = new Intent(Intent.ACTION_SEND);

        i.setType("email/pdf");
        File file = FileUtils.getContractFile(orderContractName);
        if (file.exists()) {
            Uri uri;
            // From API 24 on, passing a file URI to another app throws FileUriExposedException, so
            // a FileProvider content URI is used; older versions use the plain file URI.
            if (Build.VERSION.SDK_INT >= 24) { // 安卓7.0以上使用FileProvider
                uri = FileProvider.getUriForFile(context, "com.misano.android.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            i.putExtra(Intent.EXTRA_STREAM, uri);
        }
        i.putExtra(Intent.EXTRA_SUBJECT, "产品协议");

        // Wrapping the intent in a chooser makes the system show the app picker on each call.
        context.startActivity(Intent.createChooser(i, "share"));
    }

    public void setOnSuccessGetPagerContract(OnSuccessGetPagerContract pagerContract) {
        onSuccessGetPagerContract = pagerContract;
    }

    /**
     * Callback fired after a successful paper contract request. It carries no data because the
     * reply message has already been toasted.
     */
    public interface OnSuccessGetPagerContract {
        void onSuccessGetPagerContract();
    }

}
