// Stand-in for the Dialogs library's InputDialog: working replacement showing a modal AlertDialog with an EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";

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
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setView(et);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
        int result = Msgbox.showAndWait(b, positive, cancel, negative);
        input = et.getText().toString();
        return result;
    }
}
