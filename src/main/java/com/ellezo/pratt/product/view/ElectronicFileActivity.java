/*
 * Shows the electronic documents of one order as seven rows (product agreement, attachment,
 * guarantee letter, issuance result notice, redemption notice, underlying asset list, transfer
 * agreement) and a button to request the paper contract. Setup reads the "subInfo" order record
 * from the intent, wires the presenter and asks it for the contract arguments. When they arrive,
 * onSuccessGetContractArgument derives each file's saving name, local File and status, and
 * setDialogItemState rebuilds the rows for the adapter. Row clicks go to the presenter to
 * download, view or send a file. The paper button leads through address selection and a confirm
 * dialog to getPaperContract, and its success makes the back press return result 1115.
 */
package com.ellezo.pratt.product.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.view.SelectSendAddressActivity;
import com.ellezo.pratt.product.model.ContractArgumentRsp;
import com.ellezo.pratt.product.model.ElectronicFileRsp;
import com.ellezo.pratt.product.model.SubRecordRsp;
import com.ellezo.pratt.product.present.ElectronicFilePresenter;
import com.ellezo.pratt.utils.FileUtils;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.ellezo.pratt.utils.VerifyUtil;
import com.ellezo.pratt.widget.SimpleMultiStateView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 电子文件界面
 */
public class ElectronicFileActivity extends TitleBarActivity implements IElectronicFileView, ListViewElectronicFileAdapter.OnDownFileClickListener, ListViewElectronicFileAdapter.OnLookFileClickListener, ListViewElectronicFileAdapter.OnSendFileClickListener, ElectronicFilePresenter.OnSuccessGetPagerContract, View.OnClickListener {
    private ListView lv; //电子文件listview
    private ListViewElectronicFileAdapter adapter; //listview adapter
    private ElectronicFilePresenter presenter; //P层
    private TextView tvapplyelectronicfile;//申请纸质合同按钮

    private int paperStatus;//纸质合同状态
    private String paperStatusRemark;//纸质合同状态备注
    private String orderId;


    private String mOrderContractName;//产品协议名称

    private String mAttachSignName;//产品协议附件名称
    private String mGuaranteeName;//担保函名称
    private String mCashNoticeName; //兑付公告名称
    private String mReleaseNoticeName;//产品发行结果公告名称
    private String mBasicAssetName;//基础资产清单名称
    private String mTransferContractName;//转让协议名称

    /**
     * Set by onDown to the clicked row's button text so the download-success dialog names that
     * file; it holds only the most recently clicked row.
     */
    private String buttonName;//点击下载第几个文件

    private File orderContractAgreement;//产品协议本地文件
    private File orderContractAttachment; //产品协议附件名称
    private File orderContractGuarantee; //担保函名称
    private File orderCashNoticeName;//兑付公告名称
    private File orderReleaseNoticeName; //产品发行结果公告名称
    private File orderBasicAssetName;//基础资产清单名称
    private File orderTransferContractName;//转让协议名称

    private int contractStatus;//产品协议状态
    private int attachContractStatus; //产品协议附件状态
    private int guaranteeStatus; //担保函状态
    private int cashNoticeStatus; //兑付公告状态
    private int releaseNoticeStatus; //产品发行结果公告状态
    private int basicAssetStatus; //基础资产清单状状态
    private int transferContractStatus = 1;//转让协议状态
    private SimpleMultiStateView multiStateView;//多状态视图显示
    /**
     * Stays null until the contract arguments arrive, and setDialogItemState reads it without a
     * check, so that method must only run after a non-null response.
     */
    private ContractArgumentRsp.ContractArgumentRspData rspData1;//是否有电子文件数据

    /**
     * Passed as the third argument of isShowAgreementDownLoad for the matching file; each starts
     * at 1.
     */
    private int contractState = 1;//产品协议状态
    private int guaranteeState = 1;//担保函状态
    private int attachState = 1;//产品协议附件状态
    private int cashState = 1;//兑付公告状态
    private int releaseState = 1;//产品发行结果公告状态
    private int basicAssetState = 1;//基础资产清单状态

