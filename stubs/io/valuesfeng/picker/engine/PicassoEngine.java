// Stand-in for the image picker's PicassoEngine (io.valuesfeng.picker.engine): the engine its own
// gallery would load thumbnails with; the system picker the stand-in starts draws its own.
package io.valuesfeng.picker.engine;

public class PicassoEngine {
}
