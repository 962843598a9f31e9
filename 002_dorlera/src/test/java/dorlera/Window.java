/*
 * Opens the request window the way the application does and lets a test work it by fx:id. Each
 * read, write or click runs on the FX thread while the test thread waits. The FX runtime is
 * started once per JVM and kept alive when windows close, so every test class can open fresh
 * windows. open must come before any other call, and each instance holds the loader, whose
 * namespace maps ids to controls, and the controller behind them.
 */
package dorlera;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

/**
 * The transfer request window loaded from FXMLDocument.fxml as Dorlera loads it, driven on the FX
 * thread through its fx:ids.
 */
final class Window {
	/**
	 * Set once Platform.startup has run, because the runtime cannot be started a second time in
	 * one JVM.
	 */
	private static boolean started;

	final FXMLLoader loader;
	final FXMLDocumentController controller;
	final Stage stage;

	private Window(FXMLLoader loader, Stage stage) {
		this.loader = loader;
		this.controller = loader.getController();
		this.stage = stage;
	}

	static synchronized void startFx() {
		if (!started) {
			Platform.startup(() -> { });
			// Without this the runtime would exit once the last window closes, and later tests
			// could not open new ones.
			Platform.setImplicitExit(false);
			started = true;
		}
	}

	static Window open() {
		startFx();
		return fx(() -> {
			// The loader is kept, not only its root, because its namespace is how controls are
			// found by id.
			FXMLLoader loader = new FXMLLoader(Dorlera.class.getResource("FXMLDocument.fxml"));
			Parent root = loader.load();
			Stage stage = new Stage();
			stage.setScene(new Scene(root));
			stage.show();
			return new Window(loader, stage);
		});
	}

	/** Runs on the FX thread and waits, then lets what it posted with runLater run too. */
	static <T> T fx(Callable<T> call) {
		try {
			FutureTask<T> task = new FutureTask<>(call);
			Platform.runLater(task);
			T result = task.get(30, TimeUnit.SECONDS);
			// runLater tasks run in the order posted, so this empty task completes only after
			// every task the call queued ahead of it.
			FutureTask<Void> flush = new FutureTask<>(() -> null);
			Platform.runLater(flush);
			flush.get(30, TimeUnit.SECONDS);
			return result;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	<T> T node(String id) {
		return (T) loader.getNamespace().get(id);
	}

	String text(String id) {
		return fx(() -> {
			Object n = node(id);
			if (n instanceof ComboBox) {
				// String.valueOf turns an unset combo value into the text null.
				return String.valueOf(((ComboBox<?>) n).getValue());
			}
			// Anything that is neither a combo box nor labeled is taken to be a text input
			// control.
			return n instanceof Labeled ? ((Labeled) n).getText() : ((TextInputControl) n).getText();
		});
	}

	boolean selected(String id) {
		return fx(() -> {
			Object n = node(id);
			return n instanceof CheckBox ? ((CheckBox) n).isSelected() : ((RadioButton) n).isSelected();
		});
	}

	/** Sets text fields and combo boxes, given as id, value pairs. */
	@SuppressWarnings("unchecked")
	Window set(String... idValue) {
		fx(() -> {
			// Arguments are read in pairs, so an odd count fails on the missing value.
			for (int i = 0; i < idValue.length; i += 2) {
				Object n = node(idValue[i]);
				if (n instanceof ComboBox) {
					((ComboBox<Object>) n).setValue(idValue[i + 1]);
				} else {
					((TextInputControl) n).setText(idValue[i + 1]);
				}
			}
			return null;
		});
		return this;
	}

	Window select(String id, boolean selected) {
		fx(() -> {
			Object n = node(id);
			if (n instanceof CheckBox) {
				((CheckBox) n).setSelected(selected);
			} else {
				((RadioButton) n).setSelected(selected);
			}
			return null;
		});
		return this;
	}

	Window fire(String id) {
		fx(() -> {
			Object n = node(id);
			// Menu items are not buttons, so they need their own branch to be fired.
			if (n instanceof MenuItem) {
				((MenuItem) n).fire();
			} else {
				((ButtonBase) n).fire();
			}
			return null;
		});
		return this;
	}

	String statusStyle() {
		return fx(() -> ((Labeled) node("LB_statusBar")).getStyle());
	}

	/** Writes the controller's domSource to a file, as the save handlers do. */
	void writeDom(File file) throws Exception {
		// Runs on the calling thread and writes whatever domSource the last create call left, so
		// that call must come first.
		TransformerFactory.newInstance().newTransformer().transform(controller.domSource, new StreamResult(file));
	}

	void close() {
		fx(() -> {
			stage.close();
			return null;
		});
	}
}
