/*
 * A response wrapper extending BaseRsp whose data carries seven display strings for a
 * configuration block. They are an upper and a lower image, a button description, two button
 * labels, a content text and a tip. Both classes define only getters, so the values come from
 * whatever populates the fields, and any value that is absent stays null.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

/**
 * Description: 首页配置信息
 */
public class ConfigurationInformationNewRsp extends BaseRsp {
    private ConfigurationInformationRspData data;

    /**
     * Returns null if the response carried no data object.
     */
    public ConfigurationInformationRspData getData() {
        return data;
    }

    /**
     * 内部类
     * upImg:上方图片
     * downImg:下方图片
     * buttonDes:按钮描述
     * button1:按钮1文字
     * button2:按钮2文字
     * content: 内容
     * tips:提示
     */
    public static class ConfigurationInformationRspData implements Serializable {
        private String upImg;
        private String downImg;
        private String buttonDes;
        private String button1;
        private String button2;
        private String content;
        private String tips;

        public String getUpImg() {
            return upImg;
        }

        public String getDownImg() {
            return downImg;
        }

        public String getButtonDes() {
            return buttonDes;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getContent() {
            return content;
        }

        public String getTips() {
            return tips;
        }
    }

}
