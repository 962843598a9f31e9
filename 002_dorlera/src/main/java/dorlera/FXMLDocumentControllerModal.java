/*
 * Controller for a dialog with an OK button that closes the window holding it. initialize attaches
 * that handler once the FXML fields are injected. Each step logs start and stop markers through
 * debugMessage.
 */
package dorlera;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import dorlera.debug.debugMessage;

// About Dialog用
public class FXMLDocumentControllerModal implements Initializable{
    
    // about Dialog
    @FXML
    private Button BN_DialogOK;
    @FXML
    private Label LB_Version;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        debugMessage.printDebugMessageStdout("start: FXMLDocumentControllerModal.initialize");
        
        // Dialogの OKボタン: ダイアログのウィンドウを閉じる
        BN_DialogOK.setOnAction((ActionEvent event) -> {
            debugMessage.printDebugMessageStdout("start: BN_DialogOK.setOnAction");
            // Any node in the dialog leads to its window, so the label's scene serves here, and
            // hiding that window closes the dialog.
            LB_Version.getScene().getWindow().hide();
            debugMessage.printDebugMessageStdout("stop: BN_DialogOK.setOnAction");
        });

        debugMessage.printDebugMessageStdout("stop: FXMLDocumentControllerModal.initialize");
    }

}
