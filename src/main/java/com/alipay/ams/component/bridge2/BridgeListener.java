/*
 * Contract for hooks on JS bridge traffic: messages received from JS, and messages before native
 * sends them to the web.
 */
package com.alipay.ams.component.bridge2;

public interface BridgeListener {
    /**
     * 收到来自js的消息回调
     */
    boolean onJsMsgReceived(String msg);

    /**
     * 发送消息给JS前的回调
     */
    boolean onNativeSendToWeb(String msg);
}
