/*
 * Subclasses JPush's JCommonService with no members, taking all behavior from it.
 */
package com.ellezo.pratt.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
