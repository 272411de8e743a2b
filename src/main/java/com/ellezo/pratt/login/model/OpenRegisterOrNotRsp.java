/*
 * Response telling whether new registration is open. Its data holds the open flag plus a close
 * description and a close date, all readable only through getters.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class OpenRegisterOrNotRsp extends BaseRsp{

    private OpenRegisterOrNotRspData data;
    public OpenRegisterOrNotRspData getData() {
        return data;
    }

    public static class OpenRegisterOrNotRspData implements Serializable{
        private boolean openRegisterOrNot;
        private String closeDescription;
        /**
         * The close date is kept as a plain String, so any parsing or formatting is left to the
         * reader.
         */
        private String closeRegisterDate;

        public String getCloseDescription() {
            return closeDescription;
        }

        public String getCloseRegisterDate() {
            return closeRegisterDate;
        }

        public boolean isOpenRegisterOrNot() {
            return openRegisterOrNot;
        }
    }
}
