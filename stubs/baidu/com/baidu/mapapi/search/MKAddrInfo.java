// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.search;

/** A search result type that the stand-in never produces. */
public class MKAddrInfo {
}
