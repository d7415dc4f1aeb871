// Stand-in for the interstitial ads library: ads need Google Play services, absent here, so no ad ever loads.
package mobi.mindware.admob.interstitial;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
    public int Status; // 0: nothing loaded; never 2 (loaded) nor 5 (failed)

    public void Initialize(BA ba, String name, String unitId) {
    }

    public void LoadAd(BA ba) {
    }

    public void Show(BA ba) {
    }
}
