// Stand-in for the AdMob AdSize, the long name of g.
package com.google.android.gms.ads;

public class AdSize extends g {
}
