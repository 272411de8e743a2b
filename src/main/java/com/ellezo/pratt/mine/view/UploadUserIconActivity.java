/*
 * Avatar screen. It shows the stored avatar URL, or a bundled default when there is none. The
 * title bar's right icon starts the UpLoadFilePresenter's permission and pick flow with cropping
 * enabled, and activity results are passed back to that presenter. A compressed file is previewed
 * at once and uploaded. On success the new URL is written into the saved user info and
 * UserFragment's icon flag is raised. Leaving the screen returns the presenter's mAbsoluteUrl as
 * "photo_url" with result code 1000.
 */
package com.ellezo.pratt.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ellezo.pratt.R;
import com.ellezo.pratt.common.TitleBarActivity;
import com.ellezo.pratt.common.TitleView;
import com.ellezo.pratt.dialog.IKnowDialog;
import com.ellezo.pratt.login.model.LoginRsp;
import com.ellezo.pratt.mine.model.UploadRsp;
import com.ellezo.pratt.mine.presenter.UpLoadFilePresenter;
import com.ellezo.pratt.photodraweeview.PhotoDraweeView;
import com.ellezo.pratt.utils.GsonUtils;
import com.ellezo.pratt.utils.SpUtils;
import com.ellezo.pratt.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class UploadUserIconActivity extends TitleBarActivity implements IUploadFileView {
    private PhotoDraweeView photoview;
    private UpLoadFilePresenter mUpLoadFilePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browseimage_big);
        setTopButton();
        // findID reaches initObject through initListener. The presenter that the right-icon
        // listener uses therefore exists by the end of onCreate.
        findID();
    }

    private void setTopButton() {
        getTitleView().setRightImageButton(R.drawable.icon_news_flash_share);
        getTitleView().getRight_iv_ll().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                mUpLoadFilePresenter.checkPermission(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getTitleView().setOnLeftIvClickListener(new TitleView.OnLeftIvClickListener() {
            @Override
            public void onLeftIvClick(View v, View titleView) {
                // The left icon goes through onBackPressed so the result intent is set in both
                // exit paths.
                onBackPressed();
            }
        });
    }

    public void findID() {
        photoview = (PhotoDraweeView) findViewById(R.id.pv_photoview1);
        showDefaultView();
        initListener();
    }

    private void showDefaultView() {
        // An empty stored avatar URL falls back to the bundled icon_photo drawable.
        if (TextUtils.isEmpty(instance.getAvatartUrl())) {
            photoview.setImageResource(R.drawable.icon_photo);
        } else {
            photoview.setPhotoUri(Uri.parse(instance.getAvatartUrl()));
        }
        // The "is_tip_once" preference defaults to false. onKnow stores true, so once it has fired
        // this branch is skipped on later visits.
        boolean is_tip_once = (Boolean) SpUtils.getParam("is_tip_once", false);
        if (!is_tip_once) {
            IKnowDialog iKnowDialog = new IKnowDialog(UploadUserIconActivity.this);
            iKnowDialog.setOnDialogListener(new IKnowDialog.OnDialogListener() {
                @Override
                public void onKnow() {
                    SpUtils.setParam("is_tip_once", true);
                }
            });
        }
    }

    public void initListener() {
        initObject();
    }

    private void initObject() {
        mUpLoadFilePresenter = new UpLoadFilePresenter(this, UploadUserIconActivity.this);
        mUpLoadFilePresenter.attachView(UploadUserIconActivity.this);
        // Cropping is switched on right after attaching, before any click can start the pick flow.
        mUpLoadFilePresenter.needCutPic = true;
    }

    @Override
    protected void setTitle(TitleView titleView) {
        titleView.setTitle("上传头像");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter after the superclass has handled it.
        mUpLoadFilePresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCompressSuccess(File mFileTemp) {
        // The preview updates from the local file before the upload finishes. The width passed
        // along comes from the presenter's getImageWidth.
        photoview.setImageURI(Uri.fromFile(mFileTemp));
        mUpLoadFilePresenter.updateUserAvatar(mFileTemp, mUpLoadFilePresenter.getImageWidth(mFileTemp));
    }

    @Override
    public void onUploadSuccess(UploadRsp.UploadRspData mUploadRspData) {
        LoginRsp.UserInforRspData userInfor = instance.getUserInfo();
        // The saved user info is changed only when one exists: the new absolute URL is set,
        // serialised to JSON with GsonUtils and saved again. UserFragment.isRefreshUserIcon is set
        // either way.
        if (userInfor != null) {
            userInfor.setAvatarUrl(mUploadRspData.getAbsoluteUrl());
            String userInfoJson = GsonUtils.GsonToString(userInfor);
            instance.saveUserInfo(userInfoJson);
        }
        UserFragment.isRefreshUserIcon = true;
        ToastUtils.showLong(UploadUserIconActivity.this, "头像上传成功");
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // The result is set before super.onBackPressed, because that call finishes the activity
        // and delivers it.
        i.putExtra("photo_url", mUpLoadFilePresenter.mAbsoluteUrl);
        setResult(1000, i);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpLoadFilePresenter != null) {
            mUpLoadFilePresenter.detachView();
        }
    }
}
