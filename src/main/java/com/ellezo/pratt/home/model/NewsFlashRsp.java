/*
 * Response model for the news flash feed: data is a list of NewsFlashRspData entries. flag selects
 * which kind of target an entry is, and when flag is 1, jumpUrl carries a code that chooses the
 * target. The remaining fields give article, category and hot-item details. Values are filled
 * reflectively and only read through getters.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

// APP详细说明：
// 新闻快报分为金融讯号、经济日历、金融字典，
public class NewsFlashRsp extends BaseRsp {

    /**
     * Null when absent; getData returns this same list, not a copy.
     */
    private ArrayList<NewsFlashRspData> data;

    public ArrayList<NewsFlashRspData> getData() {
        return data;
    }

    public static class NewsFlashRspData implements Serializable {


        /**
         * publishDate : 2017-05-02 09:36:57
         * actionUrl : /BorrowProduct/BorrowProductList.aspx?active=regularProduct
         * flag : 1
         * hotId : HO17041409434184565915
         * hotName : 活动BBB
         * source : 系统发布
         * articleId : AT17050209365703136315
         * articleName : articleName
         * articleRemark : Android:AppName="金币商城-热销"，标示热点名称。AppName里是通过NavigationBar接口获取，会跳转热销的H5页面。
         * articleUrl : hotBannerTypeUrl+hotActiveType
         * author : Admin
         * categoryId : CA17042414165065236003
         * categoryName : 系统发布
         * categoryUrl : /index.aspx
         * flashType : 0
         * sortOrder : 92
         * actionUrl :
         * articleMiniUrl : http://localhost/group1/M00/00/35/CmY8uFkA1KqARoUvAACsbzCM5Fk521.png
         * imgSrc :
         */

        private String source;
        private String articleId;
        private String articleName;
        private String articleRemark;
        private String articleUrl;
        private String author;
        private String categoryId;
        private String categoryName;
        private String categoryUrl;
        /**
         * Both ints, so a missing key reads as 0; the sample has flashType 0 and sortOrder 92, and
         * this class does not sort by sortOrder.
         */
        private int flashType;
        private int sortOrder;
        /**
         * A missing flag reads as 0, which the listed codes map to the product-detail case rather
         * than to a hot item.
         */
        private int flag; //1代表是热点  2代表转盘  0代表产品详情
        //flag为1时，jumpUrl可用：0-跳转新手标；1-跳转B轮标；2-跳转RQ标
        private String jumpUrl;
        /**
         * The sample lists actionUrl twice, once with a path and once empty, so callers should
         * expect either form.
         */
        private String actionUrl;

        private String articleMiniUrl;
        private String textName;
        private String hotId;
        private String hotName;
        private String hotUrl;
        private String share;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getFlag() {
            return flag;
        }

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

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

        public int getFlashType() {
            return flashType;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public String getSource() {
            return source;
        }

        public String getArticleMiniUrl() {
            return articleMiniUrl;
        }

        public String getTextName() {
            return textName;
        }

        public String getShare() {
            return share;
        }
    }
}
