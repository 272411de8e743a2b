package com.ellezo.pratt.common;

import java.io.Serializable;

public class ConfigurationInformationReqData implements Serializable {

    private String key;

    /**
     * The key selects which configuration entry the server returns.
     */
    public void setKey(String key) {
        this.key = key;
    }

}
