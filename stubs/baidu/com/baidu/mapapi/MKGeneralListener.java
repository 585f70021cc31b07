// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi;

/** Engine state callbacks; the stand-in never calls it. */
public interface MKGeneralListener {
}
