// Stand-in for the B4A core runtime's modal dialogs: a working replacement that shows a dialog and
// pumps the main thread's message queue until the dialog is dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;
    private static Method next;

    /** Closes the dialog that is open, if any. */
    public static void dismiss(boolean closeAll) {
        if (current != null && current.isShowing()) {
            isDismissing = true;
            current.dismiss();
        }
    }

    public static void showAndWait(Dialog dialog) {
        Dialog previous = current;
        current = dialog;
        dialog.show();
        try {
            while (dialog.isShowing())
                pumpOne(true);
        } finally {
            current = previous;
        }
    }

    /** Runs the messages that are due now, without waiting for later ones. */
    public static void pumpPending() {
        while (!Looper.myQueue().isIdle())
            pumpOne(false);
    }

    private static void pumpOne(boolean mayWait) {
        MessageQueue queue = Looper.myQueue();
        if (!mayWait && queue.isIdle())
            return;
        try {
            if (next == null) {
                next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
            }
            Message msg = (Message) next.invoke(queue);
            if (msg == null)
                return;
            if (msg.getTarget() == null)
                return;
            msg.getTarget().dispatchMessage(msg);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
