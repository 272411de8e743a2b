/*
 * Request body carrying the card number to look up; the field is public and set directly.
 */
package com.ellezo.pratt.bindcard.model;

import java.io.Serializable;

/**
 * 根据银行卡号，获取银行的签约状态和名字
 */

public class BankNameReqData implements Serializable{

    public String bankNo;
}
