/*
 * Response model for the hot-activities list. data holds paging numbers plus recordList, with one
 * RecordList per activity giving its id, name, two link fields and an active marker. Values are
 * only read through getters, and nothing here pages or filters.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

//热点活动列表出参
public class HotActivitiesRsp extends BaseRsp {
    private HotActivitiesRspData data;

    public HotActivitiesRspData getData() {
        return data;
    }

    public static class HotActivitiesRspData implements Serializable {
        /**
         * pageNum : 1
         * pageSize : 10
         * totalCount : 1
         * totalPage : 1
         */

        private int pageNum;
        /**
         * The sample totalPage 1 matches ceil(totalCount 1 / pageSize 10); the value comes as sent
         * and is not recomputed here, so a mismatch would pass through unchanged.
         */
        private int pageSize;
        private int totalCount;
        private int totalPage;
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

        public static class RecordList implements Serializable {
            /**
             * hotId : BANprod
             * hotName : 新手标专场
             * actionUrl : 金币商城-生活
             */

            private String hotId;
            private String hotName;
            private String hotUrl;
            /**
             * The sample fills actionUrl with a plain label rather than a path, so callers should
             * not assume URL syntax.
             */
            private String actionUrl;
            //action为多少表示页面标签需要高亮显示
            private String active;

            public String getActionUrl() {
                return actionUrl;
            }

            public String getHotId() {
                return hotId;
            }

            public String getHotName() {
                return hotName;
            }

            public String getHotUrl() {
                return hotUrl;
            }

            public String getActive() {
                return active;
            }
        }
    }
}
