/*
 * Response model for the customer and performance lists: two header counts, rpc and ipc, held as
 * strings, and a list of rows. Each row holds four strings shown as columns in order. There are
 * plain getters and setters only.
 */
package com.ellezo.pratt.mine.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户 / 业绩列表。rpc、ipc 为页头的两个人数。
 */
public class CustomerRsp extends BaseRsp {

    /**
     * Held as strings, so they can be shown as received without parsing.
     */
    private String rpc;
    private String ipc;
    /**
     * Stays null when no rows have been set; nothing here turns that into an empty list, so
     * callers check it before iterating.
     */
    private ArrayList<CustomerRspData> data;

    public String getRpc() {
        return rpc;
    }

    public void setRpc(String rpc) {
        this.rpc = rpc;
    }

    public String getIpc() {
        return ipc;
    }

    public void setIpc(String ipc) {
        this.ipc = ipc;
    }

    public ArrayList<CustomerRspData> getData() {
        return data;
    }

    public void setData(ArrayList<CustomerRspData> data) {
        this.data = data;
    }

    /**
     * One list row; text1..text4 fill the four columns in order.
     */
    public static class CustomerRspData implements Serializable {

        private String text1;
        private String text2;
        private String text3;
        private String text4;

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getText4() {
            return text4;
        }

        public void setText4(String text4) {
            this.text4 = text4;
        }
    }
}
