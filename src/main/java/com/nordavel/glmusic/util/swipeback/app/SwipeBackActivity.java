package com.nordavel.glmusic.util.swipeback.app;

import com.nordavel.glmusic.activity.BaseActivity;

/**
 * Base for the screens that close by swiping back. They use BaseActivity's members only; no
 * swipe gesture is set up.
 */
public class SwipeBackActivity extends BaseActivity {
}
