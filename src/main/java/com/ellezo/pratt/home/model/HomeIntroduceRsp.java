/*
 * A response wrapper extending BaseRsp for a paged list of records. Its data carries the paging
 * counters (page number, page size, total count and total pages) along with the records of the
 * current page. Each RecordList can hold child records of its own type in leafList, which forms a
 * tree. leafList is the only settable field, so code can attach or replace children after the
 * response is read.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户介绍返回数据
 */
public class HomeIntroduceRsp extends BaseRsp {
    private HomeIntroduceRspData data;

    public HomeIntroduceRspData getData() {
        return data;
    }

    public static class HomeIntroduceRspData implements Serializable {
        private int pageNum;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Stays null if the response had no record list, so check it before iterating.
         */
        private ArrayList<RecordList> recordList;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }
    }


    /**
     * 内部类
     */
    public static class RecordList implements Serializable {
        private String bannerId;
        private String groupId;
        private String title;
        private String description;
        private String picUrl;
        /**
         * sortIndex and viewCount are held as strings, so numeric ordering or counting needs
         * parsing first. Comparing them as strings puts "10" before "9".
         */
        private String sortIndex;
        private String linkUrl;
        private String viewCount;
        /**
         * A primitive that reads false when absent.
         */
        private boolean enabledMark;
        private String createDate;
        private int openMode;
        private String bannerNum;
        private int bannerType;
        private String nativeType; //模块参数

        /**
         * Has the same type as the parent record, so records can nest to any depth. It is null for
         * a leaf unless setLeafList was called.
         */
        private List<RecordList> leafList;

        public String getBannerId() {
            return bannerId;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateDate() {
            return createDate;
        }

        public boolean isEnabledMark() {
            return enabledMark;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getOpenMode() {
            return openMode;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSortIndex() {
            return sortIndex;
        }

        public String getTitle() {
            return title;
        }

        public String getViewCount() {
            return viewCount;
        }

        public List<RecordList> getLeafList() {
            return leafList;
        }

        /**
         * Stores the given list reference directly and replaces any previous children.
         */
        public void setLeafList(List<RecordList> leafList) {
            this.leafList = leafList;
        }

        public String getBannerNum() {
            return bannerNum;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getNativeType() {
            return nativeType;
        }
    }

}
