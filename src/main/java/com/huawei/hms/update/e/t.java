/*
 * Passes each message's Bundle, with the owner, to one of three static access methods on s chosen
 * by what code 101, 102 or 103; other codes are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class t extends Handler {
    final s a;

    t(s owner) {
        super();
        this.a = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast runs before the switch, so a non-Bundle obj throws even for an unknown code.
        Bundle bundle = (Bundle) message.obj;
        switch (message.what) {
            case 101:
                s.access$2800(this.a, bundle);
                break;
            case 102:
                s.access$4300(this.a, bundle);
                break;
            case 103:
                s.access$4600(this.a, bundle);
                break;
            default:
                break;
        }
    }
}
