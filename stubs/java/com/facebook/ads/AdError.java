// Stand-in for the Facebook ads load error; the stand-ins never fail.
package com.facebook.ads;

public class AdError {
}
