/*
 * Response model for the address prompt: data holds an address id as text and an int inform flag,
 * where a missing key reads as 0, matching the sample.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

//我的地址提示信息出参
public class MyAddressPromptMessageRsp extends BaseRsp {

    private MyAddressPromptMessageRspData data;

    public MyAddressPromptMessageRspData getData() {
        return data;
    }

    public static class MyAddressPromptMessageRspData implements Serializable {
        /**
         * addressId : 0
         * addressInform : 0
         */

        private String addressId;
        private int addressInform;

        public String getAddressId() {
            return addressId;
        }

        public int getAddressInform() {
            return addressInform;
        }
    }
}
