// Stand-in for the Facebook Audience Network SDK: no ad network here, every load reports that no ad is available.
package com.facebook.ads;

public class NativeAd {
}
