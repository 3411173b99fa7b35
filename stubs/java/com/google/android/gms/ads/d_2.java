// Stand-in for the AdMob ad request (obfuscated name).
package com.google.android.gms.ads;

public class d_2 {
}