    /**
     * The same seven row objects below are cleared from and re-added to this list on every
     * rebuild, so repeated rebuilds never grow it past seven entries.
     */
    ArrayList<ElectronicFileRsp> fileRspArrayList = new ArrayList<>(); //以下存储电子文件数据
    ElectronicFileRsp fileRsp = new ElectronicFileRsp(); //产品协议
    ElectronicFileRsp fileRsp1 = new ElectronicFileRsp();//产品协议附件
    ElectronicFileRsp fileRsp2 = new ElectronicFileRsp();//担保函
    ElectronicFileRsp fileRsp3 = new ElectronicFileRsp();//产品发行结果公告
    ElectronicFileRsp fileRsp4 = new ElectronicFileRsp();//兑付公告
    ElectronicFileRsp fileRsp5 = new ElectronicFileRsp();//基础资产清单
    ElectronicFileRsp fileRsp6 = new ElectronicFileRsp();//转让协议


    /**
     * 界面创建
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_file);
        // All setup, including the network request, happens inside initView through initObject.
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        lv = (ListView) findViewById(R.id.listview_electronic);
        tvapplyelectronicfile = (TextView) findViewById(R.id.tv_apply_electronicfile);
        multiStateView = (SimpleMultiStateView) findViewById(R.id.simpleSstateView);
        initStateView(multiStateView);
        initObject();
    }

    /**
     * 初始化对象,获取intent数据/设置按钮状态
     */
    private void initObject() {
        //界面跳转过来的订单信息数据
        Intent intent = getIntent();
        // The caller must put a serializable RecordList under "subInfo"; without it intentData is
        // null and the next line throws.
        SubRecordRsp.RecordList intentData = (SubRecordRsp.RecordList) intent.getSerializableExtra("subInfo");
        paperStatus = intentData.getPaperStatus();
        paperStatusRemark = intentData.getPaperStatusRemark();
        // The success listener and view are attached before getContractArgument is called, so the
        // response callbacks have somewhere to land.
        presenter = new ElectronicFilePresenter(this, this);
        presenter.setOnSuccessGetPagerContract(this);
        presenter.attachView(this);
        orderId = intentData.getOrderId();
        presenter.getContractArgument(intentData.getProductId(), orderId);

        // Button state follows paperStatus: -1 hides it; 0 enables it with the blue background; 1
        // or 2 disables it with the second blue style; 3 disables it with the gray style. For
        // example, paperStatus 2 gives a visible, disabled button labelled with paperStatusRemark.
        tvapplyelectronicfile.setEnabled(paperStatus == 0);
        tvapplyelectronicfile.setVisibility(paperStatus == -1 ? View.GONE : View.VISIBLE);
        tvapplyelectronicfile.setVisibility(paperStatus == -1 ? View.GONE : View.VISIBLE);
        if (paperStatus == 0) {
            tvapplyelectronicfile.setBackgroundResource(R.drawable.coner_solid_blue_5dp);
        } else if (paperStatus == 1 || paperStatus == 2) {
            tvapplyelectronicfile.setBackgroundResource(R.drawable.coner_solid_blue1_5dp);
        } else if (paperStatus == 3) {
            tvapplyelectronicfile.setBackgroundResource(R.drawable.coner_solid_gray_5dp);
        }
        tvapplyelectronicfile.setText(paperStatusRemark);
        tvapplyelectronicfile.setOnClickListener(this);
        setAdapters();
    }

    /**
     * 设置adapter
     */
    private void setAdapters() {
        adapter = new ListViewElectronicFileAdapter(this);
        lv.setAdapter(adapter);
        initListener();
    }

    /**
     * 初始化监听,adapter内三个监听接口
     */
    private void initListener() {
        adapter.setOnDownFileClickListener(this);
        adapter.setOnLookFileClickListener(this);
        adapter.setOnSendFileClickListener(this);
    }

