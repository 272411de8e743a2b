/*
 * Maps a response whose data object carries a single string, the points end-day prompt, read
 * through getData and its getter; either level may be null.
 */
package com.ellezo.pratt.integra.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class IntegrationEndDayPromptRsp extends BaseRsp {

    private IntegrationEndDayPromptRspData data;

    public IntegrationEndDayPromptRspData getData() {
        return data;
    }

    public static class IntegrationEndDayPromptRspData implements Serializable {
        private String integrationEndDayPrompt;

        public String getIntegrationEndDayPrompt() {
            return integrationEndDayPrompt;
        }
    }
}
