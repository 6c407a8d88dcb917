package com.dsstate.v2.vo;

/** Stand-in for the analytics service's record of an item bought with money. */
public class ItemMoneyVo extends BaseVo {

    public void setiGoodsType(int goodsType) {
        set("iGoodsType", goodsType);
    }

    public void setiGoodsId(int goodsId) {
        set("iGoodsId", goodsId);
    }

    public void setCount(int count) {
        set("count", count);
    }

    public void setiMoney(int money) {
        set("iMoney", money);
    }

    public void setiMoneyType(int moneyType) {
        set("iMoneyType", moneyType);
    }

    public void setLevel(int level) {
        set("level", level);
    }
}
