/*
 * Receives system, comment, editor-reply and praise messages as Object;
 * IMSingleMessageService.updateMessageUnRead takes one.
 */
package cn.britenor.kernel.provider.service;

public interface IMMessageCallback {

    void messageSystem(Object message);

    void messageComment(Object message);

    void messageEditorReply(Object message);

    void messagePraise(Object message);

}
