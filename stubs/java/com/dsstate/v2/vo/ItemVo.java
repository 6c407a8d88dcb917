package com.dsstate.v2.vo;

/** Stand-in for the analytics service's item-flow record. */
public class ItemVo extends BaseVo {

    public void setiGoodsType(int goodsType) {
        set("iGoodsType", goodsType);
    }

    public void setiGoodsId(int goodsId) {
        set("iGoodsId", goodsId);
    }

    public void setAfterCount(int afterCount) {
        set("afterCount", afterCount);
    }

    public void setCount(int count) {
        set("count", count);
    }

    public void setReason(int reason) {
        set("reason", reason);
    }

    public void setAddOrReduce(int addOrReduce) {
        set("addOrReduce", addOrReduce);
    }
}
