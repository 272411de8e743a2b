/*
 * Response model for a paged news-flash list. data holds the paging numbers and recordList, and
 * each RecordList is one article with its id, title, author, remark, source, date, links and share
 * marker. Only recordList has a getter in the data class and values are filled reflectively, so
 * callers walk getData().getRecordList() after checking each step for null.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsFlashListRsp extends BaseRsp {

    private NewsFlashListRspData data;

    public NewsFlashListRspData getData() {
        return data;
    }

    public static class NewsFlashListRspData implements Serializable {


        /**
         * pageNum : 1
         * pageSize : 10
         * totalCount : 3
         * totalPage : 1
         * recordList : [{"source":"网站来源4","articleId":"TAS1711200957163716556895","publishDate":"2017-11-20 09:57:16","articleName":"文章以name","actionUrl":"http://www.baidu.com","flashType":4,"author":"作者4","articleRemark":"描述4","share":"否"},{"source":"网站来源3","articleId":"TAS1711200957235158894627","publishDate":"2017-11-20 09:57:23","articleName":"文章以name","actionUrl":"http://www.baidu.com","flashType":4,"author":"作者3","articleRemark":"描述3","share":"否"},{"source":"网站来源2","articleId":"TAS1711200957294369341755","publishDate":"2017-11-20 09:57:29","articleName":"文章以name","actionUrl":"http://www.baidu.com","flashType":4,"author":"作者2","articleRemark":"描述2","share":"否"}]
         */

        private int pageNum;
        private int pageSize;
        private int totalCount;
        /**
         * The sample totalPage 1 fits ceil(totalCount 3 / pageSize 10); the numbers come as sent
         * and are not recomputed here.
         */
        private int totalPage;
        private ArrayList<RecordList> recordList;

        public ArrayList<RecordList> getRecordList() {
            return recordList;
        }

        /**
         * Shares its simple name with the RecordList in HotActivitiesRsp in this package, so code
         * using both should qualify it as NewsFlashListRsp.NewsFlashListRspData.RecordList.
         */
        public static class RecordList implements Serializable {
            /**
             * source : 网站来源4
             * articleId : TAS1711200957163716556895
             * publishDate : 2017-11-20 09:57:16
             * articleName : 文章以name
             * actionUrl : http://www.baidu.com
             * flashType : 4
             * author : 作者4
             * articleRemark : 描述4
             * share : 否
             */

            private String articleId;
            private String categoryName;
            private String articleName;
            private String articleUrl;
            private String author;
            private String articleRemark;

            private String source;
            /**
             * Holds formatted text such as "2017-11-20 09:57:16" in the sample, not a number, so
             * date arithmetic needs a parse with a matching pattern first.
             */
            private String publishDate;
            private String actionUrl;
            /**
             * Text rather than a boolean; the sample sends the Chinese word for no, so callers
             * compare strings.
             */
            private String share;

            public String getArticleId() {
                return articleId;
            }

            public String getArticleName() {
                return articleName;
            }

            public String getArticleRemark() {
                return articleRemark;
            }

            public String getArticleUrl() {
                return articleUrl;
            }

            public String getAuthor() {
                return author;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getSource() {
                return source;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public String getActionUrl() {
                return actionUrl;
            }

            public String getShare() {
                return share;
            }
        }
    }
}
