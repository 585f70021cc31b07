// Stand-in for the Baidu map/location SDK (not the vendor code): only what the app calls.
package com.baidu.mapapi.map;

/** Something drawn on a MapView. */
public class Overlay {
}
