// Stand-in for the class com.huawei.hms.update.e.s of the Huawei HMS SDK, written for this project
// from its only caller, com/huawei/hms/update/e/t.java (a Handler that forwards the Bundle of
// messages 101, 102 and 103 through the three static accessors below). Nothing else in the app
// uses either class; this keeps the last Bundle received for each of the three messages.
package com.huawei.hms.update.e;

import android.os.Bundle;

class s {

    private Bundle lastOf101;
    private Bundle lastOf102;
    private Bundle lastOf103;

    static void access$2800(s owner, Bundle bundle) {
        owner.lastOf101 = bundle;
    }

    static void access$4300(s owner, Bundle bundle) {
        owner.lastOf102 = bundle;
    }

    static void access$4600(s owner, Bundle bundle) {
        owner.lastOf103 = bundle;
    }
}