    /**
     * 成功获取到了电子文件名称
     */
    @Override
    public void onSuccessGetContractArgument(ContractArgumentRsp.ContractArgumentRspData data) {
        // The field is set even when data is null, and the empty view is then shown without
        // rebuilding the rows.
        rspData1 = data;
        if (data == null) {
            showEmptyView();
            return;
        }
        // Each saving name comes from the presenter combining the display name with the download
        // URL; these names locate the local files and are what the row actions later pass on.
        mOrderContractName = presenter.getSaveingFileName(data.getOrderContractName(), data.getOrderContractUrl());
        mAttachSignName = presenter.getSaveingFileName(data.getAttachSignName(), data.getAttachSignUrl());
        mGuaranteeName = presenter.getSaveingFileName(data.getGuaranteeName(), data.getGuaranteeFileUrl());
        mCashNoticeName = presenter.getSaveingFileName(data.getCashNoticeName(), data.getCashNoticeUrl());
        mReleaseNoticeName = presenter.getSaveingFileName(data.getReleaseNoticeName(), data.getReleaseNoticeUrl());
        mBasicAssetName = presenter.getSaveingFileName(data.getBasicAssetName(), data.getBasicAssetsUrl());
        mTransferContractName = presenter.getSaveingFileName(data.getTransferContractName(), data.getTransferContractUrl());

        // Local File handles for the saving names, later handed to isShowAgreementDownLoad to
        // decide each row's fileState.
        orderContractAgreement = FileUtils.getContractFile(mOrderContractName);
        orderContractAttachment = FileUtils.getContractFile(mAttachSignName);
        orderContractGuarantee = FileUtils.getContractFile(mGuaranteeName);
        orderCashNoticeName = FileUtils.getContractFile(mCashNoticeName);
        orderReleaseNoticeName = FileUtils.getContractFile(mReleaseNoticeName);
        orderBasicAssetName = FileUtils.getContractFile(mBasicAssetName);
        orderTransferContractName = FileUtils.getContractFile(mTransferContractName);

        contractStatus = data.getContractStatus();
        attachContractStatus = data.getAttachContractStatus();
        guaranteeStatus = data.getGuaranteeStatus();
        cashNoticeStatus = data.getCashNoticeStatus();
        releaseNoticeStatus = data.getReleaseNoticeStatus();
        basicAssetStatus = data.getBasicAssetStatus();
        transferContractStatus = data.getTransferContractStatus();
        // Rows are built only after every name, File and status field above is filled, since
        // setDialogItemState reads all of them.
        setDialogItemState();
    }

    /**
     * 文件下载成功后回调的方法
     */
    @Override
    public void onDownLoadSuccess(String filePath) {
        // Dialog title, then message built from the clicked row's button text, then an empty
        // cancel text and a confirm text.
        final CommonDialog commonDialog = new CommonDialog(this, "提示", buttonName + "下载成功", "", "确定");
        commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // Confirming rebuilds the rows so the just-downloaded file is checked again and
                // its fileState refreshed.
                setDialogItemState();
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog.show();
    }

