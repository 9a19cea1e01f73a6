package com.ixmevo.ki.video.suhagrat;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Takes the place of Robolectric's fake TabHost, so that android's own TabHost runs. */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
