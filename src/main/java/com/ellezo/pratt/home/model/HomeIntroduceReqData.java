/*
 * A Serializable request body with two write-only fields: groupIdList, held as a single String,
 * and an int bannerType that stays 0 until set.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * Description：用户介绍的请求数据
 *      groupIdList 分组ID列表
 *      bannerType  banner图类型
 */
public class HomeIntroduceReqData implements Serializable {

    private String groupIdList;
    private int bannerType;


    public void setGroupIdList(String groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }
}
