/*
 * One static flag, read and written through static accessors, decides whether
 * printDebugMessageStdout writes its argument's string form to standard output. Output stays off
 * until setDebugFlag(true).
 */
package dorlera.debug;

public final class debugMessage {
    //debugメッセージ用のフラグ
      static      Boolean bDebugFlag = false;
    
    //処理のないprivateメソッド
    private void dubugMessage(){
    }
    
    //属性 bDebugFlagの値を変更する
    public static void setDebugFlag(Boolean bDebugMode){
            bDebugFlag = bDebugMode;
    }
    
    //属性 bDebugFlagの値を返す
    public static Boolean getDebugFlag(){
            return bDebugFlag;
    }
    
    //debugflagに基づき標準出力を制御するメソッド
    public static <T> void printDebugMessageStdout(T outData) {
        
        if (bDebugFlag) {
        //debugflagがtrueの時だけ、表示する
            System.out.println(outData);
        }
    }
}
