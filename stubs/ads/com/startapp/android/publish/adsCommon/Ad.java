// Stand-in for the StartApp ads SDK: no ad network here, every load reports that no ad is available.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
