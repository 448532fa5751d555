/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's ShadowWallpaperManager names in
 * its method signatures. SDK 35's android-all lacks it, and without it WallpaperManager cannot be
 * loaded under Robolectric at all. Nothing calls it; it is on the test class path only.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
