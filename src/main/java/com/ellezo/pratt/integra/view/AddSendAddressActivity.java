/*
 * Add-or-edit form for one delivery address. When the launching intent carries a serialized
 * address under "addressData", setTitle stores it, the title switches to edit mode, the fields are
 * prefilled and a delete button appears in the title bar; otherwise the form starts empty for a
 * new entry. The presenter reads the form back through this activity's IAddSendAddressView
 * getters. Both success callbacks, for insert or update and for delete, set result code 1112 and
 * close the screen.
 */
package com.ellezo.pratt.integra.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.bindcard.view.SelectCommunityActivity;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.CommonDialog;
import com.ellezo.pratt.integra.model.AddAndUpdateSendAddressRsp;
import com.ellezo.pratt.integra.model.DelSendAddressRsp;
import com.ellezo.pratt.integra.model.SelectSendAddressRsp;
import com.ellezo.pratt.integra.presenter.AddSendAddressPresenter;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.widget.SpaceEditTextNoFocus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddSendAddressActivity extends TitleBarActivity implements View.OnClickListener,IAddSendAddressView {


    private EditText recivePeople;//收件人
    private EditText address;//详细地址
    private SpaceEditTextNoFocus phone;//手机号码
    private TextView area;//所在省 市区
    private TextView commitAddress;
    private EditText zipCode;//邮政编码
    private AddSendAddressPresenter presenter;
    /**
     * Assigned only in setTitle. Null means a new address is being added; non-null means an
     * existing one is being edited or deleted.
     */
    private SelectSendAddressRsp.SelectSendAddressRspData addressData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_send_address);
        initView();
    }

    private void initView() {
        recivePeople = (EditText)findViewById(R.id.et_recive_people);
        phone = (SpaceEditTextNoFocus)findViewById(R.id.et_phone_recive);
        area = (TextView)findViewById(R.id.tv_area_recive);
        address = (EditText)findViewById(R.id.tv_input_recive_address);
        zipCode = (EditText)findViewById(R.id.et_zip_code);
        commitAddress = (TextView)findViewById(R.id.tv_commit_address);
        // addressData is assigned only in setTitle, so the prefill and the delete button depend on
        // setTitle having run before initView.
        if(addressData != null){
            showDefaultView();
            showTopRightButton();
        }
        initListner();
    }

    private void showTopRightButton() {
        TextView right_tv = getTitleView().getRight_tv();
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setTextColor(getResources().getColor(R.color.blue_button_can_click_djs));
        right_tv.setText("删除");
        // The delete button only asks for confirmation; the deletion itself starts from the
        // dialog's onSure.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showDelDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showDelDialog() {
        CommonDialog dialog = new CommonDialog(this,"温馨提示","您确认删除该地址吗","取消","确定");
        dialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // presenter is created in initObject at the end of initView, so it already exists
                // by the time the user can confirm this dialog.
                presenter.delAdress();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showDefaultView() {
        recivePeople.setText(addressData.getAdressName());
        phone.setText(addressData.getAdressMobile());
        area.setText(addressData.getAdressArea());
        address.setText(addressData.getAdressDetail());
        zipCode.setText(addressData.getAdressPost());


    }

    private void initListner() {
        area.setOnClickListener(this);
        commitAddress.setOnClickListener(this);
        initObject();
    }

    /**
     * attachView hands this activity to the presenter as its view; onDestroy detaches it again.
     */
    private void initObject() {
        presenter = new AddSendAddressPresenter(this,this);
        presenter.attachView(this);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        // A missing extra yields null here, which selects add mode both for the title and for the
        // later checks in initView and onClick.
        addressData = (SelectSendAddressRsp.SelectSendAddressRspData) getIntent().getSerializableExtra("addressData");
        if(addressData != null){
            titleView.setTitle("编辑收货地址");
        }else{
            titleView.setTitle("添加收货地址");
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_area_recive:
                // Request code 660 opens the area picker, while onActivityResult matches on result
                // code 660, not on this request code.
                IntentUtils.startNewActivityForResult(this,660,new Intent(this,SelectCommunityActivity.class));
                break;
            case R.id.tv_commit_address:
                // Saving goes ahead only when presenter.isEmtpy() returns true. addressData then
                // chooses between inserting a new entry and updating the existing one by its id.
                if(presenter.isEmtpy()){
                    if(addressData == null){
                        presenter.insertAdress();
                    }else{
                        presenter.updateAdress();
                    }
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen area under the "bankname" extra. Any other result code, or
        // a null intent, leaves the area text unchanged.
        if(resultCode == 660 && data != null){
            String areaAdress = data.getStringExtra("bankname");
            area.setText(areaAdress);
        }
    }

    @Override
    public String getAddressId() {
        // Returns null in add mode, since there is no stored entry to identify.
        return addressData == null ? null : addressData.getAdressId();
    }

    @Override
    public String getAddressArea() {
        return area.getText().toString().trim();
    }

    @Override
    public String getAddressDetial() {
        return address.getText().toString().trim();
    }

    @Override
    public String getAddressMobile() {
        // Read through the custom field's getNoSpaceText rather than getText; every other getter
        // trims the raw widget text.
        return phone.getNoSpaceText().trim();
    }

    @Override
    public String getAddressName() {
        return recivePeople.getText().toString().trim();
    }

    @Override
    public String getAddressPost() {
        return zipCode.getText().toString().trim();
    }

    @Override
    public void onSuccessUpdateAndinsertAddress(AddAndUpdateSendAddressRsp rsp) {
        // The delete path uses the same result code 1112, so the caller gets one code for insert,
        // update and delete alike.
        setResult(1112);
        finish();
    }

    @Override
    public void onSuccessDelAddress(DelSendAddressRsp rsp) {
        setResult(1112);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created before the activity is destroyed.
        if(presenter != null){
            presenter.detachView();
        }
    }
}
