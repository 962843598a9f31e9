/*
 * Starts the JavaFX application and shows the transfer request window built from
 * FXMLDocument.fxml, which is found in the same package as this class; launch hands control to
 * start on the FX thread.
 */
package dorlera;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

// 転送要求ウィンドウを起動する
public class Dorlera extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        Parent root = FXMLLoader.load(getClass().getResource("FXMLDocument.fxml"));
        stage.setScene(new Scene(root));
        stage.setTitle("Dorlera");
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
