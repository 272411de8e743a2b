/*
 * A Serializable, read-only holder of share parameters. It holds five ints (type, recommend,
 * shareType, sharePic and eventType) and five strings for the link, the description, the icon, the
 * title and the picture address. Unset ints read as 0 and unset strings as null, so a real 0
 * cannot be told apart from a missing value.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

/**
 * Description :分享参数
 */
public class H5ShareRsp implements Serializable {
    //类型
    private int type;
    //推荐方式
    private int recommend;
    //分享类型
    private int shareType;
    //分享的URL
    private String invitationUrl;
    //分享的描述
    private String description;
    //分享的图标
    private String logoImageUrl;
    //分享标题
    private String title;
    //分享的图片地址
    private String picUrl;
    //分享的图片
    private int sharePic;
    //事件类型
    private int eventType;


    public String getDescription() {
        return description;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getType() {
        return type;
    }

    public int getShareType() {
        return shareType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * An int kept separately from the picUrl string.
     */
    public int getSharePic() {
        return sharePic;
    }

    public int getEventType() {
        return eventType;
    }
}
