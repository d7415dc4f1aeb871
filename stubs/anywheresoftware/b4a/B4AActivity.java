// Stand-in for the B4A core runtime's activity interface: the menu items an activity collects.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
