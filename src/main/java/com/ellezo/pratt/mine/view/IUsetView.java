/*
 * Declares success callbacks for user data, the user-suggestion red point and the unread message
 * count, plus a no-argument updateRedPoint hook for the implementing view.
 */
package com.ellezo.pratt.mine.view;

import com.ellezo.pratt.base.BaseView;
import com.ellezo.pratt.mine.model.RedPointByUserSuggestionRsp;
import com.ellezo.pratt.mine.model.UnreadMessageCountRsp;
import com.ellezo.pratt.mine.model.UserRsp;

public interface IUsetView extends BaseView {
    void onSuccess(UserRsp.UserRspData data);
    void onSuccessGetRedPointByUserSuggestion(RedPointByUserSuggestionRsp.RedPointByUserSuggestionRspData data);
    void updateRedPoint();
    void onSuccessGetUnreadMessageCount(UnreadMessageCountRsp.UnreadMessageCountRspData data);
}
