/*
 * Response model for the toolbar settings call; data is a list of entries, each holding a
 * description, an icon URL and a selected-state icon URL.
 */
package com.ellezo.pratt.home.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class ToolbarSettingRsp extends BaseRsp{

    private ArrayList<ToolbarSettingRspData> data;

    public ArrayList<ToolbarSettingRspData> getData() {
        return data;
    }

    /**
     * Serializable so single entries can be put into an Intent or a Bundle and passed between
     * screens.
     */
    public static class ToolbarSettingRspData implements Serializable {

        private String des;
        private String iconUrl;
        private String selectedUrl;

        public String getDes() {
            return des;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSelectedUrl() {
            return selectedUrl;
        }
    }
}
