/*
 * A Serializable holder for one mutable string, modifyPhoneType, which stays null until
 * setModifyPhoneType is called.
 */
package com.ellezo.pratt.event;

import java.io.Serializable;

public class ModifyPhoneEvent implements Serializable {
    private String modifyPhoneType;

    public String getModifyPhoneType() {
        return modifyPhoneType;
    }

    public void setModifyPhoneType(String modifyPhoneType) {
        this.modifyPhoneType = modifyPhoneType;
    }
}
