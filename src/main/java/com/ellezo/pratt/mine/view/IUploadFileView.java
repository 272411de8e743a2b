/*
 * Declares two callbacks: one given a File once compression succeeds, and one given the upload
 * response data.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.UploadRsp;

import java.io.File;

public interface IUploadFileView extends BaseView {
    void onCompressSuccess(File srcFile);
    void onUploadSuccess(UploadRsp.UploadRspData data);
}
