/*
 * Request payload selecting banners by groupId and bannerType; it has setters but no getters, so
 * only reflective serialization can read its values.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

public class InsertBannerReqData implements Serializable {

    /**
     * bannerType : 0
     * groupId : NavigationBar
     */

    private String groupId;
    private String bannerType;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

}
