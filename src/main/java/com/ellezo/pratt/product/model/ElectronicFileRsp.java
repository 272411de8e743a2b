/*
 * Plain serializable holder for one file's names, state, button label, download URL and a
 * temporary contract status code.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

public class ElectronicFileRsp implements Serializable {
    public String fileName;
    public String useableFileName;
    public int fileState;

    //文件下载按钮的文字
    public String buttonName;

    //文件下载地址
    public String downUrl;


    //临时合同的状态码
    public int contractStatus;
}
