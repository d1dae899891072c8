/*
 * Test helpers for reaching Swing windows from a test thread. onEdt runs work on the event
 * dispatch thread and hands back its value or rethrows its exception. showing and closeMessage
 * poll through onEdt every 100 ms, up to 200 times, before failing with AssertionError. all and
 * button search a component tree depth-first. Because invokeAndWait throws if called on the event
 * dispatch thread, none of these that go through onEdt may be called from it.
 */
package com.melsatix.rep.example;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds the module's windows and their parts on the event thread, as a user sees them. */
public class Screens {

    /**
     * The one-slot arrays carry the result and any exception out of the lambda, whose captured
     * locals must be effectively final. invokeAndWait blocks until the work has run.
     */
    public static <T> T onEdt(Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            // A checked or runtime exception from the work reaches the caller as it was thrown,
            // not wrapped.
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** The showing window of that type, waiting up to 20 s for it. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        // 200 tries at 100 ms each is the 20 s limit.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // Only showing windows count, so hidden and disposed ones are skipped; the
                    // first match in getWindows order wins.
                    if (type.isInstance(window) && window.isShowing()) {
                        return type.cast(window);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " showing");
    }

    /**
     * The root itself is not checked, only its descendants at every depth, and they come back in
     * depth-first order.
     */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    public static JButton button(Container root, String text) {
        for (JButton button : all(root, JButton.class)) {
            // Text must match exactly; the first such button in depth-first order is returned.
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /** Waits for a message dialog, closes it and gives its message. */
    public static String closeMessage() throws Exception {
        for (int i = 0; i < 200; i++) {
            String message = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        // Only a dialog that holds a JOptionPane counts, so other dialogs stay
                        // open.
                        List<JOptionPane> panes = all(((JDialog) window).getContentPane(), JOptionPane.class);
                        if (!panes.isEmpty()) {
                            // The dialog is disposed in the same event-thread task, so the next
                            // poll will not find it again.
                            window.dispose();
                            // String.valueOf turns a non-string message into text, and a null
                            // message into "null", so the loop still ends.
                            return String.valueOf(panes.get(0).getMessage());
                        }
                    }
                }
                return null;
            });
            if (message != null) {
                return message;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No message shown");
    }
}
