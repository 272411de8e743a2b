/*
 * Drives choosing an image for upload. checkPermission asks for storage and camera access, and
 * dealCammer offers the camera or the album. onActivityResult, which the hosting screen must
 * forward, takes the returned image through an optional square crop and then Luban compression,
 * and hands the result to the view through onCompressSuccess. Uploading is a separate call,
 * uploadFile or updateUserAvatar, which takes a file plus the width and height array from
 * getImageWidth. mTempFile carries the working image between these asynchronous steps, needCutPic
 * decides whether cropping happens, and a successful upload leaves its URL in mAbsoluteUrl before
 * the view is told.
 */
package com.ellezo.pratt.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.base.BasePresenter;
import com.ellezo.pratt.common.DefaultPermissHelper;
import com.ellezo.pratt.common.OnPermissionListener;
import com.ellezo.pratt.dialog.CammerDialog;
import com.ellezo.pratt.mine.model.UpLoadModel;
import com.ellezo.pratt.mine.model.UploadFileReqData;
import com.ellezo.pratt.mine.model.UploadRsp;
import com.ellezo.pratt.mine.view.IUploadFileView;
import com.ellezo.pratt.mine.view.UserFragment;
import com.ellezo.pratt.utils.CammerUtils;
import com.ellezo.pratt.utils.FileUtils;
import com.ellezo.pratt.utils.PhotoUtils;
import com.ellezo.pratt.utils.ToastUtils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片上传逻辑层
 */

public class UpLoadFilePresenter extends BasePresenter<IUploadFileView> {
    /**
     * Performs both upload requests and is created once, in the constructor.
     */
    private final UpLoadModel mModel;
    //当接口返回值后，将返回的url赋值给成员变量，方面外部调用
    public String mAbsoluteUrl = "";
    //返回的url所属的上传文件，在onUploadSuccess回调期间有效
    public File mUploadFile;
    /**
     * Used as a Context for compression and file URIs, but also cast to Activity to check
     * permissions and start the crop, so it must be an Activity.
     */
    private Context mContext;
    //动态申请权限处理类
    private DefaultPermissHelper mPermissHelper;
    /**
     * Holds the image across the camera, album and crop round trip. It is set before the camera
     * starts, replaced by the album path in case 1, and replaced by a new file that the crop
     * writes its output into.
     */
    private File mTempFile;
    //是否需要裁剪图片，默认不剪裁
    public boolean needCutPic = false;
    /**
     * The view is kept directly from the constructor; only the loading calls are guarded by
     * isViewAttached.
     */
    private IUploadFileView mIUploadFileView;


