package com.dsstate.v2.vo;

/** Stand-in for the analytics service's money-flow record. */
public class MoneyVo extends BaseVo {

    public void setAfterMoney(int afterMoney) {
        set("afterMoney", afterMoney);
    }

    public void setiMoney(int money) {
        set("iMoney", money);
    }

    public void setReason(int reason) {
        set("reason", reason);
    }

    public void setAddOrReduce(int addOrReduce) {
        set("addOrReduce", addOrReduce);
    }

    public void setiMoneyType(int moneyType) {
        set("iMoneyType", moneyType);
    }

    public void setLevel(int level) {
        set("level", level);
    }
}
