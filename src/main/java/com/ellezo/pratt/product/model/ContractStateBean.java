/*
 * Serializable set of public flags for send and download buttons of three agreement documents,
 * flags for showing blank pages, and a button label. All booleans start false, so every button is
 * hidden until set.
 */
package com.ellezo.pratt.product.model;

import java.io.Serializable;

/**
 * 合同按钮显示
 */
public class ContractStateBean implements Serializable {

    public boolean sendContractAgreement;  //发送定向资产协议按钮是否显示
    public boolean sendContractAttachment;  //发送定向资产协议附件按钮是否显示
    public boolean sendContractGuarantee;  //发送保证金借款协议按钮是否显示

    public boolean downContractAgreement;  //下载定向资产协议按钮是否显示
    public boolean downContractAttachment;  //下载定向资产协议附件按钮是否显示
    public boolean downContractGuarantee;  //下载保证金借款协议按钮是否显示


    public boolean nothingContractAgreement; //定向资产协议没东西，不显示，显示白屏
    public boolean nothingContractAttachment;//定向资产协议附件没东西，不显示，显示白屏
    public boolean nothingContractGuarantee;  //保证金借款协议按钮是否显示

    /**
     * Label text for a button; nothing here ties it to any one of the flags.
     */
    public String buttonName;
}
