/*
 * Works out two switches from a payment session: whether the query result may be composed from
 * session data, and whether the submit-pay call may be sent ahead. The constructor gives both the
 * same value on every path, and the getters read them back.
 */
package com.alipay.ams.component.sdk.payment.optimize;

import com.alipay.ams.component.flow.PaymentFlowRules;
import com.alipay.ams.component.session.PaymentSession;

/**
 * @Description: ams请求优化策略
 */
public class AmsRequestOptimizeLogic {



    /**
     * 是否组装query结果
     */
    public boolean allowComposeQueryResult = false;

    /**
     * 是否提前提交支付
     */
    public boolean allowSubmitPayCallAhead = false;

    /**
     * 根据会话数据决定优化策略
     */
    public static AmsRequestOptimizeLogic decideOptimizeOption(PaymentSession event) {
        return new AmsRequestOptimizeLogic(event);
    }

    /**
     * 构造方法
     */
    public AmsRequestOptimizeLogic(PaymentSession event) {

        // A null session leaves both switches at their false defaults.
        if (null == event){
            return;
        }

        allowComposeQueryResult = false;
        allowSubmitPayCallAhead = false;

        // Special flows enable both before any scene check, so isOptimizeDisabled is not consulted
        // for them.
        if (PaymentFlowRules.isSpecialFlow(event)) {
            allowComposeQueryResult = true;
            allowSubmitPayCallAhead = true;
            return;
        }

        // A pay scene enables both unless optimization is disabled for the session.
        if(event.isPayScene()) {
            if (event.isOptimizeDisabled()) {
                allowComposeQueryResult = false;
                allowSubmitPayCallAhead = false;
                return;
            }
            allowComposeQueryResult = true;
            allowSubmitPayCallAhead = true;
            return;
        }

        // In an agreement scene only an already signed agreement can enable both, again unless
        // optimization is disabled. A session in neither scene falls through with both off.
        if(event.isAgreementScene()) {
            if (event.isAgreementSigned()) {
                if (event.isOptimizeDisabled()) {
                    allowComposeQueryResult = false;
                    allowSubmitPayCallAhead = false;
                    return;
                }
                allowComposeQueryResult = true;
                allowSubmitPayCallAhead = true;
                return;
            }
            allowComposeQueryResult = false;
            allowSubmitPayCallAhead = false;
            return;
        }
    }


    /**
     * 是否允许组装query结果
     */
    public boolean isAllowComposeQueryResultFromSessionData() {
        return allowComposeQueryResult;
    }

    /**
     * 是否允许提前提交支付
     */
    public boolean isAllowSubmitPayCallAhead() {
        return allowSubmitPayCallAhead;
    }
}
