package com.ixmevo.ki.video.suhagrat;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Takes the place of Robolectric's fake TabSpec, so that android's own TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
