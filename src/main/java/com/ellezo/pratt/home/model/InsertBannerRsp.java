/*
 * Response model for a banner group. data is a list of InsertBannerRspData, one per banner, with
 * its images, links, ordering, open mode and display time. Fields are filled reflectively and read
 * through getters. Only nativeType and linkUrl have setters, so those two are the values a caller
 * can rewrite after the response arrives.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class InsertBannerRsp extends BaseRsp {


    private ArrayList<InsertBannerRspData> data;

    public ArrayList<InsertBannerRspData> getData() {
        return data;
    }

    public static class InsertBannerRspData implements Serializable {


        /**
         * bannerId : BAc146ce6f6b30164eea3525b.5d22ac38c3be1a5e4690cb0680ca8039f4a
         * bannerNum : beb2644e2fe295c4352c2cdb1ed7118c
         * bannerType : 0
         * createDate : 2017-08-29 13:58:34
         * description :
         * enabledMark : true
         * groupId : NavigationBar
         * linkDetailUrl :
         * linkUrl : /BorrowProduct/BorrowProductList.aspx?active=1
         * openMode : 1
         * sortIndex : 80
         * timeOnPage : 3
         * title : 一月标
         * viewCount : 0
         */

        private String bannerId;
        private String bannerNum;
        /**
         * An int here although the request sends bannerType as a String; a missing key reads as 0,
         * the value in the sample.
         */
        private int bannerType;
        private String createDate;
        private String description;
        /**
         * A missing key reads as false, so an absent mark looks the same as a disabled banner.
         */
        private boolean enabledMark;
        private String groupId;
        private String linkDetailUrl;
        private String linkUrl;
        /**
         * Being an int, a missing openMode reads as 0 and selects the first of the two listed
         * cases.
         */
        private int openMode; //0是自己的webfragment  1是跳transactionCenterFragment
        private String picDetailUrl;
        private String picUrl;
        /**
         * Parsed as an int, with the sample value 80; this class does not sort the list by it.
         */
        private int sortIndex;
        private String title;
        private int viewCount;
        /**
         * Worked case: the sample's 3 closes the page after three seconds, while a missing key
         * defaults to 0 and falls into the 30-second case.
         */
        private int timeOnPage; //0代表页面展示美30秒关闭 n则代表n秒后关闭
        private String nativeType; //H5的跳转通过 Android:NativeType 回传"金币商城-抽奖"，标示"金币抽奖"。 NativeType需要对应CommonStringUtil中的类型进行跳转。

        public String getBannerId() {
            return bannerId;
        }

        public String getBannerNum() {
            return bannerNum;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescription() {
            return description;
        }

        public boolean isEnabledMark() {
            return enabledMark;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getLinkDetailUrl() {
            return linkDetailUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getOpenMode() {
            return openMode;
        }

        public String getPicDetailUrl() {
            return picDetailUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public String getTitle() {
            return title;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getTimeOnPage() {
            return timeOnPage;
        }

        public String getNativeType() {
            return nativeType;
        }

        public void setNativeType(String nativeType) {
            this.nativeType = nativeType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
