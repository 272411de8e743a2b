// Stand-in for the app's backend, written for tests and the start command: one account.
package standin.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An account and everything the server keeps for it. Records use the *Rsp field names. */
public class User {
    public String id;
    public String userNum;
    public String mobile;
    public String password;
    public String userName;
    public String idCardNo;
    public String userType = "1";
    /** 1 certified, 2 not (as the app compares it). */
    public int hasCertification = 2;
    public boolean hasTestRisk;
    public int riskLevel;
    public String riskLevelName;
    public int riskScore;
    public int pushStatus = 1;
    /** 1 on, 2 off (as UserInfo.checkGestureStatus reads it). */
    public String gestureStatus = "2";
    /** 0 not set, 1 set, 2 to be set at the next login (LoginPresenter.jumpDiffActivity). */
    public String hasSetGesturePwd = "0";
    public String gesturePwd;
    public String avatarUrl;
    public int organ;
    public String organName;
    public String ligalRepresentative;
    public String socialcreditCode;
    public String invitationCode;
    public String inviterName;
    public String registerChannel;
    public BigDecimal balance = BigDecimal.ZERO;
    public int integration;
    public boolean newsRedPoint = true;
    public boolean suggestionRedPoint = true;
    public boolean disclaimerConfirmed;
    public String lastDevice;
    public int shareCount;
    /** A manual phone change waiting for review (new mobile and photo URLs), or null. */
    public Map<String, Object> pendingPhoneChange;
    /** Message ids of the push notifications the app confirmed as opened. */
    public final List<String> confirmedPushes = new ArrayList<>();
    public final Set<String> signatureShares = new HashSet<>();
    public final List<Map<String, Object>> cards = new ArrayList<>();
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    public final List<Map<String, Object>> messages = new ArrayList<>();
    public final List<Map<String, Object>> coupons = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> trades = new ArrayList<>();
    public final List<Map<String, Object>> integrationRecords = new ArrayList<>();
    public final List<Map<String, Object>> intentions = new ArrayList<>();
    public final List<Map<String, Object>> exchanges = new ArrayList<>();
    /** Pending recharge/withdraw applications by accountSquenceId. */
    public final Map<String, Map<String, Object>> pendingPays = new java.util.LinkedHashMap<>();

    public boolean hasBoundCard() {
        for (Map<String, Object> c : cards) {
            if (Integer.valueOf(1).equals(c.get("bankState"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's profile as LoginRsp.UserInforRspData. */
    public Map<String, Object> info(Catalogue cat) {
        return Reply.obj(
                "userNum", userNum,
                "userName", userName,
                "mobile", mobile,
                "hasBindCard", hasBoundCard() ? "1" : "2",
                "idCardNo", idCardNo,
                "userType", userType,
                "hasTestRisk", hasTestRisk,
                "riskLevel", riskLevel,
                "riskLevelName", riskLevelName,
                "pushStatus", pushStatus,
                "hasCertification", hasCertification,
                "gestureStatus", gestureStatus,
                "hasSetGesturePwd", hasSetGesturePwd,
                "avatarUrl", avatarUrl == null ? null : cat.url(avatarUrl),
                "organName", organName,
                "organ", organ,
                "ligalRepresentative", ligalRepresentative,
                "socialcreditCode", socialcreditCode);
    }
}