    /**
     * 数据设置adapter的数据源
     */
    private void setDialogItemState() {
        // Cleared first so the seven rows are re-added in place instead of appended after the
        // previous set.
        fileRspArrayList.clear();
        fileRsp.fileName = rspData1.getOrderContractName();
        fileRsp.buttonName = "产品协议";
        fileRsp.downUrl = rspData1.getOrderContractUrl();
        fileRsp.contractStatus = rspData1.getContractStatus();

        fileRsp1.fileName = rspData1.getAttachContractName();
        fileRsp1.buttonName = "产品协议附件";
        fileRsp1.downUrl = rspData1.getAttachSignUrl();
        fileRsp1.contractStatus = rspData1.getAttachContractStatus();

        fileRsp2.fileName = rspData1.getGuaranteeName();
        // Unlike the other rows, the guarantee row takes its button text from the response instead
        // of a fixed label.
        fileRsp2.buttonName = rspData1.getGuaranteeButtonName();
        fileRsp2.downUrl = rspData1.getGuaranteeFileUrl();
        fileRsp2.contractStatus = rspData1.getGuaranteeStatus();

        fileRsp3.fileName = rspData1.getReleaseNoticeName();
        fileRsp3.buttonName = "产品发行结果公告";
        fileRsp3.downUrl = rspData1.getReleaseNoticeUrl();
        fileRsp3.contractStatus = rspData1.getReleaseNoticeStatus();

        fileRsp4.fileName = rspData1.getCashNoticeName();
        fileRsp4.buttonName = "产品兑付公告";
        fileRsp4.downUrl = rspData1.getCashNoticeUrl();
        fileRsp4.contractStatus = rspData1.getCashNoticeStatus();

        fileRsp5.fileName = rspData1.getBasicAssetName();
        fileRsp5.buttonName = "基础资产清单";
        fileRsp5.downUrl = rspData1.getBasicAssetsUrl();
        fileRsp5.contractStatus = rspData1.getBasicAssetStatus();

        fileRsp6.fileName = rspData1.getTransferContractName();
        fileRsp6.buttonName = "转让协议";
        fileRsp6.downUrl = rspData1.getTransferContractUrl();
        fileRsp6.contractStatus = rspData1.getTransferContractStatus();

        // These saving names are what onDown, onLook and onSend later read from the clicked row.
        fileRsp.useableFileName = mOrderContractName;
        fileRsp1.useableFileName = mAttachSignName;
        fileRsp2.useableFileName = mGuaranteeName;
        fileRsp3.useableFileName = mReleaseNoticeName;
        fileRsp4.useableFileName = mCashNoticeName;
        fileRsp5.useableFileName = mBasicAssetName;
        fileRsp6.useableFileName = mTransferContractName;

        // Each row's fileState comes from the presenter using the local File, the saving name and
        // the two state values for that document.
        fileRsp.fileState = presenter.isShowAgreementDownLoad(orderContractAgreement, mOrderContractName, contractState, contractStatus);
        fileRsp1.fileState = presenter.isShowAgreementDownLoad(orderContractAttachment, mAttachSignName, attachState, attachContractStatus);
        fileRsp2.fileState = presenter.isShowAgreementDownLoad(orderContractGuarantee, mGuaranteeName, guaranteeState, guaranteeStatus);
        fileRsp3.fileState = presenter.isShowAgreementDownLoad(orderReleaseNoticeName, mReleaseNoticeName, releaseState, releaseNoticeStatus);
        fileRsp4.fileState = presenter.isShowAgreementDownLoad(orderCashNoticeName, mCashNoticeName, cashState, cashNoticeStatus);
        fileRsp5.fileState = presenter.isShowAgreementDownLoad(orderBasicAssetName, mBasicAssetName, basicAssetState, basicAssetStatus);
        fileRsp6.fileState = presenter.isShowAgreementDownLoad(orderTransferContractName, mTransferContractName, transferContractStatus, transferContractStatus);

        // Insertion order is the display order; note the issuance result notice comes before the
        // redemption notice here.
        fileRspArrayList.add(fileRsp);
        fileRspArrayList.add(fileRsp1);
        fileRspArrayList.add(fileRsp2);
        fileRspArrayList.add(fileRsp3);
        fileRspArrayList.add(fileRsp4);
        fileRspArrayList.add(fileRsp5);
        fileRspArrayList.add(fileRsp6);
        // Only when all seven statuses equal 2 is the empty view shown; any other value in any one
        // of them shows the list.
        if (contractStatus == 2 && attachContractStatus == 2 && guaranteeStatus == 2 && releaseNoticeStatus == 2 && cashNoticeStatus == 2 && basicAssetStatus == 2 && transferContractStatus == 2) {
            showEmptyView();
        } else {
            showSuccessView();
        }
        // The adapter receives the rows whichever view was chosen above.
        adapter.addData(fileRspArrayList);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("电子文件");
    }

    /**
     * 下载文件控件的点击事件
     *
     * @param view
     * @param rsp
     */
    @Override
    public void onDown(View view, ElectronicFileRsp rsp) {
        buttonName = rsp.buttonName;
        // Downloads to the row's saving name; success comes back through onDownLoadSuccess.
        presenter.downloadFile(rsp.downUrl, rsp.useableFileName);
    }

