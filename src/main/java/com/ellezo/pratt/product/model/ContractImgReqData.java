/*
 * Serializable request payload for a contract image, carrying a contract id and a contract sample
 * URL, both settable only through setters.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 合同图片请求参数
 */
public class ContractImgReqData implements Serializable{

    private String contractId;

    private String contractSampleUrl;

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractSampleUrl(String contractSampleUrl) {
        this.contractSampleUrl = contractSampleUrl;
    }
}
