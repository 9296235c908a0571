// Stand-in for the ad SDK's ad request: it carries nothing, as no ad is loaded.
package com.google.ads;

public class AdRequest {
}
