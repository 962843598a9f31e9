/*
 * Stores a get-message wait interval as a nullable Integer that stays null until set; the setter
 * and getter only store and return it, logging start and stop markers through debugMessage.
 */
package dorlera.mq;

import dorlera.debug.debugMessage;

public class MQGMOFields {
    //GMOStruct GetMessageOptions
    //変数の宣言開始

    Integer waitInterval;

    //GMO.WaitIntervalのsetter
    public void setWaitInterval(Integer waitInterval) {
        debugMessage.printDebugMessageStdout("start: MQGMOFields.setWaitInterval");
        this.waitInterval = waitInterval;
        debugMessage.printDebugMessageStdout("stop: MQGMOFields.setWaitInterval");
    }
    
    //GMO.WaitIntervalのgetter
    public Integer getWaitInterval() {
        debugMessage.printDebugMessageStdout("start: MQGMOFields.getWaitInterval");
        debugMessage.printDebugMessageStdout("stop: MQGMOFields.getWaitInterval");
        return waitInterval;
    }

}
