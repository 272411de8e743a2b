/*
 * Models the intention-settings response. Its data block holds a tip text and a list of duration
 * options. Each option carries a selected flag with a setter, so the list itself can record which
 * option is chosen.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设置意向获取意向设置响应数据
 */
public class IntentionSettingRsp extends BaseRsp {
    /**
     * 意向设置的数据
     */
    private IntentionSettingRspData data;

    public IntentionSettingRspData getData() {
        return data;
    }

    /**
     * 数据定义
     */
    public static class IntentionSettingRspData implements Serializable{
        /**
         * 友情提示语言
         */
        private String warmTips;
        /**
         * 时间单位集合
         */
        private ArrayList<DurationList> durationList;

        public String getWarmTips() {
            return warmTips;
        }

        /**
         * Returns the list itself, so setSelected calls on its elements are visible to anyone
         * holding this response.
         */
        public ArrayList<DurationList> getDurationList() {
            return durationList;
        }
    }

    /**
     * 时间单位集合
     */
    public static class DurationList implements Serializable{
        /**
         * 时间单位类型
         */
        private int durationType;
        /**
         * 时间单位描述
         */
        private String durationDesc;
        /**
         * 当前元素是否被选中
         */
        private boolean isSelected;

        public int getDurationType() {
            return durationType;
        }

        /**
         * Type and description have setters as well, not only the selection.
         */
        public void setDurationType(int durationType) {
            this.durationType = durationType;
        }

        public String getDurationDesc() {
            return durationDesc;
        }

        public void setDurationDesc(String durationDesc) {
            this.durationDesc = durationDesc;
        }

        /**
         * isSelected defaults to false, and nothing here limits the list to one selected option,
         * so any single-choice rule lives with the caller.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
