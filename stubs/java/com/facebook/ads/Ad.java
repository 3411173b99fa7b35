// Stand-in for the Facebook ads Ad type that listeners receive.
package com.facebook.ads;

public interface Ad {
}
