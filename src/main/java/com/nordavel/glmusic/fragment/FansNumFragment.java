/*
 * Page fragment whose fetchData hook does nothing.
 */
package com.nordavel.glmusic.fragment;

public class FansNumFragment extends BasePageFragment {
    @Override
    public void fetchData() {

    }
}
