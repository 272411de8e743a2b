/*
 * Lets the user upload three photos: an ID card front, an ID card back and a bank card front, each
 * held in hand. The photos sit in a four-cell grid whose last cell is a fixed sample. Tapping one
 * of the first three cells records its position and asks the upload presenter for permission. The
 * presenter then hands back a compressed file in onCompressSuccess, which starts the upload and
 * shows the file in the cell. onUploadSuccess stores the returned URL in the shared request
 * object. The next-step button checks that all three URLs are present, then passes the request
 * object to ResetNewPhoneNoActivity, and a ModifyPhoneEvent posted on EventBus closes this screen.
 */
package com.ellezo.pratt.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.event.ModifyPhoneEvent;
import com.ellezo.pratt.login.model.CommitModifyPhoneReqData;
import com.ellezo.pratt.login.model.IdentityBean;
import com.ellezo.pratt.mine.model.UploadRsp;
import com.ellezo.pratt.mine.presenter.UpLoadFilePresenter;
import com.ellezo.pratt.mine.view.IUploadFileView;
import com.ellezo.pratt.setting.view.ResetNewPhoneNoActivity;
import com.ellezo.pratt.utils.IntentUtils;
import com.ellezo.pratt.utils.PhoneUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PeopleModifyPhoneNumActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IUploadFileView {

    private TextView tvShowText;
    private GridView gridView;
    private TextView tvCallPhone;
    private TextView tvNextStep;

    private GridViewAdapter adapter;
    private UpLoadFilePresenter mUpLoadFilePresenter;
    /**
     * Four cells in grid order: positions 0 to 2 are the ID front, ID back and bank card front
     * photos, and position 3 is the sample cell. onCompressSuccess and onUploadSuccess both index
     * into this list by those positions.
     */
    private ArrayList<IdentityBean> arrayList;
    /**
     * Collects the uploaded photo URLs. It is created once in initObject and sent whole to the
     * next screen, so each URL set by onUploadSuccess lasts as long as the activity.
     */
    private CommitModifyPhoneReqData commitModifyPhoneReqData;
    /**
     * Grid cell whose photo is being picked. The preview is stored under the value this holds
     * when the compressed file arrives.
     */
    private int currPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_modify_phone_num);
        // Registered here and unregistered in onDestroy, so a ModifyPhoneEvent posted while this
        // activity is alive finishes it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        tvShowText = findViewById(R.id.tv_show_text);
        tvCallPhone = findViewById(R.id.tv_call_phone1);
        tvNextStep = findViewById(R.id.tv_next_step1);
        gridView = findViewById(R.id.gv_cammer);

        // Both highlighted phrases are wrapped by changeFount, so the text has to go through
        // Html.fromHtml below rather than being set as plain text.
        String strShow = "请上传如下资料，并务必保证能够清晰的看到" + changeFount("身份证号") + "和" + changeFount("银行卡号");

        tvShowText.setText(Html.fromHtml(strShow));
        initListener();
    }

    @Subscribe
    public void finishActivityEvent(ModifyPhoneEvent modifyPhoneEvent) {
        IntentUtils.finishActivity(PeopleModifyPhoneNumActivity.this);
    }

    /**
     * Wraps the text in an HTML font tag with a fixed color. The text is inserted unescaped, so
     * any markup in it would be interpreted.
     */
    private String changeFount(String des) {
        return "<font color=\"#92aff1\">" + des + "</font>";
    }

    private void initListener() {
        tvCallPhone.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        // The list must exist before initObject builds the adapter on it.
        arrayList = initData();
        initObject();
    }

    private ArrayList<IdentityBean> initData() {
        ArrayList<IdentityBean> initArrayList = new ArrayList<>();

        IdentityBean identityBean = new IdentityBean();
        identityBean.setDrawable(R.drawable.bg_cammer);
        identityBean.setText("手持身份证正面照");

        IdentityBean identityBean1 = new IdentityBean();
        identityBean1.setDrawable(R.drawable.bg_cammer);
        identityBean1.setText("手持身份证反面照");

        IdentityBean identityBean2 = new IdentityBean();
        identityBean2.setDrawable(R.drawable.bg_cammer);
        identityBean2.setText("手持银行卡正面照");


        IdentityBean identityBean3 = new IdentityBean();
        // The fourth cell uses a different drawable and has no caption; onItemClick ignores taps
        // on it.
        identityBean3.setDrawable(R.drawable.bg_cammer_demo);
        identityBean3.setText("");

        initArrayList.add(identityBean);
        initArrayList.add(identityBean1);
        initArrayList.add(identityBean2);
        initArrayList.add(identityBean3);
        return initArrayList;
    }

    private void initObject() {
        // The presenter takes the permission request, the forwarded activity results and the
        // upload, and reports back through onCompressSuccess and onUploadSuccess.
        mUpLoadFilePresenter = new UpLoadFilePresenter(this, this);
        mUpLoadFilePresenter.attachView(this);

        commitModifyPhoneReqData = new CommitModifyPhoneReqData();

        adapter = new GridViewAdapter(this, arrayList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("人工服务");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_phone1://拨打电话
                PhoneUtils.callPhone("4000000000", PeopleModifyPhoneNumActivity.this, "您即将呼叫4000000000");
                break;
            case R.id.tv_next_step1://下一步
                // Each failed check below sends its own analytics event before returning, because
                // the early return skips the one at the end of the method.
                if (commitModifyPhoneReqData == null) {
                    ToastUtils.showLong(this, "请上传照片");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Checked in grid order, so with nothing uploaded only the ID front prompt
                // appears.
                if (TextUtils.isEmpty(commitModifyPhoneReqData.getIdFrontPhotoByHandHeldUrl())) {
                    ToastUtils.showLong(this, "请上传身份证正面照");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(commitModifyPhoneReqData.getIdBackPhotoByHandHeldUrl())) {
                    ToastUtils.showLong(this, "请上传身份证反面照");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(commitModifyPhoneReqData.getBankCardFrontPhotoByHandHeldUrl())) {
                    ToastUtils.showLong(this, "请上传银行卡正面照");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //跳转新的页面，带上提交人工服务的数据
                Intent intent = new Intent(this, ResetNewPhoneNoActivity.class);
                intent.putExtra("MODIFY_PHONE_TYPE", "peopleModifyPhone");
                // The whole request object travels as one extra, so the next screen receives all
                // three URLs together.
                intent.putExtra("toCommitData", commitModifyPhoneReqData);
                IntentUtils.startNewActivityWithData(this, intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //点击获取证件
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 3 is the sample cell: the tap is tracked, but no pick starts and currPosition
        // keeps its old value.
        if (position == 3) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Must be set before the pick starts, since onCompressSuccess writes the file into
        // whichever cell this names.
        currPosition = position;
        mUpLoadFilePresenter.checkPermission(null);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed through unfiltered; the presenter reads requestCode and resultCode itself.
        mUpLoadFilePresenter.onActivityResult(requestCode, resultCode, data);
    }

    //压缩图片成功
    @Override
    public void onCompressSuccess(File file) {
        //压缩图片之后，直接上传，返回服务器的地址，并接收
        mUpLoadFilePresenter.uploadFile(file, mUpLoadFilePresenter.getImageWidth(file));
        // Storing this File object in the cell is what lets onUploadSuccess find the cell later,
        // because it matches against the presenter's mUploadFile by reference. Clearing the
        // caption and notifying the adapter puts the new photo in the grid.
        IdentityBean bean = arrayList.get(currPosition);
        bean.setText("");
        bean.setFile(file);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess(UploadRsp.UploadRspData uploadRspData) {
        // The URL belongs to the cell that still shows the uploaded file; a cell picked again
        // since then, or any other position, leaves the request unchanged.
        int position = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            // Reference comparison, not path comparison. The loop keeps the last matching index,
            // and a result of -1 falls through every branch below.
            if (arrayList.get(i).getFile() == mUpLoadFilePresenter.mUploadFile) position = i;
        }
        if (position == 0) {
            commitModifyPhoneReqData.setIdFrontPhotoByHandHeldUrl(uploadRspData.getAbsoluteUrl());
        } else if (position == 1) {
            commitModifyPhoneReqData.setIdBackPhotoByHandHeldUrl(uploadRspData.getAbsoluteUrl());
        } else if (position == 2) {
            commitModifyPhoneReqData.setBankCardFrontPhotoByHandHeldUrl(uploadRspData.getAbsoluteUrl());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching here stops EventBus and the presenter from delivering
        // callbacks to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mUpLoadFilePresenter != null) {
            mUpLoadFilePresenter.detachView();
        }
    }
}
