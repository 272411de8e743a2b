/*
 * Sends image uploads to the server. Each public method builds a fresh set of request fields with
 * getParams, serializes the UploadFileReqData to JSON, AES-encrypts it into the "body" field,
 * wraps the file with getMultipartBody, and calls the matching Api service method. The request
 * runs on the RxJava io scheduler and results arrive on the Android main thread. There an
 * RxObserver forwards start, success and error events to the caller's AbsCallBack.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.api.Api;
import com.ellezo.pratt.base.AbsCallBack;
import com.ellezo.pratt.utils.AESUtil;
import com.ellezo.pratt.utils.AppUtils;
import com.ellezo.pratt.utils.DateUtils;
import com.ellezo.pratt.utils.GsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import necer.network.RxObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadModel {

    /**
     * Wraps the file as multipart form field "picture" with media type image/jpg, whatever the
     * file's actual format, and keeps the file's own name as the upload filename.
     */
    private MultipartBody.Part getMultipartBody(File imgFile) {
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", imgFile.getName(), photo);
        return body;
    }

    /**
     * 通用 上传文件接口
     */

    public void uploadFile(final UploadFileReqData body, File file, final AbsCallBack callBack) {
        // A new map is built on each call, so every upload carries its own serial number and
        // timestamp.
        Map<String, String> parmas = getParams();
        //上传Body得先加密
        String original = GsonUtils.GsonToString(body);
        // The plain JSON is not sent. Only the output of AESUtil.encrypt goes into the "body"
        // entry, next to the unencrypted header fields.
        parmas.put("body", AESUtil.encrypt(original, "YOUR_AES_KEY"));
        Api.getDefaultService().upload(getMultipartBody(file), parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UploadRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UploadRsp uploadRsp) {
                        callBack.onSucces(uploadRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        // On failure the callback receives the Throwable through onErrors first,
                        // then onErrorDes with no arguments.
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * 修改用户头像
     */

    public void updateUserAvatar(final UploadFileReqData body, File file, final AbsCallBack callBack) {
        Map<String, String> parmas = getParams();
        //上传Body得先加密
        String original = GsonUtils.GsonToString(body);
        parmas.put("body", AESUtil.encrypt(original, "YOUR_AES_KEY"));
        // Same flow as uploadFile but targets the avatar endpoint, and the response is also parsed
        // as UploadRsp.
        Api.getDefaultService().updateUserAvatar(getMultipartBody(file), parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxObserver<UploadRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        callBack.onStartLoading();
                    }

                    @Override
                    public void onSuccess(UploadRsp userRsp) {
                        callBack.onSucces(userRsp);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        callBack.onErrors(e);
                        callBack.onErrorDes();
                    }
                });
    }

    /**
     * Common request fields: a random UUID serial number, the current local time as "yyyy-MM-dd
     * HH:mm:ss", constant host and channel strings, and the app version name under the key
     * "android".
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", UUID.randomUUID().toString());
        params.put("requestTime", DateUtils.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("requestHost", "127.0.0.1");
        params.put("channel", "android");
        params.put("android", AppUtils.getAppVersionName());
        return params;
    }
}