    public UpLoadFilePresenter(Context context,IUploadFileView uploadFileView) {
        mContext = context;
        mPermissHelper = new DefaultPermissHelper();
        mIUploadFileView = uploadFileView;
        mModel = new UpLoadModel();
    }
    //luban 压缩图片
    public void commpressImage(File mTempFile) {
        // Runs asynchronously and notifies the view only on success; onStart and onError do
        // nothing, so a failed compression ends the flow with no feedback.
        Luban.with(mContext)
                .load(mTempFile)                     //传人要压缩的图片
                .putGear(1)      //设定压缩档次
                .ignoreBy(100)                                  //不压缩的阈值，单位为K
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSuccess(File file) {
                        mIUploadFileView.onCompressSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩
    }

    /**
     * 获取当前图片的宽和高
     *
     * @param file
     */
    public int[] getImageWidth(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the image header, so no pixel memory is allocated and the size is written
        // into options instead of a returned bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // If the file can't be decoded, BitmapFactory leaves outWidth and outHeight at -1, so the
        // caller gets {-1, -1}.
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // Index 0 is the width and index 1 the height, the layout that uploadFile and
        // updateUserAvatar read.
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * 更换用户头像
     *
     * @param file
     */
    public void updateUserAvatar(File file, int[] options) {
        // options needs at least two entries, width then height, as getImageWidth returns them; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        UploadFileReqData data = new UploadFileReqData();
        data.setCompress(false);
        data.setValWidth(options[0]);
        data.setValHeight(options[1]);
        // Loading is shown when the request starts and hidden on success or error, so the view
        // does not stay in the loading state after a reply.
        mModel.updateUserAvatar(data, file, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mIUploadFileView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mIUploadFileView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mIUploadFileView.hideLoading();
                }
                // A response without data returns here without calling the view and leaves
                // mAbsoluteUrl at its earlier value.
                UploadRsp uploadRsp = (UploadRsp) object;
                UploadRsp.UploadRspData data = uploadRsp.getData();
                if (data == null) {
                    return;
                }
                // Stored before the callback so the view can read mAbsoluteUrl while it handles
                // onUploadSuccess.
                mAbsoluteUrl = data.getAbsoluteUrl();
                mIUploadFileView.onUploadSuccess(data);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param compressFile
     */
    public void uploadFile(File compressFile, int[] options) {
        // Same request setup as updateUserAvatar; the two differ only in the model call and in
        // recording the uploaded file.
        UploadFileReqData data = new UploadFileReqData();
        data.setCompress(false);
        data.setValWidth(options[0]);
        data.setValHeight(options[1]);
        mModel.uploadFile(data, compressFile, new AbsCallBack() {
            @Override
            public void onStartLoading() {
                if (isViewAttached()) {
                    mIUploadFileView.showLoading();
                }
            }

            @Override
            public void onErrors(Throwable e) {
                if (isViewAttached()) {
                    mIUploadFileView.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Object object) {
                if (isViewAttached()) {
                    mIUploadFileView.hideLoading();
                }
                UploadRsp uploadRsp = (UploadRsp) object;
                UploadRsp.UploadRspData data = uploadRsp.getData();
                if (data == null) {
                    return;
                }
                mAbsoluteUrl = data.getAbsoluteUrl();
                // Set just before the callback, so during onUploadSuccess mUploadFile and
                // mAbsoluteUrl describe the same upload.
                mUploadFile = compressFile;
                mIUploadFileView.onUploadSuccess(data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result does nothing and leaves mTempFile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:  // 拍照获取照片
                    // Only onTakePhoto sets mTempFile before the camera opens, so if it is null
                    // the user is asked to upload again.
                    if (mTempFile == null) {
                        ToastUtils.showLong(mContext, "请重新上传");
                        return;
                    }
                    if (needCutPic) {
                        cutHeadSculpture();
                    } else {
                        commpressImage(mTempFile);
                    }
                    break;
                case 1:        // 本地相册获取照片
                    // From API 19 the album can return document URIs, so the path is resolved by a
                    // separate helper on those versions.
                    String imagePath = "";
                    if (data != null) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            imagePath = PhotoUtils.handleImageOnKitKat(data, mContext);
                        } else {
                            imagePath = PhotoUtils.handleImageBeforeKitKat(data, mContext);
                        }
                    }
                    // The album image replaces any earlier camera file as the working file, so
                    // cropping or compression reads the chosen image.
                    mTempFile = new File(imagePath);
                    if (needCutPic) {
                        cutHeadSculpture();
                    } else {
                        commpressImage(mTempFile);
                    }
                    break;
                case 2:  // 裁剪图片返回
                    // The crop wrote into mTempFile, so the cropped image is what gets compressed.
                    commpressImage(mTempFile);
                    break;
                // Any other request code is ignored.
                default:
                    break;
            }

        }
    }

    /**
     * Opens the system crop screen on mTempFile and points mTempFile at a new output file. The
     * crop result comes back as request code 2, and that case compresses the output. Call it only
     * while mTempFile is the source image.
     */
    public void cutHeadSculpture() {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mContext, "com.misano.android.fileprovider", mTempFile);
        } else {
            imageUri = Uri.fromFile(mTempFile);
        }
        File outFile = FileUtils.getFilePath();
        Uri outputUri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(mContext, "com.misano.android.fileprovider", outFile)
                : Uri.fromFile(outFile);
        // Reassigned only after both URIs are built; doing it earlier would make the crop read
        // from its own empty output file.
        mTempFile = outFile;

        // 启动剪裁Intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置剪裁数据和类型
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Lets the crop app read the source image and write the output through the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        // 设置可以裁
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with a 512 by 512 output gives a square image of that size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 512);
        intent.putExtra("outputY", 512);
        // 设置缩放
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // 图片输出的uRL地址
        intent.putExtra("output", outputUri);
        // With return-data false the crop writes to the output URI instead of putting a bitmap in
        // the result Intent.
        intent.putExtra("return-data", false);
        // 图片输出的图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 是否去除面部识别
        intent.putExtra("noFaceDetection", true);
        ((Activity) mContext).startActivityForResult(intent, 2);
    }

    /**
     * 确定需要的动态请求权限
     *
     * @param fragment
     */
    public void checkPermission(final UserFragment fragment) {
        // With no fragment the check goes through the Activity, otherwise through the fragment. In
        // both cases dealCammer runs only when the result is true, and a denial does nothing.
        if (fragment == null) {
            mPermissHelper.checkPermission((Activity) mContext, new OnPermissionListener() {
                @Override
                public void OnPermissonResult(boolean result) {
                    if (result) {
                        dealCammer(fragment);
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        } else {
            mPermissHelper.checkPermission(fragment, new OnPermissionListener() {
                @Override
                public void OnPermissonResult(boolean result) {
                    if (result) {
                        dealCammer(fragment);
                    }
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        }
    }

    /**
     * 处理拍照
     *
     * @param fragment
     */
    private void dealCammer(final UserFragment fragment) {
        CammerDialog dialogBottom = new CammerDialog(mContext);
        // Each choice opens another app, whose result comes back through onActivityResult.
        dialogBottom.setCammerDialogListener(new CammerDialog.OnCammerDialogListener() {
            @Override
            public void onTakePhoto() {
                // 创建一个文件用来存储头像
                mTempFile = FileUtils.getFilePath();
                // The file is created before the camera starts so the camera case in
                // onActivityResult knows where the photo was written.
                CammerUtils.takePhoto((Activity) mContext, fragment, mTempFile);
            }

            @Override
            public void onPickPhoto() {
                // No file is prepared here; the album case replaces mTempFile with the chosen
                // image's path.
                CammerUtils.pickPhoto((Activity) mContext, fragment);
            }
        });
    }
}
