// Stand-in for the B4A core runtime's modal dialogs: a working replacement that shows a dialog and
// pumps the main thread's message queue until the dialog is dismissed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

    /**
     * Adds the buttons whose text is not empty (cancel as the neutral one), shows the dialog modally
     * and returns the DialogInterface button clicked, BUTTON_NEUTRAL when none was.
     */
    public static int showAndWait(AlertDialog.Builder b, String positive, String cancel, String negative) {
        final int[] result = {DialogInterface.BUTTON_NEUTRAL};
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        showAndWait(b.create());
        return result[0];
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
