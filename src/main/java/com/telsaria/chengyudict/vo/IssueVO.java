/*
 * Carries a reported issue: item id, text and integer status.
 */
package com.telsaria.chengyudict.vo;

import lombok.Data;

@Data
public class IssueVO {
    private Integer itemId;
    private String issueContent;
    private int status;

    @Override
    public String toString() {
        return "IssueVO(itemId=" + this.getItemId() + ", issueContent=" + this.getIssueContent() + ", status=" + this.getStatus() + ")";
    }
}
