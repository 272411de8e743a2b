/*
 * A plain Serializable pair of a section title and its body text for a product description; the
 * sample body packs several numbered lines into one content string.
 */
package com.ellezo.pratt.home.model;

import java.io.Serializable;

public class HotProductDescriptionBean  implements Serializable {

    /**
     * title : 基本信息
     * content : 1. 借款目的：企业日常经营需要3. 本次融资目的：补充企业日常经营现金流和扩大经营规模
     * 2. 融资金额：1000000.00元
     * 3. 融资期限：100天
     * 4. 预期年化收益率：12%，到期偿还本息
     * 5. 等额本息
     */

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
