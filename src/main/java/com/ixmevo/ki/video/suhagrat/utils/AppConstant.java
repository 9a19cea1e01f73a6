package com.ixmevo.ki.video.suhagrat.utils;

public class AppConstant {
}
