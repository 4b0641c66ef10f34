// Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this API-36 class, which the
// sdk-35 android-all lacks. An empty class on the test class path is all it needs.
package android.app.wallpaper;

public class WallpaperDescription {
}
