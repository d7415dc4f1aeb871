// Stand-in for the Dialogs library's InputDialog: working replacement showing a modal AlertDialog with an EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";
    private int result;

    public void setInput(String text) {
        input = text;
    }

    public String getInput() {
        return input;
    }

    /** Shows the dialog and waits; returns the DialogInterface.BUTTON_ value clicked, BUTTON_NEUTRAL when dismissed. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        Context ctx = ba.activity != null ? ba.activity : ba.context;
        final EditText et = new EditText(ctx);
        et.setText(input);
        result = DialogInterface.BUTTON_NEUTRAL;
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result = which;
                input = et.getText().toString();
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setView(et);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        Msgbox.showAndWait(b.create());
        return result;
    }
}
