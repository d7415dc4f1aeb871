// Stand-in for the B4A core runtime's compound buttons: the CheckBox, raising checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        public void Initialize(BA ba, String eventName) {
            setObject(new CheckBox(ba.context));
            super.Initialize(ba, eventName);
        }

        @Override
        protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
            super.innerInitialize(ba, eventName, keepOldObject);
            final CheckBox c = getObject();
            if (eventName.length() > 0 && ba.subExists(eventName + "_checkedchange"))
                c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton b, boolean checked) {
                        ba.raiseEvent(c, eventName + "_checkedchange", checked);
                    }
                });
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
