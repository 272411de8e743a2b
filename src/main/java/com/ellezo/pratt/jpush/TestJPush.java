/*
 * Serializable holder for push message fields: jump URL, message type, reference ID and message
 * ID, plus two int flags. The four strings have getters only, while the two int flags also have
 * setters, so only the flags can be changed through this class's methods.
 */
package com.ellezo.pratt.jpush;

import java.io.Serializable;

public class TestJPush implements Serializable {
    private String JumpUrl;
    private String MessageType;
    private String RefId;
    private String MessageId;
    private int JumpDiffActivity;
    private int isNeedStartApp;

    public String getJumpUrl() {
        return JumpUrl;
    }

    public String getMessageType() {
        return MessageType;
    }

    public String getRefId() {
        return RefId;
    }

    public String getMessageId() {
        return MessageId;
    }

    public int getJumpDiffActivity() {
        return JumpDiffActivity;
    }

    public void setJumpDiffActivity(int jumpDiffActivity) {
        JumpDiffActivity = jumpDiffActivity;
    }

    public int getIsNeedStartApp() {
        return isNeedStartApp;
    }

    public void setIsNeedStartApp(int isNeedStartApp) {
        this.isNeedStartApp = isNeedStartApp;
    }
}
