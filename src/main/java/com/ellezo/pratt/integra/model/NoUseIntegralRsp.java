/*
 * Maps a response whose data object holds the user's points as a single string; getData returns
 * null if that object was never set.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class NoUseIntegralRsp extends BaseRsp {

    private NoUseIntegralRspData data;


    public NoUseIntegralRspData getData() {
        return data;
    }

    public static class NoUseIntegralRspData implements Serializable{

        private String myIntegration;

        public String getMyIntegration() {
            return myIntegration;
        }

    }
}
