/*
 * Response wrapper extending BaseRsp whose data object describes a set of contract documents: the
 * overall contract, order contract, sample, attachment, signed attachment, basic asset, risk
 * disclosure, guarantee, cash notice, release notice and transfer contract. Most have a display
 * name and URL, and seven of them also carry an int status. Attachments can also come as a list of
 * name and URL pairs in AttachContractList, which, unlike the data class, has setters. The data
 * class assigns nothing itself, so every value is filled in from outside.
 */
package com.ellezo.pratt.product.model;

import com.ellezo.pratt.base.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractArgumentRsp extends BaseRsp {


    public static class ContractArgumentRspData implements Serializable {

        /**
         * Status code for the contract as a whole; the int values are not interpreted anywhere in
         * this class.
         */
        private int contractStatus;
        private String attachSignName;
        private int basicAssetStatus;
        private String attachSignUrl;
        /**
         * Package-private, unlike its neighbours, so classes in this package can read or replace
         * the list directly as well as through the getter.
         */
        ArrayList<AttachContractList> attachContractList;
        private String attachContractName;
        private String riskDisclosureName;
        private String guaranteeName;
        private String attachContractUrl;
        private int guaranteeStatus;
        /**
         * Plural Assets here, while the name and status fields use basicAsset.
         */
        private String basicAssetsUrl;
        private String orderContractName;
        private String orderContractUrl;
        private String contractSampleUrl;
        private int attachContractStatus;
        /**
         * Label text for the guarantee document's button, the only button label in this data.
         */
        private String guaranteeButtonName;
        private String basicAssetName;
        private String riskDisclosureUrl;
        /**
         * The guarantee's link uses a FileUrl name rather than the plain Url suffix of the other
         * documents.
         */
        private String guaranteeFileUrl;
        private String contractSampleName;
        private String contractName;
        private String cashNoticeName;
        private String cashNoticeUrl;
        private String releaseNoticeName;
        private String releaseNoticeUrl;
        /**
         * Cash notice and release notice each pair a status with their name and URL, like the
         * transfer contract below.
         */
        private int cashNoticeStatus;
        private int releaseNoticeStatus;
        private String transferContractUrl;        //合同文件的url
        private int transferContractStatus;     //合同的状态
        private String transferContractName;        //合同的名字


        public String getTransferContractUrl() {
            return transferContractUrl;
        }

        public int getTransferContractStatus() {
            return transferContractStatus;
        }

        public String getTransferContractName() {
            return transferContractName;
        }


        public String getBasicAssetName() {
            return basicAssetName;
        }

        public int getBasicAssetStatus() {
            return basicAssetStatus;
        }

        public String getBasicAssetsUrl() {
            return basicAssetsUrl;
        }


        /**
         * Returns the stored list itself, not a copy, so changes made by a caller show up in this
         * response; null if nothing filled it.
         */
        public ArrayList<AttachContractList> getAttachContractList() {
            return attachContractList;
        }

        public String getContractSampleName() {
            return contractSampleName;
        }

        public String getContractSampleUrl() {
            return contractSampleUrl;
        }

        /**
         * No URL getter pairs with the contract name; only name and status describe the overall
         * contract.
         */
        public String getContractName() {
            return contractName;
        }

        public int getContractStatus() {
            return contractStatus;
        }


        public String getOrderContractUrl() {
            return orderContractUrl;
        }

        public String getOrderContractName() {
            return orderContractName;
        }


        public String getAttachContractName() {
            return attachContractName;
        }

        public String getAttachContractUrl() {
            return attachContractUrl;
        }

        /**
         * The signed attachment has a name and URL but no status field.
         */
        public String getAttachSignUrl() {
            return attachSignUrl;
        }


        public String getAttachSignName() {
            return attachSignName;
        }


        public int getAttachContractStatus() {
            return attachContractStatus;
        }

        /**
         * Risk disclosure, like the order contract and sample, has no status.
         */
        public String getRiskDisclosureName() {
            return riskDisclosureName;
        }

        public String getRiskDisclosureUrl() {
            return riskDisclosureUrl;
        }

        public String getGuaranteeFileUrl() {
            return guaranteeFileUrl;
        }

        public String getGuaranteeName() {
            return guaranteeName;
        }


        public int getGuaranteeStatus() {
            return guaranteeStatus;
        }

        /**
         * Text for the guarantee button, read separately from the guarantee's status.
         */
        public String getGuaranteeButtonName() {
            return guaranteeButtonName;
        }


        public String getCashNoticeName() {
            return cashNoticeName;
        }

        public String getCashNoticeUrl() {
            return cashNoticeUrl;
        }

        public String getReleaseNoticeName() {
            return releaseNoticeName;
        }

        public String getReleaseNoticeUrl() {
            return releaseNoticeUrl;
        }

        public int getCashNoticeStatus() {
            return cashNoticeStatus;
        }

        public int getReleaseNoticeStatus() {
            return releaseNoticeStatus;
        }

    }

    /**
     * The wrapper's only own field; it stays null unless something fills it.
     */
    private ContractArgumentRspData data;

    public ContractArgumentRspData getData() {
        return data;
    }

    /**
     * One attachment entry as a name and URL pair; instances are held in the data's
     * attachContractList.
     */
    public static class AttachContractList implements Serializable {
        private String attachContractName;
        private String attachContractUrl;

        public String getAttachContractName() {
            return attachContractName;
        }

        /**
         * Setters let code build or edit entries directly, unlike the read-only data class.
         */
        public void setAttachContractName(String attachContractName) {
            this.attachContractName = attachContractName;
        }

        public String getAttachContractUrl() {
            return attachContractUrl;
        }

        public void setAttachContractUrl(String attachContractUrl) {
            this.attachContractUrl = attachContractUrl;
        }
    }

}
