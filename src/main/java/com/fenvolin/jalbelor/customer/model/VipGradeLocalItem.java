/*
 * Builds a row model for a VIP grade list from one of several sources: a plain name, a
 * VipGradeItem, a VipPayGradeItem or a super VIP info object. Each constructor copies the fields
 * its source offers and sets itemType, so a list can tell the rows apart. Any field a source lacks
 * keeps its Java default.
 */
package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

public class VipGradeLocalItem {
    public String name;
    public String type;
    public String codition_text;
    public String equity_range_text;
    public int level;

    public String expire_time;
    public String valid_date_text;
    public String price_text;
    public String discount_range_text;

    public ArrayList<String> promptText;

    /**
     * Row kinds stored in itemType, numbered 0 through 4. The source-based constructors set
     * NORMAL_VIP_LIST, PAY_VIP_LIST or SUPER_VIP_LIST themselves; the name-based constructors take
     * the kind from the caller.
     */
    public final static int CATEGORY = 0X00;
    public final static int NORMAL_VIP_LIST = 0X01;
    public final static int BLACK_AREA = 0X02;
    public final static int PAY_VIP_LIST = 0X03;
    public final static int SUPER_VIP_LIST = 0X04;
    public int itemType;
    public boolean blackStatus; //black area
    public boolean isLastIndex=false;

    public VipGradeLocalItem(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }

    /**
     * Only the exact status string "-1" sets blackStatus to true; null or any other value, such as
     * "0", leaves it false.
     */
    public VipGradeLocalItem(String name, int itemType, String status) {
        this.name = name;
        this.itemType = itemType;
        if ("-1".equals(status)) {
            this.blackStatus = true;
        } else {
            this.blackStatus = false;
        }
    }

    public VipGradeLocalItem(VipGradeItem vipGrade, String status) {
        this.name = vipGrade.name;
        this.type = vipGrade.type;
        this.codition_text = vipGrade.codition_text;
        this.equity_range_text = vipGrade.equity_range_text;
        this.level = vipGrade.level;
        this.itemType = NORMAL_VIP_LIST;
        if ("-1".equals(status)) {
            this.blackStatus = true;
        } else {
            this.blackStatus = false;
        }
    }

    public VipGradeLocalItem(VipPayGradeItem vipPayGrade) {
        this.name = vipPayGrade.name;
        this.type = vipPayGrade.type;
        this.expire_time = vipPayGrade.expire_time;
        this.valid_date_text = vipPayGrade.valid_date_text;
        this.price_text = vipPayGrade.price_text;
        this.discount_range_text = vipPayGrade.discount_range_text;
        this.itemType = PAY_VIP_LIST;
    }

    /**
     * promptText is the same list object as superInfo.promotionText, so adding to it here also
     * changes superInfo. A one-entry list gains an empty second entry, and a null list stays null.
     */
    public VipGradeLocalItem(CustomerVipDetail.SuperCrmUserInfo superInfo) {
        this.name=superInfo.member_level_name;
        this.itemType=SUPER_VIP_LIST;
        this.promptText=superInfo.promotionText;
        if(promptText!=null && promptText.size()<2){
            promptText.add("");
        }
    }
    public void setLastIndex(boolean isLastIndex){
    }
}