    /**
     * 查看文件点击事件
     *
     * @param view
     * @param electronicFileRsp
     */
    @Override
    public void onLook(View view, ElectronicFileRsp electronicFileRsp) {
        // The viewer is given the row's saving name, the same name the download stores under.
        presenter.lookPdf(electronicFileRsp.useableFileName);
    }

    /**
     * 发送文件到邮箱点击事件
     *
     * @param view
     * @param rsp
     */
    @Override
    public void onSend(View view, ElectronicFileRsp rsp) {
        // Sending likewise uses only the row's saving name.
        presenter.sendEmails(rsp.useableFileName);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after the superclass teardown so later presenter callbacks no longer reach this
        // screen.
        presenter.detachView();
    }



    /**
     * Set once a paper contract request succeeds; read on back press to tell the caller to refresh
     * its order list.
     */
    private boolean isRefershSubList = false;
    /**
     * 成功申请纸质合同
     */
    @Override
    public void onSuccessGetPagerContract() {
        isRefershSubList = true;
        // After a successful request the button is switched by hand to the in-progress text,
        // disabled and gray, matching the paperStatus 3 style.
        tvapplyelectronicfile.setText("纸质合同申请中");
        tvapplyelectronicfile.setEnabled(false);
        tvapplyelectronicfile.setBackgroundResource( R.drawable.coner_solid_gray_5dp);
    }


    @Override
    public void onBackPressed() {
        if(isRefershSubList){
            // Result 1115 is returned only when a paper contract was requested during this visit.
            setResult(1115);//刷新订单列表
        }
        super.onBackPressed();
    }

    /**
     * 申请纸质合同点击方法
     *
     * @param view
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When the ID card value from instance fails the ID number check, a toast is shown and no
        // address screen opens; the click is still recorded for tracking.
        if(!VerifyUtil.isIDNumber(instance.getIdCard())){
            ToastUtils.showLong(this, "请联系客服获取纸质合同");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intent intent = new Intent(this, SelectSendAddressActivity.class);
        intent.putExtra("fromSubRecord", true);
        intent.putExtra("order_id", orderId);
        // Request code 1114 is the one onActivityResult waits for.
        IntentUtils.startNewActivityForResult(this, 1114, intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1114 answered with result 1112 and non-null data; any other result,
        // such as a plain back from the picker, does nothing.
        if (requestCode == 1114 && resultCode == 1112 && data != null) {
            final SelectSendAddressRsp.SelectSendAddressRspData intentData = (SelectSendAddressRsp.SelectSendAddressRspData) data.getSerializableExtra("ADDRESS_DATA");
            // Dialog text is name, phone and postcode separated by three spaces, a blank line,
            // then area directly followed by the detail address.
            String content = intentData.getAdressName() + "   " + intentData.getAdressMobile() + "   " + intentData.getAdressPost() + "\n\n" + intentData.getAdressArea() + intentData.getAdressDetail();
            final CommonDialog commonDialog = new CommonDialog(this, "请确认收货地址", content, "更换", "确定");
            commonDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void onSure() {
                    // Uses the order id echoed back in the result intent, not the orderId field.
                    presenter.getPaperContract(intentData.getAdressId(), data.getStringExtra("order_id"));
                }

                @Override
                public void onCancel() {
                    // The cancel button reopens the address picker with the same request code, so
                    // the user loops back here until confirming.
                    Intent intent = new Intent(ElectronicFileActivity.this, SelectSendAddressActivity.class);
                    intent.putExtra("fromSubRecord", true);
                    intent.putExtra("order_id", data.getStringExtra("order_id"));
                    IntentUtils.startNewActivityForResult(ElectronicFileActivity.this, 1114, intent);

                }
            });
            // Content gravity is adjusted for the multi-line address text before showing.
            commonDialog.setContentGravity();
            commonDialog.show();
        }
    }
}
