/*
 * Login response: BaseRsp plus a data object describing the signed-in user. UserInforRspData holds
 * identity fields such as user number, name, mobile, ID number and avatar URL. It also holds
 * status flags for card binding, identity check, push, risk testing and gesture password, plus
 * organisation fields. Every field, in both the outer and nested class, has a getter and a setter,
 * so the payload can be read as received and also changed in place.
 */
package com.ellezo.pratt.login.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;

public class LoginRsp extends BaseRsp {

    public UserInforRspData getData() {
        return data;
    }

    public void setData(UserInforRspData data) {
        this.data = data;
    }

    private UserInforRspData data;
    /**
     * Being static, instances hold no reference to a LoginRsp, so they can be kept or serialized
     * on their own.
     */
    public static   class  UserInforRspData implements Serializable{
        private String userNum;
        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        private String userName;
        private String mobile;


        public String getHasBindCard() {
            return hasBindCard;
        }

        public void setHasBindCard(String hasBindCard) {
            this.hasBindCard = hasBindCard;
        }

        /**
         * This flag is a String, so it must be compared with "1" as text, not with the int 1 that
         * pushStatus and hasCertification use.
         */
        private String hasBindCard;//	是否已经绑卡（0：未绑卡，1：已绑卡）

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        private String idCardNo;//	证件号码

        public String getUserName() {
            return userName;
        }

        public void setMobile(String mobile) {
           this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserType() {
            return userType;
        }

        public boolean isHasTestRisk() {
            return hasTestRisk;
        }

        public int getRiskLevel() {
            return riskLevel;
        }

        public String getRiskLevelName() {
            return riskLevelName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setHasTestRisk(boolean hasTestRisk) {
            this.hasTestRisk = hasTestRisk;
        }

        public void setRiskLevel(int riskLevel) {
            this.riskLevel = riskLevel;
        }

        public void setRiskLevelName(String riskLevelName) {
            this.riskLevelName = riskLevelName;
        }

        /**
         * userType is a String here but an int in GesturePasswordReqData, so copying it between
         * the two needs a conversion.
         */
        private String userType;//用户类型

        private boolean hasTestRisk;// 是否已经风险测试
        /**
         * The risk level arrives both as a number and as riskLevelName, so a label can be shown
         * without mapping the number on the client.
         */
        private int riskLevel;// 风险偏好水平
        private String riskLevelName;// 风险偏好名称
        private int pushStatus;//推送开关状态(0-关,1-开)

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        /**
         * Unlike hasBindCard, this flag and pushStatus are ints, so 0 and 1 are compared as
         * numbers here.
         */
        private int hasCertification;//是否验证身份证(0-未验证,1-已验证)

        public int getHasCertification() {
            return hasCertification;
        }

        public void setHasCertification(int hasCertification) {
            this.hasCertification = hasCertification;
        }

        /**
         * Both gesture fields are Strings with different code sets: gestureStatus uses 1 and 2,
         * while hasSetGesturePwd uses 0 and 1. Testing one against the other's codes always gives
         * false.
         */
        private  String gestureStatus;//手势密码(1:已关闭 2:已开启)
        private  String hasSetGesturePwd;//是否已经设置过手势密码(0:未设置  1:已设置)

        public String getGestureStatus() {
            return gestureStatus;
        }

        public void setGestureStatus(String gestureStatus) {
            this.gestureStatus = gestureStatus;
        }

        public String getHasSetGesturePwd() {
            return hasSetGesturePwd;
        }

        public void setHasSetGesturePwd(String hasSetGesturePwd) {
            this.hasSetGesturePwd = hasSetGesturePwd;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        private String avatarUrl;//头像地址;

        /**
         * The organisation fields sit beside the personal ones in the same object, each with its
         * own getter and setter, and nothing here links them to one another.
         */
        private String organName;
        private int organ;
        private String ligalRepresentative;
        private String socialcreditCode;

        public int getOrgan() {
            return organ;
        }
        public String getLigalRepresentative() {
            return ligalRepresentative;
        }

        public void setLigalRepresentative(String ligalRepresentative) {
            this.ligalRepresentative = ligalRepresentative;
        }

        public String getSocialcreditCode() {
            return socialcreditCode;
        }

        public void setSocialcreditCode(String socialcreditCode) {
            this.socialcreditCode = socialcreditCode;
        }
        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }
        public void setOrgan(int organ) {
            this.organ = organ;
        }
    }

}
